package quarafen.lang;

/** The codes of LOGICAL and BOOLEAN values. */
public final class LOGICAL {

	public static final int FALSE = 1;
	public static final int TRUE = 2;
	public static final int UNKNOWN = 3;

	private LOGICAL() {
	}
}
