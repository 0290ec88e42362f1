package quarafen.lang;

/** An aggregate of REAL values. */
public class A_double extends CAggregate {

	public double getByIndex(int index) throws SdaiException {
		return (Double) member(index);
	}

	/** Inserts a value at a position from 1 to one past the last. */
	public void addByIndex(int index, double value) throws SdaiException {
		insert(index, value);
	}
}
