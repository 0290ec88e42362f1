package quarafen.lang;

import java.util.ArrayList;
import java.util.List;

import quarafen.dictionary.CSchema_definition;
import quarafen.dictionary.EData_type;

/**
 * A session: its repositories, and the context whose domain holds every model of the session.
 */
public class SdaiSession {

	final List<SdaiRepository> repositories = new ArrayList<>();
	private final SdaiContext context = new SdaiContext(new ASdaiModel());

	public static SdaiSession openSession() {
		return new SdaiSession();
	}

	public SdaiRepository createRepository(String name) {
		SdaiRepository repository = new SdaiRepository(name, this);
		repositories.add(repository);
		return repository;
	}

	/** The context whose domain holds all models of this session. */
	public SdaiContext getSdaiContext() {
		return context;
	}

	/**
	 * The type of that name in the dictionary of the schema of schemaClass: a defined type, an
	 * entity, or an aggregate by its encoded name (_SET_1_x, _LIST_1_2_x, _POPULATION_x, ...).
	 */
	public static EData_type findDataType(String name, Class schemaClass) {
		return CSchema_definition.forClass(schemaClass).findType(name);
	}
}
