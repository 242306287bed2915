package BelsaNex;

/**
 * Events the zip engine (MetadataComponent) raises to its wrapper (ParameterMetadataWrapper): the same events
 * the wrapper passes on to its ParameterListener.
 */
public interface ParameterCallback extends ParameterListener {
}
