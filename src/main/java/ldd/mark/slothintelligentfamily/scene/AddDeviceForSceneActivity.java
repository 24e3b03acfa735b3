/*
 * Builds a pick list of devices for one of three callers, chosen by the "from" intent extra, and
 * turns the ticked entries into SafeH, SafeD or Conn records that AddSafeHViewModel sends.
 * initData filters Constants.deviceList for that caller and drops devices already linked. The same
 * devices list backs the adapter, so selected positions index straight into it. While the activity
 * is started, MQTT replies arrive as MqttMessageEvent on the main thread and go to the view model.
 * The IAddSafeHView callbacks addDeviceSuc and addConnSuc post a sticky event for the earlier
 * screen and close this one after one second.
 */
package ldd.mark.slothintelligentfamily.scene;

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
import ldd.mark.slothintelligentfamily.databinding.ActivitySafeAddDeviceBinding;
import ldd.mark.slothintelligentfamily.event.EquipmentDetailEvent;
import ldd.mark.slothintelligentfamily.event.MqttMessageEvent;
import ldd.mark.slothintelligentfamily.event.SecurityLinkageEvent;
import ldd.mark.slothintelligentfamily.log.XLog;
import ldd.mark.slothintelligentfamily.mqtt.model.Conn;
import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.mqtt.model.SafeD;
import ldd.mark.slothintelligentfamily.mqtt.model.SafeH;
import ldd.mark.slothintelligentfamily.scene.adapter.AddDeviceToSceneAdapter;
import ldd.mark.slothintelligentfamily.scene.view.IAddSafeHView;
import ldd.mark.slothintelligentfamily.scene.viewmodel.AddSafeHViewModel;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.Utils;
import ldd.mark.slothintelligentfamily.utils.snackbar.TopSnackBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddDeviceForSceneActivity extends BaseAcivity implements IAddSafeHView{

    private ActivitySafeAddDeviceBinding addSafeDeviceBinding = null ;
    private AddSafeHViewModel mViewModel ;

    /**
     * Candidates shown in the list; adapter positions index into it, so it must not be reordered
     * or resized after initDevice hands it to the adapter.
     */
    private List<Device> devices ;

    private AddDeviceToSceneAdapter addDeviceAdapter = null ;
    /**
     * Caller mode: "safeH", "safeD" or "equipment"; for any other value initData builds no list
     * and devices stays null.
     */
    private String from ;
    /**
     * Parent SafeH id, read only in safeD mode; it is -1 when the extra is missing.
     */
    private Integer safeHid ;

    /**
     * Equipment whose links are being edited, set only in equipment mode; ep is -1 when its extra
     * is missing.
     */
    private String device ;
    private Integer ep ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addSafeDeviceBinding = DataBindingUtil.setContentView(this,R.layout.activity_safe_add_device);
        SlothApp.getApp().addActivity(this);
        initData();
    }

    private void initData() {
        StatusBarUtil.setTransparentForImageView(this,null);
        initStatusBar();
        from = getIntent().getStringExtra("from");
        // safeH mode keeps devices that Utils.isSafeHDevice accepts, minus those whose device id
        // and endpoint already appear in Constants.safeHList. For example, if device "A" endpoint
        // 1 is in safeHList, it is added here and removed again by removeAll.
        if ("safeH".equals(from)){
            devices = new ArrayList<>() ;
            List<Device> devList = new ArrayList<>();
            for (Device device : Constants.deviceList){
                int type = device.getDType();
                if (Utils.isSafeHDevice(type)){
                    if (Constants.safeHList != null){
                        for (SafeH safeH : Constants.safeHList){
                            if (safeH.getDevice().equals(device.getDevice()) &&
                                    safeH.getEp().equals(device.getEpid())){
                                devList.add(device) ;
                            }
                        }
                    }
                    // Each accepted device is added first and already linked ones are taken out
                    // afterwards, so a device matched twice in devList is still removed only once.
                    devices.add(device);
                }
            }
            devices.removeAll(devList) ;
        }else if ("safeD".equals(from)){
            // Only SafeD rows whose sahid equals safeHid count as already present, so a device
            // linked under another SafeH still shows up here.
            safeHid = getIntent().getIntExtra("safeHid",-1);
            devices = new ArrayList<>() ;
            List<Device> devList = new ArrayList<>();
            for (Device device : Constants.deviceList){
                int type = device.getDType();
                // Accepts every type except the "other" and SafeD device types.
                if (!Utils.isOtherDevice(type) &&
                        !Utils.isSafeDDevice(type)){
                    if (Constants.safeDList != null){
                        for (SafeD safeD : Constants.safeDList){
                            if (safeD.getSahid().equals(safeHid) &&
                                    safeD.getDevice().equals(device.getDevice()) &&
                                    safeD.getEp().equals(device.getEpid())){
                                devList.add(device) ;
                            }
                        }
                    }
                    devices.add(device);
                }
            }
            devices.removeAll(devList) ;
        }else if ("equipment".equals(from)){
            device = getIntent().getStringExtra("device");
            ep = getIntent().getIntExtra("ep",-1);
            devices = new ArrayList<>() ;
            List<Device> devList = new ArrayList<>();
            for (Device dev : Constants.deviceList){
                int type = dev.getDType();
                // The equipment itself passes the type filter but is put in devList, so it is
                // removed and cannot be linked to itself.
                if (!Utils.isOtherDevice(type) && !Utils.isSafeDDevice(type)){
                    if (dev.getDevice().equals(device) && ep.equals(dev.getEpid())){
                        devList.add(dev);
                    }
                    devices.add(dev);
                }
            }
            // Devices that are already targets (cDevice and cep) of a Conn from this equipment and
            // endpoint are removed as well.
            for (Conn conn : Constants.connList){
                if (conn.getDevice().equals(device) && conn.getEp().equals(ep)){
                    for (Device device : Constants.deviceList){
                        if (device.getDevice().equals(conn.getcDevice()) &&
                                conn.getCep().equals(device.getEpid())){
                            devList.add(device);
                        }
                    }
                }
            }
            devices.removeAll(devList);
        }
        // The view model is attached before the listeners are set, because the done button calls
        // it.
        mViewModel = new AddSafeHViewModel(this) ;
        if (mViewModel != null){
            mViewModel.attachView(this);
        }
        // The title bar, listeners and list are set up only if the layout binding was created.
        if (addSafeDeviceBinding != null){
            initTitleBar();
            initListener();
            initDevice();
        }
    }

    private void initListener() {
        addSafeDeviceBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        addSafeDeviceBinding.titleBar.tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selected positions are indexes into devices, which is the list the adapter was
                // given.
                List<Integer> positions = addDeviceAdapter.getSelectPositions();
                if ("safeD".equals(from)){
                    List<SafeD> safeDs = new ArrayList<>();
                    for (int i = 0 ; i < positions.size() ; i++){
                        Device device = devices.get(positions.get(i));
                        SafeD safeD = new SafeD();
                        safeD.setSahid(safeHid);
                        safeD.setDevice(device.getDevice());
                        safeD.setEp(device.getEpid());
                        // Each new SafeD starts with time 0 and enabled, linked to safeHid.
                        safeD.setTime(0);
                        safeD.setIsOpen(1);
                        // Device type 17 gets start command "15" and end command "0"; every other
                        // type gets "1" and "2".
                        if (device.getDType() == 17){
                            safeD.setStartCmd("15");
                            safeD.setEndCmd("0");
                        } else {
                            safeD.setStartCmd("1");
                            safeD.setEndCmd("2");
                        }
                        safeD.setExt1("0");
                        safeD.setExt2("0");
                        safeDs.add(safeD);
                    }
                    // An empty selection sends nothing and leaves the screen open.
                    if (safeDs.size() > 0) {
                        mViewModel.addSceneD(safeDs);
                    }
                }else if ("safeH".equals(from)){
                    List<SafeH> safeHs = new ArrayList<>();
                    for (int i = 0 ; i < positions.size() ; i++){
                        SafeH safeH = new SafeH();
                        safeH.setDevice(devices.get(positions.get(i)).getDevice());
                        safeH.setEp(devices.get(positions.get(i)).getEpid());
                        // Each new SafeH is created with type 0, isArm 2, state 1 and zeroed
                        // cycle, times and ext1.
                        safeH.setType(0);
                        safeH.setIsArm(2);
                        safeH.setCycle("0");
                        safeH.setState(1);
                        safeH.setStartTime("0");
                        safeH.setEndTime("0");
                        safeH.setExt1("0");
                        safeHs.add(safeH) ;
                    }
                    if (safeHs.size() > 0){
                        mViewModel.addSceneH(safeHs) ;
                    }
                }else if ("equipment".equals(from)){
                    List<Conn> conns = new ArrayList<>();
                    for (int i = 0 ; i < positions.size() ; i++){
                        XLog.d("pos:"+positions.get(i));
                        XLog.d("name:"+devices.get(positions.get(i)).getName());
                        Conn conn = new Conn();
                        // The source of each Conn is this equipment and endpoint, and the target
                        // is the selected device. Type 17 uses command "15" and all others use
                        // "1", the same start commands as in safeD mode.
                        conn.setDevice(device);
                        conn.setEp(ep);
                        conn.setState("1");
                        conn.setcDevice(devices.get(positions.get(i)).getDevice());
                        conn.setCep(devices.get(positions.get(i)).getEpid());
                        if (devices.get(positions.get(i)).getDType() == 17){
                            conn.setCmd("15");
                        }else {
                            conn.setCmd("1");
                        }
                        conn.setExt1("0");
                        conn.setExt2("0");
                        conns.add(conn) ;
                    }
                    // As in the other modes, nothing is sent when no device is selected.
                    if (conns.size() > 0){
                        mViewModel.addEquipment(conns) ;
                    }
                }
            }
        });
    }

    private void initDevice() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(AddDeviceForSceneActivity.this);
        addSafeDeviceBinding.rvList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        addDeviceAdapter = new AddDeviceToSceneAdapter(AddDeviceForSceneActivity.this,devices) ;
        addSafeDeviceBinding.rvList.setAdapter(addDeviceAdapter);
        addSafeDeviceBinding.rvList.setItemAnimator(new DefaultItemAnimator());
    }

    private void initTitleBar() {
        addSafeDeviceBinding.titleBar.tvTitle.setText("添加安防设备");
        addSafeDeviceBinding.titleBar.tvRight.setVisibility(View.VISIBLE);
        addSafeDeviceBinding.titleBar.tvRight.setText("完成");
    }

    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Only EVENT_GET_MQTT_MESSAGE_CODE is passed to the view model; every other request code is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMqttMessage(MqttMessageEvent event) {
        int code = event.getRequestCode();
        XLog.i("mqtt message:"+code+"----"+event.getMessage());
        switch (code) {
            case Constants.EVENT_GET_MQTT_MESSAGE_CODE:
                mViewModel.handleMessage(event.getMessage());
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The subscription lasts only from onStart to onStop, so MQTT replies that arrive while
        // the screen is stopped are not handled here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showSnackBar(String text) {
        // A duration of -1 is passed to TopSnackBar as given.
        TopSnackBar.make(addSafeDeviceBinding.root,text, -1).show();
    }

    @Override
    public void showProgress(boolean show) {
        // The dialog is skipped once the activity is finishing.
        if (!isFinishing()){
            showProgressDialog(show);
        }
    }

    @Override
    public void addDeviceSuc() {
        if ("safeH".equals(from)){
            // The event is posted sticky so that a subscriber that registers later still receives
            // it. In equipment mode this method posts nothing.
            EventBus.getDefault().postSticky(new SecurityLinkageEvent(Constants.EVENT_SAFEH_ADD_SUC_CODE,null));
        } else if ("safeD".equals(from)){
            EventBus.getDefault().postSticky(new SecurityLinkageEvent(Constants.EVENT_SAFED_ADD_SUC_CODE,null));
        }
        // The screen closes 1000 ms after success rather than at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },1000);
    }

    @Override
    public void addConnSuc() {
        // The sticky event carries an empty Device rather than the new links.
        EventBus.getDefault().postSticky(new EquipmentDetailEvent(Constants.EVENT_ADD_CONN_SUC_CODE,new Device()));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mViewModel != null){
            mViewModel.detachView();
        }
        // Hides any progress dialog still showing when the activity is destroyed.
        showProgressDialog(false);
    }
}
