package quarafen.dictionary;

/** An attribute declared by an entity definition, with its domain. */
public abstract class CAttribute implements EAttribute {

	public final String name;
	public final CEntity_definition parent;
	public CData_type domain;
	String domainName;

	CAttribute(String name, CEntity_definition parent, String domainName) {
		this.name = name;
		this.parent = parent;
		this.domainName = domainName;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return parent.getName() + "." + name;
	}
}
