/*
 * Feeds a ViewPager with the fragments given to the constructor, one page per fragment, and labels
 * the pages from a fixed array of four titles.
 */
package ldd.mark.slothintelligentfamily.scene.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 联动页面管理：安防联动、智能联动、双控、情景面板。
 */
public class LinkageChildManagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> listFragment;
    private String[] titles = {"安防联动", "智能联动", "双控", "情景面板"};

    public LinkageChildManagerAdapter(FragmentManager fm, ArrayList<Fragment> listFragment) {
        super(fm);
        this.listFragment = listFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // position must be a valid index into the list. The list is held by reference, so changes
        // to it appear once the pager is told that the data changed.
        return listFragment.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return listFragment == null ? 0 : listFragment.size();
    }

    /**
     * Page 5, for example, gets title 5 % 4 = 1, the second title.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // LinkageChildFragment 每次可见都会再加一组四页，标题按四页一组循环
        return titles[position % titles.length];
    }
}
