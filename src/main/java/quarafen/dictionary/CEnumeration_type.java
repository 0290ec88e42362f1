package quarafen.dictionary;

import java.util.ArrayList;
import java.util.List;

/** The underlying type of an ENUMERATION defined type; items are numbered from 1. */
public class CEnumeration_type extends CData_type {

	public final List<String> elements = new ArrayList<>();

	public CEnumeration_type(String name) {
		super(name, ENUMERATION);
	}
}
