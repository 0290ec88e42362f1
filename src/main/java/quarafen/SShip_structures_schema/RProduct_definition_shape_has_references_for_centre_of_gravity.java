/*
 * Evaluates one rule over the model in the context's domain. `init` runs once per instance. It
 * selects the applied classification assignments whose assigned class is named "assembly
 * manufacturing definition" and unions their items into `_e_t1_set`. Then, shape by shape, it
 * counts the shape aspects that refer to the shape and whose `FWhich_class` result contains
 * "centre of gravity". The first shape without exactly one such aspect sets `_e_violation`, which
 * `rWr1` negates and `run` turns into the label "wr1".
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

public class RProduct_definition_shape_has_references_for_centre_of_gravity {
    /**
     * Guards `init` so the three passes run only once per instance; the result is not recomputed
     * for a later context.
     */
    boolean _already_initialized = false;
    Value _e_violation, _e_t1_set, _e_c_a_set, _e_t2_set;
    /**
     * Class handle cached across all instances after the first `Class.forName`; a missing class
     * surfaces as `NoClassDefFoundError`.
     */
    static Class appliedClassificationAssignmentClass;

    public void init (SdaiContext _sc) throws SdaiException {
        if( _already_initialized )	return;
        _already_initialized = true;

        _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        // FALSE is the passing default; it stays so when no assignment matches and `_e_t1_set`
        // remains empty.
        _e_violation.set(_sc, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_sc, LOGICAL.FALSE));

        _e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition_shape).create();
        _e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment).create();
        _e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_shape_aspect).create();

        // classification assignments of the assembly manufacturing definition class
        {
            Value _ZX2 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
            ASdaiModel _domain = _sc.domain;
            Class _cl = appliedClassificationAssignmentClass;
            if (_cl == null) {
                try {
                    _cl = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                appliedClassificationAssignmentClass = _cl;
            }
            // Every matching-class instance in `_sc.domain` is wrapped in a generic set; `_Zi` has
            // the same type and receives only the kept members.
            Value _Zs = _ZX2.setInstancesAggregate(_sc, _domain.getInstances(_cl));
            Value _Zi = Value.alloc(_Zs).create();

            if (_Zs.getActualJavaType() != 11) {
                for (int _Zx=1;  _Zx<=_Zs.getMemberCount(); _Zx++) {
                    Value _Zq = _Zs.getByIndex(_Zx);
                    // Kept only when the name equality is TRUE; in array-typed aggregates a
                    // non-match is inserted unset to preserve indices, and in others it is
                    // skipped.
                    if(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_sc, _Zq.getAttribute("assigned_class", _sc).getAttribute("name", _sc), Value.alloc(ExpressTypes.STRING_TYPE).set(_sc, "assembly manufacturing definition")).getLogical() == LOGICAL.TRUE )
                        _Zi.addMember(_sc,_Zq);
                    else if (_Zs.getDeclaredType() instanceof EArray_type)
                    {
                        _Zq.unset();
                        _Zi.addMember(_sc,_Zq);
                    }
                }
            } else _Zi.unset();

            _e_c_a_set.set(_sc, _Zi);
        }

        // gather all items of those assignments
        {
            // Bound is fixed before the walk over `_e_c_a_set` starts.
            Value _ZXi = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
            Value _ZXj = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sc, 1));
            Value _Zx = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sc, 1);
            while(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_sc, _Zx, _ZXi).getLogical() == LOGICAL.TRUE) {
                // Each assignment's items are walked from 1 to their hiIndex and fed to
                // `_e_t1_set` one by one through `addOrUnionOrConcatenate`.
                Value _ZYi = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set.indexing(_Zx,null).getAttribute(CApplied_classification_assignment.attributeItems(null), _sc)));
                Value _ZYj = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sc, 1));
                Value _Zy = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sc, 1);
                while(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_sc, _Zy, _ZYi).getLogical() == LOGICAL.TRUE) {
                    _e_t1_set.set(_sc, Value.alloc().addOrUnionOrConcatenate(_sc, _e_t1_set, _e_c_a_set.indexing(_Zx,null).getAttribute(CApplied_classification_assignment.attributeItems(null), _sc).indexing(_Zy,null)));
                    _Zy.inc(_ZYj);
                }
                _Zx.inc(_ZXj);
            }
        }

        // every item needs exactly one shape aspect of class "centre of gravity"
        {
            Value _ZXi = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
            Value _ZXj = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sc, 1));
            Value _Zx = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sc, 1);
            // Besides the index bound, the walk continues only while NOT `_e_violation` is TRUE.
            while(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_sc, _Zx, _ZXi).getLogical() == LOGICAL.TRUE
                    && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {
                // Aspects that reference the shape through the named role are collected with
                // `usedIn`, then reduced to a set.
                _e_t2_set.set(_sc, Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(_sc, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_e_t1_set.indexing(_Zx,null), Value.alloc(ExpressTypes.STRING_TYPE).set(_sc, "*.SHAPE_ASPECT.OF_SHAPE", "SHIP_STRUCTURES_SCHEMA"))));
                Value _Zs = _e_t2_set;
                Value _Zi = Value.alloc(_Zs).create();

                if (_Zs.getActualJavaType() != 11) {
                    for (int _Zk=1;  _Zk<=_Zs.getMemberCount(); _Zk++) {
                        Value _Zq = _Zs.getByIndex(_Zk);
                        // The aspect is kept when the literal is IN the aggregate returned by
                        // `FWhich_class` for it.
                        if(Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(_sc, Value.alloc(ExpressTypes.STRING_TYPE).set(_sc, "centre of gravity"), new FWhich_class().run(_sc, _Zq)).getLogical() == LOGICAL.TRUE )
                            _Zi.addMember(_sc,_Zq);
                        else if (_Zs.getDeclaredType() instanceof EArray_type)
                        {
                            _Zq.unset();
                            _Zi.addMember(_sc,_Zq);
                        }
                    }
                } else _Zi.unset();

                // Example: a shape with aspects whose classes are {"centre of gravity"} and
                // {"hull"} keeps one, so size 1 and violation FALSE; zero or two kept aspects give
                // TRUE and end the walk.
                _e_violation.set(_sc, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_sc, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_Zi), Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sc, 1))));
                _Zx.inc(_ZXj);
            }
        }
    }

    /**
     * Ensures `init` has run, then yields the negated violation flag as the rule's LOGICAL code.
     */
    public int rWr1 (SdaiContext _sc) throws SdaiException {
        init(_sc);
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(_sc, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
    }

    /**
     * Appends "wr1" to `aRule_Label` only for a FALSE code, then returns that code unchanged.
     */
    public int run (SdaiContext _sc, A_string aRule_Label) throws SdaiException {
        int _Zres = rWr1(_sc);
        if (_Zres == LOGICAL.FALSE)
        {
            aRule_Label.addUnordered("wr1");
        }

        return _Zres;
    }

}
