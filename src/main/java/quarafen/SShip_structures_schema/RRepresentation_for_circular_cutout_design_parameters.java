/*
 * Checks one rule over the population in the context's domain: every representation used by a
 * property_definition_representation named "circular cutout design parameters" must hold exactly
 * one item named radius. init runs once per instance. It gathers the matching representations into
 * reps and then checks each one's radius count until the count differs from 1. rWr1 runs init and
 * returns NOT violation, and run adds wr1 to a_string when that value equals 1.
 */
package quarafen.SShip_structures_schema;

import quarafen.lang.LOGICAL;
public class RRepresentation_for_circular_cutout_design_parameters
{
    /**
     * Set on the first init; afterwards the stored result stands even for a different context.
     */
    boolean _already_initialized = false;
    /**
     * FALSE at first, then the result of the most recent count comparison; anything but FALSE ends
     * the scan.
     */
    quarafen.lang.Value violation;
    /**
     * A one-element list holding radius, so the inner loop runs once per representation.
     */
    quarafen.lang.Value argList;
    /**
     * Representations chosen by the property_definition_representation name filter.
     */
    quarafen.lang.Value reps;
    
    /**
     * Runs the whole rule; the guard flag is set first, so any later call returns straight away.
     */
    public void init(quarafen.lang.SdaiContext _context) throws quarafen.lang.SdaiException
    {
        if (_already_initialized) return; 
        _already_initialized = true;
        
        violation= quarafen.lang.Value.alloc(quarafen.lang.ExpressTypes.LOGICAL_TYPE);
        violation.set(_context, quarafen.lang.Value.alloc(quarafen.lang.ExpressTypes.BOOLEAN_TYPE).setLB(_context,LOGICAL.FALSE));
        
        quarafen.lang.Value tmp_argList = quarafen.lang.Value.alloc(quarafen.lang.ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
        tmp_argList.addMember(_context, quarafen.lang.Value.alloc(quarafen.lang.ExpressTypes.STRING_TYPE).set(_context,"radius"));
        // The generic aggregate is set into the schema's string list type so that hiIndex and
        // indexing can read it.
        argList = quarafen.lang.Value.alloc(SShip_structures_schema._st_generallist_0_string);
        argList.set(_context, tmp_argList);
        
        reps = quarafen.lang.Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
        reps.create();
        // representations used by a property_definition_representation with the expected name
        { quarafen.lang.Value all_reps = quarafen.lang.Value.alloc(quarafen.lang.ExpressTypes.SET_GENERIC_TYPE);
            
            // CRepresentation's Class is resolved by name only while cachedClass is null, then
            // reused.
            quarafen.lang.ASdaiModel asm = _context.domain;
            Class c;
            if (cachedClass == null) {
                try {
                    c = Class.forName("quarafen.SShip_structures_schema.CRepresentation");
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                cachedClass = c;
            } else c = cachedClass;
            // all_reps receives every representation instance found in the domain.
            all_reps = all_reps.setInstancesAggregate( _context, asm.getInstances(c));
            
            quarafen.lang.Value selected_reps = quarafen.lang.Value.alloc(all_reps).create();
            
            // If getActualJavaType() is 11 no filtering runs and reps is left unset.
            if (all_reps.getActualJavaType() != 11) {
                for(int i1=1;i1 <= all_reps.getMemberCount();i1++) { quarafen.lang.Value rep = all_reps.getByIndex(i1);
                    
                    // The two pieces concatenate to
                    // PROPERTY_DEFINITION_REPRESENTATION.USED_REPRESENTATION, so usedIn yields the
                    // pdrs referring to rep through that attribute; bagToSet merges repeats.
                    quarafen.lang.Value pdrs = quarafen.lang.Value.alloc(quarafen.lang.ExpressTypes.SET_GENERIC_TYPE).bagToSet( _context, quarafen.lang.Value.alloc(quarafen.lang.ExpressTypes.BAG_GENERIC_TYPE).usedIn(rep, quarafen.lang.Value.alloc().addOrUnionOrConcatenate( _context, quarafen.lang.Value.alloc(quarafen.lang.ExpressTypes.STRING_TYPE).set(_context,"*.PROPERTY_DEFINITION_REPRESENTATION","SHIP_STRUCTURES_SCHEMA"), quarafen.lang.Value.alloc(quarafen.lang.ExpressTypes.STRING_TYPE).set(_context,".USED_REPRESENTATION"))));
                    
                    quarafen.lang.Value named_pdrs = quarafen.lang.Value.alloc(pdrs).create();
                    
                    if (pdrs.getActualJavaType() != 11) {
                        for(int i3=1;i3 <= pdrs.getMemberCount();i3++) { quarafen.lang.Value pdr = pdrs.getByIndex(i3);
                            // A pdr counts only if its name equals "circular cutout design
                            // parameters"; FALSE or UNKNOWN rejects it.
                            if (quarafen.lang.Value.alloc(quarafen.lang.ExpressTypes.LOGICAL_TYPE).equal(_context,pdr.getAttribute("name", _context),quarafen.lang.Value.alloc(quarafen.lang.ExpressTypes.STRING_TYPE).set(_context,"circular cutout design parameters")).getLogical() == LOGICAL.TRUE) {
                                named_pdrs.addMember(_context, pdr);
                            } else if (quarafen.dictionary.EArray_type.class.isInstance(pdrs.getDeclaredType())) {
                                pdr.unset();
                                named_pdrs.addMember(_context, pdr);
                            }
                        }
                    } else {
                        named_pdrs.unset();
                    }
                    
                    // At least one matching pdr selects the rep, and it is added once however many
                    // match.
                    if (quarafen.lang.Value.alloc(quarafen.lang.ExpressTypes.LOGICAL_TYPE).greater(_context,quarafen.lang.Value.alloc(quarafen.lang.ExpressTypes.INTEGER_TYPE).sizeOf( named_pdrs),quarafen.lang.Value.alloc(quarafen.lang.ExpressTypes.INTEGER_TYPE).set(_context,0)).getLogical() == LOGICAL.TRUE) {
                        selected_reps.addMember(_context, rep);
                    } else if (quarafen.dictionary.EArray_type.class.isInstance(all_reps.getDeclaredType())) {
                        rep.unset();
                        selected_reps.addMember(_context, rep);
                    }
                }
            } else {
                selected_reps.unset();
            }
            reps.set(_context, selected_reps);
            
        }
        // r_count is the member count of reps; with none selected the loop is skipped and
        // violation remains FALSE.
        quarafen.lang.Value r_count = quarafen.lang.Value.alloc(quarafen.lang.ExpressTypes.NUMBER_TYPE).set(quarafen.lang.Value.alloc(quarafen.lang.ExpressTypes.INTEGER_TYPE).hiIndex(reps));
        quarafen.lang.Value r_step = quarafen.lang.Value.alloc(quarafen.lang.ExpressTypes.NUMBER_TYPE).set(quarafen.lang.Value.alloc(quarafen.lang.ExpressTypes.INTEGER_TYPE).set(_context,1));
        quarafen.lang.Value ri = quarafen.lang.Value.alloc(quarafen.lang.ExpressTypes.INTEGER_TYPE).set(_context,1);
        // Requires both tests to be TRUE, so an UNKNOWN violation stops the scan just like TRUE.
        while ((quarafen.lang.Value.alloc(quarafen.lang.ExpressTypes.LOGICAL_TYPE).lequal(_context,ri, r_count).getLogical() == LOGICAL.TRUE) && (quarafen.lang.Value.alloc(quarafen.lang.ExpressTypes.LOGICAL_TYPE).NOT( violation).getLogical() == LOGICAL.TRUE)) {
            // an_count is 1 here, since argList holds only radius.
            quarafen.lang.Value an_count = quarafen.lang.Value.alloc(quarafen.lang.ExpressTypes.NUMBER_TYPE).set(quarafen.lang.Value.alloc(quarafen.lang.ExpressTypes.INTEGER_TYPE).hiIndex(argList));
            
            quarafen.lang.Value a_step = quarafen.lang.Value.alloc(quarafen.lang.ExpressTypes.NUMBER_TYPE).set(quarafen.lang.Value.alloc(quarafen.lang.ExpressTypes.INTEGER_TYPE).set(_context,1));
            quarafen.lang.Value ai = quarafen.lang.Value.alloc(quarafen.lang.ExpressTypes.INTEGER_TYPE).set(_context,1);
            while ((quarafen.lang.Value.alloc(quarafen.lang.ExpressTypes.LOGICAL_TYPE).lequal(_context,ai, an_count).getLogical() == LOGICAL.TRUE) && (quarafen.lang.Value.alloc(quarafen.lang.ExpressTypes.LOGICAL_TYPE).NOT( violation).getLogical() == LOGICAL.TRUE)) {
                
                // each expected item name has to occur exactly once among the representation items
                { quarafen.lang.Value items = reps.indexing(ri, null).getAttribute(CRepresentation.attributeItems(null), _context);
                    
                    quarafen.lang.Value named_items = quarafen.lang.Value.alloc(items).create();
                    
                    if (items.getActualJavaType() != 11) {
                        for(int i1=1;i1 <= items.getMemberCount();i1++) { quarafen.lang.Value rit = items.getByIndex(i1);
                            // Each item named radius is kept, so named_items counts the radius
                            // items.
                            if (quarafen.lang.Value.alloc(quarafen.lang.ExpressTypes.LOGICAL_TYPE).equal(_context,rit.getAttribute("name", _context),argList.indexing(ai, null)).getLogical() == LOGICAL.TRUE) {
                                named_items.addMember(_context, rit);
                            } else if (quarafen.dictionary.EArray_type.class.isInstance(items.getDeclaredType())) {
                                rit.unset();
                                named_items.addMember(_context, rit);
                            }
                        }
                    } else {
                        named_items.unset();
                    }
                    
                    // Example: a representation with two items named radius gives a count of 2,
                    // and one with none gives 0; either makes violation TRUE and ends both loops.
                    violation.set(_context, quarafen.lang.Value.alloc(quarafen.lang.ExpressTypes.LOGICAL_TYPE).nequal(_context,quarafen.lang.Value.alloc(quarafen.lang.ExpressTypes.INTEGER_TYPE).sizeOf( named_items),quarafen.lang.Value.alloc(quarafen.lang.ExpressTypes.INTEGER_TYPE).set(_context,1)));
                    
                }
                ai.inc(a_step);
                
            }
            // Moves to the next representation once its single name check is done.
            ri.inc(r_step);
            
        }
    }
    
    public int rWr1( quarafen.lang.SdaiContext _context ) throws quarafen.lang.SdaiException
    {
        init(_context);
        // Returns NOT violation as a LOGICAL value, taken from the one-time init result.
        return quarafen.lang.Value.alloc(quarafen.lang.ExpressTypes.LOGICAL_TYPE).set( _context, quarafen.lang.Value.alloc(quarafen.lang.ExpressTypes.LOGICAL_TYPE).NOT( this.violation)).getLogical();
    }
    
    public  int run( quarafen.lang.SdaiContext _context, quarafen.lang.A_string a_string )  throws quarafen.lang.SdaiException
    {
        int result;
        // wr1 goes into a_string only when the result is 1; the same value is returned either way.
        if ((result = rWr1(_context)) == 1) {
            a_string.addUnordered("wr1");
        }
        return result;
    }
    /**
     * Static, so the Class found on the first init serves every instance.
     */
    static Class cachedClass = null;
    
}
