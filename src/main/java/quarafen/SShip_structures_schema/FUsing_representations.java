/*
 * Finds every representation that uses an item, directly or through a chain of representation
 * items. It first adds each representation whose ITEMS attribute refers to the item. It then
 * gathers every entity that refers to the item under any attribute, keeps those that are
 * representation items, and unions in the result of the same search run on each of them. Results
 * is a set, so a representation reached along several paths appears once. The fields hold the
 * working state of one call, and each recursive step uses a new instance.
 */
package quarafen.SShip_structures_schema;

import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

/**
 * The representations that use an item: those that list it in their items, and, through every
 * representation item that refers to it, those that use that item in turn.
 */
public class FUsing_representations {
    Value item; // founded_item_select
    Value results; // SET OF representation
    Value result_bag; // BAG OF representation
    Value intermediate_items; // SET OF founded_item_select

    public Value run(SdaiContext context, Value value) throws SdaiException {
        item = Value.alloc(SShip_structures_schema._st_founded_item_select).set(value);
        results = Value.alloc(SShip_structures_schema._st_generalset_0_representation).create();
        result_bag = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
        intermediate_items = Value.alloc(SShip_structures_schema._st_generalset_0_founded_item_select).create();

        // result_bag := USEDIN(item, 'REPRESENTATION.ITEMS')
        result_bag.set(context, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(item,
                Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.REPRESENTATION.ITEMS", "SHIP_STRUCTURES_SCHEMA")));
        // The upper index is read once before the loop; an empty bag gives 0, so the loop makes no
        // passes.
        Value limit = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(result_bag));
        Value step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
        Value index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
        // results := results + result_bag[i]
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, index, limit).getLogical() == LOGICAL.TRUE) {
            // The union into a set drops repeats, so a representation that lists the item twice is
            // added once.
            results.set(context, Value.alloc().addOrUnionOrConcatenate(context, results, result_bag.indexing(index, null)));
            index.inc(step);
        }

        // intermediate_items := QUERY(z <* bag_to_set(USEDIN(item, '')) | 'REPRESENTATION_ITEM' IN TYPEOF(z))
        Value users = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(context,
                Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(item, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "")));
        Value selected = Value.alloc(users).create();
        if (users.getActualJavaType() != 11) {
            for (int i = 1; i <= users.getMemberCount(); i++) {
                Value z = users.getByIndex(i);
                // A member is kept when the representation item type name appears among its TYPEOF
                // names, so subtypes of representation item qualify too.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context,
                        Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.REPRESENTATION_ITEM", "SHIP_STRUCTURES_SCHEMA"),
                        z.typeOfV(context)).getLogical() == LOGICAL.TRUE) {
                    selected.addMember(context, z);
                }
            }
        } else {
            selected.unset();
        }
        intermediate_items.set(context, selected);

        // results := results + using_representations(intermediate_items[i])
        Value limit2 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(intermediate_items));
        Value index2 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, index2, limit2).getLogical() == LOGICAL.TRUE) {
            // A new instance keeps the recursive call from overwriting this call's fields, which
            // this loop still reads.
            results.set(context, Value.alloc().addOrUnionOrConcatenate(context, results,
                    new FUsing_representations().run(context, intermediate_items.indexing(index2, null))));
            // The step value from the first loop is reused here; it still holds 1.
            index2.inc(step);
        }
        return Value.alloc(SShip_structures_schema._st_generalset_0_representation).set(context, results).check(
                context, SShip_structures_schema._st_generalset_0_representation);
    }
}
