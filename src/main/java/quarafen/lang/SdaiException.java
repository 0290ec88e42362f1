package quarafen.lang;

/**
 * An error of the runtime, with its code: 430 a value is not set, 500 a derived attribute has no
 * stored value, 600 an attribute or type is not found, 700 an instance can't be created,
 * 1000 a value is not of the type asked for.
 */
public class SdaiException extends Exception {

	public final int code;

	public SdaiException(int code) {
		this(code, null);
	}

	public SdaiException(int code, String message) {
		super(message == null ? "SDAI error " + code : "SDAI error " + code + ": " + message);
		this.code = code;
	}
}
