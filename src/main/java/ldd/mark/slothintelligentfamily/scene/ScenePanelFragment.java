/*
 * Shows each device in Constants.sceneMachineDeviceList as an expandable group with six fixed
 * button labels, in a grouped RecyclerView adapter. The data list is cleared and rebuilt, with a
 * new adapter, each time the fragment becomes visible. Tapping a header toggles its group; tapping
 * a child opens ChoiceSceneActivity with the group's device and a button number counted from 1. A
 * sticky SceneMEvent makes the adapter redraw, and events are received only between onStart and
 * onStop.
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

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.base.BaseChildFragment;
import ldd.mark.slothintelligentfamily.databinding.FragmentLinkageChildScenePanelBinding;
import ldd.mark.slothintelligentfamily.entity.ScenePanelBean;
import ldd.mark.slothintelligentfamily.event.SceneMEvent;
import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.scene.adapter.ScenePanelAdapter;
import ldd.mark.slothintelligentfamily.utils.Constants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 名称 ScenePanelFragment
 * 说明 情景面板
 */

public class ScenePanelFragment extends BaseChildFragment {

    private FragmentLinkageChildScenePanelBinding scenePanelBinding = null;
    private ScenePanelAdapter scenePanelAdapter = null;

    /**
     * One bean per panel device, so group index n refers to data.get(n); the same list is passed
     * to each new adapter.
     */
    private List<ScenePanelBean> data;              // 情景面板数据

    /**
     * Set on each child tap to the tapped group and child index.
     */
    private int groupPos;                           // 组标
    private int childePos;                          // 子标


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        scenePanelBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_linkage_child_scene_panel, container, false);
        // rootView is an inherited field and is filled before it is returned.
        rootView = scenePanelBinding.getRoot();
        return rootView;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts empty; the panel is only filled when the fragment becomes visible.
        this.data = new ArrayList<>();
    }


    /**
     * @method 初始化面板信息
     */
    private void initScenePanel() {
        // With no device list the panel shows no groups, but the adapter is still attached.
        if (Constants.sceneMachineDeviceList != null) {
            for (Device device : Constants.sceneMachineDeviceList) {
                List<String> keys = new ArrayList<>();
                // Six labels per device, so child positions 0 to 5 map to button numbers 1 to 6.
                keys.add("按钮1");
                keys.add("按钮2");
                keys.add("按钮3");
                keys.add("按钮4");
                keys.add("按钮5");
                keys.add("按钮6");
                data.add(new ScenePanelBean(device, keys));
            }
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        scenePanelBinding.rvList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);  //设置为垂直
        //创建适配器
        scenePanelAdapter = new ScenePanelAdapter(getActivity(), data);
        scenePanelBinding.rvList.setItemAnimator(new DefaultItemAnimator()); //设置动画
        scenePanelAdapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                ScenePanelAdapter sceneMachineAdapter = (ScenePanelAdapter) adapter;
                // Each header tap flips its group: an expanded group collapses and a collapsed one
                // expands.
                if (sceneMachineAdapter.isExpand(groupPosition)) {
                    sceneMachineAdapter.collapseGroup(groupPosition);
                } else {
                    sceneMachineAdapter.expandGroup(groupPosition);
                }
            }
        });
        scenePanelAdapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // Child positions start at 0, so the third button (position 2) is sent as key 3.
                Integer key = childPosition + 1;
                groupPos = groupPosition;
                childePos = childPosition;
                enterChoiceScene(data.get(groupPosition).getHeader().getDevice(), key);
            }
        });
        //添加适配器
        scenePanelBinding.rvList.setAdapter(scenePanelAdapter);
    }


    /**
     * @param device 面板设备
     * @param key    按钮序号
     * @method 选择情景或者联动
     */
    private void enterChoiceScene(String device, Integer key) {
        Intent intent = new Intent(getActivity(), ChoiceSceneActivity.class);
        intent.putExtra("device", device);
        intent.putExtra("key", key);
        getActivity().startActivity(intent);
    }


    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            // Clearing before initScenePanel appends keeps groups from doubling on each return to
            // view.
            if (data != null) {
                data.clear();
            } else {
                data = new ArrayList<>();
            }
            initScenePanel();
        }
    }


    /**
     * @method 关联情景或者联动
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSceneMEvent(SceneMEvent sceneMEvent) {
        int requestCode = sceneMEvent.getRequestCode();
        switch (requestCode) {
            // Redraws the groups already held by the adapter without rebuilding data from the
            // device list.
            case Constants.EVENT_SCENEM_CHANGE_CODE://  刷新面板列表
                if (scenePanelAdapter != null) {
                    scenePanelAdapter.notifyDataRemoved();
                    scenePanelAdapter.notifyDataChanged();
                }
                EventBus.getDefault().removeStickyEvent(sceneMEvent);
                break;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started; a sticky SceneMEvent posted during onStop is delivered on
        // the next register and then removed.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        // 解绑
        EventBus.getDefault().unregister(this);
    }


}
