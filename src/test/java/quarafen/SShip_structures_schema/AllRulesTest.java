/*
 * Loads every top-level class compiled next to SShip_structures_schema and creates two instances
 * of each entity class in one model. It then fills each explicit attribute with a random value
 * from its domain, using valueOf. Finally it reflectively runs every class whose simple name
 * starts with "R" and checks the code and reasons each one returns.
 */
package quarafen.SShip_structures_schema;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import quarafen.dictionary.CAggregation_type;
import quarafen.dictionary.CData_type;
import quarafen.dictionary.CEntity_definition;
import quarafen.dictionary.CExplicit_attribute;
import quarafen.dictionary.CSelect_type;
import quarafen.lang.A_string;
import quarafen.lang.CEntity;
import quarafen.lang.EEntity;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiModel;
import quarafen.lang.SdaiSession;
import quarafen.lang.Value;

/** Every global rule runs over a populated model and gives a LOGICAL. */
class AllRulesTest {

	@Test
	void everyRuleRunsOverAPopulatedModel() throws Exception {
		SdaiSession session = SdaiSession.openSession();
		SdaiModel model = session.createRepository("r").createSdaiModel("m", SShip_structures_schema.class);
		SdaiContext c = session.getSdaiContext();
		List<Class<?>> classes = new ArrayList<>();
		// Listing the directory only works when the classes are loaded from a folder rather than a
		// jar. Sorting matters because File.list gives no fixed order, and class order decides
		// which random values each attribute gets.
		String[] files = new File(SShip_structures_schema.class.getResource("SShip_structures_schema.class").toURI()).getParentFile().list();
		Arrays.sort(files);
		for (String f : files) {
			// A "$" in the name marks a nested or anonymous class, which is skipped.
			if (f.endsWith(".class") && !f.contains("$")) {
				classes.add(Class.forName(getClass().getPackageName() + "." + f.replace(".class", "")));
			}
		}
		// one instance of every entity class, twice over, each attribute set to a value of its domain
		List<EEntity> all = new ArrayList<>();
		// The first round makes one instance of each type, so second-round instances can refer to
		// every type.
		for (int round = 0; round < 2; round++) {
			for (Class<?> k : classes) {
				if (CEntity.class.isAssignableFrom(k)) {
					all.add(model.createEntityInstance(k));
				}
			}
		}
		// The fixed seed gives the same model on every run.
		Random random = new Random(7);
		// an instance refers only to instances made before it, so no instance uses itself
		for (int i = 0; i < all.size(); i++) {
			EEntity e = all.get(i);
			Value instance = Value.alloc(e.getInstanceType()).set(c, e);
			for (CExplicit_attribute a : ((CEntity_definition) e.getInstanceType()).getExplicitAttributes()) {
				// For the first instance the sublist is empty, so its entity-valued attributes get
				// an unset value.
				instance.setAttribute(a, valueOf(a.domain, all.subList(0, i), random, c));
			}
		}
		int rules = 0;
		for (Class<?> k : classes) {
			if (k.getSimpleName().startsWith("R")) {
				String f = k.getSimpleName();
				A_string reasons = new A_string();
				int result = (Integer) k.getMethod("run", SdaiContext.class, A_string.class)
						.invoke(k.getDeclaredConstructor().newInstance(), c, reasons);
				assertTrue(result >= 1 && result <= 3, f);
				// A result of 1 must come with at least one reason, and any other result with
				// none.
				assertEquals(result == 1, reasons.getMemberCount() > 0, f);
				rules++;
			}
		}
		// Adding or removing a rule class means changing this count.
		assertEquals(368, rules);
	}

	static Value valueOf(CData_type domain, List<EEntity> all, Random random, SdaiContext c) {
		CData_type u = domain.underlying();
		Value v = Value.alloc(domain);
		if (u instanceof CAggregation_type) {
			// Each aggregate gets exactly one member, built recursively from the element type.
			return v.create().addMember(c, valueOf(((CAggregation_type) u).element, all, random, c));
		}
		// A select with no listed members falls through to the SELECT case, which accepts any
		// earlier instance.
		if (u instanceof CSelect_type && !((CSelect_type) u).selections.isEmpty()) {
			List<CData_type> members = ((CSelect_type) u).selections;
			return valueOf(members.get(random.nextInt(members.size())), all, random, c);
		}
		switch (u.kind) {
			case CData_type.INTEGER: return v.set(c, 1 + random.nextInt(3));
			case CData_type.REAL: case CData_type.NUMBER: return v.set(c, 1.0 + random.nextInt(3));
			case CData_type.STRING: return v.set(c, "x");
			// setLB is passed 1 or 2.
			case CData_type.BOOLEAN: case CData_type.LOGICAL: return v.setLB(c, 1 + random.nextInt(2));
			case CData_type.ENTITY: case CData_type.SELECT:
				List<EEntity> fitting = new ArrayList<>();
				for (EEntity e : all) {
					if (u.kind == CData_type.SELECT || ((CEntity_definition) e.getInstanceType()).isSubtypeOf((CEntity_definition) u)) {
						fitting.add(e);
					}
				}
				// When no earlier instance fits, the value is left unset.
				return fitting.isEmpty() ? v : v.set(c, fitting.get(random.nextInt(fitting.size())));
			default: return v;
		}
	}
}
