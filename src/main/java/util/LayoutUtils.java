package util;

import android.content.res.Resources;

/**
 * Layout sizes shared by the player views.
 */
public final class LayoutUtils {

    /**
     * Left margin of the player's back button, in dp.
     */
    private static final float BACK_BUTTON_LEFT_MARGIN_DP = 15f;

    private LayoutUtils() {
    }

    /**
     * The back button's left margin in px, converted with the system display density.
     */
    public static int getLeftMargin() {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (BACK_BUTTON_LEFT_MARGIN_DP * density + 0.5f);
    }
}
