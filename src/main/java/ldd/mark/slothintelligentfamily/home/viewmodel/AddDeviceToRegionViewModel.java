/*
 * Sends MQTT requests that put devices into a region and applies the broker's replies to the app's
 * shared device lists. Each request wraps a payload in an MqttSend with the user's phone as
 * source, the last stored serial as destination and the session token. It then publishes the Gson
 * JSON on a Handler about 500 ms later. handleMessage parses every incoming message and acts only
 * on those addressed to "all" or to this user's phone. On success it updates Constants or the
 * model before telling the view. attachView must run before any request or reply, because every
 * path calls getView().
 */
package ldd.mark.slothintelligentfamily.home.viewmodel;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;

import ldd.mark.slothintelligentfamily.home.model.AddDeviceToRegionModel;
import ldd.mark.slothintelligentfamily.home.model.IAddDeviceToRegionModel;
import ldd.mark.slothintelligentfamily.home.view.IAddDeviceToRegionView;
import ldd.mark.slothintelligentfamily.log.XLog;
import ldd.mark.slothintelligentfamily.mqtt.MqttConstanst;
import ldd.mark.slothintelligentfamily.mqtt.MqttService;
import ldd.mark.slothintelligentfamily.mqtt.model.AddDeviceToRegion;
import ldd.mark.slothintelligentfamily.mqtt.model.AddOtherD;
import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.mqtt.model.MqttSend;
import ldd.mark.slothintelligentfamily.mqtt.model.OtherDevice;
import ldd.mark.slothintelligentfamily.utils.Constants;

public class AddDeviceToRegionViewModel {
    /**
     * Held weakly so this object does not keep a closed screen alive; null before attachView and
     * after detachView.
     */
    private Reference<IAddDeviceToRegionView> mViewRef;
    private Context context;
    private IAddDeviceToRegionModel iAddDeviceToRegionModel;
    private Gson gs;
    /**
     * aid and devices remember the last addDeviceToRegion request so the success reply can be
     * applied locally; a second request made before the reply overwrites them.
     */
    private int aid;
    private List<String> devices;

    public AddDeviceToRegionViewModel(Context context) {
        this.context = context;
        this.iAddDeviceToRegionModel = new AddDeviceToRegionModel();
        gs = new Gson();

    }

    /**
     * Sends one add-camera request per entry of Constants.otherDeviceList whose MAC appears in
     * devices. A MAC with no matching entry sends nothing, and a MAC listed twice sends twice. The
     * progress indicator is shown even when nothing matches.
     */
    public void addOtherDeviceToRegion(int aid, List<String> devices) {
        getView().showProgress(true);

        for (OtherDevice oDevice : Constants.otherDeviceList) {
            for (String mac : devices) {
                if (mac.equals(oDevice.getsMac())) {

                    final MqttSend mqttSend = new MqttSend();
                    mqttSend.setSrc(iAddDeviceToRegionModel.getUserPhone(context));
                    mqttSend.setDesc(iAddDeviceToRegionModel.getLastSn(context));
                    MqttSend.PayloadBean payloadBean = new MqttSend.PayloadBean();

                    // The shared entry gets its new region before any reply arrives, and its
                    // toString form, which now carries that aid, is what goes into the payload.
                    oDevice.setAid(aid);
                    AddOtherD otherD = new AddOtherD();
                    otherD.setOtherD(oDevice.toString());
                    payloadBean.setPara(otherD);
                    payloadBean.setMethod(MqttConstanst.wan_mqtt_add_camera);
                    payloadBean.setToken(iAddDeviceToRegionModel.getToken(context));
                    mqttSend.setPayload(payloadBean);

                    // Each matched device gets its own delayed publish, all posted in the same
                    // pass, so they fire together about 500 ms later rather than spaced apart.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MqttService.publish(gs.toJson(mqttSend));
                        }
                    }, 500);
                }
            }

        }

    }

    /**
     * 添加设备到区域
     */
    public void addDeviceToRegion(int aid, List<String> devices) {
        getView().showProgress(true);
        // Stored for handleMessage, which passes these same values to changeDeviceArea when the
        // success reply comes back.
        this.aid = aid;
        this.devices = devices;
        final MqttSend mqttSend = new MqttSend();
        mqttSend.setSrc(iAddDeviceToRegionModel.getUserPhone(context));
        mqttSend.setDesc(iAddDeviceToRegionModel.getLastSn(context));
        MqttSend.PayloadBean payloadBean = new MqttSend.PayloadBean();
        AddDeviceToRegion addDeviceToRegion = new AddDeviceToRegion();
        addDeviceToRegion.setAid(aid);
        addDeviceToRegion.setDevices(devices);
        payloadBean.setPara(addDeviceToRegion);
        payloadBean.setMethod(MqttConstanst.wan_mqtt_add_device_to_area);
        payloadBean.setToken(iAddDeviceToRegionModel.getToken(context));
        mqttSend.setPayload(payloadBean);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MqttService.publish(gs.toJson(mqttSend));
            }
        }, 500);
    }

    /**
     * Runs for every incoming MQTT message. It parses the text into MqttSend and filters by the
     * desc field, then switches on the payload's method code. Other users' replies are ignored.
     */
    public void handleMessage(String message) {
        MqttSend mqttSend = (MqttSend) iAddDeviceToRegionModel.JSONToObject(message, MqttSend.class);
        mqttSend.getSrc();
        String desc = mqttSend.getDesc();
        final int method = mqttSend.getPayload().getMethod();
        XLog.i("mqtt message:" + message);

        if (desc.equals("all") || desc.equals(iAddDeviceToRegionModel.getUserPhone(context))) {
            switch (method) {
                case MqttConstanst.wan_mqtt_add_device_to_area_suc:
                    // Local data changes only after the broker confirms, using the aid and devices
                    // saved by addDeviceToRegion.
                    iAddDeviceToRegionModel.changeDeviceArea(aid, devices);
                    getView().showProgress(false);
                    getView().showSnackBar("添加成功！");
                    getView().addDeviceSuc();
                    break;
                case MqttConstanst.wan_mqtt_action_fail:// 操作失败
                    getView().showProgress(false);
                    getView().showSnackBar("操作失败！");
                    break;
                case MqttConstanst.wan_mqtt_add_camera_suc:// 添加自定义设备成功
                    getView().showProgress(false);
                    getView().showSnackBar("添加成功！");
                    // The para is turned back into JSON and parsed as AddOtherD to get a typed
                    // object from the payload.
                    AddOtherD otherD = (AddOtherD) iAddDeviceToRegionModel.JSONToObject(gs.toJson(mqttSend.getPayload().getPara()), AddOtherD.class);
                    // The returned text is comma-separated: field 0 is the MAC and field 1 the
                    // region id. For example "A1B2,5" sets aid 5 on every entry whose MAC is A1B2.
                    // If field 1 is not an integer, parseInt throws.
                    String[] info = otherD.getOtherD().split(",");

                    for (OtherDevice otherDevice : Constants.otherDeviceList) {
                        if (otherDevice.getsMac().equals(info[0])) {
                            otherDevice.setAid(Integer.parseInt(info[1]));
                        }

                    }

                    // The same MAC is also looked up in Constants.deviceList by device id, so both
                    // shared lists agree on the region.
                    for (Device device : Constants.deviceList) {
                        if (device.getDevice().equals(info[0])) {
                            device.setAid(Integer.parseInt(info[1]));
                        }

                    }

                    getView().addDeviceSuc();
                    break;

                default:
                    break;
            }
        }
    }

    public void attachView(IAddDeviceToRegionView mvpView) {
        // Replaces any earlier view reference; call again after detachView before sending.
        mViewRef = new WeakReference<>(mvpView);
    }

    protected IAddDeviceToRegionView getView() {
        return mViewRef.get();
    }

    /**
     * Safe to call twice; after it, getView() cannot be used until attachView runs again.
     */
    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

}
