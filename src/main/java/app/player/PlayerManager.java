package app.player;

/**
 * Video playback, as ProviderHub hands it out. It declares no members yet.
 */
public interface PlayerManager {
}
