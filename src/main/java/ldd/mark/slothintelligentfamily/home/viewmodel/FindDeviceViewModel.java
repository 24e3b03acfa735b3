/*
 * Runs device discovery against the current gateway over MQTT and turns discovery replies into
 * Device objects for the view. startFind shows progress, publishes a start command and arms a
 * 120.5 s timer whose finish publishes the matching stop command, while stopFind cancels that
 * timer. Both commands are built from the user phone, last gateway sn and token that the model
 * reads through the Context, and are published 500 ms later through MqttService. handleMessage
 * receives incoming MQTT text and keeps only messages addressed to "all" or to this user. It sends
 * discovery lists to the view and the shared Constants lists, and status replies to EventBus.
 */
package ldd.mark.slothintelligentfamily.home.viewmodel;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;

import com.google.gson.Gson;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import ldd.mark.slothintelligentfamily.event.DeviceStatusEvent;
import ldd.mark.slothintelligentfamily.home.model.FindDeviceModel;
import ldd.mark.slothintelligentfamily.home.model.IFindDeviceModel;
import ldd.mark.slothintelligentfamily.home.view.IFindDeviceView;
import ldd.mark.slothintelligentfamily.mqtt.MqttConstanst;
import ldd.mark.slothintelligentfamily.mqtt.MqttService;
import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.mqtt.model.DeviceStatus;
import ldd.mark.slothintelligentfamily.mqtt.model.DiscoveryDevice;
import ldd.mark.slothintelligentfamily.mqtt.model.FindDevice;
import ldd.mark.slothintelligentfamily.mqtt.model.MqttSend;
import ldd.mark.slothintelligentfamily.utils.Constants;

import org.greenrobot.eventbus.EventBus;

public class FindDeviceViewModel {

    /**
     * Weak reference so the view can be collected; attachView must run before any method that
     * calls getView.
     */
    private Reference<IFindDeviceView> mViewRef;

    private Context context;
    private Gson gs;

    private final IFindDeviceModel iFindDeviceModel;

    /**
     * Only one search timer is live at a time: startFind cancels the old one, and detachView
     * cancels it so its finish never reaches a detached view.
     */
    private CountDownTimer timer;
    /**
     * 120500 ms in total with 1000 ms ticks, about 120.5 seconds; onTick is empty, so only the
     * finish has an effect.
     */
    private static final int TOTLE_MILLIS = 120500;
    private static final int COUNT_DOWN = 1000;

    public FindDeviceViewModel(Context context) {
        this.context = context;
        gs = new Gson();
        iFindDeviceModel = new FindDeviceModel();
    }

    /**
     * Shows progress and sends the start command. It then starts a timer whose finish hides
     * progress and sends the stop command. Calling this again cancels the earlier timer before
     * replacing it.
     */
    public void startFind() {
        getView().showProgress(true);
        findDevice();
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(TOTLE_MILLIS, COUNT_DOWN) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                getView().showProgress(false);
                stopFind();
            }
        }.start();
    }

    /**
     * Builds the start command, whose para carries "120" where stopFind sends "0" with the same
     * method. Publishing waits 500 ms on a Handler bound to the calling thread's Looper, so this
     * must be called on a thread that has one, such as the main thread.
     */
    public void findDevice() {
        final MqttSend mqttSend = new MqttSend();
        mqttSend.setSrc(iFindDeviceModel.getUserPhone(context));//控制指令发送者：用户手机号
        mqttSend.setDesc(iFindDeviceModel.getLastSn(context));//控制对象，当前网关sn

        MqttSend.PayloadBean payloadBean = new MqttSend.PayloadBean();
        FindDevice findDevice = new FindDevice();
        findDevice.setPmtjn("120");
        payloadBean.setPara(findDevice);
        payloadBean.setMethod(MqttConstanst.wan_mqtt_find_device);//网关控制指令
        payloadBean.setToken(iFindDeviceModel.getToken(context));

        mqttSend.setPayload(payloadBean);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MqttService.publish(gs.toJson(mqttSend));
            }
        }, 500);
    }

    /**
     * Cancels the timer first, so a direct call also keeps the pending finish from sending a
     * second stop; when reached from onFinish there is nothing left to cancel. This method does
     * not hide progress itself.
     */
    public void stopFind() {
        timer.cancel();
        final MqttSend mqttSend = new MqttSend();
        mqttSend.setSrc(iFindDeviceModel.getUserPhone(context));//控制指令发送者：用户手机号
        mqttSend.setDesc(iFindDeviceModel.getLastSn(context));//控制对象，当前网关sn

        MqttSend.PayloadBean payloadBean = new MqttSend.PayloadBean();
        FindDevice findDevice = new FindDevice();
        findDevice.setPmtjn("0");
        payloadBean.setPara(findDevice);
        payloadBean.setMethod(MqttConstanst.wan_mqtt_find_device);//网关控制指令
        payloadBean.setToken(iFindDeviceModel.getToken(context));

        mqttSend.setPayload(payloadBean);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MqttService.publish(gs.toJson(mqttSend));
            }
        }, 500);

    }

    /**
     * Parses the raw MQTT text into MqttSend and ignores it unless desc is "all" or the user's
     * phone; methods other than the two cases below are dropped silently.
     */
    public void handleMessage(String message) {
        final MqttSend mqttSend = (MqttSend) iFindDeviceModel.JSONToObject(message, MqttSend.class);
        mqttSend.getSrc();//发送者
        String desc = mqttSend.getDesc();//接收对象：'all'或用户手机号
        int method = mqttSend.getPayload().getMethod();//获取method
        if (desc.equals("all") || desc.equals(iFindDeviceModel.getUserPhone(context))) {

            switch (method) {
                case MqttConstanst.wan_mqtt_find_device://发现设备
                    // The para is turned back into JSON and parsed again as DiscoveryDevice to get
                    // its typed discovered list.
                    DiscoveryDevice discoveryDevice = (DiscoveryDevice) iFindDeviceModel.JSONToObject(gs.toJson(mqttSend.getPayload().getPara()), DiscoveryDevice.class);
                    List<String> list = discoveryDevice.getDiscoveryed();
                    List<Device> devices=new ArrayList<>();
                    // Each entry is one comma-separated record. Nulls, records with fewer than 11
                    // fields and records whose fields 1, 2, 4 or 5 are not integers are skipped
                    // without error.
                    for (String str : list){
                        if (str == null) {
                            continue;
                        }
                        String[] strings= str.split(",");
                        if (strings.length < 11) {
                            continue;
                        }
                        int epid;
                        int aid;
                        int cType;
                        int dType;
                        try {
                            epid = Integer.parseInt(strings[1]);
                            aid = Integer.parseInt(strings[2]);
                            cType = Integer.parseInt(strings[4]);
                            dType = Integer.parseInt(strings[5]);
                        } catch (NumberFormatException e) {
                            continue;
                        }
                        // Field order: 0 device, 1 epid, 2 aid, 3 name, 4 cType, 5 dType, 6 brand,
                        // 7 to 10 ext1 to ext4, and an optional 11 ext5. Example:
                        // "d,1,2,n,3,4,b,e1,e2,e3,e4" has 11 fields, so ext5 becomes ""; fields
                        // past index 11 are ignored.
                        Device device=new Device();
                        device.setDevice(strings[0]);
                        device.setEpid(epid);
                        device.setAid(aid);
                        device.setName(strings[3]);
                        device.setcType(cType);
                        device.setDType(dType);
                        device.setBrand(strings[6]);
                        device.setExt1(strings[7]);
                        device.setExt2(strings[8]);
                        device.setExt3(strings[9]);
                        device.setExt4(strings[10]);
                        if(strings.length>11){
                            device.setExt5(strings[11]);
                        }else{
                            device.setExt5("");
                        }
                        if(Constants.deviceList==null){
                            Constants.deviceList = new ArrayList<>();
                        }
                        // Compares the raw dType text with String.valueOf(0x1E), which is "30".
                        // Matching devices go only to Constants.sceneMachineDeviceList and are not
                        // shown. All others go to Constants.deviceList and to the list passed to
                        // showDevice. The shared lists are appended to with no duplicate check, so
                        // a record received twice is stored twice.
                        if(strings[5].equals(String.valueOf(0x1E))){
                            Constants.sceneMachineDeviceList.add(device);
                        }else{
                            Constants.deviceList.add(device);
                            devices.add(device);
                        }
                    }
                    // Called once per discovery message, even when every record was skipped, in
                    // which case the view gets an empty list.
                    getView().showDevice(devices);
                    break;
                case MqttConstanst.wan_mqtt_control_device_result://设备状态返回
                    DeviceStatus deviceStatus = (DeviceStatus) iFindDeviceModel.JSONToObject(gs.toJson(mqttSend.getPayload().getPara()), DeviceStatus.class);
                    // Posted sticky so a subscriber that registers after this message still
                    // receives the latest status.
                    EventBus.getDefault().postSticky(new DeviceStatusEvent(Constants.EVENT_CHANGE_DEVICE_STATUS_CODE, deviceStatus));
                    break;
            }

        }
    }

    public void attachView(IFindDeviceView view) {
        mViewRef = new WeakReference<>(view);
    }

    protected IFindDeviceView getView() {
        return mViewRef.get();
    }

    /**
     * Clears the view and cancels the timer, so a later onFinish cannot hide progress or send the
     * stop command after detachment.
     */
    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
        if (timer != null) {
            timer.cancel();
        }
    }

}
