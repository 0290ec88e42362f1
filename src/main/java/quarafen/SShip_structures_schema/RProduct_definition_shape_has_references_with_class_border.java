/*
 * Evaluates one rule whose verdict is computed once in `init`. Applied classification assignments
 * from the context's domain are kept when their assigned class is named "corrugated part design
 * definition". Their items are unioned into `_e_t1_set`. For each such shape, the shape aspects
 * that refer to it are filtered to those whose `FWhich_class` result contains "border", and
 * exactly two must remain. The first shape that fails sets `_e_violation`; `rWr1` reports its
 * negation and `run` adds "wr1" on FALSE.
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

public class RProduct_definition_shape_has_references_with_class_border {
    /**
     * Once true, `init` returns immediately, so an instance evaluates the rule only once whatever
     * context is passed later.
     */
    boolean _already_initialized = false;
    Value _e_violation, _e_t1_set, _e_c_a_set, _e_t2_set;
    /**
     * Lazily loaded class handle, shared by all instances of this rule.
     */
    static Class appliedClassificationAssignmentClass;

    public void init (SdaiContext _sc) throws SdaiException {
        if( _already_initialized )	return;
        _already_initialized = true;

        _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        // Begins FALSE, so a model with no matching assignments passes without the per-shape check
        // running.
        _e_violation.set(_sc, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_sc, LOGICAL.FALSE));

        _e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition_shape).create();
        _e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment).create();
        _e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_shape_aspect).create();

        // classification assignments of the corrugated part design definition class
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
            // Wraps all instances of the loaded class in the domain as a set; `_Zi` is an empty
            // copy of its type for the matches.
            Value _Zs = _ZX2.setInstancesAggregate(_sc, _domain.getInstances(_cl));
            Value _Zi = Value.alloc(_Zs).create();

            if (_Zs.getActualJavaType() != 11) {
                for (int _Zx=1;  _Zx<=_Zs.getMemberCount(); _Zx++) {
                    Value _Zq = _Zs.getByIndex(_Zx);
                    // Only a TRUE name equality keeps a member; array-typed aggregates get an
                    // unset placeholder instead, keeping positions, while other aggregates omit
                    // it.
                    if(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_sc, _Zq.getAttribute("assigned_class", _sc).getAttribute("name", _sc), Value.alloc(ExpressTypes.STRING_TYPE).set(_sc, "corrugated part design definition")).getLogical() == LOGICAL.TRUE )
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
            // Outer bound taken once from hiIndex of `_e_c_a_set`.
            Value _ZXi = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
            Value _ZXj = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sc, 1));
            Value _Zx = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sc, 1);
            while(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_sc, _Zx, _ZXi).getLogical() == LOGICAL.TRUE) {
                // Inner bound is the hiIndex of the current assignment's items; each item is
                // handed to `addOrUnionOrConcatenate` with `_e_t1_set`.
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

        // every item needs exactly two shape aspects of class "border"
        {
            Value _ZXi = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
            Value _ZXj = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sc, 1));
            Value _Zx = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sc, 1);
            // The walk halts as soon as a shape has set `_e_violation` to anything but FALSE.
            while(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_sc, _Zx, _ZXi).getLogical() == LOGICAL.TRUE
                    && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {
                // `usedIn` gathers the aspects that reference this shape through the named role,
                // and `bagToSet` converts the bag before filtering.
                _e_t2_set.set(_sc, Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(_sc, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_e_t1_set.indexing(_Zx,null), Value.alloc(ExpressTypes.STRING_TYPE).set(_sc, "*.SHAPE_ASPECT.OF_SHAPE", "SHIP_STRUCTURES_SCHEMA"))));
                Value _Zs = _e_t2_set;
                Value _Zi = Value.alloc(_Zs).create();

                if (_Zs.getActualJavaType() != 11) {
                    for (int _Zk=1;  _Zk<=_Zs.getMemberCount(); _Zk++) {
                        Value _Zq = _Zs.getByIndex(_Zk);
                        // An aspect counts when "border" is IN the aggregate that `FWhich_class`
                        // returns for it.
                        if(Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(_sc, Value.alloc(ExpressTypes.STRING_TYPE).set(_sc, "border"), new FWhich_class().run(_sc, _Zq)).getLogical() == LOGICAL.TRUE )
                            _Zi.addMember(_sc,_Zq);
                        else if (_Zs.getDeclaredType() instanceof EArray_type)
                        {
                            _Zq.unset();
                            _Zi.addMember(_sc,_Zq);
                        }
                    }
                } else _Zi.unset();

                // Requires size exactly 2: aspects classed {"border"}, {"border"} and {"edge"}
                // keep two, so violation stays FALSE; one or three kept make it TRUE.
                _e_violation.set(_sc, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_sc, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_Zi), Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sc, 2))));
                _Zx.inc(_ZXj);
            }
        }
    }

    /**
     * Runs `init` if needed and returns NOT `_e_violation` as a LOGICAL code.
     */
    public int rWr1 (SdaiContext _sc) throws SdaiException {
        init(_sc);
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(_sc, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
    }

    /**
     * Adds "wr1" to `aRule_Label` only when the code is FALSE, and returns the code in every case.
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
