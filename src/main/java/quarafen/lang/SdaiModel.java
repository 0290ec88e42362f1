package quarafen.lang;

import java.util.ArrayList;
import java.util.List;

/** A model: a population of entity instances of one schema. */
public class SdaiModel {

	public final String name;
	private final SdaiRepository repository;
	private final SSuper schema;
	final List<CEntity> instances = new ArrayList<>();

	SdaiModel(String name, SdaiRepository repository, SSuper schema) {
		this.name = name;
		this.repository = repository;
		this.schema = schema;
	}

	public SdaiRepository getRepository() {
		return repository;
	}

	/** Creates an instance of the entity class in this model. */
	public EEntity createEntityInstance(Class entityClass) throws SdaiException {
		CEntity.definitionOf(entityClass);
		if (SSuper.forClass(entityClass) != schema) {
			throw new SdaiException(700, entityClass.getName() + " is not of this model's schema");
		}
		CEntity instance = CEntity.make(schema, entityClass);
		instance.model = this;
		instances.add(instance);
		return instance;
	}
}
