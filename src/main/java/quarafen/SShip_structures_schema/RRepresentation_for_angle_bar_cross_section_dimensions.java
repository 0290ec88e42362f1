/*
 * Checks that each representation used by a PROPERTY_DEFINITION_REPRESENTATION named "angle bar
 * cross section dimensions" has exactly one item named "depth", "width", "radius" and "thk". The
 * whole evaluation happens once per instance, in init. It selects matching CRepresentation
 * instances from the context domain, then walks every representation and required name pair and
 * stores the outcome in _e_violation. rWr1 runs init and negates that flag, and run records "wr1"
 * in the reason set when the rule yields FALSE.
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

public class RRepresentation_for_angle_bar_cross_section_dimensions {
    /**
     * FALSE until some representation has a required name on zero or more than one item; the
     * checking loops run only while it is still FALSE.
     */
    Value _e_violation;
    /**
     * The four required item names, read by 1-based index from "depth" at 1 to "thk" at 4.
     */
    Value _e_arg_list;
    /**
     * Representations whose referrer carries the angle bar name; init fills it once.
     */
    Value _e_reps;
    /**
     * Makes init a one-time step, so the verdict computed on the first call is returned by every
     * later rWr1 or run on this instance, whatever context is passed.
     */
    boolean _already_initialized = false;
    
    /**
     * Static and shared by all instances; holds the CRepresentation class after the first lookup.
     */
    static Class representationClassCache;

	
    /**
     * Must run before _e_violation means anything; rWr1 calls it, and repeat calls return at once.
     */
    public void init(SdaiContext _context) throws SdaiException {
        if (_already_initialized) {
            return;
    	}
        _already_initialized = true;
        _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        // Starts FALSE so the loop guards, which need NOT of this flag to be TRUE, admit the first
        // iteration.
        _e_violation.set(_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context, LOGICAL.FALSE));
        Value temp_rhs0 = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE);
        temp_rhs0 = temp_rhs0.create();
        temp_rhs0.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "depth"));
        temp_rhs0.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "width"));
        temp_rhs0.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "radius"));
        temp_rhs0.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "thk"));
        // Moves the four literals into a typed string list that the inner loop indexes.
        _e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
        _e_arg_list.set(_context, temp_rhs0);
        _e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
        _e_reps.create();
        Value temp_rhs11 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel temp_rhs8 = _context.domain;
        // Resolves the class by name only when the cache is empty; a lookup failure is rethrown as
        // NoClassDefFoundError.
        Class cl_representation = representationClassCache;
        if (cl_representation == null) {
        	try {
        		cl_representation = Class.forName("quarafen.SShip_structures_schema.CRepresentation");
        	} catch (ClassNotFoundException e) {
        		throw new NoClassDefFoundError(e.getMessage());
        	}
        	representationClassCache = cl_representation;
        }
        // Every CRepresentation instance of the domain, as a set walked from index 1 below.
        Value var_e_8 = temp_rhs11.setInstancesAggregate(_context, temp_rhs8.getInstances(cl_representation));
        Value temp_rhs9 = Value.alloc(var_e_8);
        temp_rhs9 = temp_rhs9.create();
        Value branch_value10 = var_e_8;
        // Walks the aggregate only when its actual Java type code is not 11; otherwise the
        // filtered result is unset.
        if (branch_value10.getActualJavaType() != 11)
        	{
        	    for (int i3 = 1;
        	         i3 <= branch_value10.getMemberCount(); i3++)
        	    	{
        	        Value var_e_10 = branch_value10.getByIndex(i3);
        	        Value temp_rhs18 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        	        // Finds the instances that point at this representation through
        	        // PROPERTY_DEFINITION_REPRESENTATION.USED_REPRESENTATION, with the role string
        	        // assembled by concatenation, and removes duplicate referrers by turning the
        	        // bag into a set.
        	        temp_rhs18 = temp_rhs18.bagToSet(_context, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(var_e_10, Value.alloc().addOrUnionOrConcatenate(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "*.PROPERTY_DEFINITION_REPRESENTATION.", "SHIP_STRUCTURES_SCHEMA"), Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "USED_REPRESENTATION"))));
        	        Value var_e_15 = temp_rhs18;
        	        Value temp_rhs16 = Value.alloc(var_e_15);
        	        temp_rhs16 = temp_rhs16.create();
        	        Value branch_value17 = var_e_15;
        	        if (branch_value17.getActualJavaType() != 11)
        	        	{
        	        	    for (int i11 = 1;
        	        	         i11 <= branch_value17.getMemberCount(); i11++)
        	        	        {
        	        	        Value var_e_17 = branch_value17.getByIndex(i11);
        	        	        Value temp_rhs23 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        	        	        // Only a TRUE name comparison keeps a referrer; FALSE and UNKNOWN
        	        	        // both drop it.
        	        	        temp_rhs23 = temp_rhs23.equal(_context, var_e_17.getAttribute("name", _context), Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "angle bar cross section dimensions"));
        	        	        if (temp_rhs23.getLogical() == LOGICAL.TRUE)
        	        	        	{
        	        	            temp_rhs16.addMember(_context, var_e_17);
        	        	        	}
        	        	        else
        	        	        	if ((Object)branch_value17.getDeclaredType() instanceof EArray_type)
        	        	        		{
        	        	            // When the source is declared as an array, a rejected element
        	        	            // is unset yet still appended, so element positions are kept.
        	        	            var_e_17.unset();
        	        	            temp_rhs16.addMember(_context, var_e_17);
        	        	        		}
        	        	    	}
        	        	}
        	        else
        	        	temp_rhs16.unset();
        	        Value temp_rhs26 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        	        // A representation survives when the size of its matching referrers is above
        	        // 0; for example, one matching referrer gives 1 > 0, so it is kept.
        	        temp_rhs26 = temp_rhs26.greater(_context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(temp_rhs16), Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 0));
        	        if (temp_rhs26.getLogical() == LOGICAL.TRUE)
        	        	{
        	            temp_rhs9.addMember(_context, var_e_10);
        	        	}
        	        else if ((Object)branch_value10.getDeclaredType() instanceof EArray_type)
        	        {
        	        	var_e_10.unset();
        	        	temp_rhs9.addMember(_context, var_e_10);
        	        }
        	    	}
        	}
        else
        	temp_rhs9.unset();
        // Publishes the selection to the field that the checking loops index from 1.
        _e_reps.set(_context, temp_rhs9);
        Value temp_lb30 = Value.alloc(ExpressTypes.NUMBER_TYPE);
        temp_lb30 = temp_lb30.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_reps));
        Value temp_lb31 = Value.alloc(ExpressTypes.NUMBER_TYPE);
        // The outer counter steps by 1 up to the upper index of _e_reps, which is read once before
        // the loop.
        temp_lb31 = temp_lb31.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
        Value var_e_33 = Value.alloc(ExpressTypes.INTEGER_TYPE);
        var_e_33 = var_e_33.set(_context, 1);
        // Checks the representations one at a time and stops after the first one that sets the
        // flag, leaving the rest unchecked.
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, var_e_33, temp_lb30).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE)
        	{
            Value temp_lb34 = Value.alloc(ExpressTypes.NUMBER_TYPE);
            // The inner bound is recomputed per representation and is 4 for this name list.
            temp_lb34 = temp_lb34.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
            Value temp_lb35 = Value.alloc(ExpressTypes.NUMBER_TYPE);
            temp_lb35 = temp_lb35.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
            Value var_e_37 = Value.alloc(ExpressTypes.INTEGER_TYPE);
            var_e_37 = var_e_37.set(_context, 1);
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, var_e_37, temp_lb34).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE)
            	{
                // Reads the items aggregate of the representation at the outer index through the
                // CRepresentation attribute handle.
                Value branch_value39 = _e_reps.indexing(var_e_33, null).getAttribute(CRepresentation.attributeItems(null), _context);
                Value temp_rhs38 = Value.alloc(branch_value39);
                temp_rhs38 = temp_rhs38.create();
                if (branch_value39.getActualJavaType() != 11)
                	{
                	    for (int i41 = 1;
                	         i41 <= branch_value39.getMemberCount(); i41++)
                	    	{
                	        Value var_e_39 = branch_value39.getByIndex(i41);
                	        Value temp_rhs45 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                	        // Selects the items whose name equals the required name at the inner
                	        // index.
                	        temp_rhs45 = temp_rhs45.equal(_context, var_e_39.getAttribute("name", _context), _e_arg_list.indexing(var_e_37, null));
                	        if (temp_rhs45.getLogical() == LOGICAL.TRUE)
                    	    	{
                	            temp_rhs38.addMember(_context, var_e_39);
                	        	}
                	        else
                	        	if ((Object)branch_value39.getDeclaredType() instanceof EArray_type)
                	        		{
                    	        var_e_39.unset();
                    	        temp_rhs38.addMember(_context, var_e_39);
                	        		}
                	    	}
                	}
                else
                	temp_rhs38.unset();
                // Flags a violation when the selection size differs from 1. For example, a
                // representation whose items are depth, width, radius and thk gives 1 for each
                // name and stays clean, while one without a "radius" item gives 0, so the flag
                // becomes TRUE and both loops exit.
                _e_violation.set(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(_context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(temp_rhs38), Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1)));
                var_e_37.inc(temp_lb35);
            	}
            var_e_33.inc(temp_lb31);
        	}
    }


    /**
     * Returns NOT of the stored flag as a LOGICAL code; TRUE means every examined representation
     * had all four names exactly once.
     */
    public int rWr1(SdaiContext _context) throws SdaiException {
        init(_context);
        Value temp_rhs47 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        temp_rhs47 = temp_rhs47.set(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation));
        return temp_rhs47.getLogical();
    }

    /**
     * Adds "wr1" to reason_set only when the rule yields FALSE, and passes the LOGICAL code back
     * to the caller unchanged.
     */
    public int run(SdaiContext _context, A_string reason_set) throws SdaiException {
        int temp_rhs48 = rWr1(_context);
        if (temp_rhs48 == LOGICAL.FALSE)
        	{
            reason_set.addUnordered("wr1");
        	}
        return temp_rhs48;
    }


}
