// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator; not served by any registry
// here), written from the app's callers, with only the members the app calls plus what those
// need internally.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/** Supplies a CommonNavigator with its titles and, optionally, an indicator. */
public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    /** The title view for index; it must be a View implementing IPagerTitleView. */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** The indicator view, or null for none. */
    public abstract IPagerIndicator getIndicator(Context context);
}
