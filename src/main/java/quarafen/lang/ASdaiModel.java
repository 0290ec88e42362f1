package quarafen.lang;

import java.util.ArrayList;
import java.util.List;

import quarafen.dictionary.CEntity_definition;

/** A set of models: the domain of a context. */
public class ASdaiModel {

	final List<SdaiModel> models = new ArrayList<>();

	void addUnordered(SdaiModel model) {
		if (!models.contains(model)) {
			models.add(model);
		}
	}

	/** The instances of the entity class and of all its subtypes in these models. */
	public AEntity getInstances(Class entityClass) throws SdaiException {
		CEntity_definition type = CEntity.definitionOf(entityClass);
		AEntity result = new AEntity();
		for (SdaiModel model : models) {
			for (CEntity instance : model.instances) {
				if (((CEntity_definition) instance.getInstanceType()).isSubtypeOf(type)) {
					result.members.add(instance);
				}
			}
		}
		return result;
	}
}
