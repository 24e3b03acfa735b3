/*
 * Lists the linkage entries held in Constants.doubleCList and opens SmptDetailActivity for the
 * tapped one. The list is bound whenever the fragment becomes visible or a HomeEvent reports new
 * data. The adapter reads the shared list directly, so refreshing after an add or delete only
 * needs notifyDataSetChanged. The detail screen gets its entry through a sticky SmptDetailEvent
 * posted just before it starts. Its result comes back as another sticky event, handled here once
 * onStart has registered the fragment.
 */
package ldd.mark.slothintelligentfamily.scene;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.base.BaseChildFragment;
import ldd.mark.slothintelligentfamily.databinding.FragmentLinkageChildSmptBinding;
import ldd.mark.slothintelligentfamily.event.HomeEvent;
import ldd.mark.slothintelligentfamily.event.SmptDetailEvent;
import ldd.mark.slothintelligentfamily.scene.adapter.SmptAdapter;
import ldd.mark.slothintelligentfamily.utils.Constants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmptFragment extends BaseChildFragment {

    private FragmentLinkageChildSmptBinding smptBinding = null;
    private SmptAdapter smptAdapter = null;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        smptBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_linkage_child_smpt, container, false);
        rootView = smptBinding.getRoot();
        return rootView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Builds a fresh adapter on every call, replacing the previous adapter, so the click listener
     * is set again each time.
     */
    private void initSmptLinkage() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        smptBinding.rvList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        smptAdapter = new SmptAdapter(getActivity(), Constants.doubleCList);
        smptBinding.rvList.setAdapter(smptAdapter);
        smptBinding.rvList.setItemAnimator(new DefaultItemAnimator());
        smptAdapter.setOnItemClickListener(new SmptAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                enterSmptDetail(position);
            }
        });
    }

    private void enterSmptDetail(int position) {
        Intent intent = new Intent(getActivity(), SmptDetailActivity.class);
        // Posted sticky before startActivity so the entry is still waiting when the new activity
        // registers in its onStart. position indexes the same list the adapter shows.
        EventBus.getDefault().postSticky(new SmptDetailEvent(Constants.EVENT_DOUBLEC_DETAIL_CODE, Constants.doubleCList.get(position)));
        getActivity().startActivity(intent);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            initSmptLinkage();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSmptDetailEvent(SmptDetailEvent event) {
        int code = event.getRequestCode();
        switch (code) {
            // The delete result stays sticky, so each later registration delivers it again and
            // repeats the refresh until the next detail post replaces it.
            case Constants.EVENT_DOUBLEC_DEL_SUC_CODE:
                // smptAdapter stays null until the fragment has first been visible or received a
                // HomeEvent.
                if (smptAdapter != null) {
                    smptAdapter.notifyDataSetChanged();
                }
                break;
            case Constants.EVENT_DOUBLEC_ADD_SUC_CODE:
                if (smptAdapter != null) {
                    smptAdapter.notifyDataSetChanged();
                }
                // Removing the add result stops it from being delivered again on the next onStart.
                EventBus.getDefault().removeStickyEvent(event);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sticky results posted by the detail screen while this fragment was stopped are delivered
        // at this point.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 100006: the tables of the gateway now logged in have arrived in new lists (after a gateway
     * switch too), so the adapter is built again on Constants.doubleCList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEvent(HomeEvent event) {
        if (event.getRequestCode() == Constants.EVENT_HOME_GET_DATA_CODE) {
            initSmptLinkage();
        }
    }
}
