/*
 * Shows one AlbumDetailFg page per URL in the list, and the FragmentStatePagerAdapter base creates
 * and destroys page fragments as the pager moves.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.yz.dsp.fragment.AlbumDetailFg;

import java.util.List;

public class AlbumDetailPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The list is read on every call, so the page count and each page's URL come from its current
     * contents.
     */
    public List<String> urls;

    public AlbumDetailPagerAdapter(FragmentManager fm, List<String> urls) {
        super(fm);
        this.urls = urls;
    }

    // 页面数量
    @Override
    public int getCount() {
        return urls.size();
    }

    // 每页一个详情 Fragment
    @Override
    public Fragment getItem(int position) {
        return AlbumDetailFg.newInstance(urls.get(position));
    }
}
