/*
 * Screen for moving devices that belong to other rooms into one chosen room. The room arrives as a
 * sticky RegionDetailEvent once the activity registers with EventBus in onStart. Its position
 * picks the room id from Constants.areaList, and the list then shows every entry of
 * Constants.deviceList outside that room. On "完成", the selected entries are split by type into two
 * lists of device ids and handed to the view model, whose replies come back as MqttMessageEvents.
 * On success a sticky area-change event is posted and the screen closes two seconds later.
 */
package ldd.mark.slothintelligentfamily.home;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import ldd.mark.slothintelligentfamily.event.MqttMessageEvent;
import ldd.mark.slothintelligentfamily.event.RegionDetailEvent;
import ldd.mark.slothintelligentfamily.home.adapter.AddRegionAdapter;
import ldd.mark.slothintelligentfamily.home.view.IAddDeviceToRegionView;
import ldd.mark.slothintelligentfamily.home.viewmodel.AddDeviceToRegionViewModel;
import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.snackbar.TopSnackBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房间内添加设备（其他房间的设备），1.zigbee设备 2.wifi设备
 */

public class AddDeviceToRegionActivity extends BaseAcivity implements IAddDeviceToRegionView{

    private ActivityAddRegionOrDeviceBinding addRegionBinding = null;
    //列表适配器
    private AddRegionAdapter regionAdapter = null;
    //可选设备文本List，格式：名称#设备号#设备类型
    private List<String> currentList;
    /**
     * The room id read from Constants.areaList; it stays 0 until the room event arrives.
     */
    private int currentAid;
    private int position;//当前点击的是第几项区域
    private AddDeviceToRegionViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addRegionBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_region_or_device);
        SlothApp.getApp().addActivity(this);
        initData();
    }

    private void initData(){
        StatusBarUtil.setTransparentForImageView(this,null);
        initStatusBar();
        if (addRegionBinding !=null){
            //添加listener
            initListener();
        }
        // attachView hands this activity to the view model as its IAddDeviceToRegionView, and
        // onDestroy undoes it with detachView.
        mViewModel = new AddDeviceToRegionViewModel(this);
        if (mViewModel!=null){
            mViewModel.attachView(this);
        }
    }

    private void initListener(){
        addRegionBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The button is only made visible by initTitleBar, which runs right after initListData
        // when the room event arrives.
        addRegionBinding.titleBar.tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //类型9、60为wifi设备，其余为zigbee设备
                List<String> zigbee = new ArrayList<>();
                List<String> wifi = new ArrayList<>();
                // Requires initListData to have run, since it creates regionAdapter and
                // currentList. Selected positions index into currentList. The last field of an
                // entry is the type and the one before it the device, so a name containing '#'
                // does not shift them. A non-numeric type makes parseInt throw.
                for (int i = 0; i < regionAdapter.getSelectPositions().size(); i++) {
                    String[] parts = currentList.get(regionAdapter.getSelectPositions().get(i)).split("\\#");
                    int type = Integer.parseInt(parts[parts.length - 1]);
                    // Example: for "Lamp#dev1#60", parts has three items; type 60 sends "dev1" to
                    // the wifi list, while type 2 would send it to the zigbee list.
                    if (type != 9 && type != 60) {
                        zigbee.add(parts[parts.length - 2]);
                    } else {
                        wifi.add(parts[parts.length - 2]);
                    }
                }
                // A mixed selection triggers both requests from one tap; with nothing selected,
                // nothing is sent and a hint is shown instead.
                if (zigbee.size()>0||wifi.size()>0){
                    if (zigbee.size()>0){
                        mViewModel.addDeviceToRegion(currentAid,zigbee);
                    }
                    if (wifi.size()>0){
                        mViewModel.addOtherDeviceToRegion(currentAid,wifi);
                    }
                }else {
                    showSnackBar("请选择设备提交数据");
                }

            }
        });
    }

    /**
     * Rebuilt on each room event so the adapter and currentList always match. Devices whose aid
     * equals currentAid are left out because they are already in this room.
     */
    private void initListData(){
        currentList = new ArrayList<>();
        for (Device device:Constants.deviceList){
            if (device.getAid()!=currentAid){
                // The type is appended last, which is why the submit handler reads it from the
                // final field.
                currentList.add(device.getName()+"#"+device.getDevice()+"#"+device.getDType());
            }
        }
        //设置layoutManager管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        addRegionBinding.rvList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置rv的适配器
        regionAdapter = new AddRegionAdapter(this,currentList);
        addRegionBinding.rvList.setAdapter(regionAdapter);
        //设置默认动画
        addRegionBinding.rvList.setItemAnimator(new DefaultItemAnimator());
    }

    private void initTitleBar(String title){
        addRegionBinding.titleBar.tvTitle.setText(title);
        addRegionBinding.titleBar.tvRight.setVisibility(View.VISIBLE);
        addRegionBinding.titleBar.tvRight.setText("完成");
    }

    /**
     * 6.0及以上沉浸式状态栏，状态栏使用深色图标
     */
    private void initStatusBar(){
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here delivers any posted sticky RegionDetailEvent at once. Unregistering in
        // onStop means MQTT replies that arrive while the screen is hidden are not received.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mViewModel!=null){
            mViewModel.detachView();
        }
        // This goes straight to showProgressDialog because showProgress does nothing once
        // isFinishing() is true, as it is when the activity is closing.
        showProgressDialog(false);
    }

    /**
     * 点击房间事件的订阅者
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRegionDetailEvent(RegionDetailEvent event){
        // Because the event is sticky, it stays in EventBus after delivery. A later onStart
        // therefore delivers it again, rebuilding the list and dropping any selection.
        int code = event.getRequestCode();
        switch (code){
            case Constants.EVENT_ENTER_REGION_DETAIL_CODE://为房间添加设备
                position = event.getPosition();
                // position indexes Constants.areaList directly, so an index outside that list
                // throws.
                currentAid = Constants.areaList.get(position).getAid();
                initListData();
                initTitleBar("选择设备");
                break;
        }
    }

    /**
     * 服务器返回消息触发方法
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMqttMessage(MqttMessageEvent event){
        int code = event.getRequestCode();
        switch (code){
            case Constants.EVENT_GET_MQTT_MESSAGE_CODE://设备操作结果通知
                // Any device-operation result is passed to the view model to interpret; all other
                // request codes are ignored.
                mViewModel.handleMessage(event.getMessage());
                break;
        }
    }
    @Override
    public void showSnackBar(String text) {
        TopSnackBar.make(addRegionBinding.root,text,-1).show();
    }

    @Override
    public void showProgress(boolean show) {
        // Skips the dialog once the activity is finishing, so none is opened on a closing window.
        if (!isFinishing()){
            showProgressDialog(show);
        }
    }

    /**
     * 设备添加成功
     */
    @Override
    public void addDeviceSuc() {
        //修改操作使设备重新加载,返回类型   100007
        EventBus.getDefault().postSticky(new MqttMessageEvent(Constants.EVENT_AREA_CHANGE_CODE,""));
        // finish runs 2000 ms after the sticky area-change event is posted; that event stays in
        // EventBus for subscribers that register later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },2000);
    }
}
