package quarafen.dictionary;

/** An attribute of an entity definition. */
public interface EAttribute {

	String getName();
}
