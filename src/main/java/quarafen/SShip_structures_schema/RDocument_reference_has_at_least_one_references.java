/*
 * Checks that each CDocument whose FWhich_class result contains "document reference" is the SOURCE
 * of at least one document usage constraint. init filters the document instances, tests them in
 * index order and stores the outcome in _e_violate. rWr1 calls init and returns the negation. run
 * adds "wr1" to the message aggregate when that result is FALSE.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RDocument_reference_has_at_least_one_references {
	/**
	 * Makes init a one-time step per object, so repeated rWr1 or run calls return the first
	 * computed result.
	 */
	boolean _already_initialized = false;
	Value _e_violate;
	Value _e_t1_set;
	Value _e_t2_set;

	public RDocument_reference_has_at_least_one_references () {}

	public void init(SdaiContext s) throws SdaiException {
		if(_already_initialized) {
			return;
		}
		_already_initialized = true;
		_e_violate = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		_e_violate.set(s, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(s, LOGICAL.FALSE));
		_e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_document);
		_e_t1_set.create();
		_e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_document_usage_constraint);
		_e_t2_set.create();
		Value t1;
		t1 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
				.setInstancesAggregate(s, s.domain.getInstances(CDocument.class));
		Value t3 = Value.alloc(t1).create();
		Value t2;
		// keep only the documents classified as "document reference"
		if ((t1.getActualJavaType()) != 11) {
			for (int i1=1; i1<=t1.getMemberCount(); i1++) {
				t2 = t1.getByIndex(i1);
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
						.value_in(s, (new FWhich_class()).run(s, 
								t2),
								Value.alloc(ExpressTypes.STRING_TYPE).set(s, "document reference"))
						.getLogical() != LOGICAL.TRUE) {
					// Only an array-typed aggregate gets an unset placeholder for a rejected
					// member; for a set or bag the member is simply left out.
					if (!(t1.getDeclaredType() instanceof EArray_type)) {
						;
					}
					else {
						t2.unset();
						t3.addMember(s, t2);
					}
				}
				else {
					t3.addMember(s, t2);
				}
			}
		}
		else {
			t3.unset();
		}
		_e_t1_set.set(s, t3);
		Value t4 = Value.alloc(ExpressTypes.NUMBER_TYPE)
				.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
		Value t6 = Value.alloc(ExpressTypes.NUMBER_TYPE)
				.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(s, 1));
		Value i5 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(s, 1);
		// t4 is the highest index of the filtered set. The loop ends either past t4 or at the
		// first document whose constraint set is empty, so documents after a failure go unchecked.
		while((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(s, i5, t4)).getLogical() == LOGICAL.TRUE && (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violate)).getLogical() == LOGICAL.TRUE) {
			// usedIn gathers instances that reference this document through the SOURCE role;
			// bagToSet removes repeats, so the size counts distinct constraints.
			_e_t2_set.set(s, Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
					.bagToSet(s, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE)
							.usedIn(_e_t1_set.indexing(i5, null), Value.alloc(ExpressTypes.STRING_TYPE).set(s, "*.DOCUMENT_USAGE_CONSTRAINT.SOURCE", "SHIP_STRUCTURES_SCHEMA"))));
			_e_violate.set(s, Value.alloc(ExpressTypes.LOGICAL_TYPE).less(s, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_e_t2_set), Value.alloc(ExpressTypes.INTEGER_TYPE).set(s, 1)));
			i5.inc(t6);
		}
	}

	public int rWr1(SdaiContext sdaiContext) throws SdaiException {
		init(sdaiContext);
		int RESULT = Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violate)).getLogical();
		return RESULT;
	}

	public int run(SdaiContext sdaiContext, A_string msg) throws SdaiException {
		int RESULT = rWr1(sdaiContext);
		if(RESULT == LOGICAL.FALSE) {
			msg.addUnordered("wr1");
		}
		return RESULT;
	}

}
