/*
 * Decides whether a representation item belongs to a representation context and returns a BOOLEAN.
 * The first test intersects the representations that list the item with those whose
 * context_of_items is the context, and any overlap answers TRUE at once. Otherwise every
 * representation item that refers to the item is gathered and tested by a recursive call, and the
 * first TRUE ends the search. FALSE comes back only after all of those users fail.
 */
package quarafen.SShip_structures_schema;

import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

/**
 * Whether a representation item is in a representation context: a representation of the context
 * holds it in its items, or it is referred to by a representation item that is in the context.
 */
public class FItem_in_context {
    /**
     * These fields hold one run's arguments and gathered users. The recursive call uses a new
     * instance, so it does not overwrite the caller's fields.
     */
    Value item; // representation_item
    Value cntxt; // representation_context
    Value y; // BAG OF representation_item

    /**
     * Example: an item that no representation lists, but that item C uses, fails the first test
     * and collects y = [C]. If C sits in a representation whose context is cntxt, the recursive
     * call on C answers TRUE at its first test, so this call also returns TRUE.
     */
    public Value run(SdaiContext context, Value value, Value value2) throws SdaiException {
        item = Value.alloc(CRepresentation_item.definition).set(value);
        cntxt = Value.alloc(CRepresentation_context.definition).set(value2);
        y = Value.alloc(SShip_structures_schema._st_generalbag_0_representation_item);

        // IF SIZEOF(USEDIN(item, 'REPRESENTATION.ITEMS') * cntxt.representations_in_context) > 0
        // THEN RETURN (TRUE); the inverse representations_in_context is
        // USEDIN(cntxt, 'REPRESENTATION.CONTEXT_OF_ITEMS')
        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(
                Value.alloc().mulOrIntersect(context,
                        Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(item, Value.alloc(ExpressTypes.STRING_TYPE)
                                .set(context, "*.REPRESENTATION.ITEMS", "SHIP_STRUCTURES_SCHEMA")),
                        Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(cntxt, Value.alloc(ExpressTypes.STRING_TYPE)
                                .set(context, "*.REPRESENTATION.CONTEXT_OF_ITEMS", "SHIP_STRUCTURES_SCHEMA")))),
                Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).getLogical() == LOGICAL.TRUE) {
            return Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.TRUE)).check(context, ExpressTypes.BOOLEAN_TYPE);
        }

        // y := QUERY(z <* USEDIN(item, '') | 'REPRESENTATION_ITEM' IN TYPEOF(z))
        Value users = Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(item, Value.alloc(ExpressTypes.STRING_TYPE).set(context, ""));
        // Starts an empty aggregate that keeps only the users that are representation items.
        Value selected = Value.alloc(users).create();
        if (users.getActualJavaType() != 11) {
            // Members are indexed from 1 up to the member count.
            for (int i = 1; i <= users.getMemberCount(); i++) {
                Value z = users.getByIndex(i);
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context,
                        Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.REPRESENTATION_ITEM", "SHIP_STRUCTURES_SCHEMA"),
                        z.typeOfV(context)).getLogical() == LOGICAL.TRUE) {
                    selected.addMember(context, z);
                }
            }
        } else {
            selected.unset();
        }
        y.set(context, selected);

        // IF SIZEOF(y) > 0 THEN REPEAT i := 1 TO HIINDEX(y);
        // IF item_in_context(y[i], cntxt) THEN RETURN (TRUE)
        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(y),
                Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).getLogical() == LOGICAL.TRUE) {
            // The loop walks y from 1 to its high index. A FALSE from one user only moves on to
            // the next.
            Value limit = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(y));
            Value step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
            Value index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, index, limit).getLogical() == LOGICAL.TRUE) {
                if (new FItem_in_context().run(context, y.indexing(index, null), cntxt).getLogical() == LOGICAL.TRUE) {
                    return Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.TRUE)).check(context, ExpressTypes.BOOLEAN_TYPE);
                }
                index.inc(step);
            }
        }
        // RETURN (FALSE)
        return Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE)).check(context, ExpressTypes.BOOLEAN_TYPE);
    }
}
