package app.navigation;

/**
 * Navigation between screens, as ProviderHub hands it out. It declares no members yet.
 */
public interface Navigator {
}
