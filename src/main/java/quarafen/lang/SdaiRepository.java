package quarafen.lang;

import java.util.ArrayList;
import java.util.List;

/** A repository of a session, holding models. */
public class SdaiRepository {

	public final String name;
	private final SdaiSession session;
	final List<SdaiModel> models = new ArrayList<>();

	SdaiRepository(String name, SdaiSession session) {
		this.name = name;
		this.session = session;
	}

	public SdaiSession getSession() {
		return session;
	}

	/** Creates a model of the schema of schemaClass; it joins the domain of the session's context. */
	public SdaiModel createSdaiModel(String name, Class schemaClass) throws SdaiException {
		try {
			Class.forName(schemaClass.getName(), true, schemaClass.getClassLoader());
		} catch (ClassNotFoundException e) {
			throw new SdaiException(600, e.getMessage());
		}
		SdaiModel model = new SdaiModel(name, this, SSuper.forClass(schemaClass));
		models.add(model);
		session.getSdaiContext().domain.addUnordered(model);
		return model;
	}
}
