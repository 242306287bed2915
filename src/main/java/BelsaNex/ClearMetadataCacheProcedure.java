package BelsaNex;

/**
 * The RSSBUS.COREOPS procedure class resolved by ProcedureClassRegistry; only named there.
 */
public class ClearMetadataCacheProcedure {
}
