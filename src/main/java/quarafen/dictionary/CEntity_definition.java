package quarafen.dictionary;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * An entity type of a schema: its supertypes, the explicit and derived attributes it declares,
 * and the Java class of its instances.
 */
public class CEntity_definition extends CData_type implements EEntity_definition {

	public final CSchema_definition schema;
	public final List<CEntity_definition> supertypes = new ArrayList<>();
	public final List<CExplicit_attribute> explicitAttributes = new ArrayList<>();
	public final List<CDerived_attribute> derivedAttributes = new ArrayList<>();
	public Class<?> javaClass;
	private CEntity_definition[] types;
	private List<CExplicit_attribute> allExplicit;
	private List<CDerived_attribute> allDerived;

	CEntity_definition(String name, CSchema_definition schema) {
		super(name, ENTITY);
		this.schema = schema;
	}

	/** This type and all its supertypes, sorted by name: the partial entities of an instance. */
	public synchronized CEntity_definition[] getTypes() {
		if (types == null) {
			Set<CEntity_definition> all = new LinkedHashSet<>();
			collect(all);
			types = all.toArray(new CEntity_definition[0]);
			Arrays.sort(types, (a, b) -> a.name.compareTo(b.name));
		}
		return types;
	}

	private void collect(Set<CEntity_definition> all) {
		if (all.add(this)) {
			for (CEntity_definition s : supertypes) {
				s.collect(all);
			}
		}
	}

	/** The position of a partial entity of this type, or -1. */
	public int partialIndex(CEntity_definition type) {
		CEntity_definition[] t = getTypes();
		for (int i = 0; i < t.length; i++) {
			if (t[i] == type) {
				return i;
			}
		}
		return -1;
	}

	public boolean isSubtypeOf(CEntity_definition type) {
		return partialIndex(type) >= 0;
	}

	/** The explicit attributes of this type, inherited ones first, each once. */
	public synchronized List<CExplicit_attribute> getExplicitAttributes() {
		if (allExplicit == null) {
			Set<CExplicit_attribute> all = new LinkedHashSet<>();
			for (CEntity_definition s : supertypes) {
				all.addAll(s.getExplicitAttributes());
			}
			all.addAll(explicitAttributes);
			allExplicit = new ArrayList<>(all);
		}
		return allExplicit;
	}

	/** The derived attributes of this type, inherited ones first, each once. */
	public synchronized List<CDerived_attribute> getDerivedAttributes() {
		if (allDerived == null) {
			Set<CDerived_attribute> all = new LinkedHashSet<>();
			for (CEntity_definition s : supertypes) {
				all.addAll(s.getDerivedAttributes());
			}
			all.addAll(derivedAttributes);
			allDerived = new ArrayList<>(all);
		}
		return allDerived;
	}

	/**
	 * The attribute of that name (any case), or null; a derived attribute that redeclares an
	 * inherited explicit one is found in its place.
	 */
	public CAttribute findAttribute(String attributeName) {
		for (CDerived_attribute a : getDerivedAttributes()) {
			if (a.name.equalsIgnoreCase(attributeName)) {
				return a;
			}
		}
		for (CExplicit_attribute a : getExplicitAttributes()) {
			if (a.name.equalsIgnoreCase(attributeName)) {
				return a;
			}
		}
		return null;
	}

	/** The Java class of the instances, named C followed by the capitalised entity name. */
	public synchronized Class<?> getJavaClass() {
		if (javaClass == null) {
			try {
				javaClass = Class.forName(schema.javaPackage + ".C"
						+ Character.toUpperCase(name.charAt(0)) + name.substring(1));
			} catch (ClassNotFoundException e) {
				return null;
			}
		}
		return javaClass;
	}
}
