/*
 * Builds a tabbed pager of four linkage pages nested inside this child fragment. initView inflates
 * the data-bound layout and keeps its root. Whenever the base class reports the fragment as
 * visible, the four page fragments, their adapter and the tab binding are all created again.
 * Selecting a page posts a LinkageEvent carrying the page index on the default EventBus.
 */
package ldd.mark.slothintelligentfamily.scene;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.base.BaseChildFragment;
import ldd.mark.slothintelligentfamily.databinding.FragmentChildLinkageBinding;
import ldd.mark.slothintelligentfamily.event.LinkageEvent;
import ldd.mark.slothintelligentfamily.scene.adapter.LinkageChildManagerAdapter;
import ldd.mark.slothintelligentfamily.utils.Constants;

import org.greenrobot.eventbus.EventBus;

/**
 * 联动
 */
public class LinkageChildFragment extends BaseChildFragment{

    /**
     * Null until initView inflates the layout; initData, initChildContent and initTabLayout all
     * read it.
     */
    private FragmentChildLinkageBinding childLinkageBinding = null;

    private LinkageChildManagerAdapter managerAdapter;
    /**
     * Reused on every rebuild and holds the pages in tab order: security, equipment, SmptFragment,
     * scene panel.
     */
    private ArrayList<Fragment> listFragment = new ArrayList<>();

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        childLinkageBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_child_linkage, container, false);
        rootView = childLinkageBinding.getRoot();
        return rootView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Guards initListener so it runs only after the layout exists.
        if (null != childLinkageBinding) {
            initListener();
        }
    }

    private void initListener() {

    }

    private void initChildContent() {
        SecurityLinkageFragment securityLinkageFragment = new SecurityLinkageFragment();
        EquipmentLinkageFragment equipmentLinkageFragment = new EquipmentLinkageFragment();
        SmptFragment smptFragment = new SmptFragment();
        ScenePanelFragment scenePanelFragment = new ScenePanelFragment();

        // initChildContent runs on every visible change, so without this clear the list would grow
        // by four fragments each time.
        listFragment.clear();
        listFragment.add(securityLinkageFragment);
        listFragment.add(equipmentLinkageFragment);
        listFragment.add(smptFragment);
        listFragment.add(scenePanelFragment);
        // Uses the child fragment manager because the pages live inside this fragment rather than
        // in the activity.
        managerAdapter = new LinkageChildManagerAdapter(getChildFragmentManager(), listFragment);
        // With four pages, a limit of 3 on each side keeps every page alive from any position, for
        // example from page 0 pages 1 to 3 are retained.
        childLinkageBinding.vpContent.setOffscreenPageLimit(3);
        childLinkageBinding.vpContent.setCurrentItem(0);
        childLinkageBinding.vpContent.setAdapter(managerAdapter);
        // Drops listeners from earlier rebuilds so each page selection posts one event, not one
        // per rebuild.
        childLinkageBinding.vpContent.clearOnPageChangeListeners();
        childLinkageBinding.vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Posts the selected index (0 to 3) so subscribers know which linkage page is
                // shown.
                EventBus.getDefault().post(new LinkageEvent(Constants.EVENT_LINKAGE_CODE,position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTabLayout() {
        // Creates the tabs from the pager's adapter and links tab clicks and page swipes both
        // ways.
        childLinkageBinding.tlTitle.setupWithViewPager(childLinkageBinding.vpContent);
        // Fixed mode shares the width among the four tabs instead of scrolling them.
        childLinkageBinding.tlTitle.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            // Order matters: initChildContent clears the pager's page change listeners, including
            // the one setupWithViewPager adds, so initTabLayout must run after it to re-link the
            // tabs.
            initChildContent();
            initTabLayout();

        }
    }
}
