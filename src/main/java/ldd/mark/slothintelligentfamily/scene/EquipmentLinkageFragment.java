/*
 * Lists the home's areas as expandable groups, each holding the devices in that area, and opens
 * the linkage screen for a tapped device. The groups are rebuilt from Constants.areaList and
 * Constants.deviceList whenever the fragment resumes or becomes visible. The previous list is
 * cleared first so groups are not added twice. Tapping a header toggles that group. Tapping a
 * device posts it in a sticky EquipmentDetailEvent and starts EquipmentDetailActivity, which
 * receives the event when it registers.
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
import ldd.mark.slothintelligentfamily.databinding.FragmentLinkageChildEquipmentBinding;
import ldd.mark.slothintelligentfamily.entity.Mark;
import ldd.mark.slothintelligentfamily.event.EquipmentDetailEvent;
import ldd.mark.slothintelligentfamily.mqtt.model.Area;
import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.scene.adapter.LinkageChildEquipmentAdapter;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class EquipmentLinkageFragment extends BaseChildFragment {
    private FragmentLinkageChildEquipmentBinding equipmentBinding = null;
    private LinkageChildEquipmentAdapter childEquipmentAdapter = null;
    /**
     * Holds one Mark per area, in areaList order. Header and child click positions index into this
     * list.
     */
    private List<Mark> data;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        equipmentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_linkage_child_equipment,container,false);
        rootView = equipmentBinding.getRoot();
        return rootView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        data = new ArrayList<>();
    }
    /**
     * Each call builds a new adapter over data, so a rebuild replaces the adapter and any expand
     * or collapse state it held.
     */
    private void initEquipmentLinkage(){
        // With no area list, data stays empty and an empty adapter is still installed. A device
        // whose area id matches no area is not shown.
        if (Constants.areaList!=null){
            for (Area area : Constants.areaList) {
                List<Device> devices = new ArrayList<>();
                for (Device device : Constants.deviceList) {
                    int type = device.getDType();
                    if (device.getAid().equals(area.getAid())){
                        // Air boxes, devices that Utils counts as other devices, and annunciators
                        // are left out of the groups. An area with no devices left still gets an
                        // empty group.
                        if (!Utils.isAirBox(type)&&!Utils.isOtherDevice(type)&&!Utils.isAnnunciator(type)) {
                            devices.add(device);
                        }
                    }
                }
                data.add(new Mark(area,devices));
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        equipmentBinding.rvList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        childEquipmentAdapter = new LinkageChildEquipmentAdapter(getActivity(),data);
        equipmentBinding.rvList.setItemAnimator(new DefaultItemAnimator());
        childEquipmentAdapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                LinkageChildEquipmentAdapter equipmentAdapter = (LinkageChildEquipmentAdapter) adapter;
                if (equipmentAdapter.isExpand(groupPosition)){
                    equipmentAdapter.collapseGroup(groupPosition);
                }else {
                    equipmentAdapter.expandGroup(groupPosition);
                }
            }
        });

        childEquipmentAdapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder,
                                     int groupPosition, int childPosition) {
                // The event is posted before the activity starts, so it is already stored when
                // EquipmentDetailActivity registers in onStart.
                EventBus.getDefault().postSticky(new EquipmentDetailEvent(Constants.EVENT_EQUIPMENTDETAIL_CODE,data.get(groupPosition).getChild().get(childPosition)));
                enterEquipmentDetail();
            }
        });


        equipmentBinding.rvList.setAdapter(childEquipmentAdapter);
    }

    private void enterEquipmentDetail(){
        Intent intent = new Intent(getActivity(), EquipmentDetailActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing before rebuilding stops a second call, such as a visibility change right after
        // resume, from adding each area twice.
        if (data!=null){
            data.clear();
        }else {
            data = new ArrayList<>();
        }
        initEquipmentLinkage();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            if (data!=null){
                data.clear();
            }else {
                data = new ArrayList<>();
            }
            initEquipmentLinkage();
        }
    }
}
