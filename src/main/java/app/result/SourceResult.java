package app.result;

/**
 * What one fetch of an app.source.Source produces.
 */
public class SourceResult {
}
