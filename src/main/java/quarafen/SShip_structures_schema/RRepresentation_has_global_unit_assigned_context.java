/*
 * Checks one rule over every representation in the context's domain: each item typed as a value
 * representation item or a geometric representation item must belong to a representation whose
 * context_of_items is a global unit assigned context. init scans the representations by index and
 * their items by index, storing the outcome in _e_has_guac, and stops at the first item that
 * fails. rWr1 calls init and returns that LOGICAL code. run then adds "wr1" to the caller's list
 * when the code is FALSE.
 */
package quarafen.SShip_structures_schema;

import quarafen.lang.ASdaiModel;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RRepresentation_has_global_unit_assigned_context
{
	
	/**
	 * Set by the first init call, so later calls return at once and reuse the stored _e_has_guac
	 * instead of rescanning the domain.
	 */
	boolean _already_initialized = false;
	/**
	 * Rule outcome as a LOGICAL; it holds the result of the last item that was tested.
	 */
	Value _e_has_guac;
	public void init(SdaiContext context) throws SdaiException
	{
		
		if (_already_initialized) {
			return;
		}
		_already_initialized = true;
		_e_has_guac = Value.alloc(ExpressTypes.LOGICAL_TYPE);
// Starts TRUE, so a domain with no representations, or with no value or geometric items, passes
// the rule.
_e_has_guac.set(context,Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context,LOGICAL.TRUE));
		Value _u1 = Value.alloc(ExpressTypes.NUMBER_TYPE);
		Value _u2 = Value.alloc(ExpressTypes.INTEGER_TYPE);
		Value _u3 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
		ASdaiModel xx4 = context.domain;
		Class xxcl5;
		// Loads the representation class once into the shared static field; if the class is
		// absent, the ClassNotFoundException is rethrown as NoClassDefFoundError.
		if ( ( xxcl5 = representationClass ) == null ) {
			try { xxcl5 = Class.forName("quarafen.SShip_structures_schema.CRepresentation"); } catch ( ClassNotFoundException ex ) { throw new NoClassDefFoundError(ex.getMessage()); }
			representationClass = xxcl5;
		}
		// The outer loop bound is hiIndex of the set of all representation instances in the
		// domain, so an empty domain gives a bound below 1 and no passes.
		Value _u0 = _u1.set(_u2.hiIndex(_u3.setInstancesAggregate(context, xx4.getInstances(xxcl5))));
		Value finI6 = _u0;
		Value _u7 = Value.alloc(ExpressTypes.NUMBER_TYPE);
		Value _u8 = Value.alloc(ExpressTypes.INTEGER_TYPE);
		Value incV9 = _u7.set(_u8.set(context,1));
		Value varI10 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1);
		// Both tests compare with 2, which other rules in this package write as LOGICAL.TRUE, so
		// the loop ends either when the indexes run out or when _e_has_guac becomes FALSE or
		// UNKNOWN.
		while ( ( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context,varI10,finI6).getLogical() ) == 2 && ( ( _e_has_guac ).getLogical() ) == 2 ) {
			Value _u11 = Value.alloc(ExpressTypes.NUMBER_TYPE);
			Value _u12 = Value.alloc(ExpressTypes.INTEGER_TYPE);
			Value _u13 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
			ASdaiModel xx14 = context.domain;
			Class xxcl15;
			if ( ( xxcl15 = representationClass ) == null ) {
				try { xxcl15 = Class.forName("quarafen.SShip_structures_schema.CRepresentation"); } catch ( ClassNotFoundException ex ) { throw new NoClassDefFoundError(ex.getMessage()); }
				representationClass = xxcl15;
			}
			// Inner bound is the size of the items attribute of the representation at position
			// varI10; the instance set is rebuilt from the domain and indexed again on every pass.
			Value _u16 = _u11.set(_u12.sizeOf(_u13.setInstancesAggregate(context, xx14.getInstances(xxcl15)).indexing(varI10,null).getAttribute("items",context)));
			Value finI17 = _u16;
			Value _u18 = Value.alloc(ExpressTypes.NUMBER_TYPE);
			Value _u19 = Value.alloc(ExpressTypes.INTEGER_TYPE);
			Value incV20 = _u18.set(_u19.set(context,1));
			Value varI21 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1);
			// Checking _e_has_guac here as well means the first failing item ends both loops.
			while ( ( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context,varI21,finI17).getLogical() ) == 2 && ( ( _e_has_guac ).getLogical() ) == 2 ) {
				Value _u22 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
				Value _u23 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
				Value _u24 = Value.alloc(ExpressTypes.STRING_TYPE);
				Value _u25 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
				ASdaiModel xx26 = context.domain;
				Class xxcl27;
				if ( ( xxcl27 = representationClass ) == null ) {
					try { xxcl27 = Class.forName("quarafen.SShip_structures_schema.CRepresentation"); } catch ( ClassNotFoundException ex ) { throw new NoClassDefFoundError(ex.getMessage()); }
					representationClass = xxcl27;
				}
				// typeOfV yields the type names of item varI21, and IN tests whether they include
				// the schema-qualified value representation item name.
				Value _u28 = _u23.IN(context,_u24.set(context,"*.VALUE_REPRESENTATION_ITEM","SHIP_STRUCTURES_SCHEMA"),_u25.setInstancesAggregate(context, xx26.getInstances(xxcl27)).indexing(varI10,null).getAttribute("items",context).indexing(varI21,null).typeOfV(context));
				Value _u29 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
				Value _u30 = Value.alloc(ExpressTypes.STRING_TYPE);
				Value _u31 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
				ASdaiModel xx32 = context.domain;
				Class xxcl33;
				if ( ( xxcl33 = representationClass ) == null ) {
					try { xxcl33 = Class.forName("quarafen.SShip_structures_schema.CRepresentation"); } catch ( ClassNotFoundException ex ) { throw new NoClassDefFoundError(ex.getMessage()); }
					representationClass = xxcl33;
				}
				// Only value or geometric representation items reach the check; any other item
				// leaves _e_has_guac unchanged.
				if ( ( _u22.OR(context,_u28, _u29.IN(context,_u30.set(context,"*.GEOMETRIC_REPRESENTATION_ITEM","SHIP_STRUCTURES_SCHEMA"),_u31.setInstancesAggregate(context, xx32.getInstances(xxcl33)).indexing(varI10,null).getAttribute("items",context).indexing(varI21,null).typeOfV(context))).getLogical() ) == 2 ) {
					ASdaiModel xx34 = context.domain;
					Class xxcl35;
					if ( ( xxcl35 = representationClass ) == null ) {
						try { xxcl35 = Class.forName("quarafen.SShip_structures_schema.CRepresentation"); } catch ( ClassNotFoundException ex ) { throw new NoClassDefFoundError(ex.getMessage()); }
						representationClass = xxcl35;
					}
					// Overwrites the flag with whether the owning representation's
					// context_of_items has the global unit assigned context type; e.g. with three
					// representations where the second holds a geometric item in a plain context,
					// the flag turns FALSE there, both loops stop and the third is never read.
					_e_has_guac.set(context,Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context,Value.alloc(ExpressTypes.STRING_TYPE).set(context,"*.GLOBAL_UNIT_ASSIGNED_CONTEXT","SHIP_STRUCTURES_SCHEMA"),Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(context, xx34.getInstances(xxcl35)).indexing(varI10,null).getAttribute("context_of_items",context).typeOfV(context)));
				}
				varI21.inc(incV20);
			}
			varI10.inc(incV9);
		}
	}
	public int rWr1(SdaiContext context) throws SdaiException
	{
		init(context);
		// Copies the flag into a fresh LOGICAL value and returns its int code.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context,_e_has_guac).getLogical();
	}
	public int run(SdaiContext context,A_string results_out) throws SdaiException
	{
		int result = rWr1(context);
		// a FALSE result (1) reports wr1 as violated
		if ( result == LOGICAL.FALSE ) {
			results_out.addUnordered("wr1");
		}
		return result;
	}
/**
 * Shared by all instances and filled lazily by init.
 */
static Class representationClass;
}
