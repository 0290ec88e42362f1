package quarafen.dictionary;

/** An explicit (stored) attribute. */
public interface EExplicit_attribute extends EAttribute {
}
