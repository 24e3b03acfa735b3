/*
 * Feeds a caller-supplied list of fragments to a ViewPager and labels each page from a fixed
 * two-entry title array by its position.
 */
package ldd.mark.slothintelligentfamily.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 消息列表页面管理：第 0 页系统消息，第 1 页安防消息。
 */
public class MessageManagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> listFragment;
    /**
     * Titles exist only for positions 0 and 1, and getPageTitle indexes without a bounds check, so
     * the fragment list should hold at most two entries.
     */
    private String[] titles = {"系统消息", "安防消息"};

    public MessageManagerAdapter(FragmentManager fm, ArrayList<Fragment> listFragment) {
        super(fm);
        this.listFragment = listFragment;
    }

    @Override
    public Fragment getItem(int position) {
        return listFragment.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return listFragment == null ? 0 : listFragment.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
