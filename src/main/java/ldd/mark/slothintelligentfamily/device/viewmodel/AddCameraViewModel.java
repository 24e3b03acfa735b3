/*
 * Adds a camera over MQTT and reports to a weakly held IAddCameraView. addCamera stores the
 * pending OtherDevice and publishes a request after 500 ms; handleMessage, on the add-camera
 * success method, appends that device to Constants.otherDeviceList, registers it with
 * WSWYP2PCamera and tells the view. attachView must come first, since both call getView.
 */
package ldd.mark.slothintelligentfamily.device.viewmodel;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import ldd.mark.slothintelligentfamily.device.camera.WSWYP2PCamera;
import ldd.mark.slothintelligentfamily.device.model.AddCameraModel;
import ldd.mark.slothintelligentfamily.device.model.IAddCameraModel;
import ldd.mark.slothintelligentfamily.device.view.IAddCameraView;
import ldd.mark.slothintelligentfamily.mqtt.MqttConstanst;
import ldd.mark.slothintelligentfamily.mqtt.MqttService;
import ldd.mark.slothintelligentfamily.mqtt.model.AddOtherD;
import ldd.mark.slothintelligentfamily.mqtt.model.MqttSend;
import ldd.mark.slothintelligentfamily.mqtt.model.OtherDevice;
import ldd.mark.slothintelligentfamily.utils.Constants;

public class AddCameraViewModel {
    private IAddCameraModel addCameraModel;
    /**
     * Device awaiting a success reply; null when no add is pending.
     */
    private OtherDevice otherDevice;
    private Context context;
    private Gson gs = new Gson();
    /**
     * Weak, so this object does not keep the view alive; get() returns null once the view is
     * collected.
     */
    private Reference<IAddCameraView> mViewRef;

    public AddCameraViewModel(Context context) {
        this.context = context;
        addCameraModel = new AddCameraModel();
    }

    public void addCamera(final OtherDevice otherDeviceT, final AddOtherD otherD) {
        getView().showProgress(true);
        otherDevice = otherDeviceT;
        // src is the uPh string and desc the uLsn string; the payload carries otherD, the
        // add-camera method and the uT token.
        final MqttSend mqttSend = new MqttSend();
        mqttSend.setSrc(addCameraModel.getUserPhone(context));
        mqttSend.setDesc(addCameraModel.getLastSn(context));
        MqttSend.PayloadBean payloadBean = new MqttSend.PayloadBean();
        payloadBean.setPara(otherD);
        payloadBean.setMethod(MqttConstanst.wan_mqtt_add_camera);
        payloadBean.setToken(addCameraModel.getToken(context));
        mqttSend.setPayload(payloadBean);
        // Handler() binds to the calling thread's Looper, so addCamera must run on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MqttService.publish(gs.toJson(mqttSend));
            }
        }, 500);
    }

    public void handleMessage(String msg) {
        MqttSend mqttSend = (MqttSend) addCameraModel.JSONToObject(msg, MqttSend.class);
        String src = mqttSend.getSrc();
        String desc = mqttSend.getDesc();
        int method = mqttSend.getPayload().getMethod();
        // Only messages whose desc is "all" or equals the uPh string are handled; all others are
        // dropped.
        if (desc.equals("all") || desc.equals(addCameraModel.getUserPhone(context))) {
            switch (method) {
                case MqttConstanst.wan_mqtt_add_camera_suc:
                    // A success reply with no pending device, such as a repeated one, is ignored.
                    if (otherDevice == null) {
                        break;
                    }
                    getView().showProgress(false);
                    if (Constants.otherDeviceList == null) {
                        Constants.otherDeviceList = new ArrayList<>();
                    }
                    Constants.otherDeviceList.add(otherDevice);
                    WSWYP2PCamera.getInstance().addCamera(otherDevice.getsMac(), otherDevice.getsUser(), otherDevice.getsPwd());
                    // Clearing the pending device turns any further success reply into a no-op
                    // until the next addCamera.
                    otherDevice = null;
                    getView().addDevice();
                    break;
                default:
                    break;
            }
        }
    }

    public void attachView(IAddCameraView view) {
        mViewRef = new WeakReference<>(view);
    }

    /**
     * Valid only between attachView and detachView, because mViewRef is null outside that span.
     */
    protected IAddCameraView getView() {
        return mViewRef.get();
    }

    public void detachView() {
        // The null check makes calling detachView twice harmless.
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

}
