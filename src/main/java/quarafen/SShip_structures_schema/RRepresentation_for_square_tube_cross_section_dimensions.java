/*
 * Checks the wr1 rule for square tube cross section dimension representations. init keeps each
 * representation in the context's domain that a property definition representation uses under the
 * name "square tube cross section dimensions". It then requires each kept representation to hold
 * exactly one item named depth, one named width and one named wall thk. The verdict lives in the
 * violation field; rWr1 negates it, and run reports "wr1" on FALSE.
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

public class RRepresentation_for_square_tube_cross_section_dimensions
				{

	/**
	 * Guards init so the scan runs once per object; later calls return the stored verdict whatever
	 * context they pass.
	 */
	boolean _already_initialized = false;

	/**
	 * Three-valued flag written on every inner pass; both loops test it before going on, so it
	 * keeps the first result that is not FALSE.
	 */
	Value violation;
	/**
	 * Required item names, checked in list order against every kept representation.
	 */
	Value argList;
	/**
	 * Kept representations, indexed from 1 by the checking loop.
	 */
	Value reps;

	public void init(SdaiContext _context)
				throws SdaiException
					{

		if (_already_initialized)
			return;

		_already_initialized = true;

		violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		// FALSE at the start, so an empty domain or no qualifying representation yields TRUE from
		// rWr1.
		violation.set(_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context, LOGICAL.FALSE));

		Value _localVal_0 = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE);
		_localVal_0 = _localVal_0.create();
		_localVal_0.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "depth"));
		_localVal_0.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "width"));
		_localVal_0.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "wall thk"));

		argList = Value.alloc(SShip_structures_schema._st_generallist_0_string);
		argList.set(_context, _localVal_0);

		reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
		reps.create();

		Value _localVal_1 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
		ASdaiModel _local_domain_0 = _context.domain;
		Class _localVal_3;
		// The CRepresentation class is loaded by name only while the static cache is null; a
		// ClassNotFoundException becomes NoClassDefFoundError.
		if ((_localVal_3 = representationClass) == null)
			{
			try
				{ _localVal_3 = (representationClass = Class.forName("quarafen.SShip_structures_schema.CRepresentation")); }
			catch (ClassNotFoundException exc)
				{ throw new NoClassDefFoundError(exc.getMessage()); }
			}

		// All CRepresentation instances in the domain, the input of the filter.
		_localVal_1 = _localVal_1.setInstancesAggregate(_context, _local_domain_0.getInstances(_localVal_3));

		Value _localVal_2 = Value.alloc(_localVal_1);
		_localVal_2 = _localVal_2.create();
		Value _localVal_16 = _localVal_1;
		if (_localVal_16.getActualJavaType() != 11)
			{
			for (int _localInd_8 = 1; _localInd_8 <= _localVal_16.getMemberCount(); _localInd_8++)
				{
				Value _localVal_15 = _localVal_16.getByIndex(_localInd_8);

				Value _localVal_4 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
				// The two strings join into one role path naming the used representation attribute
				// of a property definition representation; bagToSet removes repeated users.
				_localVal_4 = _localVal_4.bagToSet(_context,
							Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_localVal_15, 
										Value.alloc().addOrUnionOrConcatenate(_context,
													Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "*.PROPERTY_DEFINITION_REPRESENTATION.", "SHIP_STRUCTURES_SCHEMA"), 
													Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "USED_REPRESENTATION"))));

				Value _localVal_5 = Value.alloc(_localVal_4);
				_localVal_5 = _localVal_5.create();
				Value _localVal_13 = _localVal_4;
				if (_localVal_13.getActualJavaType() != 11)
					{
					for (int _localInd_4 = 1; _localInd_4 <= _localVal_13.getMemberCount(); _localInd_4++)
						{
						Value _localVal_12 = _localVal_13.getByIndex(_localInd_4);

						Value _localVal_6 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
						Value _localVal_10 = _localVal_12.getAttribute("name", _context);
						Value _localVal_11 = Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "square tube cross section dimensions");
						_localVal_6 = _localVal_6.equal(_context, _localVal_10, _localVal_11);
						// Only users named exactly "square tube cross section dimensions" count
						// towards keeping the representation.
						if (_localVal_6.getLogical() == LOGICAL.TRUE)
							_localVal_5.addMember(_context, _localVal_12);
						else if (_localVal_4.getDeclaredType()instanceof EArray_type)
							{
							// For an array source, a non-matching member is added unset, keeping
							// positions aligned.
							_localVal_12.unset();
							_localVal_5.addMember(_context, _localVal_12);
							}
						}
					}
				else
					_localVal_5.unset();

				Value _localVal_7 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
				Value _localVal_8 = Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_localVal_5);
				Value _localVal_9 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 0);
				_localVal_7 = _localVal_7.greater(_context, _localVal_8, _localVal_9);
				// Keeps the representation when the matching-user count is above 0; a
				// representation with no users yields size 0 and is dropped.
				if (_localVal_7.getLogical() == LOGICAL.TRUE)
					_localVal_2.addMember(_context, _localVal_15);
				else if (_localVal_1.getDeclaredType()instanceof EArray_type)
					{
					_localVal_15.unset();
					_localVal_2.addMember(_context, _localVal_15);
					}
				}
			}
		else
			_localVal_2.unset();

	reps.set(_context, _localVal_2);

	Value _localVal_17 = Value.alloc(ExpressTypes.NUMBER_TYPE);
		// Loop bound taken from reps; because EXPRESS HIINDEX of an empty bag is 0, the body then
		// never runs.
		_localVal_17 = _localVal_17.set(Value.alloc(
			ExpressTypes.INTEGER_TYPE).hiIndex(reps));

		Value _localVal_18 = Value.alloc(ExpressTypes.NUMBER_TYPE);
		_localVal_18 = _localVal_18.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));

		Value _localVal_19 = Value.alloc(ExpressTypes.INTEGER_TYPE);
		_localVal_19 = _localVal_19.set(_context, 1);
		while (true)
			{

			Value _localVal_20 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
			_localVal_20 = _localVal_20.lequal(_context, _localVal_19, _localVal_17);
			if (_localVal_20.getLogical() != LOGICAL.TRUE)
				break;
			// Stops early once violation is TRUE or UNKNOWN.
			if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation).getLogical() != LOGICAL.TRUE)
				break;
			Value _localVal_21 = Value.alloc(ExpressTypes.NUMBER_TYPE);
			_localVal_21 = _localVal_21.set(Value.alloc(
				ExpressTypes.INTEGER_TYPE).hiIndex(argList));

			Value _localVal_22 = Value.alloc(ExpressTypes.NUMBER_TYPE);
			_localVal_22 = _localVal_22.set(Value.alloc(
				ExpressTypes.INTEGER_TYPE).set(_context, 1));

			Value _localVal_23 = Value.alloc(ExpressTypes.INTEGER_TYPE);
			_localVal_23 = _localVal_23.set(_context, 1);
			while (true)
				{

				Value _localVal_24 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
				_localVal_24 = _localVal_24.lequal(_context, _localVal_23, _localVal_21);
				if (_localVal_24.getLogical() != LOGICAL.TRUE)
					break;
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation).getLogical() != LOGICAL.TRUE)
					break;
				// The items attribute of the current representation, fetched anew for each
				// required name.
				Value _localVal_14 = reps.indexing(_localVal_19, null).getAttribute(
							CRepresentation.attributeItems(null), _context);

				Value _localVal_25 = Value.alloc(_localVal_14);
				_localVal_25 = _localVal_25.create();
				Value _localVal_30 = _localVal_14;
				if (_localVal_30.getActualJavaType() != 11)
					{
					for (int _localInd_6 = 1; _localInd_6 <= _localVal_30.getMemberCount(); _localInd_6++)
						{
						Value _localVal_29 = _localVal_30.getByIndex(_localInd_6);

						Value _localVal_26 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
						Value _localVal_27 = _localVal_29.getAttribute("name", _context);
				// Required name for this pass, picked from argList by the inner index.
				Value _localVal_28 = argList.indexing(_localVal_23, null);
						_localVal_26 = _localVal_26.equal(_context, _localVal_27, _localVal_28);
						if (_localVal_26.getLogical() == LOGICAL.TRUE)
							_localVal_25.addMember(_context, _localVal_29);
						else if (_localVal_14.getDeclaredType()instanceof EArray_type)
							{
							_localVal_29.unset();
							_localVal_25.addMember(_context, _localVal_29);
							}
						}
					}
				else
					_localVal_25.unset();

				Value _localVal_31 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
				Value _localVal_32 = Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_localVal_25);
				Value _localVal_33 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
				_localVal_31 = _localVal_31.nequal(_context, _localVal_32, _localVal_33);
				// Sets violation to whether the count differs from 1. Items named depth, width and
				// wall thk once each give counts of 1, so violation stays FALSE. No wall thk item
				// gives 0, so violation turns TRUE and the loops end.
				violation.set(_context, _localVal_31);

				_localVal_23.inc(_localVal_22);
				};

			_localVal_19.inc(_localVal_18);
			};
		}

	/**
	 * Calls init first, then returns NOT violation as a LOGICAL code: TRUE if every check passed,
	 * FALSE after a failure.
	 */
	public int rWr1(SdaiContext _context)
				throws SdaiException
					{

		init(_context);

		Value _localVal_34 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
					_localVal_34 = _localVal_34.set(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation));
					return _localVal_34.getLogical();
					}

	/**
	 * Hands back the rWr1 code; only FALSE adds the rule name, so UNKNOWN passes silently.
	 */
	public int run(SdaiContext _context, A_string _messages)
				throws SdaiException
					{
						int _localVal_35 = rWr1(_context);
						// the rule name is reported when the rule evaluates to FALSE
						if (_localVal_35 == LOGICAL.FALSE)
					_messages.addUnordered("wr1");
				return _localVal_35;
					}

	static Class representationClass;

				}
