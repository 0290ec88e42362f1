/*
 * Checks a rule over the model's CDocument instances: each one whose FWhich_class result contains
 * "document" must be the REPRESENTED_DOCUMENT of at least one document representation type. init
 * does all the work and keeps the outcome in _e_violate. rWr1 runs init and returns its negation
 * as a logical. run adds "wr1" to the message aggregate when that result is FALSE.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RDocument_has_at_least_one_references {
	/**
	 * Set by the first init call, so the rule is evaluated once per object; changes to the model
	 * after that call are not seen.
	 */
	boolean _already_initialized = false;
	Value _e_violate;
	Value _e_t1_set;
	Value _e_t2_set;

	public RDocument_has_at_least_one_references () {}

	public void init(SdaiContext s) throws SdaiException {
		if(_already_initialized) {
			return;
		}
		_already_initialized = true;
		_e_violate = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		_e_violate.set(s, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(s, LOGICAL.FALSE));
		_e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_document);
		_e_t1_set.create();
		_e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_document_representation_type);
		_e_t2_set.create();
		Value t1;
		t1 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
				.setInstancesAggregate(s, s.domain.getInstances(CDocument.class));
		Value t3 = Value.alloc(t1).create();
		Value t2;
		// keep only the documents classified as "document"
		if ((t1.getActualJavaType()) != 11) {
			for (int i1=1; i1<=t1.getMemberCount(); i1++) {
				t2 = t1.getByIndex(i1);
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
						.value_in(s, (new FWhich_class()).run(s, 
								t2),
								Value.alloc(ExpressTypes.STRING_TYPE).set(s, "document"))
						.getLogical() != LOGICAL.TRUE) {
					// A non-matching member is dropped when the declared type is a set or bag;
					// only for an array is an unset entry added in its place, which keeps later
					// members at their indices.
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
			// For the type code 11 the filtered set is left unset rather than filled.
			t3.unset();
		}
		_e_t1_set.set(s, t3);
		Value t4 = Value.alloc(ExpressTypes.NUMBER_TYPE)
				.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
		Value t6 = Value.alloc(ExpressTypes.NUMBER_TYPE)
				.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(s, 1));
		Value i5 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(s, 1);
		// The loop also needs NOT violate to be TRUE, so it stops at the first failure: with three
		// documents where the second has no reference, i5 = 1 passes, i5 = 2 sets violate, and the
		// third is never examined.
		while((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(s, i5, t4)).getLogical() == LOGICAL.TRUE && (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violate)).getLogical() == LOGICAL.TRUE) {
			// The role name is the concatenation of the two strings; bagToSet removes repeated
			// referencing instances before the size is compared with 1.
			_e_t2_set.set(s, Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
					.bagToSet(s, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE)
							.usedIn(_e_t1_set.indexing(i5, null), Value.alloc()
									.addOrUnionOrConcatenate(s, Value.alloc(ExpressTypes.STRING_TYPE).set(s, "*.DOCUMENT_REPRESENTATION_TYPE.", "SHIP_STRUCTURES_SCHEMA"), Value.alloc(ExpressTypes.STRING_TYPE).set(s, "REPRESENTED_DOCUMENT")))));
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
