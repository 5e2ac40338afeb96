package app.jingxuan;

/**
 * Supplies the adapter of the jingxuan (featured) list, as ProviderHub hands it out. It declares
 * no members yet.
 */
public interface JingxuanAdapterProvider {
}
