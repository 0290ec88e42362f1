/*
 * Loads a schema's dictionary once per Java package and answers type, entity and select lookups
 * from it. Reading works in three passes: the first creates every entity and defined type by name,
 * the second wires supertypes and defined-type domains, and the third resolves attribute domains,
 * so a line may refer to a type declared later in the file. Names that begin with an underscore
 * are parsed into aggregate types on demand and cached with the other types.
 */
package quarafen.dictionary;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The dictionary of one schema, read from the plain text file dictionary.txt that lies beside the
 * schema's classes. Its lines:
 * <pre>
 * schema NAME
 * entity NAME [SUPERTYPE...]
 *   explicit NAME DOMAIN
 *   derived NAME DOMAIN
 * type NAME DOMAIN
 * type NAME SELECT [TYPE...]
 * type NAME ENUMERATION [ITEM...]
 * </pre>
 * A DOMAIN is a built-in type (INTEGER, REAL, NUMBER, STRING, BOOLEAN, LOGICAL, BINARY, GENERIC),
 * a type of the schema or an encoded aggregate such as _LIST_1_3_length_measure.
 */
public class CSchema_definition {

	/**
	 * Keyed by Java package name and filled only after a successful read, so a failed load is
	 * tried again on the next call.
	 */
	private static final Map<String, CSchema_definition> schemas = new HashMap<>();

	/** The schema name, upper case, as TYPEOF and USEDIN write it. */
	public final String name;
	public final String javaPackage;
	/**
	 * Holds entities and defined types under the names written in the file, plus each encoded
	 * aggregate under its full name once findType has parsed it.
	 */
	private final Map<String, CData_type> types = new HashMap<>();
	private final List<CEntity_definition> entities = new ArrayList<>();
	/**
	 * Maps each selection type to the select types that list it; it stays null until the first
	 * selectsContaining call.
	 */
	private Map<CData_type, List<CDefined_type>> selects;

	private CSchema_definition(String name, String javaPackage) {
		this.name = name;
		this.javaPackage = javaPackage;
	}

	/** The dictionary of the schema whose classes share the package of the given class. */
	public static synchronized CSchema_definition forClass(Class<?> c) {
		String pkg = c.getPackage().getName();
		CSchema_definition schema = schemas.get(pkg);
		if (schema == null) {
			try (InputStream in = c.getResourceAsStream("dictionary.txt")) {
				if (in == null) {
					throw new IllegalStateException("no dictionary.txt in package " + pkg);
				}
				schema = read(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)), pkg);
			} catch (IOException e) {
				throw new IllegalStateException("dictionary of " + pkg + " unreadable", e);
			}
			schemas.put(pkg, schema);
		}
		return schema;
	}

	private static CSchema_definition read(BufferedReader in, String pkg) throws IOException {
		CSchema_definition schema = null;
		CEntity_definition entity = null;
		List<String[]> lines = new ArrayList<>();
		for (String line; (line = in.readLine()) != null; ) {
			String trimmed = line.trim();
			if (trimmed.isEmpty() || trimmed.startsWith("#")) {
				continue;
			}
			String[] w = trimmed.split("\\s+");
			if (w[0].equals("schema")) {
				schema = new CSchema_definition(w[1].toUpperCase(), pkg);
			} else if (w[0].equals("entity")) {
				// The explicit and derived lines that follow attach to this entity until the next
				// entity line. Their domains stay as names until the last pass.
				entity = new CEntity_definition(w[1], schema);
				schema.entities.add(entity);
				schema.types.put(w[1], entity);
				lines.add(w);
			} else if (w[0].equals("explicit")) {
				entity.explicitAttributes.add(new CExplicit_attribute(w[1], entity, w[2],
						entity.explicitAttributes.size()));
			} else if (w[0].equals("derived")) {
				entity.derivedAttributes.add(new CDerived_attribute(w[1], entity, w[2]));
			} else if (w[0].equals("type")) {
				// Only the name is registered here; the domain is set in the second pass, once
				// every name exists.
				schema.types.put(w[1], new CDefined_type(w[1], schema));
				lines.add(w);
			} else {
				throw new IllegalStateException("dictionary line not understood: " + line);
			}
		}
		// Entity and type lines were kept so this pass can look up supertypes and domains declared
		// anywhere in the file; schema.type throws on any name it cannot find.
		for (String[] w : lines) {
			if (w[0].equals("entity")) {
				CEntity_definition e = (CEntity_definition) schema.types.get(w[1]);
				for (int i = 2; i < w.length; i++) {
					e.supertypes.add((CEntity_definition) schema.type(w[i]));
				}
			} else {
				CDefined_type t = (CDefined_type) schema.types.get(w[1]);
				if (w[2].equals("SELECT")) {
					CSelect_type s = new CSelect_type(w[1]);
					for (int i = 3; i < w.length; i++) {
						s.selections.add(schema.type(w[i]));
					}
					t.domain = s;
				} else if (w[2].equals("ENUMERATION")) {
					CEnumeration_type s = new CEnumeration_type(w[1]);
					for (int i = 3; i < w.length; i++) {
						s.elements.add(w[i]);
					}
					t.domain = s;
				} else {
					t.domain = schema.type(w[2]);
				}
			}
		}
		// Attribute domains are resolved last; an encoded aggregate name such as _SET_1_x is
		// parsed and cached here on its first use.
		for (CEntity_definition e : schema.entities) {
			for (CAttribute a : e.explicitAttributes) {
				a.domain = schema.type(a.domainName);
			}
			for (CAttribute a : e.derivedAttributes) {
				a.domain = schema.type(a.domainName);
			}
		}
		return schema;
	}

	private CData_type type(String typeName) {
		CData_type t = findType(typeName);
		if (t == null) {
			throw new IllegalStateException("type " + typeName + " is not in the dictionary of " + name);
		}
		return t;
	}

	/**
	 * The type of that name: a built-in type, a defined type or entity of the schema, or an
	 * aggregate in its encoded form (_SET_1_x, _LIST_1_2_x, _LIST_3_UNIQUE_x, _GENERALBAG_0_x,
	 * _ARRAY_0_2PDB0_x, _POPULATION_x, ...); null when the name is unknown.
	 */
	public synchronized CData_type findType(String typeName) {
		// Schema types win over built-in names, and only names that start with an underscore are
		// parsed as aggregates. An unparsable name returns null and is not cached, while a parsed
		// one returns the same instance on later lookups.
		CData_type t = types.get(typeName);
		if (t == null) {
			t = CData_type.simple(typeName);
		}
		if (t == null && typeName.startsWith("_")) {
			t = aggregate(typeName, typeName.substring(1));
			if (t != null) {
				types.put(typeName, t);
			}
		}
		return t;
	}

	/** The select types that hold the type as a selection, directly or through another select. */
	public synchronized Set<CDefined_type> selectsContaining(CData_type type) {
		if (selects == null) {
			selects = new HashMap<>();
			for (CData_type t : types.values()) {
				if (t instanceof CDefined_type && ((CDefined_type) t).domain instanceof CSelect_type) {
					for (CData_type member : ((CSelect_type) ((CDefined_type) t).domain).selections) {
						selects.computeIfAbsent(member, m -> new ArrayList<>()).add((CDefined_type) t);
					}
				}
			}
		}
		Set<CDefined_type> result = new LinkedHashSet<>();
		// The deque is used as a stack, and result.add stops a select from being expanded twice,
		// so selects that contain each other still finish. Example: if circle is in shape and
		// shape is in item, the result is {shape, item}.
		Deque<CData_type> todo = new ArrayDeque<>(List.of(type));
		while (!todo.isEmpty()) {
			for (CDefined_type s : selects.getOrDefault(todo.pop(), List.of())) {
				if (result.add(s)) {
					todo.push(s);
				}
			}
		}
		return result;
	}

	public synchronized CEntity_definition findEntity(String entityName) {
		// Keys keep the case used in the dictionary file, so this finds only entities whose names
		// were written there in lower case.
		CData_type t = types.get(entityName.toLowerCase());
		return t instanceof CEntity_definition ? (CEntity_definition) t : null;
	}

	private CData_type aggregate(String fullName, String code) {
		// Splitting on underscores also splits element names, which is why the leftover words are
		// joined again below. Example: LIST_1_3_length_measure gives LIST, bounds 1 and 3, and
		// element length_measure.
		String[] w = code.split("_");
		String kind = w[0].startsWith("GENERAL") ? w[0].substring(7) : w[0];
		int i = 1;
		if (kind.equals("POPULATION")) {
			// POPULATION takes everything after its own word as the element name and becomes a SET
			// with lower bound 0 and no upper bound.
			CData_type element = findType(code.substring(w[0].length() + 1));
			return element == null ? null
					: new CAggregation_type(fullName, CAggregation_type.SET, 0, null, false, element);
		}
		int aggregation;
		switch (kind) {
			case "SET": aggregation = CAggregation_type.SET; break;
			case "BAG": aggregation = CAggregation_type.BAG; break;
			case "LIST": aggregation = CAggregation_type.LIST; break;
			case "ARRAY": aggregation = CAggregation_type.ARRAY; break;
			case "AGGREGATE": aggregation = CAggregation_type.ANY; break;
			default: return null;
		}
		Integer lower = null;
		Integer upper = null;
		// An upper bound is read only after a lower one. A bound token not made only of digits
		// still counts as a bound but is stored as null.
		if (i < w.length && isBound(w[i])) {
			lower = bound(w[i++]);
			if (i < w.length && isBound(w[i])) {
				upper = bound(w[i++]);
			}
		}
		boolean unique = false;
		// UNIQUE and OPTIONAL may come in either order; OPTIONAL is consumed but not recorded.
		while (i < w.length && (w[i].equals("UNIQUE") || w[i].equals("OPTIONAL"))) {
			unique |= w[i++].equals("UNIQUE");
		}
		if (i >= w.length) {
			return null;
		}
		String first = w[i];
		StringBuilder rest = new StringBuilder(first);
		for (i++; i < w.length; i++) {
			rest.append('_').append(w[i]);
		}
		String elementName = rest.toString();
		// When the element is itself an aggregate, its underscore is put back and it is parsed
		// recursively: LIST_1_SET_2_x resolves _SET_2_x first. Kind words match only in upper
		// case.
		CData_type element = isAggregateKind(first) ? findType("_" + elementName) : findType(elementName);
		if (element == null) {
			return null;
		}
		return aggregation == CAggregation_type.ARRAY
				? new CArray_type(fullName, lower, upper, unique, element)
				: new CAggregation_type(fullName, aggregation, lower, upper, unique, element);
	}

	private static boolean isAggregateKind(String word) {
		String kind = word.startsWith("GENERAL") ? word.substring(7) : word;
		return kind.equals("SET") || kind.equals("BAG") || kind.equals("LIST")
				|| kind.equals("ARRAY") || kind.equals("AGGREGATE");
	}

	private static boolean isBound(String word) {
		return word.matches("\\d+|[12]PDB\\d+|[12]UNSET");
	}

	private static Integer bound(String word) {
		return word.matches("\\d+") ? Integer.valueOf(word) : null;
	}
}
