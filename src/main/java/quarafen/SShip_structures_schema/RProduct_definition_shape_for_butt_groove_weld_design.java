/*
 * Checks a where rule over the domain's instances: each product definition shape classified as
 * "butt groove weld" by an applied classification assignment must be the definition of exactly one
 * property definition representation named "butt groove weld design parameters". init runs once,
 * moving data from caSet (selected assignments) to t1Set (their items) to t2Set (each shape's
 * referencing representations). It stops at the first shape that fails and records the outcome in
 * violation. rWr1 and run read that field after calling init.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.ASdaiModel;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RProduct_definition_shape_for_butt_groove_weld_design {
	/**
	 * Once set, init does nothing, so the verdict stays fixed for this object.
	 */
	boolean alreadyInitialized = false;
	/**
	 * FALSE until a shape fails the exactly-one test; if no shape is found it stays FALSE.
	 */
	Value violation;
	Value t1Set;
	Value caSet;
	Value t2Set;

	/**
	 * Loaded lazily and kept for the life of the class, shared by every instance.
	 */
	static Class cachedClass;

	// Loads a class by name, failing like an unresolved class reference
	private static Class getCachedClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// A missing class surfaces as an Error, not as an SdaiException.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public void init(SdaiContext sdaiContext) throws quarafen.lang.SdaiException
	{
		if (!this.alreadyInitialized) {
			this.alreadyInitialized = true;

			this.violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
			this.violation.set(
					sdaiContext,
					Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(sdaiContext, LOGICAL.FALSE));

			this.t1Set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition_shape);
			this.t1Set.create();

			this.caSet = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
			this.caSet.create();

			this.t2Set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition_representation);
			this.t2Set.create();

			Value instancesSet = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
			ASdaiModel current = sdaiContext.domain;
			// Starts from every assignment instance in sdaiContext.domain.
			Value assignments = instancesSet
					.setInstancesAggregate(sdaiContext, current.getInstances(cachedClass == null
							? (cachedClass = getCachedClass("quarafen.SShip_structures_schema.CApplied_classification_assignment"))
							: cachedClass));

			Value selectedAssignments = Value.alloc(assignments).create();
			int assignmentsType = assignments.getActualJavaType();
			boolean classMatches;
			// Type code 11 leaves the filtered result unset instead of running the filter.
			if (assignmentsType == 11) {
				selectedAssignments.unset();
			} else {
				for (int i = 1; i <= assignments.getMemberCount(); ++i) {
					Value member = assignments.getByIndex(i);
					// 2 is the LOGICAL value TRUE
					classMatches = Value.alloc(ExpressTypes.LOGICAL_TYPE)
							.equal(sdaiContext, member.getAttribute("assigned_class", sdaiContext).getAttribute("name", sdaiContext), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "butt groove weld"))
							.getLogical() == LOGICAL.TRUE;

					if (classMatches) {
						selectedAssignments.addMember(sdaiContext, member);
					} else {
						// For arrays, non-matching members are added unset to preserve positions;
						// other aggregates drop them.
						if (assignments.getDeclaredType() instanceof EArray_type) {
							member.unset();
							selectedAssignments.addMember(sdaiContext, member);
						}
					}
				}
			}

			this.caSet.set(sdaiContext, selectedAssignments);

			// The outer loop covers indices 1 to hiIndex(caSet) inclusive.
			Value outerUpper = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this.caSet));

			Value outerStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));

			Value outerIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);

			while (true) {
				// Any comparison result other than TRUE, including UNKNOWN, exits the loop.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, outerIndex, outerUpper).getLogical() != LOGICAL.TRUE) {
					break;
				}

				// The inner bound comes from the items aggregate of the assignment at outerIndex.
				Value innerUpper = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
						Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(
								this.caSet
										.indexing(outerIndex, null)
										.getAttribute(CApplied_classification_assignment.attributeItems(null), sdaiContext)));

				Value innerStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));

				Value innerIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);

				while (true) {
					if (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, innerIndex, innerUpper).getLogical() != LOGICAL.TRUE) {
						break;
					}

					Value union = Value.alloc();
					Value item = this.caSet
							.indexing(outerIndex, null)
							.getAttribute(CApplied_classification_assignment.attributeItems(null), sdaiContext)
							.indexing(innerIndex, null);
					// Set union means a shape listed twice is still held once in t1Set.
					Value unionResult = union.addOrUnionOrConcatenate(sdaiContext, this.t1Set, item);

					this.t1Set.set(sdaiContext, unionResult);

					{
						innerIndex.inc(innerStep);
					}
				}

				outerIndex.inc(outerStep);
			}

			// Tests each collected shape in turn.
			Value upper = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this.t1Set));

			Value step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));

			Value index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);

			while (true) {
				// Ends at the last index or at the first shape that sets violation, whichever
				// comes first.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, index, upper).getLogical() != LOGICAL.TRUE
						|| Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this.violation).getLogical() != LOGICAL.TRUE) {
					break;
				}

				Value shape = this.t1Set.indexing(index, null);
				String schemaName = "SHIP_STRUCTURES_SCHEMA";

				// Role name for usedIn, formed from the schema name and the definition attribute
				// of property_definition_representation.
				Value roleName = Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.PROPERTY_DEFINITION_REPRESENTATION.DEFINITION", schemaName);
				Value usingBag = Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(shape, roleName);
				// Converting to a set removes duplicate referencing instances before counting.
				Value usingSet = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(sdaiContext, usingBag);

				this.t2Set.set(sdaiContext, usingSet);

				Value representations = this.t2Set;
				// Keeps only the representations whose name equals the expected parameters text.
				Value selectedRepresentations = Value.alloc(representations).create();
				int representationsType = representations.getActualJavaType();
				boolean nameMatches;
				if (representationsType == 11) {
					selectedRepresentations.unset();
				} else {
					for (int i = 1; i <= representations.getMemberCount(); ++i) {
						Value member = representations.getByIndex(i);
						nameMatches = Value.alloc(ExpressTypes.LOGICAL_TYPE)
								.equal(sdaiContext, member.getAttribute("name", sdaiContext), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "butt groove weld design parameters"))
								.getLogical() == LOGICAL.TRUE;

						if (nameMatches) {
							selectedRepresentations.addMember(sdaiContext, member);
						} else {
							if (representations.getDeclaredType() instanceof EArray_type) {
								member.unset();
								selectedRepresentations.addMember(sdaiContext, member);
							}
						}
					}
				}

				// Exactly one match gives FALSE and the loop continues; zero or several matches
				// give TRUE and the loop stops.
				this.violation.set(
						sdaiContext,
						Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(
								Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(
										sdaiContext,
										Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(selectedRepresentations),
										Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1))));

				{
					index.inc(step);
				}
			}
		}
	}

	/**
	 * Returns NOT(violation) as an integer LOGICAL code after making sure init has run.
	 */
	public int rWr1(SdaiContext sdaiContext)
			throws SdaiException {
		init(sdaiContext);

		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(
				sdaiContext,
				Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this.violation)).getLogical();
	}

	/**
	 * Adds "wr1" to a_string only for FALSE. The code is returned unchanged for the caller to
	 * inspect.
	 */
	public int run(SdaiContext sdaiContext, A_string a_string)
			throws quarafen.lang.SdaiException {

		int log = rWr1(sdaiContext);
		// 1 is the LOGICAL value FALSE: the rule is violated
		if (log == LOGICAL.FALSE) {
			a_string.addUnordered("wr1");
		}
		return log;
	}
}
