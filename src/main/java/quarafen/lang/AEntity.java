package quarafen.lang;

/** An aggregate of entity instances. */
public class AEntity extends CAggregate {

	public EEntity getByIndex(int index) throws SdaiException {
		return (EEntity) member(index);
	}

	/** Adds an instance at the end. */
	public void addUnordered(EEntity value) {
		members.add(value);
	}

	/** Inserts an instance at a position from 1 to one past the last. */
	public void addByIndex(int index, EEntity value) throws SdaiException {
		insert(index, value);
	}
}
