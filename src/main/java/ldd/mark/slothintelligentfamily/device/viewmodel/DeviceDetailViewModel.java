/*
 * Connects the device detail screen to an MQTT broker. Each command method builds an MqttSend
 * envelope and publishes its Gson JSON after a 500 ms delay on a Handler. The envelope carries the
 * user's phone as source, the last stored serial as destination, a method code, a parameter object
 * and a token. Replies reach handleMessage as JSON strings and are kept only when addressed to
 * "all" or to this user. handleMessage then updates the device lists shared through Constants,
 * calls back the view and sometimes posts sticky EventBus events. attachView must come before any
 * method that reaches getView, and detachView releases the view and the speech engine.
 */
package ldd.mark.slothintelligentfamily.device.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.google.gson.Gson;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import ldd.mark.slothintelligentfamily.device.model.DeviceDetailModel;
import ldd.mark.slothintelligentfamily.device.model.IDeviceDetailModel;
import ldd.mark.slothintelligentfamily.device.view.IDeviceDetailView;
import ldd.mark.slothintelligentfamily.event.DeviceStatusEvent;
import ldd.mark.slothintelligentfamily.event.SecurityLinkageEvent;
import ldd.mark.slothintelligentfamily.log.XLog;
import ldd.mark.slothintelligentfamily.mqtt.MqttConstanst;
import ldd.mark.slothintelligentfamily.mqtt.MqttService;
import ldd.mark.slothintelligentfamily.mqtt.model.AddOtherD;
import ldd.mark.slothintelligentfamily.mqtt.model.DelDevice;
import ldd.mark.slothintelligentfamily.mqtt.model.DelOtherDevice;
import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.mqtt.model.DeviceControl;
import ldd.mark.slothintelligentfamily.mqtt.model.DeviceStatus;
import ldd.mark.slothintelligentfamily.mqtt.model.EditDeviceInfo;
import ldd.mark.slothintelligentfamily.mqtt.model.MqttSend;
import ldd.mark.slothintelligentfamily.mqtt.model.Music;
import ldd.mark.slothintelligentfamily.mqtt.model.MusicControlParams;
import ldd.mark.slothintelligentfamily.mqtt.model.MusicPageParams;
import ldd.mark.slothintelligentfamily.mqtt.model.MusicResponse;
import ldd.mark.slothintelligentfamily.mqtt.model.MusicStateParams;
import ldd.mark.slothintelligentfamily.mqtt.model.OtherDevice;
import ldd.mark.slothintelligentfamily.mqtt.model.SafeControl;
import ldd.mark.slothintelligentfamily.mqtt.model.SafeH;
import ldd.mark.slothintelligentfamily.tts.TtsUtils;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.SpUtils;
import ldd.mark.slothintelligentfamily.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class DeviceDetailViewModel {
    /**
     * Holds the view weakly, so this object does not keep it alive. It is null before attachView
     * and after detachView, and getView dereferences it without a check.
     */
    private Reference<IDeviceDetailView> mViewRef;
    private Context context;
    private Gson gs;
    private IDeviceDetailModel iDeviceDetailModel;
    /**
     * Last rename/region request sent by changeDeviceRegion. The change_device_area_and_name
     * success reply reads it to update the matching entry in Constants.deviceList, so that request
     * must have been sent from this instance first.
     */
    private EditDeviceInfo devInfo;
    /**
     * Last camera-style device edited by changeOtherDeviceRegion. The add_camera success reply
     * reads it to copy the name and area into both shared lists.
     */
    private OtherDevice oDevice;
    /**
     * Stays null unless the "tts_set" preference was true at construction, and ttsSpeak checks for
     * that.
     */
    private TtsUtils tts;
    /**
     * 语音合成监听器。
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {

        @Override
        public void onSpeakBegin() {
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        @Override
        public void onCompleted(SpeechError error) {
        }

        // Only the event callback has a body. Speaking needs no completion or progress handling
        // here.
        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            // 20001: session id event
            if (20001 == eventType) {
                obj.getString("session_id");
            }
        }
    };
    /**
     * 语音初始化监听器
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // A non-zero init code is treated as failure. The error is logged and shown through
            // the view, so a view must already be attached when the engine finishes initialising.
            if (code != 0) {
                XLog.d("ErrorCode:" + code);
                getView().showSnackBar("初始化失败,错误码：" + code);
            }
        }
    };

    public DeviceDetailViewModel(Context context) {
        this.context = context;
        gs = new Gson();
        iDeviceDetailModel = new DeviceDetailModel();
        // The preference defaults to false, so speech is off unless it was explicitly enabled.
        // TtsUtils is given the simple class name of the supplied context.
        if ((Boolean) SpUtils.getInstance(context).getSharedPreference("tts_set", false))
            tts = new TtsUtils(context, context.getClass().getSimpleName(), mTtsInitListener);
    }

    private void ttsSpeak(String ttsText) {
        // Does nothing when speech is disabled or the engine has not finished initialising, so
        // control commands never wait on speech.
        if (tts != null && tts.isTtsInit()) {
            tts.ttsPlay(ttsText, mTtsListener);
        }
    }

    public void controlDevice(Device device, final String sign) {
        // The on/off state is the part of ext5 before the first '#'. For example "1#abc" gives
        // "1", and an ext5 with no '#' is used whole.
        final String status = device.getExt5().split("\\#")[0];
        final MqttSend mqttSend = new MqttSend();
        int type = device.getDType();
        // Every command envelope uses the same addressing: the source is the user's phone and the
        // destination is the last stored serial from the model. handleMessage checks replies
        // against the same phone.
        mqttSend.setSrc(iDeviceDetailModel.getUserPhone(context));
        mqttSend.setDesc(iDeviceDetailModel.getLastSn(context));
        MqttSend.PayloadBean payloadBean = new MqttSend.PayloadBean();
        switch (type) {
            // security device types
            case 12:
            case 3:
            case 46:
            case 52:
            case 51:
                payloadBean.setMethod(MqttConstanst.wan_mqtt_control_safe);
                // The arm state comes from the device string through Utils. A result of 1 sends
                // cmd 2 and a result of 2 sends cmd 1, so each tap toggles the state. Any other
                // result leaves cmd unset on safeControl.
                int res = Utils.getSafeStatus(device.getDevice());
                SafeControl safeControl = new SafeControl();
                safeControl.setSafeHId(Utils.getSafeHid(device.getDevice()));
                if (res == 1) {
                    ttsSpeak("撤防" + device.getName());
                    safeControl.setCmd(2);
                } else if (res == 2) {
                    ttsSpeak("设防" + device.getName());
                    safeControl.setCmd(1);
                }
                payloadBean.setPara(safeControl);
                break;
            default:
                // Device types that are not security types go through the generic control method,
                // addressed by device id and endpoint.
                payloadBean.setMethod(MqttConstanst.wan_mqtt_control_device);
                DeviceControl dc = new DeviceControl();
                dc.setDevice(device.getDevice());
                dc.setEp(device.getEpid());
                // Type 17 always sends "15" whatever the status. Types 19 and 190 take their
                // command from sign, which then must not be null: "open" gives "1", "close" gives
                // "2", and anything else gives "3". Only these types ignore status.
                if (device.getDType() == 17) {
                    ttsSpeak("打开" + device.getName());
                    dc.setCmd("15");
                } else if (device.getDType() == 19 || device.getDType() == 190)
                    if (sign.equals("open"))
                        dc.setCmd("1");
                    else if (sign.equals("close"))
                        dc.setCmd("2");
                    else
                        dc.setCmd("3");
                else {
                    // Toggles on the parsed status. For example, "1" speaks the close phrase and
                    // sends "2", and any other value, such as "0", speaks the open phrase and
                    // sends "1".
                    if (status.equals("1")) {
                        ttsSpeak("关闭" + device.getName());
                        dc.setCmd("2");
                    } else {
                        ttsSpeak("打开" + device.getName());
                        dc.setCmd("1");
                    }
                }
                payloadBean.setPara(dc);
                break;
        }
        // The token is added after the switch, so both branches carry it.
        payloadBean.setToken(iDeviceDetailModel.getToken(context));
        mqttSend.setPayload(payloadBean);
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, normally the main thread. The envelope is fully built before the delay and
        // only serialised when the runnable runs 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MqttService.publish(gs.toJson(mqttSend));
            }
        }, 500);
    }

    /**
     * Asks the player for a page of its song list: type 2 with the caller's page string as cmd.
     * The reply comes back through handleMessage under wan_mqtt_control_music with st cmd
     * "getsonglist".
     */
    public void getMusicList(Device device, String page) {
        MqttSend mqttSend = new MqttSend();
        mqttSend.setSrc(iDeviceDetailModel.getUserPhone(context));
        mqttSend.setDesc(iDeviceDetailModel.getLastSn(context));
        MqttSend.PayloadBean payloadBean = new MqttSend.PayloadBean();
        Music music = new Music();
        music.setDevice(device.getDevice());
        music.setType(2);
        music.setCmd(page);
        payloadBean.setPara(music);
        payloadBean.setMethod(MqttConstanst.wan_mqtt_control_music);
        payloadBean.setToken(iDeviceDetailModel.getToken(context));
        mqttSend.setPayload(payloadBean);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MqttService.publish(gs.toJson(mqttSend));
            }
        }, 500);
    }

    /**
     * Same music method as getMusicList, but with type 1 and the fixed cmd "5". The reply is
     * handled under wan_mqtt_control_music_suc, where st cmd "info" delivers MusicStateParams to
     * the view.
     */
    public void getMusicState(Device device) {
        MqttSend mqttSend = new MqttSend();
        mqttSend.setSrc(iDeviceDetailModel.getUserPhone(context));
        mqttSend.setDesc(iDeviceDetailModel.getLastSn(context));
        MqttSend.PayloadBean payloadBean = new MqttSend.PayloadBean();
        Music music = new Music();
        music.setDevice(device.getDevice());
        music.setType(1);
        music.setCmd("5");
        payloadBean.setPara(music);
        payloadBean.setMethod(MqttConstanst.wan_mqtt_control_music);
        payloadBean.setToken(iDeviceDetailModel.getToken(context));
        mqttSend.setPayload(payloadBean);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MqttService.publish(gs.toJson(mqttSend));
            }
        }, 500);
    }

    /**
     * Sends the caller's state string as a type 1 music command. The reply is handled under
     * wan_mqtt_control_music_suc, where st cmd "control" passes MusicControlParams to the view.
     */
    public void getControlMusic(Device device, String state) {
        MqttSend mqttSend = new MqttSend();
        mqttSend.setSrc(iDeviceDetailModel.getUserPhone(context));
        mqttSend.setDesc(iDeviceDetailModel.getLastSn(context));
        MqttSend.PayloadBean payloadBean = new MqttSend.PayloadBean();
        Music music = new Music();
        music.setDevice(device.getDevice());
        music.setType(1);
        music.setCmd(state);
        payloadBean.setPara(music);
        payloadBean.setMethod(MqttConstanst.wan_mqtt_control_music);
        payloadBean.setToken(iDeviceDetailModel.getToken(context));
        mqttSend.setPayload(payloadBean);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MqttService.publish(gs.toJson(mqttSend));
            }
        }, 500);
    }

    public void changeDeviceRegion(Device device, String name, Integer area) {
        // The progress indicator stays visible until handleMessage gets the
        // change_device_area_and_name success reply.
        getView().showProgress(true);
        MqttSend mqttSend = new MqttSend();
        mqttSend.setSrc(iDeviceDetailModel.getUserPhone(context));
        mqttSend.setDesc(iDeviceDetailModel.getLastSn(context));
        MqttSend.PayloadBean payloadBean = new MqttSend.PayloadBean();
        EditDeviceInfo deviceInfo = new EditDeviceInfo();
        deviceInfo.setDevice(device.getDevice());
        deviceInfo.setEp(device.getEpid());
        deviceInfo.setAid(area);
        deviceInfo.setName(name);
        // The request is kept so the success reply, which carries no data of its own here, can be
        // applied to the matching device id and endpoint.
        devInfo = deviceInfo;
        payloadBean.setPara(deviceInfo);
        payloadBean.setMethod(MqttConstanst.wan_mqtt_change_device_area_and_name);
        payloadBean.setToken(iDeviceDetailModel.getToken(context));
        mqttSend.setPayload(payloadBean);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MqttService.publish(gs.toJson(mqttSend));
            }
        }, 500);
    }

    public void changeOtherDeviceRegion(OtherDevice device, String name, Integer area) {
        getView().showProgress(true);
        MqttSend mqttSend = new MqttSend();
        mqttSend.setSrc(iDeviceDetailModel.getUserPhone(context));
        mqttSend.setDesc(iDeviceDetailModel.getLastSn(context));
        MqttSend.PayloadBean payloadBean = new MqttSend.PayloadBean();
        // The caller's OtherDevice is changed in place before sending. The new area and name are
        // visible to the caller at once, whether or not the broker accepts them.
        device.setAid(area);
        device.setsName(name);
        oDevice = device;
        AddOtherD otherD = new AddOtherD();
        // The whole device is sent as its toString() text inside AddOtherD under the add_camera
        // method, so an edit is sent as a full re-add.
        otherD.setOtherD(device.toString());
        payloadBean.setPara(otherD);
        payloadBean.setMethod(MqttConstanst.wan_mqtt_add_camera);
        payloadBean.setToken(iDeviceDetailModel.getToken(context));
        mqttSend.setPayload(payloadBean);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MqttService.publish(gs.toJson(mqttSend));
            }
        }, 500);
    }

    public void delDevice(Device device) {
        // Progress stays on until the wan_mqtt_del_device reply arrives.
        getView().showProgress(true);
        MqttSend mqttSend = new MqttSend();
        mqttSend.setSrc(iDeviceDetailModel.getUserPhone(context));
        mqttSend.setDesc(iDeviceDetailModel.getLastSn(context));
        MqttSend.PayloadBean payloadBean = new MqttSend.PayloadBean();
        DelDevice delDevice = new DelDevice();
        // Only the device id is sent, so the delete covers every endpoint sharing that id. The
        // reply handler likewise removes all matching entries.
        delDevice.setDevice(device.getDevice());
        payloadBean.setPara(delDevice);
        payloadBean.setMethod(MqttConstanst.wan_mqtt_del_device);
        payloadBean.setToken(iDeviceDetailModel.getToken(context));
        mqttSend.setPayload(payloadBean);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MqttService.publish(gs.toJson(mqttSend));
            }
        }, 500);
    }

    public void delOtherDevice(Device device) {
        getView().showProgress(true);
        MqttSend mqttSend = new MqttSend();
        mqttSend.setSrc(iDeviceDetailModel.getUserPhone(context));
        mqttSend.setDesc(iDeviceDetailModel.getLastSn(context));
        MqttSend.PayloadBean payloadBean = new MqttSend.PayloadBean();
        DelOtherDevice delDevice = new DelOtherDevice();
        // The Device's id is sent as oId. The success reply matches that id against deviceList ids
        // and otherDeviceList MACs.
        delDevice.setoId(device.getDevice());
        payloadBean.setPara(delDevice);
        payloadBean.setMethod(MqttConstanst.wan_mqtt_del_otherdevice);
        payloadBean.setToken(iDeviceDetailModel.getToken(context));
        mqttSend.setPayload(payloadBean);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MqttService.publish(gs.toJson(mqttSend));
            }
        }, 500);
    }

    public void handleMessage(String msg) {
        // The envelope is decoded before any filtering, so a malformed message fails here
        // regardless of whom it is addressed to.
        MqttSend mqttSend = (MqttSend) iDeviceDetailModel.JSONToObject(msg, MqttSend.class);
        mqttSend.getSrc();
        String desc = mqttSend.getDesc();
        int method = mqttSend.getPayload().getMethod();
        // Only replies broadcast to "all" or addressed to this user's phone are handled.
        // Everything else is dropped silently.
        if (desc.equals("all") || desc.equals(iDeviceDetailModel.getUserPhone(context))) {
            switch (method) {
                case MqttConstanst.wan_mqtt_control_device_result:
                    // The para is decoded twice, once to JSON text and then into a concrete class,
                    // because Gson first parses it into a generic structure. Every case below uses
                    // the same re-encode step.
                    DeviceStatus deviceStatus = (DeviceStatus) iDeviceDetailModel.JSONToObject(gs.toJson(mqttSend.getPayload().getPara()), DeviceStatus.class);
                    getView().refreshDeviceStatus(deviceStatus);
                    // The event is posted sticky, so a subscriber that registers later still gets
                    // the latest status.
                    EventBus.getDefault().postSticky(new DeviceStatusEvent(Constants.EVENT_CHANGE_DEVICE_STATUS_CODE, deviceStatus));
                    break;
                case MqttConstanst.wan_mqtt_control_music:
                    MusicResponse page = (MusicResponse) iDeviceDetailModel.JSONToObject(gs.toJson(mqttSend.getPayload().getPara()), MusicResponse.class);
                    // On this method only song-list replies are used, and other st commands are
                    // ignored.
                    if (page.getSt().getCmd().equals("getsonglist")) {
                        MusicPageParams pageParams = (MusicPageParams) iDeviceDetailModel.JSONToObject(gs.toJson(page.getSt().getParams()), MusicPageParams.class);
                        XLog.d(pageParams.toString());
                        getView().getMusicList(pageParams);
                    }
                    break;
                case MqttConstanst.wan_mqtt_control_music_suc:
                    MusicResponse music = (MusicResponse) iDeviceDetailModel.JSONToObject(gs.toJson(mqttSend.getPayload().getPara()), MusicResponse.class);
                    if (music.getSt().getCmd().equals("info")) {
                        MusicStateParams stateParams = (MusicStateParams) iDeviceDetailModel.JSONToObject(gs.toJson(music.getSt().getParams()), MusicStateParams.class);
                        getView().getMusicStatus(stateParams);
                    } else if (music.getSt().getCmd().equals("control")) {
                        MusicControlParams controlParams = (MusicControlParams) iDeviceDetailModel.JSONToObject(gs.toJson(music.getSt().getParams()), MusicControlParams.class);
                        getView().controlMusic(controlParams);
                    }
                    break;
                case MqttConstanst.wan_mqtt_change_device_area_and_name_suc:
                    getView().showProgress(false);
                    // A device is updated only when both its id and its endpoint match the saved
                    // request, so other endpoints of the same device keep their names.
                    for (Device dev : Constants.deviceList) {
                        if (dev.getDevice().equals(devInfo.getDevice()) && dev.getEpid() == devInfo.getEp()) {
                            dev.setName(devInfo.getName());
                            dev.setAid(devInfo.getAid());
                        }
                    }
                    getView().changeDeviceInfo();
                    break;
                case MqttConstanst.wan_mqtt_control_safe_suc:
                    SafeControl safe = (SafeControl) iDeviceDetailModel.JSONToObject(gs.toJson(mqttSend.getPayload().getPara()), SafeControl.class);
                    SafeH safeH = new SafeH();
                    // The command echoed in the reply becomes the new arm flag of the SafeH
                    // object. It goes to sticky subscribers and to the view.
                    safeH.setIsArm(safe.getCmd());
                    safeH.setSahid(safe.getSafeHId());
                    EventBus.getDefault().postSticky(new SecurityLinkageEvent(Constants.EVENT_SAFE_CONTROL_SUC_CODE, safeH));
                    getView().controlSafe(safeH);
                    break;
                case MqttConstanst.wan_mqtt_del_device:
                    getView().showProgress(false);
                    DelDevice device = (DelDevice) iDeviceDetailModel.JSONToObject(gs.toJson(mqttSend.getPayload().getPara()), DelDevice.class);
                    // Walks backwards so that removing index i does not shift entries that have
                    // not been checked yet. Every entry with this id is removed, not just the
                    // first.
                    for (int i = Constants.deviceList.size() - 1; i >= 0; i--) {
                        if (device.getDevice().equals(Constants.deviceList.get(i).getDevice())) {
                            Constants.deviceList.remove(i);
                        }
                    }
                    // After the local list is cleaned, Utils is told to remove the device from its
                    // other records as well.
                    Utils.delDeviceInOther(device.getDevice());
                    getView().delDeviceSuc();
                    break;
                case MqttConstanst.wan_mqtt_add_camera_suc:
                    getView().showProgress(false);
                    // Camera entries are matched by MAC. The same MAC is then looked for among
                    // ordinary device ids, and both lists get the new name and area.
                    for (OtherDevice dev : Constants.otherDeviceList) {
                        if (dev.getsMac().equals(oDevice.getsMac())) {
                            dev.setsName(oDevice.getsName());
                            dev.setAid(oDevice.getAid());
                        }
                    }
                    for (Device dev : Constants.deviceList) {
                        if (dev.getDevice().equals(oDevice.getsMac())) {
                            dev.setName(oDevice.getsName());
                            dev.setAid(oDevice.getAid());
                        }
                    }
                    getView().changeDeviceInfo();
                    break;
                case MqttConstanst.wan_mqtt_del_otherdevice_suc:
                    getView().showProgress(false);
                    DelOtherDevice otherDevice = (DelOtherDevice) iDeviceDetailModel.JSONToObject(gs.toJson(mqttSend.getPayload().getPara()), DelOtherDevice.class);
                    // Both shared lists are cleaned in reverse-index loops, which is safe while
                    // removing. deviceList is matched on device id and otherDeviceList on MAC.
                    for (int i = Constants.deviceList.size() - 1; i >= 0; i--) {
                        if (otherDevice.getoId().equals(Constants.deviceList.get(i).getDevice())) {
                            Constants.deviceList.remove(i);
                        }
                    }
                    for (int i = Constants.otherDeviceList.size() - 1; i >= 0; i--) {
                        if (otherDevice.getoId().equals(Constants.otherDeviceList.get(i).getsMac())) {
                            Constants.otherDeviceList.remove(i);
                        }
                    }
                    Utils.delDeviceInOther(otherDevice.getoId());
                    getView().delDeviceSuc();
                    break;
                default:
                    break;
            }
        }
    }

    public void attachView(IDeviceDetailView deviceDetailView) {
        // Each call replaces the reference, so only the most recent view gets callbacks.
        mViewRef = new WeakReference<IDeviceDetailView>(deviceDetailView);
    }

    protected IDeviceDetailView getView() {
        // Returns null once the view has been garbage-collected, and throws if no view is
        // attached.
        return mViewRef.get();
    }

    public void detachView() {
        // The speech engine is destroyed only when a view was attached. Calling detachView twice
        // is harmless because the reference is nulled the first time.
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
            if (tts != null) {
                tts.ttsDestroy();
            }
        }
    }

}
