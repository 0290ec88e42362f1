package quarafen.lang;

/** An aggregate of REAL aggregates, such as an ARRAY OF ARRAY OF REAL. */
public class AA_double extends CAggregate {

	public A_double getByIndex(int index) throws SdaiException {
		return (A_double) member(index);
	}

	/** Inserts a REAL aggregate at a position from 1 to one past the last. */
	public void addByIndex(int index, A_double value) throws SdaiException {
		insert(index, value);
	}
}
