/*
 * Lists devices that can be added to a scene and returns the chosen ones to the caller as a sticky
 * SceneEvent. The list is not built in onCreate. It waits for a sticky AddDeviceToSceneEvent
 * carrying the scene's current SceneD entries, which EventBus delivers when onStart registers this
 * activity. initListData then builds currentList and the adapter together, and until then the done
 * button does nothing.
 */
package ldd.mark.slothintelligentfamily.scene;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.base.BaseAcivity;
import ldd.mark.slothintelligentfamily.base.SlothApp;
import ldd.mark.slothintelligentfamily.databinding.ActivityAddRegionOrDeviceBinding;
import ldd.mark.slothintelligentfamily.event.AddDeviceToSceneEvent;
import ldd.mark.slothintelligentfamily.event.SceneEvent;
import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.mqtt.model.SceneD;
import ldd.mark.slothintelligentfamily.scene.adapter.AddDeviceToSceneAdapter;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddDeviceToSceneActivity extends BaseAcivity{

    private ActivityAddRegionOrDeviceBinding addRegionBinding = null ;

    private AddDeviceToSceneAdapter deviceAdapter = null ;

    /**
     * Adapter positions index into this list; it stays null until the sticky event is handled.
     */
    private List<Device> currentList ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addRegionBinding = DataBindingUtil.setContentView(this,R.layout.activity_add_region_or_device);
        SlothApp.getApp().addActivity(this);
        initData();
    }

    private void initData() {
        StatusBarUtil.setTransparentForImageView(this,null);
        initStatusBar();
        if (addRegionBinding != null){
            initListener() ;
            initTitleBar() ;
        }
    }

    private void initListener() {
        addRegionBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        addRegionBinding.titleBar.tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter exists only after initListData has run.
                if (deviceAdapter == null){
                    return;
                }
                List<Integer> posisions = deviceAdapter.getSelectPositions();
                List<Device> devices = new ArrayList<>();
                for (int i = 0 ; i < posisions.size() ; i++){
                    // Maps each selected position back to its Device, in the order the adapter
                    // returns the positions.
                    devices.add(currentList.get(posisions.get(i)));
                }
                // Posted sticky so the scene screen still receives it after this activity finishes
                // right away.
                EventBus.getDefault().postSticky(new SceneEvent(Constants.EVENT_SCENEH_CHOICE_DEVICE_CODE,devices));
                finish();
            }
        });
    }

    private void initListData(List<SceneD> list) {
        currentList = new ArrayList<>();
        // Air boxes, emergency buttons and "other" device types cannot be added to a scene.
        for (Device device : Constants.deviceList){
            if (!Utils.isOtherDevice(device.getDType()) && !Utils.isAirBox(device.getDType()) &&
                    !Utils.isEmergencyBtn(device.getDType())){
                currentList.add(device);
            }
        }

        // Leave out devices that are already part of the scene
        if (list != null && list.size() > 0){
            List<Device> dev = new ArrayList<>() ;
            for (SceneD sceneD : list){
                for (Device device : currentList){
                    // The break stops at the first match, so each SceneD entry marks at most one
                    // device for removal.
                    if (sceneD.getDevice().equals(device.getDevice()) && (sceneD.getEp() == device.getEpid())){
                        dev.add(device) ;
                        break ;
                    }
                }
            }
            currentList.removeAll(dev) ;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(AddDeviceToSceneActivity.this);
        addRegionBinding.rvList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Creating the adapter here is what enables the done button.
        deviceAdapter = new AddDeviceToSceneAdapter(AddDeviceToSceneActivity.this,currentList) ;
        addRegionBinding.rvList.setAdapter(deviceAdapter);
        addRegionBinding.rvList.setItemAnimator(new DefaultItemAnimator());
    }

    private void initTitleBar() {
        addRegionBinding.titleBar.tvTitle.setText("选择设备");
        addRegionBinding.titleBar.tvRight.setVisibility(View.VISIBLE);
        addRegionBinding.titleBar.tvRight.setText("完成");
    }

    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }


    /**
     * Because the event is sticky, one posted before this activity registers is delivered as soon
     * as onStart registers it.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onAddDeviceEvent(AddDeviceToSceneEvent event){
        int code = event.getRequestCode();
        switch (code){
            case Constants.EVENT_SCENEH_ADD_DEVICE_CODE:
                List<SceneD> list = event.getList();
                initListData(list) ;
                // Removing the sticky event stops a later re-registration in onStart from
                // delivering it again and rebuilding the list and adapter.
                EventBus.getDefault().removeStickyEvent(event);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here pairs with the register call in onStart, so each start registers
        // exactly once.
        EventBus.getDefault().unregister(this);
    }
}
