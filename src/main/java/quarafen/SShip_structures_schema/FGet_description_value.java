package quarafen.SShip_structures_schema;

import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

/**
 * The description of an item, given by the description_attribute that refers to it through
 * described_item. It is unset when no description_attribute or more than one refers to the item.
 */
public class FGet_description_value {
    Value obj; // description_attribute_select
    Value description_bag; // BAG OF description_attribute

    public Value run(SdaiContext context, Value value) throws SdaiException {
        obj = Value.alloc(SShip_structures_schema._st_description_attribute_select).set(value);
        description_bag = Value.alloc(SShip_structures_schema._st_generalbag_0_description_attribute);

        // description_bag := USEDIN(obj, 'DESCRIPTION_ATTRIBUTE.DESCRIBED_ITEM')
        description_bag.set(context, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(obj,
                Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.DESCRIPTION_ATTRIBUTE.DESCRIBED_ITEM", "SHIP_STRUCTURES_SCHEMA")));
        // IF SIZEOF(description_bag) = 1 THEN RETURN (description_bag[1].attribute_value)
        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(description_bag),
                Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)).getLogical() == LOGICAL.TRUE) {
            return Value.alloc(SShip_structures_schema._st_text).set(context,
                    description_bag.indexing(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1), null)
                    .getAttribute("attribute_value", context)).check(context, SShip_structures_schema._st_text);
        }
        // ELSE RETURN (?)
        return Value.alloc(SShip_structures_schema._st_text).check(context, SShip_structures_schema._st_text);
    }
}
