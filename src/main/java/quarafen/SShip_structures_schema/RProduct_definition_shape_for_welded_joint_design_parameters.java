/*
 * Checks one rule over a data model and reports whether it holds. On first use `init` does three
 * steps. It picks every applied classification assignment in the context's domain whose assigned
 * class is named "welded joint design definition". It gathers the items of those assignments into
 * `_e_t1_set`. It then tests, for each collected shape, how many property definition
 * representations refer to it and carry the required name. The outcome is cached in
 * `_e_violation`. `rWr1` returns the negated flag, and `run` adds the label "wr1" when the rule
 * fails.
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

public class RProduct_definition_shape_for_welded_joint_design_parameters {
    /**
     * Set on the first `init` call and never cleared, so each instance computes its verdict once;
     * later calls, even with another context, reuse the stored `_e_violation`.
     */
    boolean _already_initialized = false;
    Value _e_violation, _e_t1_set, _e_c_a_set, _e_t2_set;
    /**
     * Shared by every instance and filled lazily on first use; a failed class lookup is rethrown
     * as `NoClassDefFoundError`.
     */
    static Class appliedClassificationAssignmentClass;

    public void init (SdaiContext _sc) throws SdaiException {
        if( _already_initialized )	return;
        _already_initialized = true;

        _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        // Starts FALSE so that when no shapes are collected, and the check loop never runs, the
        // rule counts as satisfied.
        _e_violation.set(_sc, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_sc, LOGICAL.FALSE));

        // The three working aggregates start empty; the blocks below fill `_e_c_a_set` first,
        // build `_e_t1_set` from it, then refill `_e_t2_set` once per shape.
        _e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition_shape).create();
        _e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment).create();
        _e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition_representation).create();

        // classification assignments of the welded joint design definition class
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
            // All instances of that class in the domain are wrapped as a set; `_Zi` is an empty
            // aggregate of the same type that collects the matches.
            Value _Zs = _ZX2.setInstancesAggregate(_sc, _domain.getInstances(_cl));
            Value _Zi = Value.alloc(_Zs).create();

            if (_Zs.getActualJavaType() != 11) {
                for (int _Zx=1;  _Zx<=_Zs.getMemberCount(); _Zx++) {
                    Value _Zq = _Zs.getByIndex(_Zx);
                    // A member is kept only when its name comparison yields TRUE; for an
                    // array-typed aggregate a non-match is added unset so positions stay aligned,
                    // otherwise it is dropped.
                    if(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_sc, _Zq.getAttribute("assigned_class", _sc).getAttribute("name", _sc), Value.alloc(ExpressTypes.STRING_TYPE).set(_sc, "welded joint design definition")).getLogical() == LOGICAL.TRUE )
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
            // The outer bound is read once before looping, so positions 1 to hiIndex of
            // `_e_c_a_set` are visited.
            Value _ZXi = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
            Value _ZXj = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sc, 1));
            Value _Zx = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sc, 1);
            while(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_sc, _Zx, _ZXi).getLogical() == LOGICAL.TRUE) {
                // The inner bound is the hiIndex of the current assignment's items, so every item
                // is passed to `addOrUnionOrConcatenate`; for example, assignments with 2 and 3
                // items give five calls.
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

        // every item needs exactly one "welded joint design parameters" representation
        {
            Value _ZXi = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
            Value _ZXj = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sc, 1));
            Value _Zx = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sc, 1);
            // The second condition ends the walk at the first shape for which `_e_violation` is no
            // longer FALSE.
            while(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_sc, _Zx, _ZXi).getLogical() == LOGICAL.TRUE
                    && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {
                // `usedIn` finds the instances that point at this shape through the named role,
                // and `bagToSet` turns that bag into a set before filtering.
                _e_t2_set.set(_sc, Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(_sc, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_e_t1_set.indexing(_Zx,null), Value.alloc(ExpressTypes.STRING_TYPE).set(_sc, "*.PROPERTY_DEFINITION_REPRESENTATION.DEFINITION", "SHIP_STRUCTURES_SCHEMA"))));
                Value _Zs = _e_t2_set;
                Value _Zi = Value.alloc(_Zs).create();

                if (_Zs.getActualJavaType() != 11) {
                    for (int _Zk=1;  _Zk<=_Zs.getMemberCount(); _Zk++) {
                        Value _Zq = _Zs.getByIndex(_Zk);
                        if(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_sc, _Zq.getAttribute("name", _sc), Value.alloc(ExpressTypes.STRING_TYPE).set(_sc, "welded joint design parameters")).getLogical() == LOGICAL.TRUE )
                            _Zi.addMember(_sc,_Zq);
                        else if (_Zs.getDeclaredType() instanceof EArray_type)
                        {
                            _Zq.unset();
                            _Zi.addMember(_sc,_Zq);
                        }
                    }
                } else _Zi.unset();

                // Violation is NOT(size = 1): one representation with the required name gives
                // FALSE and the walk goes on, while none or two make it TRUE and stop it.
                _e_violation.set(_sc, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_sc, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_Zi), Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sc, 1))));
                _Zx.inc(_ZXj);
            }
        }
    }

    /**
     * Triggers the one-time computation if needed and returns NOT `_e_violation` as a LOGICAL
     * code.
     */
    public int rWr1 (SdaiContext _sc) throws SdaiException {
        init(_sc);
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(_sc, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
    }

    /**
     * Only a FALSE result appends "wr1" to `aRule_Label`; the code is returned either way.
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
