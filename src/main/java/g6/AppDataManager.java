package g6;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's in-memory cache of data kept for the session. Nothing is written to disk; clear
 * empties it.
 */
public final class AppDataManager {

    private static volatile AppDataManager instance;

    private final Map<String, Object> data = new ConcurrentHashMap<>();

    private AppDataManager() {
    }

    public static AppDataManager getInstance() {
        if (instance == null) {
            synchronized (AppDataManager.class) {
                if (instance == null) {
                    instance = new AppDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Drops everything cached for the session.
     */
    public void clear() {
        data.clear();
    }
}
