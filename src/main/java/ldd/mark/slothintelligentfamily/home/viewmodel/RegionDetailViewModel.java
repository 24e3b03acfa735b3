/*
 * Renames an area on the current gateway over MQTT and reports the gateway's reply to the view.
 * changeRegionName shows progress and publishes the edit command. Progress stays on until
 * handleMessage receives either a failure or an edit success addressed to this user. handleMessage
 * does not tie a reply to a particular request.
 */
package ldd.mark.slothintelligentfamily.home.viewmodel;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import ldd.mark.slothintelligentfamily.home.model.IRegionDetailModel;
import ldd.mark.slothintelligentfamily.home.model.RegionDetailModel;
import ldd.mark.slothintelligentfamily.home.view.IRegionDetailView;
import ldd.mark.slothintelligentfamily.log.XLog;
import ldd.mark.slothintelligentfamily.mqtt.MqttConstanst;
import ldd.mark.slothintelligentfamily.mqtt.MqttService;
import ldd.mark.slothintelligentfamily.mqtt.model.EditAreaName;
import ldd.mark.slothintelligentfamily.mqtt.model.MqttSend;

public class RegionDetailViewModel {

    private Reference<IRegionDetailView> mViewRef;

    private Context context;
    private Gson gs;

    private IRegionDetailModel iRegionDetail;

    public RegionDetailViewModel(Context context) {
        this.context = context;
        gs = new Gson();
        iRegionDetail = new RegionDetailModel();
    }

    /**
     * Sends aid, name and url in one EditAreaName para with the edit-area-name method and the
     * stored token. It publishes 500 ms later on a Handler bound to the calling thread's Looper.
     */
    public void changeRegionName(int aid, String name, String url) {
        getView().showProgress(true);
        final MqttSend mqttSend = new MqttSend();
        mqttSend.setSrc(iRegionDetail.getUserPhone(context));//控制指令发送者：用户手机号
        mqttSend.setDesc(iRegionDetail.getLastSn(context));//控制对象，当前网关sn

        MqttSend.PayloadBean payloadBean = new MqttSend.PayloadBean();
        EditAreaName editAreaName = new EditAreaName();
        editAreaName.setAid(aid);
        editAreaName.setName(name);
        editAreaName.setUrl(url);
        payloadBean.setPara(editAreaName);
        payloadBean.setMethod(MqttConstanst.wan_mqtt_edit_area_name);//修改区域名称指令
        payloadBean.setToken(iRegionDetail.getToken(context));

        mqttSend.setPayload(payloadBean);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MqttService.publish(gs.toJson(mqttSend));
            }
        }, 500);
    }

    /**
     * The whole message is logged before filtering. Only messages with desc "all" or the user's
     * phone are handled, and methods other than the two below leave progress as it is.
     */
    public void handleMessage(String message) {
        final MqttSend mqttSend = (MqttSend) iRegionDetail.JSONToObject(message, MqttSend.class);
        mqttSend.getSrc();//发送者
        String desc = mqttSend.getDesc();//接收对象：'all'或用户手机号
        int method = mqttSend.getPayload().getMethod();//获取method
        XLog.i("mqtt message:" + message);
        if (desc.equals("all") || desc.equals(iRegionDetail.getUserPhone(context))) {

            switch (method) {
                // A failure reply hides progress and shows the fixed failure text.
                case MqttConstanst.wan_mqtt_action_fail:
                    getView().showProgress(false);
                    getView().showSnackBar("操作失败！");
                    break;
                case MqttConstanst.wan_mqtt_edit_area_name_suc:
                    getView().showProgress(false);
                    getView().showSnackBar("修改成功！");
                    // On success the view also gets editAreaDeviceOrNameSuc, after progress is
                    // hidden and the success text is shown.
                    getView().editAreaDeviceOrNameSuc();
                    break;

            }
        }
    }

    public void attachView(IRegionDetailView view) {
        mViewRef = new WeakReference<>(view);
    }

    protected IRegionDetailView getView() {
        return mViewRef.get();
    }

    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

}
