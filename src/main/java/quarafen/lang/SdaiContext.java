package quarafen.lang;

/** Where expressions run: domain holds the models whose instances queries and USEDIN see. */
public class SdaiContext {

	public final ASdaiModel domain;

	SdaiContext(ASdaiModel domain) {
		this.domain = domain;
	}
}
