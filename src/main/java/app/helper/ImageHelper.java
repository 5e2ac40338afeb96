package app.helper;

/**
 * Image loading, as ProviderHub hands it out. It declares no members yet.
 */
public interface ImageHelper {
}
