/*
 * Fixes the aggregation kind to ARRAY and passes the bounds, uniqueness and element type on.
 */
package quarafen.dictionary;

/** An ARRAY type. */
public class CArray_type extends CAggregation_type implements EArray_type {

	public CArray_type(String name, Integer lower, Integer upper, boolean unique, CData_type element) {
		super(name, ARRAY, lower, upper, unique, element);
	}
}
