package app.loader;

/**
 * Loads from a position of the SeekTarget it was made for. FactoryHolder makes one through the
 * factory chosen for the running API level.
 */
public interface Loader {
    /**
     * Moves the source to position; loading goes on from there.
     */
    void load(int position);
}
