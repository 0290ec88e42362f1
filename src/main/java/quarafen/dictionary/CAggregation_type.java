package quarafen.dictionary;

/**
 * An aggregate type: SET, BAG, LIST, ARRAY or AGGREGATE, with its bounds and element type. A
 * bound given by an expression is left unset (null).
 */
public class CAggregation_type extends CData_type {

	public static final int SET = 1;
	public static final int BAG = 2;
	public static final int LIST = 3;
	public static final int ARRAY = 4;
	public static final int ANY = 5;

	public final int aggregation;
	public final Integer lower;
	public final Integer upper;
	public final boolean unique;
	public final CData_type element;

	public CAggregation_type(String name, int aggregation, Integer lower, Integer upper,
			boolean unique, CData_type element) {
		super(name, AGGREGATE);
		this.aggregation = aggregation;
		this.lower = lower;
		this.upper = upper;
		this.unique = unique;
		this.element = element;
	}
}
