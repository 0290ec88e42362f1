/*
 * Builds and holds a schema's runtime type table and its type-level checks. Class initialization
 * first runs initSuper on a fresh instance. The static block then fills the 92 EDefined_type
 * fields and the 153 EData_type fields by name through SdaiSession.findDataType, and both lookup
 * passes share the cachedClass handle to this class. Eleven pairs of static rule methods evaluate
 * a bound check on a Value with ExpressTypes logical operations, and they append a rule label to
 * an A_string when the result code is 1. Two lazily built constant Values and a set of protected
 * reflection wrappers for creating entities and reading or writing fields complete the class.
 */
package quarafen.SShip_structures_schema;

import java.lang.reflect.Field;

import quarafen.dictionary.EData_type;
import quarafen.dictionary.EDefined_type;
import quarafen.lang.A_string;
import quarafen.lang.CEntity;
import quarafen.lang.ExpressTypes;
import quarafen.lang.SSuper;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.SdaiSession;
import quarafen.lang.Value;

/**
 * Extends SSuper, and every member except makeInstanceX and the reflection wrappers is static. The
 * class therefore works as a process-wide registry: the type fields are written while the class
 * initializes and are afterwards read through the class, not through an instance. Static
 * initializers run in textual order, so the ss initializer, the two Value caches and then the
 * static block execute one after another.
 */
public class SShip_structures_schema extends SSuper 
{
	/**
	 * A static final String initialized with a literal is a compile-time constant, so javac copies
	 * its text into every class that reads it. Changing the literal therefore needs those readers
	 * recompiled as well, or they keep the old text.
	 */
	public static final String time_stamp = "2018-11-06 T15:55:06";

	/**
	 * Runs before the static block because it appears earlier in the class body. Any code reached
	 * from initSuper that reads the _st_ fields therefore sees them still null, since neither
	 * lookup pass has run yet. Creating an instance here is allowed even though the class is still
	 * initializing, because the initializing thread may use its own class.
	 */
	public static final SSuper ss = initSuper(new SShip_structures_schema());
/**
 * Lazily filled cache for cDummy_gri. The explicit null initializer still executes as an
 * assignment after the ss initializer, so a value stored here while initSuper ran would be
 * cleared. The static block assigns null once more at its end.
 */
static Value _CONSTANT_DUMMY_GRI = null;
/**
 * Lazily filled cache for cDummy_tri, with the same initialization order and null resets as the
 * cDummy_gri cache above.
 */
static Value _CONSTANT_DUMMY_TRI = null;
/**
 * First of the EDefined_type handles. Each field in this run is named _st_ followed by the exact
 * name passed to findDataType in initDefinedDataTypes, here action_request_item. Each stays null
 * until that method runs from the static block, so reads made during initSuper find null.
 */
public static EDefined_type _st_action_request_item;
public static EDefined_type _st_ahead_or_behind;
public static EDefined_type _st_amount_of_substance_measure;
public static EDefined_type _st_approval_item;
public static EDefined_type _st_area_measure;
public static EDefined_type _st_attribute_type;
public static EDefined_type _st_axis2_placement;
public static EDefined_type _st_b_spline_curve_form;
public static EDefined_type _st_b_spline_surface_form;
public static EDefined_type _st_boolean_operand;
public static EDefined_type _st_celsius_temperature_measure;
public static EDefined_type _st_characterized_action_definition;
public static EDefined_type _st_characterized_definition;
public static EDefined_type _st_characterized_product_definition;
public static EDefined_type _st_classification_item;
public static EDefined_type _st_compound_item_definition;
public static EDefined_type _st_configuration_design_item;
public static EDefined_type _st_context_dependent_measure;
public static EDefined_type _st_count_measure;
public static EDefined_type _st_curve_on_surface;
public static EDefined_type _st_date_and_time_item;
public static EDefined_type _st_date_time_or_event_occurrence;
public static EDefined_type _st_date_time_select;
/**
 * The text day_in_month_number is also the prefix of the rule label recorded by
 * runDay_in_month_number. The rule methods take the Value to test as an argument, though, and
 * never read this field.
 */
public static EDefined_type _st_day_in_month_number;
public static EDefined_type _st_day_in_week_number;
public static EDefined_type _st_day_in_year_number;
public static EDefined_type _st_derived_property_select;
public static EDefined_type _st_description_attribute_select;
public static EDefined_type _st_dimension_count;
public static EDefined_type _st_document_reference_item;
public static EDefined_type _st_electric_current_measure;
public static EDefined_type _st_external_identification_item;
public static EDefined_type _st_founded_item_select;
public static EDefined_type _st_geometric_set_select;
public static EDefined_type _st_group_item;
public static EDefined_type _st_hour_in_day;
public static EDefined_type _st_id_attribute_select;
public static EDefined_type _st_identification_item;
public static EDefined_type _st_identifier;
public static EDefined_type _st_knot_type;
public static EDefined_type _st_label;
public static EDefined_type _st_length_measure;
public static EDefined_type _st_list_of_reversible_topology_item;
public static EDefined_type _st_list_representation_item;
public static EDefined_type _st_luminous_intensity_measure;
public static EDefined_type _st_mass_measure;
public static EDefined_type _st_measure_value;
public static EDefined_type _st_minute_in_hour;
public static EDefined_type _st_month_in_year_number;
public static EDefined_type _st_name_attribute_select;
public static EDefined_type _st_organization_item;
public static EDefined_type _st_parameter_value;
public static EDefined_type _st_pcurve_or_surface;
public static EDefined_type _st_person_and_organization_item;
public static EDefined_type _st_person_item;
public static EDefined_type _st_person_organization_select;
public static EDefined_type _st_plane_angle_measure;
/**
 * The name matches the label positive_length_measure.wr1 used by runPositive_length_measure. That
 * rule compares its argument against an INTEGER zero and does not consult this handle.
 */
public static EDefined_type _st_positive_length_measure;
public static EDefined_type _st_positive_plane_angle_measure;
public static EDefined_type _st_preferred_surface_curve_representation;
public static EDefined_type _st_product_or_formation_or_definition;
public static EDefined_type _st_property_or_shape_select;
public static EDefined_type _st_ratio_measure;
public static EDefined_type _st_represented_definition;
public static EDefined_type _st_reversible_topology;
public static EDefined_type _st_reversible_topology_item;
public static EDefined_type _st_role_select;
public static EDefined_type _st_second_in_minute;
public static EDefined_type _st_set_of_reversible_topology_item;
public static EDefined_type _st_set_representation_item;
public static EDefined_type _st_shape_definition;
public static EDefined_type _st_shell;
public static EDefined_type _st_si_prefix;
public static EDefined_type _st_si_unit_name;
public static EDefined_type _st_solid_angle_measure;
public static EDefined_type _st_source_item;
public static EDefined_type _st_supported_item;
public static EDefined_type _st_surface_boundary;
public static EDefined_type _st_surface_model;
public static EDefined_type _st_text;
public static EDefined_type _st_thermodynamic_temperature_measure;
public static EDefined_type _st_time_measure;
public static EDefined_type _st_transformation;
public static EDefined_type _st_transition_code;
public static EDefined_type _st_trimming_preference;
public static EDefined_type _st_trimming_select;
public static EDefined_type _st_unit;
public static EDefined_type _st_vector_or_direction;
public static EDefined_type _st_volume_measure;
public static EDefined_type _st_week_in_year_number;
public static EDefined_type _st_wireframe_model;
public static EDefined_type _st_year_number;
/**
 * Start of the aggregate and population handles, which initNonDefinedDataTypes fills. A field name
 * is _st_ plus the lookup key in lower case with the key's leading underscore dropped; for
 * example, the key _SET_1_action_request_item gives _st_set_1_action_request_item. Keep that
 * correspondence when adding a type, because the lookups are written out as one statement per
 * field.
 */
public static EData_type _st_set_1_action_request_item;
public static EData_type _st_set_1_approval_item;
public static EData_type _st_set_1_classification_item;
public static EData_type _st_set_1_date_and_time_item;
public static EData_type _st_set_1_document_reference_item;
public static EData_type _st_set_1_external_identification_item;
public static EData_type _st_set_1_group_item;
public static EData_type _st_set_1_identification_item;
public static EData_type _st_set_1_organization_item;
public static EData_type _st_set_1_person_and_organization_item;
public static EData_type _st_set_1_person_item;
/**
 * Keys for this group mix cases: aggregate keywords are upper case and entity element names are
 * lower case (_LIST_2_cartesian_point). Built-in element types are also upper case
 * (_LIST_2_INTEGER). Lowercasing makes the field name, so the key cannot be recovered from the
 * field name without knowing which parts were upper case.
 */
public static EData_type _st_list_2_cartesian_point;
public static EData_type _st_list_2_integer;
public static EData_type _st_list_2_parameter_value;
/**
 * Nested aggregate handle. Its key repeats the aggregate keyword for each nesting level, as in
 * _LIST_2_LIST_2_cartesian_point. The outer and inner element handles (_st_list_2_cartesian_point)
 * are separate fields with separate lookups.
 */
public static EData_type _st_list_2_list_2_cartesian_point;
public static EData_type _st_set_1_oriented_closed_shell;
public static EData_type _st_list_1_3_length_measure;
public static EData_type _st_list_1_composite_curve_segment;
public static EData_type _st_set_1_edge;
public static EData_type _st_set_1_face;
public static EData_type _st_set_1_derived_unit_element;
public static EData_type _st_list_2_3_real;
public static EData_type _st_set_1_connected_edge_set;
public static EData_type _st_set_1_face_bound;
public static EData_type _st_set_1_connected_face_set;
public static EData_type _st_set_1_geometric_set_select;
public static EData_type _st_set_1_uncertainty_measure_with_unit;
public static EData_type _st_set_1_unit;
public static EData_type _st_set_1_organization;
public static EData_type _st_list_1_unique_oriented_edge;
public static EData_type _st_list_1_label;
public static EData_type _st_set_1_person;
public static EData_type _st_list_3_unique_cartesian_point;
public static EData_type _st_set_1_product_context;
public static EData_type _st_set_1_document;
public static EData_type _st_set_1_product;
public static EData_type _st_list_2_real;
public static EData_type _st_list_2_list_2_real;
public static EData_type _st_set_1_representation_item;
public static EData_type _st_list_1_2_pcurve_or_surface;
public static EData_type _st_set_1_2_trimming_select;
public static EData_type _st_list_2_2_direction;
public static EData_type _st_list_3_3_direction;
/**
 * The key _ARRAY_0_2PDB0_cartesian_point is passed to findDataType exactly as written. The
 * PDB-numbered parts differ between otherwise similar array handles, such as the real arrays
 * below, so copy them unchanged when editing a lookup.
 */
public static EData_type _st_array_0_2pdb0_cartesian_point;
public static EData_type _st_array_0_2pdb1_array_0_2pdb2_cartesian_point;
public static EData_type _st_set_0_2_surface;
public static EData_type _st_array_0_2pdb3_real;
public static EData_type _st_array_0_2pdb4_array_0_2pdb5_real;
public static EData_type _st_set_1_2_surface;
/**
 * The GENERAL-prefixed handles use keys that start with _GENERALSET_, _GENERALLIST_, _GENERALBAG_
 * or _GENERALARRAY_. Several of them share an element type with a plain SET or LIST handle. For
 * example, _st_generalset_0_2_surface sits beside _st_set_0_2_surface and is looked up under a
 * different key, so choose a field by its full name.
 */
public static EData_type _st_generalset_0_action_request_solution;
public static EData_type _st_generalset_0_action_method;
public static EData_type _st_generalset_0_action;
public static EData_type _st_generalset_0_applied_classification_assignment;
public static EData_type _st_generallist_0_string;
public static EData_type _st_generalset_0_identification_assignment_relationship;
public static EData_type _st_generalset_0_approval;
public static EData_type _st_generalset_0_approval_date_time;
public static EData_type _st_generalset_0_approval_person_organization;
public static EData_type _st_generalset_0_group_item;
public static EData_type _st_generalset_0_applied_approval_assignment;
public static EData_type _st_generalset_0_applied_group_assignment;
public static EData_type _st_generalset_0_approval_item;
public static EData_type _st_generalset_0_group;
public static EData_type _st_generalset_0_product_definition_relationship;
public static EData_type _st_generalset_0_applied_person_and_organization_assignment;
public static EData_type _st_generalset_0_executed_action;
public static EData_type _st_generalset_0_versioned_action_request;
public static EData_type _st_generalset_0_applied_date_and_time_assignment;
public static EData_type _st_generalset_0_compound_representation_item;
public static EData_type _st_generalset_0_representation_item;
public static EData_type _st_generalset_0_applied_action_request_assignment;
public static EData_type _st_generalset_0_property_definition;
public static EData_type _st_generalset_0_product_definition;
public static EData_type _st_generalset_0_property_definition_representation;
public static EData_type _st_generalbag_0_representation;
public static EData_type _st_generalset_0_product_definition_shape;
public static EData_type _st_generalset_0_shape_aspect;
public static EData_type _st_generalset_0_document;
public static EData_type _st_generalset_0_document_representation_type;
public static EData_type _st_generalbag_0_applied_organization_assignment;
public static EData_type _st_generalbag_0_applied_person_and_organization_assignment;
public static EData_type _st_generalbag_0_applied_person_assignment;
public static EData_type _st_generalset_0_document_usage_constraint;
public static EData_type _st_generalset_0_applied_external_identification_assignment;
public static EData_type _st_generalset_0_applied_identification_assignment;
public static EData_type _st_generalbag_0_string;
public static EData_type _st_generalset_0_applied_document_reference;
public static EData_type _st_generalset_0_representation;
public static EData_type _st_generalbag_0_external_source;
public static EData_type _st_generalset_0_applied_organization_assignment;
public static EData_type _st_generalset_0_classification_item;
public static EData_type _st_generalset_0_product_related_product_category;
public static EData_type _st_generalset_0_product;
public static EData_type _st_generalset_0_representation_map;
public static EData_type _st_generalset_0_mapped_item;
public static EData_type _st_generalbag_0_compound_representation_item;
public static EData_type _st_generalset_0_shape_aspect_relationship;
public static EData_type _st_generalbag_0_applied_group_assignment;
public static EData_type _st_generalbag_0_identification_item;
public static EData_type _st_generalset_0_product_category;
public static EData_type _st_generalset_0_product_category_relationship;
public static EData_type _st_generallist_2_3_direction;
public static EData_type _st_generallist_2_2_direction;
public static EData_type _st_generallist_3_3_direction;
public static EData_type _st_generallist_0_integer;
public static EData_type _st_generallist_0_parameter_value;
public static EData_type _st_generallist_3_3_real;
public static EData_type _st_generalset_0_2_surface;
public static EData_type _st_generalbag_0_description_attribute;
public static EData_type _st_generalbag_0_id_attribute;
public static EData_type _st_generalbag_0_name_attribute;
public static EData_type _st_generalbag_0_role_association;
public static EData_type _st_generalbag_0_representation_item;
public static EData_type _st_generallist_0_loop;
/**
 * The GENERIC handles have keys that end in the upper-case word GENERIC instead of an entity name.
 * The nested ones, such as _st_generalarray_0_2unset_generalarray_0_2unset_generic, repeat the
 * whole aggregate prefix for the inner level.
 */
public static EData_type _st_generalarray_0_2unset_generic;
public static EData_type _st_generalarray_1pdb14_2pdb15_generic;
public static EData_type _st_generallist_1_generic;
public static EData_type _st_generallist_1_generallist_1_generic;
public static EData_type _st_generalarray_0_2unset_generalarray_0_2unset_generic;
public static EData_type _st_generalarray_1pdb19_2pdb20_generic;
public static EData_type _st_generalarray_1pdb17_2pdb18_generalarray_1pdb19_2pdb20_generic;
public static EData_type _st_generalset_0_loop;
public static EData_type _st_generalset_1_closed_shell;
public static EData_type _st_generalset_0_founded_item_select;
public static EData_type _st_generalbag_0_applied_classification_assignment;
/**
 * Population handles are looked up under keys made of _POPULATION_ followed by an entity name, for
 * example _POPULATION_action_request_solution for this field. They are declared last but are
 * interleaved with the other lookups in initNonDefinedDataTypes.
 */
public static EData_type _st_population_action_request_solution;
public static EData_type _st_population_action;
public static EData_type _st_population_applied_classification_assignment;
public static EData_type _st_population_identification_assignment_relationship;
public static EData_type _st_population_applied_identification_assignment;
public static EData_type _st_population_applied_approval_assignment;
public static EData_type _st_population_applied_group_assignment;
public static EData_type _st_population_approval;
public static EData_type _st_population_group;
public static EData_type _st_population_applied_person_and_organization_assignment;
public static EData_type _st_population_executed_action;
public static EData_type _st_population_versioned_action_request;
public static EData_type _st_population_applied_date_and_time_assignment;
public static EData_type _st_population_applied_action_request_assignment;
public static EData_type _st_population_property_definition_representation;
public static EData_type _st_population_representation;
public static EData_type _st_population_cartesian_point;
public static EData_type _st_population_geometric_representation_context;
public static EData_type _st_population_direction;
public static EData_type _st_population_document;
public static EData_type _st_population_externally_defined_class;
public static EData_type _st_population_identification_role;
public static EData_type _st_population_external_source;
public static EData_type _st_population_external_source_relationship;
public static EData_type _st_population_product_definition;
public static EData_type _st_population_compound_representation_item;
public static EData_type _st_population_known_source;
public static EData_type _st_population_shape_aspect_relationship;
	static {
		// Defined types are looked up before the aggregate and population types. Both calls run
		// inside class initialization. An Error thrown from either, such as the
		// NoClassDefFoundError they raise when this class cannot be found by name, propagates
		// unchanged and leaves the class in an erroneous state, and later uses then get
		// NoClassDefFoundError. A RuntimeException such as ClassCastException arrives wrapped in
		// ExceptionInInitializerError instead.
		initDefinedDataTypes();
		// Runs second. By now the first pass has stored this class in cachedClass, so every check
		// in this method finds it non-null and the Class.forName branch is skipped during normal
		// start-up.
		initNonDefinedDataTypes();
		// Both caches are already null from their field initializers. These assignments keep them
		// null when initialization finishes, so the first cDummy_gri or cDummy_tri call after
		// start-up builds its Value with that caller's context.
		_CONSTANT_DUMMY_GRI = null;
		_CONSTANT_DUMMY_TRI = null;
	}
	/**
	 * Creates an entity reflectively through Class.newInstance, which calls the class's
	 * no-argument constructor, and casts the result to CEntity. Access is checked against this
	 * class. A class without an accessible no-argument constructor gives InstantiationException or
	 * IllegalAccessException. Anything the constructor throws propagates as thrown, even a checked
	 * exception, because Class.newInstance bypasses compile-time exception checking.
	 */
	protected CEntity makeInstanceX(Class clazz) throws 
		InstantiationException, IllegalAccessException {
		// clazz is a raw Class, so the compiler cannot check the cast. The cast is checked at run
		// time, and a class whose instances are not CEntity objects gives ClassCastException after
		// the constructor has already run.
		return (CEntity)clazz.newInstance();
	}
	/**
	 * Writes a static field found by name on the given class. Because no instance is supplied, it
	 * suits class-level fields such as the _st_ handles. There is no setAccessible call, so the
	 * field must be accessible from this class, and a final field is refused with
	 * IllegalAccessException.
	 */
	protected void setDataField(Class clazz, String name, Object value) 
		throws NoSuchFieldException, IllegalAccessException {
		// getDeclaredField searches only the fields declared by clazz itself. A field inherited
		// from a superclass, even a public one, gives NoSuchFieldException here.
		Field f = clazz.getDeclaredField(name);
		// Passing null as the instance works only for static fields; an instance field gives
		// NullPointerException. For a primitive field, value must be a wrapper that unboxes and
		// widens to the field type, otherwise the call throws IllegalArgumentException.
		f.set(null, value);
	}		    
	/**
	 * Reads any field reflectively. A primitive field's value comes back boxed, for example an int
	 * 7 as Integer 7. For a static field the instance argument is ignored, and for an instance
	 * field it must be an object of the declaring class.
	 */
	protected Object getObject(Object instance, java.lang.reflect.Field f)
		throws IllegalArgumentException, IllegalAccessException {
		// IllegalArgumentException arises when instance is not of the declaring class, and
		// IllegalAccessException when the field cannot be accessed from this class.
		return f.get(instance);
	}
	/**
	 * Field.getInt accepts int, short, char and byte fields and widens the value. A short holding
	 * 5 returns 5, and a char 'A' returns 65. Long, float, double, boolean and reference fields
	 * give IllegalArgumentException, because none of them widens to int.
	 */
	protected int getInt(Object instance, java.lang.reflect.Field f)
		throws IllegalArgumentException, IllegalAccessException {
		return f.getInt(instance);
	}
	/**
	 * Field.getDouble widens any numeric primitive and char to double, so an int field holding 7
	 * returns 7.0. Only boolean and reference fields give IllegalArgumentException, which makes
	 * this the most permissive of the three readers.
	 */
	protected double getDouble(Object instance, java.lang.reflect.Field f)
		throws IllegalArgumentException, IllegalAccessException {
		return f.getDouble(instance);
	}
	/**
	 * Field.set unboxes value for primitive fields and applies widening, so an Integer can go into
	 * a long field but not into a short one. Null into a primitive field, or a mismatched
	 * reference type, gives IllegalArgumentException.
	 */
	protected void setObject(Object instance, java.lang.reflect.Field f, 
							 Object value)
		throws IllegalArgumentException, IllegalAccessException {
		// A final instance field gives IllegalAccessException, because no setAccessible call has
		// been made on f.
		f.set(instance, value);
	}
	/**
	 * Field.setInt widens the int into int, long, float or double fields; a long field receives 3
	 * as 3L. Byte, short, char, boolean and reference fields give IllegalArgumentException,
	 * because int does not widen to them.
	 */
	protected void setInt(Object instance, java.lang.reflect.Field f, int value)
		throws IllegalArgumentException, IllegalAccessException {
		f.setInt(instance, value);
	}
	/**
	 * Writes a double reflectively. Unlike setInt, only a double field can take it, since double
	 * widens to nothing else. A float or int field gives IllegalArgumentException, even when the
	 * value is whole, such as 2.0.
	 */
	protected void setDouble(Object instance, java.lang.reflect.Field f, 
							 double value)
		throws IllegalArgumentException, IllegalAccessException {
		// f.setDouble ignores instance for a static field. For an instance field, instance must be
		// an object of the declaring class, otherwise IllegalArgumentException or
		// NullPointerException results.
		f.setDouble(instance, value);
	}
	/**
	 * Shared by both lookup passes as the Class handle passed to findDataType. It starts null, and
	 * the first Class.forName in initDefinedDataTypes stores the result here. After that, every
	 * later check in either pass copies this value and skips the name lookup. Both init methods
	 * are package-private, so code in this package calling them again would reuse the cache and
	 * overwrite every _st_ field.
	 */
	static Class cachedClass;
	
	/**
	 * Returns one shared constant Value, built on the first call and cached in
	 * _CONSTANT_DUMMY_GRI. The Value is allocated for the geometric_representation_item definition
	 * and set to a complex value. That complex value starts from representation_item with a single
	 * string parameter, and addComplex adds a geometric_representation_item part to it. The
	 * context is used only while building, so later callers get the object built with the first
	 * caller's context, and a change made through the returned reference is seen by all callers.
	 */
	public static Value cDummy_gri (SdaiContext context) throws SdaiException {
		// If the build throws SdaiException, the assignment never happens and the field stays
		// null, so the next call tries again instead of keeping a half-built value.
		if (_CONSTANT_DUMMY_GRI == null)
			_CONSTANT_DUMMY_GRI = Value.alloc(CGeometric_representation_item.definition).set(context, new Value(CRepresentation_item.definition).addParameter(Value.alloc(ExpressTypes.STRING_TYPE).set(context, "")).addComplex(new Value(CGeometric_representation_item.definition)));
		// Returns the cached reference itself, not a copy, so repeated calls yield the identical
		// object.
		return _CONSTANT_DUMMY_GRI;
	}
	/**
	 * Same pattern as cDummy_gri, but the outer Value and the added complex part use the
	 * topological_representation_item definition. The representation_item part with its single
	 * string parameter is built the same way. The result is cached in _CONSTANT_DUMMY_TRI, which
	 * is separate from the other cache, so building one constant never builds or replaces the
	 * other.
	 */
	public static Value cDummy_tri (SdaiContext context) throws SdaiException {
		// Built only while the cache is null. A thrown SdaiException leaves it null, and the next
		// call retries with its own context.
		if (_CONSTANT_DUMMY_TRI == null)
			_CONSTANT_DUMMY_TRI = Value.alloc(CTopological_representation_item.definition).set(context, new Value(CRepresentation_item.definition).addParameter(Value.alloc(ExpressTypes.STRING_TYPE).set(context, "")).addComplex(new Value(CTopological_representation_item.definition)));
		// Every caller receives the same shared object, whatever context it passes after the first
		// successful build.
		return _CONSTANT_DUMMY_TRI;
	}
	/**
	 * Fills the 92 EDefined_type fields, one lookup per field, in the same alphabetical order as
	 * the declarations. Each lookup passes the type name and this class to findDataType and
	 * downcasts the result. A type found under one of these names that is not an EDefined_type
	 * causes ClassCastException, which ends class initialization when reached from the static
	 * block. A null result passes the cast and is stored as null.
	 */
	static void initDefinedDataTypes() {
		
		// Uses a local copy so each lookup reads one value even though cachedClass is static and
		// shared with the other pass.
		Class synthClass=cachedClass;
		// True only on the first pass through this method during class initialization. Once it has
		// been set, every later check below, and in initNonDefinedDataTypes, finds a value and
		// skips the forName call.
		if (synthClass == null) {
			try {
				// Loads this class by its own name. The current thread is already initializing the
				// class, so Class.forName returns the Class object at once without starting
				// initialization again.
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				// A static initializer cannot throw a checked exception, so ClassNotFoundException
				// is turned into an Error. Only the message is carried over, and an Error escaping
				// the static block leaves the class erroneous for every later use.
				throw new NoClassDefFoundError(e.getMessage());
			}
			// Stored so the following 91 checks in this method, and all of those in
			// initNonDefinedDataTypes, reuse the same handle.
			cachedClass = synthClass;
		}
		// First lookup. The cast does not change the returned object, so a later read of
		// _st_action_request_item sees exactly what findDataType returned for the name
		// action_request_item.
		_st_action_request_item = (EDefined_type)SdaiSession.findDataType("action_request_item", synthClass);
		// From here on, each block reloads the local from cachedClass. Because the first block
		// filled the cache, the null branch below does not execute again unless something has
		// reset cachedClass in between.
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		// Each repeated block writes a single field, so adding a defined type means declaring an
		// _st_ field and copying one block with the new name string. The compiler does not connect
		// the name to the field.
		_st_ahead_or_behind = (EDefined_type)SdaiSession.findDataType("ahead_or_behind", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_amount_of_substance_measure = (EDefined_type)SdaiSession.findDataType("amount_of_substance_measure", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_approval_item = (EDefined_type)SdaiSession.findDataType("approval_item", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_area_measure = (EDefined_type)SdaiSession.findDataType("area_measure", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_attribute_type = (EDefined_type)SdaiSession.findDataType("attribute_type", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_axis2_placement = (EDefined_type)SdaiSession.findDataType("axis2_placement", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_b_spline_curve_form = (EDefined_type)SdaiSession.findDataType("b_spline_curve_form", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_b_spline_surface_form = (EDefined_type)SdaiSession.findDataType("b_spline_surface_form", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_boolean_operand = (EDefined_type)SdaiSession.findDataType("boolean_operand", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_celsius_temperature_measure = (EDefined_type)SdaiSession.findDataType("celsius_temperature_measure", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_characterized_action_definition = (EDefined_type)SdaiSession.findDataType("characterized_action_definition", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_characterized_definition = (EDefined_type)SdaiSession.findDataType("characterized_definition", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_characterized_product_definition = (EDefined_type)SdaiSession.findDataType("characterized_product_definition", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_classification_item = (EDefined_type)SdaiSession.findDataType("classification_item", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_compound_item_definition = (EDefined_type)SdaiSession.findDataType("compound_item_definition", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_configuration_design_item = (EDefined_type)SdaiSession.findDataType("configuration_design_item", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_context_dependent_measure = (EDefined_type)SdaiSession.findDataType("context_dependent_measure", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_count_measure = (EDefined_type)SdaiSession.findDataType("count_measure", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_curve_on_surface = (EDefined_type)SdaiSession.findDataType("curve_on_surface", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_date_and_time_item = (EDefined_type)SdaiSession.findDataType("date_and_time_item", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_date_time_or_event_occurrence = (EDefined_type)SdaiSession.findDataType("date_time_or_event_occurrence", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_date_time_select = (EDefined_type)SdaiSession.findDataType("date_time_select", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		// The same text, day_in_month_number, begins the label that runDay_in_month_number
		// records. That rule works on the Value it is given and does not read this handle, so a
		// null here leaves the rule methods unaffected.
		_st_day_in_month_number = (EDefined_type)SdaiSession.findDataType("day_in_month_number", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		// day_in_week_number also names the rule pair rDay_in_week_numberWr1 and
		// runDay_in_week_number further down. Those methods compare their argument with fixed
		// integers and do not use the looked-up type.
		_st_day_in_week_number = (EDefined_type)SdaiSession.findDataType("day_in_week_number", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		// Paired by name with rDay_in_year_numberWr1, whose upper constant is 366. The handle and
		// the rule are independent in the shown code.
		_st_day_in_year_number = (EDefined_type)SdaiSession.findDataType("day_in_year_number", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_derived_property_select = (EDefined_type)SdaiSession.findDataType("derived_property_select", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_description_attribute_select = (EDefined_type)SdaiSession.findDataType("description_attribute_select", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		// dimension_count is the only name in this pass whose rule uses a single greater
		// comparison instead of two bounds joined by AND.
		_st_dimension_count = (EDefined_type)SdaiSession.findDataType("dimension_count", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_document_reference_item = (EDefined_type)SdaiSession.findDataType("document_reference_item", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_electric_current_measure = (EDefined_type)SdaiSession.findDataType("electric_current_measure", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_external_identification_item = (EDefined_type)SdaiSession.findDataType("external_identification_item", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_founded_item_select = (EDefined_type)SdaiSession.findDataType("founded_item_select", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_geometric_set_select = (EDefined_type)SdaiSession.findDataType("geometric_set_select", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_group_item = (EDefined_type)SdaiSession.findDataType("group_item", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		// hour_in_day has the one rule that uses less for its upper bound, with the constant 24.
		// That makes its top end work differently from the lequal bounds of the other rules.
		_st_hour_in_day = (EDefined_type)SdaiSession.findDataType("hour_in_day", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_id_attribute_select = (EDefined_type)SdaiSession.findDataType("id_attribute_select", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_identification_item = (EDefined_type)SdaiSession.findDataType("identification_item", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_identifier = (EDefined_type)SdaiSession.findDataType("identifier", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_knot_type = (EDefined_type)SdaiSession.findDataType("knot_type", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		// The name label also appears as the element of the aggregate key _LIST_1_label in
		// initNonDefinedDataTypes, which is a separate lookup stored in _st_list_1_label.
		_st_label = (EDefined_type)SdaiSession.findDataType("label", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_length_measure = (EDefined_type)SdaiSession.findDataType("length_measure", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_list_of_reversible_topology_item = (EDefined_type)SdaiSession.findDataType("list_of_reversible_topology_item", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_list_representation_item = (EDefined_type)SdaiSession.findDataType("list_representation_item", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_luminous_intensity_measure = (EDefined_type)SdaiSession.findDataType("luminous_intensity_measure", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_mass_measure = (EDefined_type)SdaiSession.findDataType("mass_measure", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_measure_value = (EDefined_type)SdaiSession.findDataType("measure_value", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		// minute_in_hour has the rule rMinute_in_hourWr1, whose constants are 0 and 59. Like the
		// others, that rule never reads this field.
		_st_minute_in_hour = (EDefined_type)SdaiSession.findDataType("minute_in_hour", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		// month_in_year_number is checked by rMonth_in_year_numberWr1 against the constants 1 and
		// 12, through the Value argument alone.
		_st_month_in_year_number = (EDefined_type)SdaiSession.findDataType("month_in_year_number", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_name_attribute_select = (EDefined_type)SdaiSession.findDataType("name_attribute_select", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_organization_item = (EDefined_type)SdaiSession.findDataType("organization_item", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_parameter_value = (EDefined_type)SdaiSession.findDataType("parameter_value", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_pcurve_or_surface = (EDefined_type)SdaiSession.findDataType("pcurve_or_surface", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_person_and_organization_item = (EDefined_type)SdaiSession.findDataType("person_and_organization_item", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_person_item = (EDefined_type)SdaiSession.findDataType("person_item", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_person_organization_select = (EDefined_type)SdaiSession.findDataType("person_organization_select", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_plane_angle_measure = (EDefined_type)SdaiSession.findDataType("plane_angle_measure", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		// positive_length_measure is one of the two measure names whose rule compares against the
		// INTEGER constant 0 with greater. The other is positive_plane_angle_measure, looked up
		// next.
		_st_positive_length_measure = (EDefined_type)SdaiSession.findDataType("positive_length_measure", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_positive_plane_angle_measure = (EDefined_type)SdaiSession.findDataType("positive_plane_angle_measure", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_preferred_surface_curve_representation = (EDefined_type)SdaiSession.findDataType("preferred_surface_curve_representation", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_product_or_formation_or_definition = (EDefined_type)SdaiSession.findDataType("product_or_formation_or_definition", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_property_or_shape_select = (EDefined_type)SdaiSession.findDataType("property_or_shape_select", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_ratio_measure = (EDefined_type)SdaiSession.findDataType("ratio_measure", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_represented_definition = (EDefined_type)SdaiSession.findDataType("represented_definition", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_reversible_topology = (EDefined_type)SdaiSession.findDataType("reversible_topology", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_reversible_topology_item = (EDefined_type)SdaiSession.findDataType("reversible_topology_item", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_role_select = (EDefined_type)SdaiSession.findDataType("role_select", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		// second_in_minute has the rule rSecond_in_minuteWr1 with constants 0 and 60, and both
		// bounds use lequal.
		_st_second_in_minute = (EDefined_type)SdaiSession.findDataType("second_in_minute", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_set_of_reversible_topology_item = (EDefined_type)SdaiSession.findDataType("set_of_reversible_topology_item", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_set_representation_item = (EDefined_type)SdaiSession.findDataType("set_representation_item", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_shape_definition = (EDefined_type)SdaiSession.findDataType("shape_definition", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_shell = (EDefined_type)SdaiSession.findDataType("shell", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_si_prefix = (EDefined_type)SdaiSession.findDataType("si_prefix", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_si_unit_name = (EDefined_type)SdaiSession.findDataType("si_unit_name", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_solid_angle_measure = (EDefined_type)SdaiSession.findDataType("solid_angle_measure", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_source_item = (EDefined_type)SdaiSession.findDataType("source_item", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_supported_item = (EDefined_type)SdaiSession.findDataType("supported_item", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_surface_boundary = (EDefined_type)SdaiSession.findDataType("surface_boundary", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_surface_model = (EDefined_type)SdaiSession.findDataType("surface_model", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_text = (EDefined_type)SdaiSession.findDataType("text", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_thermodynamic_temperature_measure = (EDefined_type)SdaiSession.findDataType("thermodynamic_temperature_measure", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_time_measure = (EDefined_type)SdaiSession.findDataType("time_measure", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_transformation = (EDefined_type)SdaiSession.findDataType("transformation", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_transition_code = (EDefined_type)SdaiSession.findDataType("transition_code", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_trimming_preference = (EDefined_type)SdaiSession.findDataType("trimming_preference", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_trimming_select = (EDefined_type)SdaiSession.findDataType("trimming_select", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_unit = (EDefined_type)SdaiSession.findDataType("unit", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_vector_or_direction = (EDefined_type)SdaiSession.findDataType("vector_or_direction", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_volume_measure = (EDefined_type)SdaiSession.findDataType("volume_measure", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		// week_in_year_number is checked by rWeek_in_year_numberWr1 against the constants 1 and
		// 53.
		_st_week_in_year_number = (EDefined_type)SdaiSession.findDataType("week_in_year_number", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		_st_wireframe_model = (EDefined_type)SdaiSession.findDataType("wireframe_model", synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
			}
		// Last lookup of the pass. Once it returns, all 92 EDefined_type fields have been assigned
		// once in this call, each holding whatever findDataType returned, possibly null.
		_st_year_number = (EDefined_type)SdaiSession.findDataType("year_number", synthClass);
	}
	/**
	 * Rule check for day_in_month_number values. It joins lequal(1, value) and lequal(value, 31)
	 * with AND and returns the int code from getLogical. A fresh Value is allocated for each
	 * constant and each intermediate result, and nothing is cached, so calls share no state and
	 * the context is used only for these operations.
	 */
	public static int rDay_in_month_numberWr1(SdaiContext context, quarafen.lang.Value value) throws SdaiException {
		// Evaluation starts at the innermost calls: INTEGER Values hold the constants 1 and 31,
		// each comparison fills its own LOGICAL Value, and AND merges the two. The outer set then
		// copies the result into a final LOGICAL Value that is read as an int. If lequal compares
		// as less-or-equal, 31 passes both comparisons and 32 fails the second.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1), value), Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, value, Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 31)))).getLogical(); }
	/**
	 * Evaluates the rule once and adds the label day_in_month_number.wr1 to violations when the
	 * code is 1. Any other code adds nothing and returns as it came. violations is dereferenced
	 * only on the code-1 path, so a null list shows up only when some value yields 1.
	 */
	public static int runDay_in_month_number(SdaiContext context, quarafen.lang.Value value, A_string violations) throws SdaiException {
		// The code is kept as an int, not a boolean, so callers get the rule's non-1 outcomes back
		// unchanged instead of a yes/no answer.
		int result = rDay_in_month_numberWr1(context,value);
		// addUnordered receives a fixed label. The label text is a separate literal from the
		// method name, so renaming one does not rename the other.
		if (result == 1) violations.addUnordered("day_in_month_number.wr1");
		// The same code is returned whether or not a label was recorded, so a caller can act on
		// the result without inspecting violations.
		return result;
	}
	/**
	 * Same structure as the day-in-month rule, with constants 1 and 7: lequal(1, value) AND
	 * lequal(value, 7). Read as less-or-equal comparisons, 7 passes and 8 or 0 fails.
	 */
	public static int rDay_in_week_numberWr1(SdaiContext context, quarafen.lang.Value value) throws SdaiException {
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1), value), Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, value, Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 7)))).getLogical(); }
	/**
	 * Records day_in_week_number.wr1 only for code 1 and returns the code unchanged. As with the
	 * other run methods, violations must be non-null whenever a value can yield 1.
	 */
	public static int runDay_in_week_number(SdaiContext context, quarafen.lang.Value value, A_string violations) throws SdaiException {
		int result = rDay_in_week_numberWr1(context,value);
		if (result == 1) violations.addUnordered("day_in_week_number.wr1");
		return result;
	}
	/**
	 * Bounds 1 and 366, combined with AND in the same way. Under less-or-equal comparisons, 366
	 * passes and 367 fails; the constant does not depend on any year.
	 */
	public static int rDay_in_year_numberWr1(SdaiContext context, quarafen.lang.Value value) throws SdaiException {
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1), value), Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, value, Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 366)))).getLogical(); }
	/**
	 * Adds day_in_year_number.wr1 for code 1; other codes leave violations untouched.
	 */
	public static int runDay_in_year_number(SdaiContext context, quarafen.lang.Value value, A_string violations) throws SdaiException {
		int result = rDay_in_year_numberWr1(context,value);
		if (result == 1) violations.addUnordered("day_in_year_number.wr1");
		return result;
	}
	/**
	 * Uses a single comparison, greater(value, 0), with no AND. The result is wrapped once more in
	 * a LOGICAL Value before getLogical. Read as strict greater-than, 1 passes and 0 fails, so
	 * zero is outside the accepted range.
	 */
	public static int rDimension_countWr1(SdaiContext context, quarafen.lang.Value value) throws SdaiException {
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(context, value, Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))).getLogical(); }
	/**
	 * Labels a code-1 result as dimension_count.wr1. The method name differs from the other run
	 * methods only in the type-name part, so the pattern can be copied for a new rule.
	 */
	public static int runDimension_count(SdaiContext context, quarafen.lang.Value value, A_string violations) throws SdaiException {
		int result = rDimension_countWr1(context,value);
		if (result == 1) violations.addUnordered("dimension_count.wr1");
		return result;
	}
	/**
	 * The one rule whose upper bound uses less instead of lequal: lequal(0, value) AND less(value,
	 * 24). Read that way, 0 and 23 pass while 24 fails, unlike the second rule, where the upper
	 * constant 60 is itself accepted.
	 */
	public static int rHour_in_dayWr1(SdaiContext context, quarafen.lang.Value value) throws SdaiException {
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0), value), Value.alloc(ExpressTypes.LOGICAL_TYPE).less(context, value, Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 24)))).getLogical(); }
	/**
	 * Records hour_in_day.wr1 on code 1 and returns the code.
	 */
	public static int runHour_in_day(SdaiContext context, quarafen.lang.Value value, A_string violations) throws SdaiException {
		int result = rHour_in_dayWr1(context,value);
		if (result == 1) violations.addUnordered("hour_in_day.wr1");
		return result;
	}
	/**
	 * Bounds 0 and 59, both through lequal. Read as less-or-equal, 59 passes and 60 fails, so the
	 * range stops one below the second rule's upper bound.
	 */
	public static int rMinute_in_hourWr1(SdaiContext context, quarafen.lang.Value value) throws SdaiException {
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0), value), Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, value, Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 59)))).getLogical(); }
	/**
	 * Adds minute_in_hour.wr1 when the code is 1.
	 */
	public static int runMinute_in_hour(SdaiContext context, quarafen.lang.Value value, A_string violations) throws SdaiException {
		int result = rMinute_in_hourWr1(context,value);
		if (result == 1) violations.addUnordered("minute_in_hour.wr1");
		return result;
	}
	/**
	 * Bounds 1 and 12, joined with AND. Read as less-or-equal, 12 passes while 0 and 13 fail.
	 */
	public static int rMonth_in_year_numberWr1(SdaiContext context, quarafen.lang.Value value) throws SdaiException {
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1), value), Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, value, Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 12)))).getLogical(); }
	/**
	 * Records month_in_year_number.wr1 for code 1 and otherwise only passes the code through.
	 */
	public static int runMonth_in_year_number(SdaiContext context, quarafen.lang.Value value, A_string violations) throws SdaiException {
		int result = rMonth_in_year_numberWr1(context,value);
		if (result == 1) violations.addUnordered("month_in_year_number.wr1");
		return result;
	}
	/**
	 * greater(value, 0) against an INTEGER constant, even though the checked value may be a
	 * measure rather than an integer. How a non-integer value such as 0.5 compares depends on
	 * greater's numeric handling, which is defined in Value.
	 */
	public static int rPositive_length_measureWr1(SdaiContext context, quarafen.lang.Value value) throws SdaiException {
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(context, value, Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))).getLogical(); }
	/**
	 * Adds positive_length_measure.wr1 when the code is 1.
	 */
	public static int runPositive_length_measure(SdaiContext context, quarafen.lang.Value value, A_string violations) throws SdaiException {
		int result = rPositive_length_measureWr1(context,value);
		if (result == 1) violations.addUnordered("positive_length_measure.wr1");
		return result;
	}
	/**
	 * Identical comparison to the positive length rule: one greater test against the INTEGER 0,
	 * with no upper bound.
	 */
	public static int rPositive_plane_angle_measureWr1(SdaiContext context, quarafen.lang.Value value) throws SdaiException {
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(context, value, Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))).getLogical(); }
	/**
	 * Records positive_plane_angle_measure.wr1 on code 1.
	 */
	public static int runPositive_plane_angle_measure(SdaiContext context, quarafen.lang.Value value, A_string violations) throws SdaiException {
		int result = rPositive_plane_angle_measureWr1(context,value);
		if (result == 1) violations.addUnordered("positive_plane_angle_measure.wr1");
		return result;
	}
	/**
	 * Bounds 0 and 60, both with lequal. Under less-or-equal, 60 passes and 61 fails, so the
	 * accepted range is one wider at the top than the minute rule's.
	 */
	public static int rSecond_in_minuteWr1(SdaiContext context, quarafen.lang.Value value) throws SdaiException {
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0), value), Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, value, Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 60)))).getLogical(); }
	/**
	 * Adds second_in_minute.wr1 for code 1 and returns the code.
	 */
	public static int runSecond_in_minute(SdaiContext context, quarafen.lang.Value value, A_string violations) throws SdaiException {
		int result = rSecond_in_minuteWr1(context,value);
		if (result == 1) violations.addUnordered("second_in_minute.wr1");
		return result;
	}
	/**
	 * Bounds 1 and 53, joined with AND. Read as less-or-equal, 53 passes and 54 fails.
	 */
	public static int rWeek_in_year_numberWr1(SdaiContext context, quarafen.lang.Value value) throws SdaiException {
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1), value), Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, value, Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 53)))).getLogical(); }
	/**
	 * Last run method. It records week_in_year_number.wr1 on code 1, and, like the other ten, it
	 * evaluates its rule exactly once per call.
	 */
	public static int runWeek_in_year_number(SdaiContext context, quarafen.lang.Value value, A_string violations) throws SdaiException {
		int result = rWeek_in_year_numberWr1(context,value);
		if (result == 1) violations.addUnordered("week_in_year_number.wr1");
		// Returning the raw code keeps all eleven run methods interchangeable for a caller that
		// gathers labels in one A_string across several checks.
		return result;
	}
	/**
	 * Fills the EData_type handles: 153 lookups for the 153 EData_type fields. The order does not
	 * follow the declarations; SET, LIST, GENERAL and POPULATION keys are interleaved. Each
	 * statement writes only its own field. The result of findDataType is stored without a cast, so
	 * that method's declared return type is assignable to EData_type, whereas the defined-type
	 * pass needs an explicit downcast.
	 */
	static void initNonDefinedDataTypes() {
		
		// Reads the handle stored by initDefinedDataTypes. When that pass ran first, as the static
		// block arranges, this is already non-null.
		Class synthClass=cachedClass;
		// Reached only if this method runs while cachedClass is null, for example when it is
		// called before initDefinedDataTypes. It then loads the class itself in the same way.
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				// Same conversion as in the other pass: the checked ClassNotFoundException becomes
				// an Error, so it can leave a static initializer.
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		// First aggregate lookup. The key _SET_1_group_item keeps group_item in lower case, and
		// _st_set_1_group_item is simply that key lowercased with _st_ in front.
		_st_set_1_group_item=SdaiSession.findDataType("_SET_1_group_item",synthClass);
		// As in the defined-type pass, later checks copy the cached handle, and the forName branch
		// stays idle.
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		// Keys with the _GENERALSET_ prefix are distinct from _SET_ keys, so
		// _st_generalset_0_shape_aspect and any plain set of the same element are separate
		// handles.
		_st_generalset_0_shape_aspect=SdaiSession.findDataType("_GENERALSET_0_shape_aspect",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		// Its element name, label, also names the defined type stored in _st_label, but this
		// lookup uses the aggregate key _LIST_1_label and does not read that field.
		_st_list_1_label=SdaiSession.findDataType("_LIST_1_label",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_1_closed_shell=SdaiSession.findDataType("_GENERALSET_1_closed_shell",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_set_1_date_and_time_item=SdaiSession.findDataType("_SET_1_date_and_time_item",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_set_1_connected_face_set=SdaiSession.findDataType("_SET_1_connected_face_set",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_set_1_face_bound=SdaiSession.findDataType("_SET_1_face_bound",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		// First population lookup in the pass. The key is _POPULATION_ plus the lower-case entity
		// name, giving _st_population_applied_date_and_time_assignment.
		_st_population_applied_date_and_time_assignment=SdaiSession.findDataType("_POPULATION_applied_date_and_time_assignment",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_set_1_person_item=SdaiSession.findDataType("_SET_1_person_item",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalbag_0_representation=SdaiSession.findDataType("_GENERALBAG_0_representation",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_set_1_person_and_organization_item=SdaiSession.findDataType("_SET_1_person_and_organization_item",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_set_1_product_context=SdaiSession.findDataType("_SET_1_product_context",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_action=SdaiSession.findDataType("_GENERALSET_0_action",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_approval_item=SdaiSession.findDataType("_GENERALSET_0_approval_item",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalbag_0_identification_item=SdaiSession.findDataType("_GENERALBAG_0_identification_item",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_population_applied_identification_assignment=SdaiSession.findDataType("_POPULATION_applied_identification_assignment",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_population_applied_classification_assignment=SdaiSession.findDataType("_POPULATION_applied_classification_assignment",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_set_1_approval_item=SdaiSession.findDataType("_SET_1_approval_item",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_document=SdaiSession.findDataType("_GENERALSET_0_document",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_classification_item=SdaiSession.findDataType("_GENERALSET_0_classification_item",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_set_1_unit=SdaiSession.findDataType("_SET_1_unit",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_population_versioned_action_request=SdaiSession.findDataType("_POPULATION_versioned_action_request",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_set_1_organization_item=SdaiSession.findDataType("_SET_1_organization_item",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_population_direction=SdaiSession.findDataType("_POPULATION_direction",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_set_1_face=SdaiSession.findDataType("_SET_1_face",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalbag_0_compound_representation_item=SdaiSession.findDataType("_GENERALBAG_0_compound_representation_item",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		// A built-in element type appears in upper case here (_LIST_2_INTEGER), unlike entity
		// elements such as cartesian_point. Match that case exactly in the key.
		_st_list_2_integer=SdaiSession.findDataType("_LIST_2_INTEGER",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_document_representation_type=SdaiSession.findDataType("_GENERALSET_0_document_representation_type",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_mapped_item=SdaiSession.findDataType("_GENERALSET_0_mapped_item",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_list_2_list_2_cartesian_point=SdaiSession.findDataType("_LIST_2_LIST_2_cartesian_point",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_set_1_edge=SdaiSession.findDataType("_SET_1_edge",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_list_1_2_pcurve_or_surface=SdaiSession.findDataType("_LIST_1_2_pcurve_or_surface",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_action_method=SdaiSession.findDataType("_GENERALSET_0_action_method",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalbag_0_description_attribute=SdaiSession.findDataType("_GENERALBAG_0_description_attribute",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_group_item=SdaiSession.findDataType("_GENERALSET_0_group_item",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_applied_person_and_organization_assignment=SdaiSession.findDataType("_GENERALSET_0_applied_person_and_organization_assignment",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_list_2_2_direction=SdaiSession.findDataType("_LIST_2_2_direction",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_population_executed_action=SdaiSession.findDataType("_POPULATION_executed_action",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_set_1_external_identification_item=SdaiSession.findDataType("_SET_1_external_identification_item",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		// The key carries the keyword UNIQUE between the bound and the element
		// (_LIST_3_UNIQUE_cartesian_point), and the field keeps it as _unique_ in lower case.
		_st_list_3_unique_cartesian_point=SdaiSession.findDataType("_LIST_3_UNIQUE_cartesian_point",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		// Nested GENERIC list key: the aggregate prefix appears twice and the element is the
		// upper-case word GENERIC.
		_st_generallist_1_generallist_1_generic=SdaiSession.findDataType("_GENERALLIST_1_GENERALLIST_1_GENERIC",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalbag_0_id_attribute=SdaiSession.findDataType("_GENERALBAG_0_id_attribute",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_population_identification_role=SdaiSession.findDataType("_POPULATION_identification_role",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_set_1_organization=SdaiSession.findDataType("_SET_1_organization",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_approval_person_organization=SdaiSession.findDataType("_GENERALSET_0_approval_person_organization",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_property_definition_representation=SdaiSession.findDataType("_GENERALSET_0_property_definition_representation",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_set_1_2_trimming_select=SdaiSession.findDataType("_SET_1_2_trimming_select",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_shape_aspect_relationship=SdaiSession.findDataType("_GENERALSET_0_shape_aspect_relationship",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_list_1_composite_curve_segment=SdaiSession.findDataType("_LIST_1_composite_curve_segment",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_list_3_3_direction=SdaiSession.findDataType("_LIST_3_3_direction",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generallist_0_integer=SdaiSession.findDataType("_GENERALLIST_0_INTEGER",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_product_definition_shape=SdaiSession.findDataType("_GENERALSET_0_product_definition_shape",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_list_1_3_length_measure=SdaiSession.findDataType("_LIST_1_3_length_measure",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		// Array key with PDB-numbered parts, passed verbatim. The related two-level key
		// _ARRAY_0_2PDB1_ARRAY_0_2PDB2_cartesian_point is looked up separately, much further down.
		_st_array_0_2pdb0_cartesian_point=SdaiSession.findDataType("_ARRAY_0_2PDB0_cartesian_point",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalbag_0_string=SdaiSession.findDataType("_GENERALBAG_0_STRING",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_population_action=SdaiSession.findDataType("_POPULATION_action",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_set_1_identification_item=SdaiSession.findDataType("_SET_1_identification_item",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_approval=SdaiSession.findDataType("_GENERALSET_0_approval",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		// The GENERALSET counterpart of _st_set_0_2_surface, which is looked up later under the
		// key _SET_0_2_surface. The two keys differ only in the GENERAL prefix.
		_st_generalset_0_2_surface=SdaiSession.findDataType("_GENERALSET_0_2_surface",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_population_externally_defined_class=SdaiSession.findDataType("_POPULATION_externally_defined_class",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_population_group=SdaiSession.findDataType("_POPULATION_group",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_product_category_relationship=SdaiSession.findDataType("_GENERALSET_0_product_category_relationship",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_executed_action=SdaiSession.findDataType("_GENERALSET_0_executed_action",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalbag_0_applied_classification_assignment=SdaiSession.findDataType("_GENERALBAG_0_applied_classification_assignment",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_representation_map=SdaiSession.findDataType("_GENERALSET_0_representation_map",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		// Longest key in the pass, with two GENERALARRAY levels and four PDB-numbered parts. Its
		// field name follows the usual rule, so a typo in either copy breaks the key-to-field
		// match silently.
		_st_generalarray_1pdb17_2pdb18_generalarray_1pdb19_2pdb20_generic=SdaiSession.findDataType("_GENERALARRAY_1PDB17_2PDB18_GENERALARRAY_1PDB19_2PDB20_GENERIC",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_versioned_action_request=SdaiSession.findDataType("_GENERALSET_0_versioned_action_request",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_list_2_parameter_value=SdaiSession.findDataType("_LIST_2_parameter_value",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		// Key with the UNSET part in upper case, which the field keeps as 2unset.
		_st_generalarray_0_2unset_generic=SdaiSession.findDataType("_GENERALARRAY_0_2UNSET_GENERIC",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_list_2_3_real=SdaiSession.findDataType("_LIST_2_3_REAL",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_population_shape_aspect_relationship=SdaiSession.findDataType("_POPULATION_shape_aspect_relationship",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_population_geometric_representation_context=SdaiSession.findDataType("_POPULATION_geometric_representation_context",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_product_definition_relationship=SdaiSession.findDataType("_GENERALSET_0_product_definition_relationship",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_set_1_document_reference_item=SdaiSession.findDataType("_SET_1_document_reference_item",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_applied_external_identification_assignment=SdaiSession.findDataType("_GENERALSET_0_applied_external_identification_assignment",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_population_applied_approval_assignment=SdaiSession.findDataType("_POPULATION_applied_approval_assignment",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_approval_date_time=SdaiSession.findDataType("_GENERALSET_0_approval_date_time",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generallist_1_generic=SdaiSession.findDataType("_GENERALLIST_1_GENERIC",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_set_1_oriented_closed_shell=SdaiSession.findDataType("_SET_1_oriented_closed_shell",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_set_1_connected_edge_set=SdaiSession.findDataType("_SET_1_connected_edge_set",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_applied_approval_assignment=SdaiSession.findDataType("_GENERALSET_0_applied_approval_assignment",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_applied_identification_assignment=SdaiSession.findDataType("_GENERALSET_0_applied_identification_assignment",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalbag_0_applied_group_assignment=SdaiSession.findDataType("_GENERALBAG_0_applied_group_assignment",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_applied_classification_assignment=SdaiSession.findDataType("_GENERALSET_0_applied_classification_assignment",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_array_0_2pdb3_real=SdaiSession.findDataType("_ARRAY_0_2PDB3_REAL",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_population_external_source=SdaiSession.findDataType("_POPULATION_external_source",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_applied_document_reference=SdaiSession.findDataType("_GENERALSET_0_applied_document_reference",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_list_2_cartesian_point=SdaiSession.findDataType("_LIST_2_cartesian_point",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_population_compound_representation_item=SdaiSession.findDataType("_POPULATION_compound_representation_item",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_array_0_2pdb4_array_0_2pdb5_real=SdaiSession.findDataType("_ARRAY_0_2PDB4_ARRAY_0_2PDB5_REAL",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalbag_0_applied_person_and_organization_assignment=SdaiSession.findDataType("_GENERALBAG_0_applied_person_and_organization_assignment",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_representation=SdaiSession.findDataType("_GENERALSET_0_representation",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generallist_0_parameter_value=SdaiSession.findDataType("_GENERALLIST_0_parameter_value",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_product_related_product_category=SdaiSession.findDataType("_GENERALSET_0_product_related_product_category",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_action_request_solution=SdaiSession.findDataType("_GENERALSET_0_action_request_solution",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_identification_assignment_relationship=SdaiSession.findDataType("_GENERALSET_0_identification_assignment_relationship",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalbag_0_name_attribute=SdaiSession.findDataType("_GENERALBAG_0_name_attribute",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_set_1_classification_item=SdaiSession.findDataType("_SET_1_classification_item",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_property_definition=SdaiSession.findDataType("_GENERALSET_0_property_definition",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_applied_organization_assignment=SdaiSession.findDataType("_GENERALSET_0_applied_organization_assignment",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalbag_0_external_source=SdaiSession.findDataType("_GENERALBAG_0_external_source",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalbag_0_role_association=SdaiSession.findDataType("_GENERALBAG_0_role_association",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_product_definition=SdaiSession.findDataType("_GENERALSET_0_product_definition",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalbag_0_representation_item=SdaiSession.findDataType("_GENERALBAG_0_representation_item",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_set_1_action_request_item=SdaiSession.findDataType("_SET_1_action_request_item",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_population_identification_assignment_relationship=SdaiSession.findDataType("_POPULATION_identification_assignment_relationship",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalarray_1pdb14_2pdb15_generic=SdaiSession.findDataType("_GENERALARRAY_1PDB14_2PDB15_GENERIC",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_list_1_unique_oriented_edge=SdaiSession.findDataType("_LIST_1_UNIQUE_oriented_edge",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_set_1_product=SdaiSession.findDataType("_SET_1_product",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_set_1_2_surface=SdaiSession.findDataType("_SET_1_2_surface",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generallist_2_2_direction=SdaiSession.findDataType("_GENERALLIST_2_2_direction",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_population_applied_action_request_assignment=SdaiSession.findDataType("_POPULATION_applied_action_request_assignment",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_document_usage_constraint=SdaiSession.findDataType("_GENERALSET_0_document_usage_constraint",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		// Plain SET counterpart of _st_generalset_0_2_surface. Keep the two keys distinct when
		// editing, because only the GENERAL prefix separates them.
		_st_set_0_2_surface=SdaiSession.findDataType("_SET_0_2_surface",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generallist_3_3_real=SdaiSession.findDataType("_GENERALLIST_3_3_REAL",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalarray_1pdb19_2pdb20_generic=SdaiSession.findDataType("_GENERALARRAY_1PDB19_2PDB20_GENERIC",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_product=SdaiSession.findDataType("_GENERALSET_0_product",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_set_1_person=SdaiSession.findDataType("_SET_1_person",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_compound_representation_item=SdaiSession.findDataType("_GENERALSET_0_compound_representation_item",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generallist_3_3_direction=SdaiSession.findDataType("_GENERALLIST_3_3_direction",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generallist_0_string=SdaiSession.findDataType("_GENERALLIST_0_STRING",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_applied_group_assignment=SdaiSession.findDataType("_GENERALSET_0_applied_group_assignment",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generallist_0_loop=SdaiSession.findDataType("_GENERALLIST_0_loop",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalbag_0_applied_person_assignment=SdaiSession.findDataType("_GENERALBAG_0_applied_person_assignment",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_founded_item_select=SdaiSession.findDataType("_GENERALSET_0_founded_item_select",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_population_applied_group_assignment=SdaiSession.findDataType("_POPULATION_applied_group_assignment",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_population_document=SdaiSession.findDataType("_POPULATION_document",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_population_representation=SdaiSession.findDataType("_POPULATION_representation",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_population_cartesian_point=SdaiSession.findDataType("_POPULATION_cartesian_point",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_set_1_derived_unit_element=SdaiSession.findDataType("_SET_1_derived_unit_element",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_list_2_real=SdaiSession.findDataType("_LIST_2_REAL",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_applied_date_and_time_assignment=SdaiSession.findDataType("_GENERALSET_0_applied_date_and_time_assignment",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_set_1_uncertainty_measure_with_unit=SdaiSession.findDataType("_SET_1_uncertainty_measure_with_unit",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_population_action_request_solution=SdaiSession.findDataType("_POPULATION_action_request_solution",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_group=SdaiSession.findDataType("_GENERALSET_0_group",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalbag_0_applied_organization_assignment=SdaiSession.findDataType("_GENERALBAG_0_applied_organization_assignment",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_population_property_definition_representation=SdaiSession.findDataType("_POPULATION_property_definition_representation",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_representation_item=SdaiSession.findDataType("_GENERALSET_0_representation_item",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generallist_2_3_direction=SdaiSession.findDataType("_GENERALLIST_2_3_direction",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_population_known_source=SdaiSession.findDataType("_POPULATION_known_source",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		// Two-level GENERIC array key in which both levels carry the UNSET part. It differs from
		// the PDB-numbered GENERIC arrays looked up earlier.
		_st_generalarray_0_2unset_generalarray_0_2unset_generic=SdaiSession.findDataType("_GENERALARRAY_0_2UNSET_GENERALARRAY_0_2UNSET_GENERIC",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_set_1_document=SdaiSession.findDataType("_SET_1_document",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_population_product_definition=SdaiSession.findDataType("_POPULATION_product_definition",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_product_category=SdaiSession.findDataType("_GENERALSET_0_product_category",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		// Two-level cartesian_point array key. Its inner and outer PDB-numbered parts differ from
		// those of the one-level key _ARRAY_0_2PDB0_cartesian_point.
		_st_array_0_2pdb1_array_0_2pdb2_cartesian_point=SdaiSession.findDataType("_ARRAY_0_2PDB1_ARRAY_0_2PDB2_cartesian_point",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_set_1_geometric_set_select=SdaiSession.findDataType("_SET_1_geometric_set_select",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_population_external_source_relationship=SdaiSession.findDataType("_POPULATION_external_source_relationship",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		// Nested REAL list. The upper-case REAL element marks a built-in type, which matches
		// _LIST_2_REAL, looked up earlier for the inner level.
		_st_list_2_list_2_real=SdaiSession.findDataType("_LIST_2_LIST_2_REAL",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_set_1_representation_item=SdaiSession.findDataType("_SET_1_representation_item",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_population_approval=SdaiSession.findDataType("_POPULATION_approval",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_population_applied_person_and_organization_assignment=SdaiSession.findDataType("_POPULATION_applied_person_and_organization_assignment",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		_st_generalset_0_applied_action_request_assignment=SdaiSession.findDataType("_GENERALSET_0_applied_action_request_assignment",synthClass);
		synthClass=cachedClass;
		if (synthClass == null) {
			try {
				synthClass = Class.forName("quarafen.SShip_structures_schema.SShip_structures_schema");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = synthClass;
		}
		// Last lookup. After it, this pass has made 153 findDataType calls with the same cached
		// class handle, and the static block goes on to reset the two Value caches.
		_st_generalset_0_loop=SdaiSession.findDataType("_GENERALSET_0_loop",synthClass);
	}
}
