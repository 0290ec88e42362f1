package quarafen.lang;

import java.util.ArrayList;
import java.util.List;

/**
 * An aggregate held by an instance's attribute. Members are entity instances, Double, String,
 * Integer or nested aggregates; positions count from 1.
 */
public class CAggregate {

	final List<Object> members = new ArrayList<>();

	public int getMemberCount() {
		return members.size();
	}

	/** Removes every member. */
	public void unsetAll() {
		members.clear();
	}

	Object member(int index) throws SdaiException {
		if (index < 1 || index > members.size()) {
			throw new SdaiException(430, "index " + index + " outside 1.." + members.size());
		}
		return members.get(index - 1);
	}

	void insert(int index, Object value) throws SdaiException {
		if (index < 1 || index > members.size() + 1) {
			throw new SdaiException(430, "index " + index + " outside 1.." + (members.size() + 1));
		}
		members.add(index - 1, value);
	}
}
