/*
 * Edits a device's name and region, and registers a custom device, over MQTT. Each request is
 * wrapped with the user's phone, the last serial and the token, then published as Gson JSON about
 * 500 ms later. The request's details are kept in fields so handleMessage can apply them to the
 * shared lists in Constants once the broker confirms. Only replies addressed to "all" or to this
 * user's phone are acted on. attachView must be called first, because every path uses getView().
 */
package ldd.mark.slothintelligentfamily.home.viewmodel;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import ldd.mark.slothintelligentfamily.home.model.DeviceInfoModel;
import ldd.mark.slothintelligentfamily.home.model.IDeviceInfoModel;
import ldd.mark.slothintelligentfamily.home.view.IDeviceInfoView;
import ldd.mark.slothintelligentfamily.mqtt.MqttConstanst;
import ldd.mark.slothintelligentfamily.mqtt.MqttService;
import ldd.mark.slothintelligentfamily.mqtt.model.AddOtherD;
import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.mqtt.model.EditDeviceInfo;
import ldd.mark.slothintelligentfamily.mqtt.model.MqttSend;
import ldd.mark.slothintelligentfamily.mqtt.model.OtherDevice;
import ldd.mark.slothintelligentfamily.utils.Constants;

public class DeviceInfoViewModel {
    private Reference<IDeviceInfoView> mViewRef;
    private Gson gs = new Gson();
    private Context context;
    private IDeviceInfoModel iDeviceInfoModel;
    /**
     * Last edit request, read on the success reply; a newer request overwrites it.
     */
    private EditDeviceInfo devInfo;
    /**
     * Custom device from the last addOtherDev call, appended to Constants.otherDeviceList on
     * success.
     */
    private OtherDevice otherDevice;

    public DeviceInfoViewModel(Context context) {
        this.context = context;
        iDeviceInfoModel = new DeviceInfoModel();
    }

    /**
     * 更改设备名称，区域
     */
    public void changeDeviceRegion(Device device, String name, Integer aid) {
        getView().showProgress(true);
        final MqttSend mqttSend = new MqttSend();
        mqttSend.setSrc(iDeviceInfoModel.getUserPhone(context));
        mqttSend.setDesc(iDeviceInfoModel.getLastSn(context));
        MqttSend.PayloadBean payloadBean = new MqttSend.PayloadBean();
        EditDeviceInfo deviceInfo = new EditDeviceInfo();
        deviceInfo.setDevice(device.getDevice());
        deviceInfo.setEp(device.getEpid());
        deviceInfo.setAid(aid);
        deviceInfo.setName(name);
        devInfo = deviceInfo;
        payloadBean.setPara(deviceInfo);
        payloadBean.setMethod(MqttConstanst.wan_mqtt_change_device_area_and_name);
        payloadBean.setToken(iDeviceInfoModel.getToken(context));
        mqttSend.setPayload(payloadBean);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MqttService.publish(gs.toJson(mqttSend));
            }
        }, 500);

    }

    /**
     * otherD is sent unchanged as the para. otherDevice is saved so the shared list gains it only
     * after the broker confirms.
     */
    public void addOtherDev(OtherDevice otherDevice, AddOtherD otherD) {
        getView().showProgress(true);
        this.otherDevice = otherDevice;
        final MqttSend mqttSend = new MqttSend();
        mqttSend.setSrc(iDeviceInfoModel.getUserPhone(context));
        mqttSend.setDesc(iDeviceInfoModel.getLastSn(context));
        MqttSend.PayloadBean payloadBean = new MqttSend.PayloadBean();
        payloadBean.setPara(otherD);
        payloadBean.setMethod(MqttConstanst.wan_mqtt_add_camera);
        payloadBean.setToken(iDeviceInfoModel.getToken(context));
        mqttSend.setPayload(payloadBean);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MqttService.publish(gs.toJson(mqttSend));
            }
        }, 500);
    }

    /**
     * Parses each incoming message into MqttSend and switches on the payload method code.
     */
    public void handleMessage(String message) {
        MqttSend mqttSend = (MqttSend) iDeviceInfoModel.JSONToObject(message, MqttSend.class);
        mqttSend.getSrc();
        String desc = mqttSend.getDesc();
        int method = mqttSend.getPayload().getMethod();

        if (desc.equals("all") || desc.equals(iDeviceInfoModel.getUserPhone(context))) {
            switch (method) {
                case MqttConstanst.wan_mqtt_change_device_area_and_name_suc:// 返回编辑设备信息成功
                    getView().showProgress(false);
                    for (Device dev : Constants.deviceList) {
                        // A device matches only when both its id and its endpoint equal the saved
                        // request, so other endpoints of the same device keep their name and
                        // region.
                        if (dev.getDevice().equals(devInfo.getDevice()) && dev.getEpid() == devInfo.getEp()) {
                            dev.setName(devInfo.getName());
                            dev.setAid(devInfo.getAid());
                        }
                    }
                    getView().showSnackBar("添加成功");
                    break;

                case MqttConstanst.wan_mqtt_add_camera_suc:
                    getView().showProgress(false);
                    getView().showSnackBar("添加成功");
                    // The shared list is created on first use so the add below cannot fail on a
                    // null list.
                    if (Constants.otherDeviceList == null) {
                        Constants.otherDeviceList = new ArrayList<>();
                    }
                    // Appended without a duplicate check, so the same device confirmed twice
                    // appears twice.
                    Constants.otherDeviceList.add(otherDevice);
                    break;

                default:
                    break;
            }
        }
    }

    public void attachView(IDeviceInfoView mvpView) {
        // Replaces any earlier view reference.
        mViewRef = new WeakReference<>(mvpView);
    }

    protected IDeviceInfoView getView() {
        return mViewRef.get();
    }

    /**
     * After this, getView() cannot be used until attachView is called again.
     */
    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

}
