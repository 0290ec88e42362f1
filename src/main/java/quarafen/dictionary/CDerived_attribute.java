package quarafen.dictionary;

/** A derived attribute; its value is computed by the entity class's getter. */
public class CDerived_attribute extends CAttribute {

	CDerived_attribute(String name, CEntity_definition parent, String domainName) {
		super(name, parent, domainName);
	}
}
