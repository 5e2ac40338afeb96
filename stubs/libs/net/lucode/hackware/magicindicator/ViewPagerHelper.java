// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator; not served by any registry
// here), written from the app's callers, with only the members the app calls plus what those
// need internally.
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

/** Connects a ViewPager to a MagicIndicator. */
public class ViewPagerHelper {
    private ViewPagerHelper() {
    }

    /**
     * Adds a page-change listener to the pager that forwards scroll, selection and scroll-state
     * events to the indicator. Titles are not made clickable here: the app sets its own click
     * listeners on the title views.
     */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }
}
