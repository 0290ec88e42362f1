package quarafen.dictionary;

/** A defined type; its domain is resolved when the schema is loaded. */
public class CDefined_type extends CData_type implements EDefined_type {

	public final CSchema_definition schema;
	public CData_type domain;

	public CDefined_type(String name, CSchema_definition schema) {
		super(name, DEFINED);
		this.schema = schema;
	}

	public CData_type underlying() {
		return domain.underlying();
	}
}
