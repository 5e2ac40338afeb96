// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator; not served by any registry
// here), written from the app's callers, with only the members the app calls plus what those
// need internally.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** One tab title. The navigator reports selection changes and swipe progress to it. */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** The title is being swiped away from; leavePercent goes 0 to 1. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** The title is being swiped towards; enterPercent goes 0 to 1. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
