package quarafen.SShip_structures_schema;

/** Entity executed_action. */
public interface EExecuted_action extends EAction {
}
