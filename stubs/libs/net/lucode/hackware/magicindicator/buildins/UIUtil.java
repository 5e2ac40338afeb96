// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator; not served by any registry
// here), written from the app's callers, with only the members the app calls plus what those
// need internally.
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public final class UIUtil {
    private UIUtil() {
    }

    /** dp to whole pixels with the context's display density, rounded to nearest. */
    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5d);
    }
}
