/*
 * Shows the security linkages held in the shared Constants.safeHList and handles requests to arm,
 * delete and reload them. The adapter is built when the fragment becomes visible, and it is
 * rebuilt when SecurityDetailActivity reports device changes or a HomeEvent reports fresh gateway
 * data. Arm and delete requests arrive as events and go to SecurityLinkageViewModel. Their success
 * events then patch Constants.safeHList and refresh only the affected rows.
 */
package ldd.mark.slothintelligentfamily.scene;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.base.BaseChildFragment;
import ldd.mark.slothintelligentfamily.databinding.FragmentLinkageChildSecurityBinding;
import ldd.mark.slothintelligentfamily.event.HomeEvent;
import ldd.mark.slothintelligentfamily.event.SecurityLinkageEvent;
import ldd.mark.slothintelligentfamily.mqtt.model.SafeH;
import ldd.mark.slothintelligentfamily.scene.adapter.LinkageChildSecurityAdapter;
import ldd.mark.slothintelligentfamily.scene.view.ISecurityLinkageView;
import ldd.mark.slothintelligentfamily.scene.viewmodel.SecurityLinkageViewModel;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.snackbar.TopSnackBar;
import ldd.mark.slothintelligentfamily.widght.SwipeItemLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 安全联动fragment
 */

public class SecurityLinkageFragment extends BaseChildFragment implements ISecurityLinkageView{

    private FragmentLinkageChildSecurityBinding securityBinding = null;
    private LinkageChildSecurityAdapter childSecurityAdapter = null;
    private SecurityLinkageViewModel mViewModel;
    /**
     * Kept so the previous listener can be removed before a new one is added; without this, each
     * rebuild would stack another swipe listener on the same RecyclerView.
     */
    private SwipeItemLayout.OnSwipeItemTouchListener swipeTouchListener = null;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        securityBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_linkage_child_security,container,false);
        rootView = securityBinding.getRoot();
        return rootView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mViewModel = new SecurityLinkageViewModel(getActivity());
        if (mViewModel != null) {
            mViewModel.attachView(this);
        }
    }

    /**
     * Builds a new adapter over Constants.safeHList each time, so it follows the list the field
     * currently refers to. It is called on visibility, device-change and home-data events.
     */
    private void initSecurityLinkage() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        securityBinding.rvList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        childSecurityAdapter = new LinkageChildSecurityAdapter(getActivity(), Constants.safeHList);
        securityBinding.rvList.setAdapter(childSecurityAdapter);
        securityBinding.rvList.setItemAnimator(new DefaultItemAnimator());
        if (swipeTouchListener != null) {
            securityBinding.rvList.removeOnItemTouchListener(swipeTouchListener);
        }
        swipeTouchListener = new SwipeItemLayout.OnSwipeItemTouchListener(getContext());
        securityBinding.rvList.addOnItemTouchListener(swipeTouchListener);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Rebuilt on every show so that changes made while the fragment was hidden are displayed.
        if (isVisible){
            initSecurityLinkage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows in case entries of the shared list changed while the fragment was
        // paused.
        childSecurityAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky, so events posted while the fragment was stopped, such as the change event from
     * SecurityDetailActivity, arrive on onStart. Of these cases, only the add-success and
     * device-change events remove their sticky event.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onSecurityLinkageEvent(SecurityLinkageEvent event){
        int requestCode = event.getRequestCode();
        SafeH safeH = event.getSafeH();
        switch (requestCode){
            case Constants.EVENT_SAFE_CONTROL_CODE:
                mViewModel.controlSceneH(safeH);
                break;
            case Constants.EVENT_SAFE_CONTROL_SUC_CODE:
                // Copies the new arm state onto each entry with the same sahid and refreshes only
                // those rows; for example, if sahid 7 sits at index 2, only row 2 is updated.
                for (int i = 0; i < Constants.safeHList.size(); i++){
                    if (Constants.safeHList.get(i).getSahid().equals(safeH.getSahid())){
                        Constants.safeHList.get(i).setIsArm(safeH.getIsArm());
                        childSecurityAdapter.notifyItemChanged(i);
                    }
                }
                break;
            case Constants.EVENT_SAFE_DEL_CODE:
                mViewModel.delSafeH(safeH);
                break;
            case Constants.EVENT_SAFE_DEL_SUC_CODE:
                int position = -1;
                // The loop leaves position at the last matching index. If nothing matches, it
                // stays -1 and the list is left unchanged; otherwise that entry is removed from
                // the shared list and its row is animated away.
                for (int i = 0;i < Constants.safeHList.size();i++){
                    if (Constants.safeHList.get(i).getSahid().equals(safeH.getSahid())){
                        position = i;
                    }
                }
                if (position != -1){
                    Constants.safeHList.remove(position);
                    childSecurityAdapter.notifyItemRemoved(position);
                }
                break;
            case Constants.EVENT_SAFEH_ADD_SUC_CODE:
                childSecurityAdapter.notifyDataSetChanged();
                EventBus.getDefault().removeStickyEvent(event);
                break;
            case Constants.EVENT_SAFED_CHANGE_SUC_CODE:
                //重新加载联动列表
                initSecurityLinkage();
                EventBus.getDefault().removeStickyEvent(event);
                break;
        }
    }

    @Override
    public void delSafeHSuc() {

    }

    @Override
    public void showSnackBar(String msg) {
        TopSnackBar.make(securityBinding.getRoot(),msg,-1).show();
    }

    /**
     * 100006: the tables of the gateway now logged in have arrived in new lists (after a gateway
     * switch too), so the adapter is built again on Constants.safeHList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEvent(HomeEvent event) {
        if (event.getRequestCode() == Constants.EVENT_HOME_GET_DATA_CODE) {
            initSecurityLinkage();
        }
    }
}
