package quarafen.SShip_structures_schema;

import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

/**
 * The name of an item, given by the name_attribute that refers to it through named_item. It is
 * unset when no name_attribute or more than one refers to the item.
 */
public class FGet_name_value {
    Value obj; // name_attribute_select
    Value name_bag; // BAG OF name_attribute

    public Value run(SdaiContext context, Value value) throws SdaiException {
        obj = Value.alloc(SShip_structures_schema._st_name_attribute_select).set(value);
        name_bag = Value.alloc(SShip_structures_schema._st_generalbag_0_name_attribute);

        // name_bag := USEDIN(obj, 'NAME_ATTRIBUTE.NAMED_ITEM')
        name_bag.set(context, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(obj,
                Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.NAME_ATTRIBUTE.NAMED_ITEM", "SHIP_STRUCTURES_SCHEMA")));
        // IF SIZEOF(name_bag) = 1 THEN RETURN (name_bag[1].attribute_value)
        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(name_bag),
                Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)).getLogical() == LOGICAL.TRUE) {
            return Value.alloc(SShip_structures_schema._st_label).set(context,
                    name_bag.indexing(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1), null)
                    .getAttribute("attribute_value", context)).check(context, SShip_structures_schema._st_label);
        }
        // ELSE RETURN (?)
        return Value.alloc(SShip_structures_schema._st_label).check(context, SShip_structures_schema._st_label);
    }
}
