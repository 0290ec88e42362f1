/*
 * Checks, over the instances in the context's domain, that every approval classified as an
 * approval event is referenced as authorized_approval by exactly one approval_person_organization.
 * init computes the result once per object and stores it in the violated field, along with the
 * filtered approvals and the last set of referencing entities. rWr1 calls init and returns the
 * negation of violated. run adds the rule label wr1 to the caller's string aggregate when that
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

public class RApproval_event_with_approval_person_organization {
    Value approvalSet;
    Value personOrganizationSet;
    Value violated;
    /**
     * Cached Class object for CApproval, shared by every instance and loaded by name on first use;
     * a missing class surfaces as NoClassDefFoundError.
     */
    static Class approvalClass;
    boolean _already_initialized = false;

    public void init(SdaiContext sdaiContext) throws SdaiException {
        // Guard so that repeated calls from rWr1 reuse the stored result; a second init on the
        // same object never rescans the domain.
        if (this._already_initialized) {
            return;
        }
        this._already_initialized = true;
        this.violated = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        Value alloc = Value.alloc(ExpressTypes.BOOLEAN_TYPE);
        alloc.setLB(sdaiContext, LOGICAL.FALSE);
        // violated starts FALSE, so the rule holds unless the loop below finds an approval with a
        // wrong count.
        this.violated.set(sdaiContext, alloc);
        this.approvalSet = Value.alloc(SShip_structures_schema._st_generalset_0_approval);
        this.approvalSet.create();
        this.personOrganizationSet = Value.alloc(SShip_structures_schema._st_generalset_0_approval_person_organization);
        this.personOrganizationSet.create();
        Value alloc2 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel aSdaiModel = sdaiContext.domain;
        Class cls;
        if (approvalClass == null) {
            try {
                cls = Class.forName("quarafen.SShip_structures_schema.CApproval");
                approvalClass = cls;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        } else {
            cls = approvalClass;
        }
        Value instances = alloc2.setInstancesAggregate(sdaiContext, aSdaiModel.getInstances(cls));
        Value alloc3 = Value.alloc(instances).create();
        int actualJavaType = instances.getActualJavaType();
        // Filtering runs unless the extent reports Java type 11, in which case the filtered
        // aggregate is left unset.
        if (actualJavaType != 11) {
            // keep only the approvals classified as "approval event"
            for (int i = 1; i <= instances.getMemberCount(); i++) {
                Value byIndex = instances.getByIndex(i);
                Value alloc4 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                Value value_in = alloc4.value_in(sdaiContext, new FWhich_class().run(sdaiContext, byIndex), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "approval event"));
                if (value_in.getLogical() == LOGICAL.TRUE) {
                    alloc3.addMember(sdaiContext, byIndex);
                } else if ((Object) instances.getDeclaredType() instanceof EArray_type) {
                    byIndex.unset();
                    alloc3.addMember(sdaiContext, byIndex);
                }
            }
        } else {
            alloc3.unset();
        }
        this.approvalSet.set(sdaiContext, alloc3);
        Value alloc5 = Value.alloc(ExpressTypes.NUMBER_TYPE);
        Value alloc6 = Value.alloc(ExpressTypes.INTEGER_TYPE);
        // The loop bound is the upper index of the filtered set; with no approval events it is 0,
        // the loop never runs and violated stays FALSE.
        alloc5.set(alloc6.hiIndex(this.approvalSet));
        Value alloc7 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));
        Value alloc8 = Value.alloc(ExpressTypes.INTEGER_TYPE);
        alloc8.set(sdaiContext, 1);
        // each approval event must be referenced by exactly one approval_person_organization
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, alloc8, alloc5).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this.violated).getLogical() == LOGICAL.TRUE) {
            // USEDIN with the role ending in AUTHORIZED_APPROVAL returns a bag of referencing
            // entities; converting it to a set drops repeated references from the same entity
            // before counting.
            this.personOrganizationSet.set(sdaiContext, Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(sdaiContext, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(this.approvalSet.indexing(alloc8, null), Value.alloc().addOrUnionOrConcatenate(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.APPROVAL_PERSON_ORGANIZATION.", "SHIP_STRUCTURES_SCHEMA"), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "AUTHORIZED_APPROVAL")))));
            // The loop stops at the first failure: with counts 1, 0, 2 for three approvals,
            // violated becomes TRUE at index 2 and index 3 is never examined.
            this.violated.set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(this.personOrganizationSet), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1))));
            alloc8.inc(alloc7);
        }
    }

    public int rWr1(SdaiContext sdaiContext) throws SdaiException {
        init(sdaiContext);
        Value alloc = Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this.violated);
        Value alloc2 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        alloc2.set(sdaiContext, alloc);
        return alloc2.getLogical();
    }

    /**
     * Returns the rule's logical value and records wr1 only when it is FALSE, not when it is
     * UNKNOWN.
     */
    public int run(SdaiContext sdaiContext, A_string a_string) throws SdaiException {
        int rWr1 = rWr1(sdaiContext);
        if (rWr1 == LOGICAL.FALSE) {
            a_string.addUnordered("wr1");
        }
        return rWr1;
    }
}
