package quarafen.dictionary;

/** An explicit attribute; index is its position among the attributes its entity declares. */
public class CExplicit_attribute extends CAttribute implements EExplicit_attribute {

	public final int index;

	CExplicit_attribute(String name, CEntity_definition parent, String domainName, int index) {
		super(name, parent, domainName);
		this.index = index;
	}
}
