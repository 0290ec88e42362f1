/*
 * Builds a small ship_structures_schema population in one model and prints the results of several
 * checks on it. main opens a session, creates a repository and a model bound to
 * SShip_structures_schema, then creates a product_definition_shape, a shape_aspect that points at
 * it, and an id_attribute that identifies the aspect. classify gives the shape and the aspect each
 * a named class through a group, a role and an applied_classification_assignment. Only after every
 * instance exists does main run a global rule, a where rule, a derived attribute, a function and a
 * domain rule, turning the int results into text through LOGICAL.
 */
import quarafen.SShip_structures_schema.CApplied_classification_assignment;
import quarafen.SShip_structures_schema.CClassification_role;
import quarafen.SShip_structures_schema.CGroup;
import quarafen.SShip_structures_schema.CId_attribute;
import quarafen.SShip_structures_schema.CProduct_definition_shape;
import quarafen.SShip_structures_schema.CShape_aspect;
import quarafen.SShip_structures_schema.FWhich_class;
import quarafen.SShip_structures_schema.RProduct_definition_shape_for_name;
import quarafen.SShip_structures_schema.SShip_structures_schema;
import quarafen.lang.A_string;
import quarafen.lang.EEntity;
import quarafen.lang.ExpressTypes;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiModel;
import quarafen.lang.SdaiSession;
import quarafen.lang.Value;

/**
 * A short use of the ship_structures_schema binding: a product definition shape classified as
 * "library design definition", with one shape aspect classified as "name", then a global rule, a
 * where rule, a derived attribute, a function and a domain rule on them.
 */
public class Example {

	/**
	 * Turns the int codes returned by the rule methods into printable names; a code outside 0 to 3
	 * would throw ArrayIndexOutOfBoundsException when printed.
	 */
	static final String[] LOGICAL = {"?", "FALSE", "TRUE", "UNKNOWN"};

	public static void main(String[] args) throws Exception {
		SdaiSession session = SdaiSession.openSession();
		SdaiModel model = session.createRepository("example").createSdaiModel("ship", SShip_structures_schema.class);
		SdaiContext context = session.getSdaiContext();

		CProduct_definition_shape shape = (CProduct_definition_shape) model.createEntityInstance(CProduct_definition_shape.class);
		shape.setName(null, "bulkhead library shape");
		classify(model, shape, "library design definition");
		CShape_aspect aspect = (CShape_aspect) model.createEntityInstance(CShape_aspect.class);
		aspect.setName(null, "name");
		aspect.setOf_shape(null, shape);
		aspect.setProduct_definitional(null, 2);
		classify(model, aspect, "name");
		CId_attribute id = (CId_attribute) model.createEntityInstance(CId_attribute.class);
		id.setAttribute_value(null, "SA-1");
		id.setIdentified_item(null, aspect);

		// The global rule collects its reasons here; it starts empty and main never prints it.
		A_string reasons = new A_string();
		int rule = new RProduct_definition_shape_for_name().run(context, reasons);
		System.out.println("global rule product_definition_shape_for_name: " + LOGICAL[rule]);
		System.out.println("where rule shape_aspect.wr1: " + LOGICAL[aspect.rShape_aspectWr1(context)]);
		System.out.println("derived attribute shape_aspect.id: " + aspect.getId(null));
		System.out.println("function which_class(shape): "
				+ new FWhich_class().run(context, Value.alloc(CProduct_definition_shape.definition).set(context, shape)));

		// A separate aggregate, so the domain rule's messages do not mix with the global rule's
		// reasons; main prints only its entry at index 1.
		A_string violations = new A_string();
		int month = SShip_structures_schema.runMonth_in_year_number(context,
				Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 13), violations);
		System.out.println("domain rule month_in_year_number(13): " + LOGICAL[month] + " " + violations.getByIndex(1));
	}

	/** Classifies an item as a member of the class of that name. */
	static void classify(SdaiModel model, EEntity item, String className) throws Exception {
		// Each call creates its own group and role, so classifying two items makes two groups and
		// two roles even when the names repeat.
		CGroup group = (CGroup) model.createEntityInstance(CGroup.class);
		group.setName(null, className);
		CClassification_role role = (CClassification_role) model.createEntityInstance(CClassification_role.class);
		role.setName(null, "class membership");
		CApplied_classification_assignment assignment = (CApplied_classification_assignment)
				model.createEntityInstance(CApplied_classification_assignment.class);
		assignment.setAssigned_class(null, group);
		assignment.setRole(null, role);
		assignment.createItems(null).addUnordered(item);
	}
}
