package quarafen.dictionary;

import java.util.ArrayList;
import java.util.List;

/** The underlying type of a SELECT defined type. */
public class CSelect_type extends CData_type {

	public final List<CData_type> selections = new ArrayList<>();

	public CSelect_type(String name) {
		super(name, SELECT);
	}
}
