/*
 * Builds the difference of two vectors or directions as a new vector. Returns an unset vector when
 * either argument is missing or their dimensions differ. Otherwise each argument is split into a
 * magnitude and a normalised orientation, with a direction counting as magnitude 1. The scaled
 * components are subtracted one by one into a new direction while their squares are summed. The
 * sum's square root becomes the result's magnitude.
 */
package quarafen.SShip_structures_schema;

import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class FVector_difference {
	Value arg1;
	Value arg2;
	Value ndim;
	Value mag2;
	Value mag1;
	Value mag;
	Value res;
	Value vec1;
	Value vec2;
	Value result;

	public Value run(SdaiContext var_context, Value var_arg1, Value var_arg2) throws SdaiException {
		arg1 = Value.alloc(SShip_structures_schema._st_vector_or_direction).set(var_arg1);
		arg2 = Value.alloc(SShip_structures_schema._st_vector_or_direction).set(var_arg2);
		ndim = Value.alloc(ExpressTypes.INTEGER_TYPE);
		mag2 = Value.alloc(ExpressTypes.REAL_TYPE);
		mag1 = Value.alloc(ExpressTypes.REAL_TYPE);
		mag = Value.alloc(ExpressTypes.REAL_TYPE);
		res = Value.alloc(CDirection.definition);
		vec1 = Value.alloc(CDirection.definition);
		vec2 = Value.alloc(CDirection.definition);
		result = Value.alloc(CVector.definition);
		// getLogical() == LOGICAL.TRUE means TRUE
		if (((Value.alloc(ExpressTypes.LOGICAL_TYPE).OR(var_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).OR(var_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.BOOLEAN_TYPE).exists(arg1)), Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.BOOLEAN_TYPE).exists(arg2))), Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(var_context, arg1.getAttribute("dim", var_context), arg2.getAttribute("dim", var_context)))).getLogical() == LOGICAL.TRUE)) {
			// A missing argument or differing dimensions give an indeterminate vector rather than
			// a partial result.
			return Value.alloc(CVector.definition).set(var_context, Value.alloc(ExpressTypes.GENERIC_TYPE).unset()).check(var_context, CVector.definition);
		} else {
			// Only a VECTOR carries magnitude and orientation attributes; a plain direction is
			// treated as a unit-length vector.
			if ((Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(var_context, Value.alloc(ExpressTypes.STRING_TYPE).set(var_context, "*.VECTOR", "SHIP_STRUCTURES_SCHEMA"), arg1.typeOfV(var_context))).getLogical() == LOGICAL.TRUE) {
				mag1.set(var_context, arg1.getAttribute("magnitude", var_context));
				vec1.set(var_context, arg1.getAttribute("orientation", var_context));
			} else {
				mag1.set(var_context, Value.alloc(ExpressTypes.INTEGER_TYPE).set(var_context, 1));
				vec1.set(var_context, arg1);
			}
			if ((Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(var_context, Value.alloc(ExpressTypes.STRING_TYPE).set(var_context, "*.VECTOR", "SHIP_STRUCTURES_SCHEMA"), arg2.typeOfV(var_context))).getLogical() == LOGICAL.TRUE) {
				mag2.set(var_context, arg2.getAttribute("magnitude", var_context));
				vec2.set(var_context, arg2.getAttribute("orientation", var_context));
			} else {
				mag2.set(var_context, Value.alloc(ExpressTypes.INTEGER_TYPE).set(var_context, 1));
				vec2.set(var_context, arg2);
			}
			// Normalising first makes mag1 and mag2 the only length factors, so unnormalised
			// direction ratios do not change the result.
			vec1.set(var_context, new FNormalise().run(var_context, vec1));
			vec2.set(var_context, new FNormalise().run(var_context, vec2));
			// Both arguments share dim by the check above, so vec1's ratio count gives the loop
			// bound for both.
			ndim.set(var_context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(vec1.getAttribute(CDirection.attributeDirection_ratios(null), var_context)));
			mag.set(var_context, Value.alloc(ExpressTypes.INTEGER_TYPE).set(var_context, 0));
			// res starts as a direction built from vec1's ratios so that it already has ndim slots
			// for the loop to overwrite by index.
			res.set(var_context, SShip_structures_schema.cDummy_gri(var_context).addComplex(new Value(CDirection.definition).addParameter(vec1.getAttribute(CDirection.attributeDirection_ratios(null), var_context))));
			Value til286Tmp = Value.alloc(ExpressTypes.NUMBER_TYPE).set(ndim);
			Value byl287Tmp = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(var_context, 1));
			Value il288Tmp = Value.alloc(ExpressTypes.INTEGER_TYPE).set(var_context, 1);
			// The bound is inclusive, so indices run 1 to ndim, as EXPRESS aggregates are 1-based.
			while ((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(var_context, il288Tmp, til286Tmp)).getLogical() == LOGICAL.TRUE) {
				// Component i becomes mag1*vec1[i] - mag2*vec2[i]. For example, mag1=2,
				// vec1=(1,0), mag2=3, vec2=(0,1) gives res=(2,-3).
				res.getAttribute(CDirection.attributeDirection_ratios(null), var_context).indexing(il288Tmp, null).set(var_context, Value.alloc().substractOrDifference(var_context, Value.alloc(CVector.definition).mulOrIntersect(var_context, mag1, vec1.getAttribute(CDirection.attributeDirection_ratios(null), var_context).indexing(il288Tmp, null)), Value.alloc(CVector.definition).mulOrIntersect(var_context, mag2, vec2.getAttribute(CDirection.attributeDirection_ratios(null), var_context).indexing(il288Tmp, null))));
				// mag holds the running sum of squares of res, so (2,-3) gives 4+9=13.
				mag.set(var_context, Value.alloc().addOrUnionOrConcatenate(var_context, mag, Value.alloc(CVector.definition).mulOrIntersect(var_context, res.getAttribute(CDirection.attributeDirection_ratios(null), var_context).indexing(il288Tmp, null), res.getAttribute(CDirection.attributeDirection_ratios(null), var_context).indexing(il288Tmp, null))));
				il288Tmp.inc(byl287Tmp);
			}
			// A zero sum means every component cancelled, as when both arguments are equal, and no
			// orientation can be derived from res.
			if ((Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(var_context, mag, Value.alloc(ExpressTypes.INTEGER_TYPE).set(var_context, 0))).getLogical() == LOGICAL.TRUE) {
				// The magnitude is sqrt(mag), so for the sum 13 it is about 3.606. The orientation
				// is res as is, since the magnitude is stored separately.
				result.set(var_context, SShip_structures_schema.cDummy_gri(var_context).addComplex(new Value(CVector.definition).addParameter(res).addParameter(Value.alloc(ExpressTypes.REAL_TYPE).sqrt(mag))));
			} else {
				// For a zero difference the result keeps vec1's orientation with magnitude 0.
				result.set(var_context, SShip_structures_schema.cDummy_gri(var_context).addComplex(new Value(CVector.definition).addParameter(vec1).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(var_context, 0))));
			}
			return Value.alloc(CVector.definition).set(var_context, result).check(var_context, CVector.definition);
		}
	}

}
