/*
 * Checks that each representation used by a PROPERTY_DEFINITION_REPRESENTATION named "design
 * vertical wave bending moment parameters" has exactly one item named "hogging" and exactly one
 * named "sagging". init does all the work once per instance. It gathers the CRepresentation
 * instances of the context domain and keeps those with such a referrer. It then counts the
 * matching items for each required name and records the outcome in _e_violation. rWr1 triggers
 * init and returns the negated flag, and run adds "wr1" to the caller's reason set when that
 * result is FALSE.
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

public class RRepresentation_design_vertical_wave_bending_moment_parameters {
    /**
     * Becomes TRUE as soon as a representation has a required name on zero or several items; both
     * checking loops stop once it is no longer FALSE.
     */
    Value _e_violation;
    /**
     * Required item names, read by 1-based index in the inner loop of init.
     */
    Value _e_arg_list;
    /**
     * Representations that passed the referrer-name filter; only init fills it.
     */
    Value _e_reps;
    /**
     * Guards init so the domain is scanned only on the first call; later calls to rWr1 or run
     * reuse the stored verdict, even when given another context.
     */
    boolean _already_initialized = false;
    
    /**
     * Shared by all instances of this class and filled the first time any init needs the
     * CRepresentation class.
     */
    static Class representationClassCache;

	
    /**
     * Computes the rule result eagerly and stores it in fields, so it must run before _e_violation
     * is read; rWr1 makes that call itself.
     */
    public void init(SdaiContext _context) throws SdaiException {
        if (_already_initialized) {
            return;
    	}
        _already_initialized = true;
        _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        // Starts FALSE so that the while conditions, which test NOT of this flag, let the first
        // pass run.
        _e_violation.set(_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context, LOGICAL.FALSE));
        Value temp_rhs0 = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE);
        temp_rhs0 = temp_rhs0.create();
        temp_rhs0.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "hogging"));
        temp_rhs0.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "sagging"));
        // Copies the two literals into a typed string list, so index 1 holds "hogging" and index 2
        // holds "sagging".
        _e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
        _e_arg_list.set(_context, temp_rhs0);
        _e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
        _e_reps.create();
        Value temp_rhs9 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel temp_rhs6 = _context.domain;
        // Looks the class up by name once and caches it in the static field; a missing class
        // surfaces as NoClassDefFoundError rather than a checked exception.
        Class cl_representation = representationClassCache;
        if (cl_representation == null) {
        	try {
        		cl_representation = Class.forName("quarafen.SShip_structures_schema.CRepresentation");
        	} catch (ClassNotFoundException e) {
        		throw new NoClassDefFoundError(e.getMessage());
        	}
        	representationClassCache = cl_representation;
        }
        // Gathers every CRepresentation instance of the domain into a set that the filter below
        // walks by 1-based index.
        Value var_e_6 = temp_rhs9.setInstancesAggregate(_context, temp_rhs6.getInstances(cl_representation));
        Value temp_rhs7 = Value.alloc(var_e_6);
        temp_rhs7 = temp_rhs7.create();
        Value branch_value8 = var_e_6;
        // Only an aggregate whose actual Java type code differs from 11 is walked; otherwise the
        // filtered result is unset.
        if (branch_value8.getActualJavaType() != 11)
        	{
        	    for (int i3 = 1;
        	         i3 <= branch_value8.getMemberCount(); i3++)
        	    	{
        	        Value var_e_8 = branch_value8.getByIndex(i3);
        	        Value temp_rhs16 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        	        // Collects the instances that refer to this representation through the
        	        // USED_REPRESENTATION attribute of PROPERTY_DEFINITION_REPRESENTATION, with
        	        // the role string built by concatenation, and turns that bag into a set so
        	        // each referrer counts once.
        	        temp_rhs16 = temp_rhs16.bagToSet(_context, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(var_e_8, Value.alloc().addOrUnionOrConcatenate(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "*.PROPERTY_DEFINITION_REPRESENTATION", "SHIP_STRUCTURES_SCHEMA"), Value.alloc(ExpressTypes.STRING_TYPE).set(_context, ".USED_REPRESENTATION"))));
        	        Value var_e_13 = temp_rhs16;
        	        Value temp_rhs14 = Value.alloc(var_e_13);
        	        temp_rhs14 = temp_rhs14.create();
        	        Value branch_value15 = var_e_13;
        	        if (branch_value15.getActualJavaType() != 11)
        	        	{
        	        	    for (int i11 = 1;
        	        	         i11 <= branch_value15.getMemberCount(); i11++)
        	        	        {
        	        	        Value var_e_15 = branch_value15.getByIndex(i11);
        	        	        Value temp_rhs21 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        	        	        // A referrer qualifies only when this comparison gives TRUE; FALSE
        	        	        // and UNKNOWN both leave it out.
        	        	        temp_rhs21 = temp_rhs21.equal(_context, var_e_15.getAttribute("name", _context), Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "design vertical wave bending moment parameters"));
        	        	        if (temp_rhs21.getLogical() == LOGICAL.TRUE)
        	        	        	{
        	        	            temp_rhs14.addMember(_context, var_e_15);
        	        	        	}
        	        	        else
        	        	        	if ((Object)branch_value15.getDeclaredType() instanceof EArray_type)
        	        	        		{
        	        	            // For an array-typed source a non-matching element is unset
        	        	            // but still added, so the remaining positions keep their
        	        	            // places.
        	        	            var_e_15.unset();
        	        	            temp_rhs14.addMember(_context, var_e_15);
        	        	        		}
        	        	    	}
        	        	}
        	        else
        	        	temp_rhs14.unset();
        	        Value temp_rhs24 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        	        // Keeps the representation when at least one referrer matched; for example,
        	        // two qualifying referrers give a size of 2, which is greater than 0, so the
        	        // representation is added.
        	        temp_rhs24 = temp_rhs24.greater(_context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(temp_rhs14), Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 0));
        	        if (temp_rhs24.getLogical() == LOGICAL.TRUE)
        	        	{
        	            temp_rhs7.addMember(_context, var_e_8);
        	        	}
        	        else if ((Object)branch_value8.getDeclaredType() instanceof EArray_type)
        	        {
        	        	var_e_8.unset();
        	        	temp_rhs7.addMember(_context, var_e_8);
        	        }
        	    	}
        	}
        else
        	temp_rhs7.unset();
        // Stores the filtered representations; the checking loops below index this bag from 1.
        _e_reps.set(_context, temp_rhs7);
        Value temp_lb28 = Value.alloc(ExpressTypes.NUMBER_TYPE);
        temp_lb28 = temp_lb28.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_reps));
        Value temp_lb29 = Value.alloc(ExpressTypes.NUMBER_TYPE);
        temp_lb29 = temp_lb29.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
        Value var_e_31 = Value.alloc(ExpressTypes.INTEGER_TYPE);
        var_e_31 = var_e_31.set(_context, 1);
        // Outer loop over the selected representations. It ends as soon as _e_violation stops
        // being FALSE, so representations after the first failure are never examined.
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, var_e_31, temp_lb28).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE)
        	{
            Value temp_lb32 = Value.alloc(ExpressTypes.NUMBER_TYPE);
            // The inner bound is re-read for each representation; here it is 2, one per required
            // name.
            temp_lb32 = temp_lb32.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
            Value temp_lb33 = Value.alloc(ExpressTypes.NUMBER_TYPE);
            temp_lb33 = temp_lb33.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
            Value var_e_35 = Value.alloc(ExpressTypes.INTEGER_TYPE);
            var_e_35 = var_e_35.set(_context, 1);
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, var_e_35, temp_lb32).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE)
            	{
                // Fetches the items aggregate of the current representation through the
                // CRepresentation attribute handle.
                Value branch_value37 = _e_reps.indexing(var_e_31, null).getAttribute(CRepresentation.attributeItems(null), _context);
                Value temp_rhs36 = Value.alloc(branch_value37);
                temp_rhs36 = temp_rhs36.create();
                if (branch_value37.getActualJavaType() != 11)
                	{
                	    for (int i39 = 1;
                	         i39 <= branch_value37.getMemberCount(); i39++)
                	    	{
                	        Value var_e_37 = branch_value37.getByIndex(i39);
                	        Value temp_rhs43 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                	        // Keeps the items whose name equals the required name at the current
                	        // inner index.
                	        temp_rhs43 = temp_rhs43.equal(_context, var_e_37.getAttribute("name", _context), _e_arg_list.indexing(var_e_35, null));
                	        if (temp_rhs43.getLogical() == LOGICAL.TRUE)
                    	    	{
                	            temp_rhs36.addMember(_context, var_e_37);
                	        	}
                	        else
                	        	if ((Object)branch_value37.getDeclaredType() instanceof EArray_type)
                	        		{
                    	        var_e_37.unset();
                    	        temp_rhs36.addMember(_context, var_e_37);
                	        		}
                	    	}
                	}
                else
                	temp_rhs36.unset();
                // Flags a violation when the count is not 1. For example, items named hogging,
                // sagging and hogging give a count of 2 for "hogging", so the flag turns TRUE and
                // both loops stop; one item of each name leaves it FALSE.
                _e_violation.set(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(_context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(temp_rhs36), Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1)));
                var_e_35.inc(temp_lb33);
            	}
            var_e_31.inc(temp_lb29);
        	}
    }


    /**
     * Returns the negated flag as a LOGICAL code, so TRUE means every examined representation had
     * exactly one item for each required name.
     */
    public int rWr1(SdaiContext _context) throws SdaiException {
        init(_context);
        Value temp_rhs45 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        temp_rhs45 = temp_rhs45.set(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation));
        return temp_rhs45.getLogical();
    }

    /**
     * Evaluates the rule and appends "wr1" to reason_set only for FALSE, so an UNKNOWN result adds
     * nothing; the LOGICAL code is returned unchanged.
     */
    public int run(SdaiContext _context, A_string reason_set) throws SdaiException {
        int temp_rhs46 = rWr1(_context);
        if (temp_rhs46 == LOGICAL.FALSE)
        	{
            reason_set.addUnordered("wr1");
        	}
        return temp_rhs46;
    }


}
