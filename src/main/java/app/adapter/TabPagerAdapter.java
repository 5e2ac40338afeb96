/*
 * Feeds a ViewPager from two caller-supplied parallel lists, where index i of the fragment list
 * and index i of the title list describe the same page. The page count comes only from the titles,
 * so the fragment list must have at least as many entries. destroyItem and instantiateItem just
 * hand off to FragmentPagerAdapter.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.image.BaseLazyFragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Both lists are kept as the references passed in, so whatever the caller later does to them
     * is what the pager reads.
     */
    public List<BaseLazyFragment> fragments;
    public List<String> titles;

    public TabPagerAdapter(FragmentManager fm, List<BaseLazyFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // With 3 titles but only 2 fragments, the pager would ask getItem(2) and fragments.get(2)
        // would throw IndexOutOfBoundsException.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
