package statusbar;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Entry point for status bar styling.
 */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    /**
     * ImmersionBar for the activity; the caller configures it and ends with init().
     */
    public static ImmersionBar with(Activity activity) {
        return ImmersionBar.with(activity);
    }
}
