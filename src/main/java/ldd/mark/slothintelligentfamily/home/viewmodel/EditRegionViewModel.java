/*
 * Deletes a region over MQTT and removes it locally once the broker confirms. delRegion remembers
 * the region id, shows progress, and publishes a delete-area request as Gson JSON about 500 ms
 * later. handleMessage acts only on replies addressed to "all" or to this user's phone. On success
 * it asks the model to drop the remembered region and notifies the view; on failure it shows an
 * error. attachView must be called before either path.
 */
package ldd.mark.slothintelligentfamily.home.viewmodel;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import ldd.mark.slothintelligentfamily.home.model.EditRegionModel;
import ldd.mark.slothintelligentfamily.home.model.IEditRegionModel;
import ldd.mark.slothintelligentfamily.home.view.IEditRegionView;
import ldd.mark.slothintelligentfamily.log.XLog;
import ldd.mark.slothintelligentfamily.mqtt.MqttConstanst;
import ldd.mark.slothintelligentfamily.mqtt.MqttService;
import ldd.mark.slothintelligentfamily.mqtt.model.DelArea;
import ldd.mark.slothintelligentfamily.mqtt.model.MqttSend;

public class EditRegionViewModel {
    private Reference<IEditRegionView> mViewRef;
    private Context context;
    private IEditRegionModel iEditRegionModel;
    private Gson gs;

    /**
     * Id of the last region requested for deletion; read by handleMessage and overwritten by each
     * delRegion call.
     */
    private int aid;

    public EditRegionViewModel(Context context) {
        this.context = context;
        iEditRegionModel = new EditRegionModel();
        gs = new Gson();
    }


    /**
     * 删除区域
     */
    public void delRegion(int aid) {
        // Stored before sending so the success reply knows which region to remove.
        this.aid = aid;
        getView().showProgress(true);
        final MqttSend mqttSend = new MqttSend();
        mqttSend.setSrc(iEditRegionModel.getUserPhone(context));
        mqttSend.setDesc(iEditRegionModel.getLastSn(context));
        MqttSend.PayloadBean payloadBean = new MqttSend.PayloadBean();

        DelArea delArea = new DelArea();

        delArea.setAid(aid);
        payloadBean.setPara(delArea);
        payloadBean.setMethod(MqttConstanst.wan_mqtt_del_area);
        payloadBean.setToken(iEditRegionModel.getToken(context));
        mqttSend.setPayload(payloadBean);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MqttService.publish(gs.toJson(mqttSend));
            }
        }, 500);
    }


    /**
     * Parses every incoming message into MqttSend and filters it by desc before switching on the
     * method code.
     */
    public void handleMessage(String message) {
        final MqttSend mqttSend = (MqttSend) iEditRegionModel.JSONToObject(message, MqttSend.class);
        mqttSend.getSrc();
        String desc = mqttSend.getDesc();
        final int method = mqttSend.getPayload().getMethod();
        XLog.i("mqtt message:" + message);

        if (desc.equals("all") || desc.equals(iEditRegionModel.getUserPhone(context))) {
            switch (method) {
                case MqttConstanst.wan_mqtt_del_area_suc:// 删除区域成功
                    getView().showProgress(false);
                    getView().showSnackBar("删除成功！");
                    // Local removal uses the stored aid rather than anything in the reply, so it
                    // reflects the most recent delRegion call.
                    iEditRegionModel.delArea(aid);
                    getView().delAreaSuc();
                    break;
                case MqttConstanst.wan_mqtt_action_fail:// 操作失败
                    getView().showProgress(false);
                    getView().showSnackBar("操作失败！");
                    break;

                default:
                    break;
            }
        }
    }

    public void attachView(IEditRegionView mvpView) {
        // Any previous reference is replaced.
        mViewRef = new WeakReference<>(mvpView);
    }

    protected IEditRegionView getView() {
        return mViewRef.get();
    }

    /**
     * Safe to call more than once; getView() needs a new attachView afterwards.
     */
    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }
}
