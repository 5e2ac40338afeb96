// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator; not served by any registry
// here), written from the app's callers, with only the members the app calls plus what those
// need internally.
package net.lucode.hackware.magicindicator.abs;

/**
 * What a MagicIndicator hosts: a view that follows the pager's three events. The indicator adds
 * the navigator's view as its only child and tells it when it is attached or detached.
 */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Called once the navigator's view has been added to a MagicIndicator. */
    void onAttachToMagicIndicator();

    /** Called before the navigator's view is removed from its MagicIndicator. */
    void onDetachFromMagicIndicator();
}
