package bus;

import org.greenrobot.eventbus.EventBus;

/**
 * Access to the app-wide event bus.
 */
public final class EventBusUtils {

    private EventBusUtils() {
    }

    /**
     * EventBus's default instance, the one every screen registers with.
     */
    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
