/*
 * Evaluates one where rule over the representations in context.domain. It selects each
 * representation that a referencing entity named "part edge cutout design parameters" uses through
 * the used_representation role. It then requires every selected representation to hold exactly one
 * item for each of eight parameter names. init computes the outcome into _e_violation on its first
 * call only; rWr1 calls init and negates that stored flag, and run adds "wr1" to the caller's list
 * when the result is FALSE. Later calls on the same instance reuse the first outcome, even if the
 * domain has changed between calls.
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

public class RRepresentation_for_part_edge_cutout_design_parameters {
	/**
	 * Set at the start of init so the evaluation happens once per instance; nothing clears it.
	 */
	boolean _already_initialized = false;
	/**
	 * _e_violation is the running failure flag, _e_arg_list the eight expected names in check
	 * order, and _e_reps the representations kept by the selection step.
	 */
	Value _e_violation,_e_arg_list,_e_reps;
	/**
	 * Shared across instances; filled by whichever init first finds it null.
	 */
	static Class cachedClass;
	
	public void init(SdaiContext context) throws SdaiException {
		if (_already_initialized)
			return;
		_already_initialized = true;
		// FALSE is the passing state; it also stands when no representation is selected and no
		// count is taken.
		_e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
_e_violation.set(context,Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context,LOGICAL.FALSE));
		// The names are checked in this order per representation: one lacking "x b" passes "r
		// left", "r right" and "x a" (indices 1 to 3) and fails at index 4.
		Value argNames = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
argNames.addMember(context,Value.alloc(ExpressTypes.STRING_TYPE).set(context,"r left"));
argNames.addMember(context,Value.alloc(ExpressTypes.STRING_TYPE).set(context,"r right"));
argNames.addMember(context,Value.alloc(ExpressTypes.STRING_TYPE).set(context,"x a"));
argNames.addMember(context,Value.alloc(ExpressTypes.STRING_TYPE).set(context,"x b"));
argNames.addMember(context,Value.alloc(ExpressTypes.STRING_TYPE).set(context,"x c"));
argNames.addMember(context,Value.alloc(ExpressTypes.STRING_TYPE).set(context,"x d"));
argNames.addMember(context,Value.alloc(ExpressTypes.STRING_TYPE).set(context,"y b"));
argNames.addMember(context,Value.alloc(ExpressTypes.STRING_TYPE).set(context,"y c"));
		_e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
_e_arg_list.set(context,argNames);
		_e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
_e_reps.create();
		Value instanceSet = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
ASdaiModel domain = context.domain;
if (cachedClass == null)
try {
cachedClass = Class.forName("quarafen.SShip_structures_schema.CRepresentation");
} catch (ClassNotFoundException e) {
// A missing class is rethrown as an Error rather than as SdaiException.
throw new NoClassDefFoundError(e.getMessage());
}
		Value allReps = instanceSet.setInstancesAggregate(context,domain.getInstances(cachedClass));
		Value selectedReps = Value.alloc(allReps).create();
		// keep representations used by a property definition representation with the expected name
		// (actual java type 11 marks an unset aggregate)
		if (allReps.getActualJavaType() != 11) {
		for (int i1 = 1; i1 <= allReps.getMemberCount(); i1++) {
		Value rep = allReps.getByIndex(i1);
		// Gathers the entities that reference rep through the given role path; converting the bag
		// to a set counts each referencing entity once even if it uses rep several times.
		Value usages = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(context,
				Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(rep,
				Value.alloc().addOrUnionOrConcatenate(context,
				Value.alloc(ExpressTypes.STRING_TYPE).set(context,"*.PROPERTY_DEFINITION_REPRESENTATION","SHIP_STRUCTURES_SCHEMA"),
				Value.alloc(ExpressTypes.STRING_TYPE).set(context,".USED_REPRESENTATION"))));
		Value namedUsages = Value.alloc(usages).create();
		if (usages.getActualJavaType() != 11) {
		for (int i4 = 1; i4 <= usages.getMemberCount(); i4++) {
		Value usage = usages.getByIndex(i4);
		if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context,usage.getAttribute("name",context),
				Value.alloc(ExpressTypes.STRING_TYPE).set(context,"part edge cutout design parameters")).getLogical() == LOGICAL.TRUE) {
		namedUsages.addMember(context,usage);
		} else if (usages.getDeclaredType() instanceof EArray_type) {
		// Only array-typed aggregates reach here: the non-matching member is kept as unset so
		// positions line up with the source; for sets and bags it is left out.
		usage.unset();
		namedUsages.addMember(context,usage);
		}
		}
		} else {
		namedUsages.unset();
		}
		// rep is kept when at least one usage has the expected name; e.g. three usages with one
		// matching name give size 1 > 0.
		if (Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(context,Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(namedUsages),
				Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,0)).getLogical() == LOGICAL.TRUE) {
		selectedReps.addMember(context,rep);
		} else if (allReps.getDeclaredType() instanceof EArray_type) {
		rep.unset();
		selectedReps.addMember(context,rep);
		}
		}
		} else {
		selectedReps.unset();
		}
_e_reps.set(context,selectedReps);
		// HIINDEX of an empty bag is 0, so with nothing selected the outer loop never runs and the
		// rule holds.
		Value repsHigh = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_reps));
		Value repsStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1));
		// Both loops continue only while NOT(_e_violation) is exactly TRUE, so checking stops at
		// the first failing count and later names and representations are not examined.
		Value repIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1);
		// every selected representation must hold exactly one item per expected argument name
		while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context,repIndex,repsHigh).getLogical() == LOGICAL.TRUE
				&& Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {
		Value argsHigh = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
		Value argsStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1));
		Value argIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1);
		while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context,argIndex,argsHigh).getLogical() == LOGICAL.TRUE
				&& Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {
		// The current representation's items are fetched again for each of the eight names, so
		// each name is counted over all of its items.
		Value items = _e_reps.indexing(repIndex,null).getAttribute(CRepresentation.attributeItems(null),context);
		Value matchingItems = Value.alloc(items).create();
		if (items.getActualJavaType() != 11) {
		for (int i43 = 1; i43 <= items.getMemberCount(); i43++) {
		Value item = items.getByIndex(i43);
		if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context,item.getAttribute("name",context),
				_e_arg_list.indexing(argIndex,null)).getLogical() == LOGICAL.TRUE) {
		matchingItems.addMember(context,item);
		} else if (items.getDeclaredType() instanceof EArray_type) {
		item.unset();
		matchingItems.addMember(context,item);
		}
		}
		} else {
		matchingItems.unset();
		}
// The count must be exactly 1: a missing name gives 0 and a repeated name gives 2 or more, and
// either sets the flag so both loops stop; e.g. two items named "y c" fail at index 8 after the
// first seven names pass.
_e_violation.set(context,Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(context,
		Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(matchingItems),
		Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1)));
argIndex.inc(argsStep);
		}
repIndex.inc(repsStep);
		}
	}
	/**
	 * Returns the negation of the stored flag: TRUE if every count was 1 or nothing was selected,
	 * FALSE after a failing count.
	 */
	public int rWr1(SdaiContext context) throws SdaiException {
		init(context);
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context,Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
	}
	/** Runs rule wr1 and adds "wr1" to bl when it evaluates to false. */
	public int run(SdaiContext context, A_string bl) throws SdaiException {
		int ret = rWr1(context);
		// Only FALSE adds "wr1"; an UNKNOWN result is returned to the caller without being
		// recorded.
		if (ret == LOGICAL.FALSE) {
			bl.addUnordered("wr1");
		}
		return ret;
	}
}
