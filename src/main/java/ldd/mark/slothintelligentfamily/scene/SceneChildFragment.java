/*
 * Shows the scenes held in the static list Constants.sceneHList as swipeable rows and keeps that
 * list and its rows in step with EventBus events. initData creates a ChildSceneViewModel and
 * attaches this fragment as its view. The list is built when the fragment becomes visible and
 * again on the home data event. Subscriptions last from onStart to onStop: MQTT events either pass
 * delete and control requests to the view model or, once a result arrives, find the row by scene
 * id and refresh or remove it. onDestroy detaches the view model.
 */
package ldd.mark.slothintelligentfamily.scene;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.base.BaseChildFragment;
import ldd.mark.slothintelligentfamily.databinding.FragmentChildSceneBinding;
import ldd.mark.slothintelligentfamily.event.ControlSceneEvent;
import ldd.mark.slothintelligentfamily.event.HomeEvent;
import ldd.mark.slothintelligentfamily.event.MqttMessageEvent;
import ldd.mark.slothintelligentfamily.scene.adapter.ChildSceneAdapter;
import ldd.mark.slothintelligentfamily.scene.view.IChildSceneView;
import ldd.mark.slothintelligentfamily.scene.viewmodel.ChildSceneViewModel;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.snackbar.TopSnackBar;
import ldd.mark.slothintelligentfamily.widght.SwipeItemLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SceneChildFragment extends BaseChildFragment implements IChildSceneView {
    private FragmentChildSceneBinding childSceneBinding = null;
    private ChildSceneViewModel mViewModel;
    private ChildSceneAdapter childSceneAdapter = null;
    /**
     * Kept so a rebuild can remove the previous swipe listener before adding a new one.
     */
    private SwipeItemLayout.OnSwipeItemTouchListener swipeTouchListener = null;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        childSceneBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_child_scene, container, false);
        rootView = childSceneBinding.getRoot();
        return rootView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mViewModel = new ChildSceneViewModel(getActivity());
        if (null != mViewModel){
            mViewModel.attachView(this);
        }
    }

    private void initScene() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        childSceneBinding.rvScene.setLayoutManager(layoutManager);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        // Built on the shared static list; code below edits that list directly and then notifies
        // this adapter with the matching index.
        childSceneAdapter = new ChildSceneAdapter(getActivity(), Constants.sceneHList);
        childSceneBinding.rvScene.setAdapter(childSceneAdapter);
        childSceneBinding.rvScene.setItemAnimator(new DefaultItemAnimator());
        // Without this removal, every call to initScene would stack one more touch listener on the
        // same RecyclerView.
        if (null != swipeTouchListener) {
            childSceneBinding.rvScene.removeOnItemTouchListener(swipeTouchListener);
        }
        swipeTouchListener = new SwipeItemLayout.OnSwipeItemTouchListener(getContext());
        childSceneBinding.rvScene.addOnItemTouchListener(swipeTouchListener);
    }


    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            initScene();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stays null until the fragment first becomes visible; the refresh shows list changes made
        // while the fragment was paused.
        if (null != childSceneAdapter) {
            childSceneAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events arrive only between onStart and onStop; registering also delivers the latest
        // sticky MqttMessageEvent to getMqttMessage.
        EventBus.getDefault().register(this);//订阅
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);//去订
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mViewModel){
            mViewModel.detachView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onControlSceneEvent(ControlSceneEvent request){
        int code = request.getRequestCode();
        switch (code){
            case Constants.EVENT_SCENEH_CONTROL_SUC_CODE:
                // The position field carries a scene id as text, not a list index; a non-numeric
                // value throws NumberFormatException.
                Integer shid = Integer.parseInt(request.getPosition());
                int pos = -1;
                // Scans without breaking, so the last row with a matching id wins; pos stays -1 if
                // no row matches, and nothing is refreshed.
                for (int i = 0; i < Constants.sceneHList.size(); i++) {
                    if (shid.equals(Constants.sceneHList.get(i).getShid())) {
                        pos = i;
                    }
                }
                if (pos != -1) {
                    childSceneAdapter.notifyItemChanged(pos);
                }
                break;
                default:
                    break;
        }
    }

    /**
     * Sticky delivery means the most recent MqttMessageEvent is handled again each time the
     * fragment registers in onStart; handlers run on the main thread.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void getMqttMessage(MqttMessageEvent pushMessage) {
        int code = pushMessage.getRequestCode();
        switch (code) {
            case Constants.EVENT_DEL_SCENEH_CODE://删除场景
                // The message is the scene id; this case only forwards the delete request to the
                // view model.
                mViewModel.delSceneH(Integer.parseInt(pushMessage.getMessage()));
                break;
            case Constants.EVENT_DEL_SCENEH_SUC_CODE://删除场景后通知刷新界面
                Integer s = Integer.parseInt(pushMessage.getMessage());
                int i = -1;
                for (int j = 0; j < Constants.sceneHList.size(); j++) {
                    if (s.equals(Constants.sceneHList.get(j).getShid())) {
                        i = j;
                    }
                }
                // The list is changed before notifyItemRemoved so the adapter sees the new size;
                // for example, with ids [3, 7, 9] and message "7", i is 1, the list becomes [3, 9]
                // and row 1 is removed.
                if (i != -1){
                    Constants.sceneHList.remove(i);
                    if (null != childSceneAdapter) {
                        childSceneAdapter.notifyItemRemoved(i);
                    }
                }
                break;
            case Constants.EVENT_CONTROL_SCENEH_CODE://场景控制
                // The message has the form "first#second"; for example, "12#1" calls
                // controlScene(12, 1). A message without '#' throws ArrayIndexOutOfBoundsException
                // at array[1].
                String[] array = pushMessage.getMessage().split("\\#");
                mViewModel.controlScene(Integer.parseInt(array[0]),Integer.parseInt(array[1]));
                break;
            case Constants.EVENT_SCENEH_CHANGE_CODE:
                // Refreshes every row because this event carries no index.
                if (null != childSceneAdapter) {
                    childSceneAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void showSnackBar(String msg) {
        // Shows the message at the top of this fragment's root view.
        TopSnackBar.make(childSceneBinding.getRoot(),msg,Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void delSceneHSuc() {

    }

    /**
     * 100006: the tables of the gateway now logged in have arrived in new lists (after a gateway
     * switch too), so the adapter is built again on Constants.sceneHList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEvent(HomeEvent event) {
        // Runs whenever the fragment is started, visible or not, because the subscription lasts
        // from onStart to onStop.
        if (event.getRequestCode() == Constants.EVENT_HOME_GET_DATA_CODE) {
            initScene();
        }
    }
}
