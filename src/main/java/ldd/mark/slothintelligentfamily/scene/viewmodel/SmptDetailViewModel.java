/*
 * Deletes one double-control entry through MQTT and, when the success reply arrives, removes it
 * from the shared list `Constants.doubleCList` and tells the attached view. `delDoubleC` builds an
 * `MqttSend` request and publishes its JSON half a second later. `handleMessage` parses incoming
 * text, keeps only messages addressed to "all" or to the user's phone, and acts only on the
 * delete-success method. `attachView` has to come before that success case, because `getView`
 * reads `mViewRef` directly; `detachView` clears it when the screen goes away.
 */
package ldd.mark.slothintelligentfamily.scene.viewmodel;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import ldd.mark.slothintelligentfamily.mqtt.MqttConstanst;
import ldd.mark.slothintelligentfamily.mqtt.MqttService;
import ldd.mark.slothintelligentfamily.mqtt.model.MqttSend;
import ldd.mark.slothintelligentfamily.scene.model.ISecurityLinkageModel;
import ldd.mark.slothintelligentfamily.scene.model.SecurityLinkageModel;
import ldd.mark.slothintelligentfamily.scene.view.ISecurityLinkageView;
import ldd.mark.slothintelligentfamily.utils.Constants;

/**
 * 双控详情：删除双控（332），回复 333 后从 Constants.doubleCList 中移除。
 */
public class SmptDetailViewModel {
    private final ISecurityLinkageModel iSecurityLinkageModel;
    /**
     * One `Gson` serves both the outgoing request and the re-parsing of reply parameters.
     */
    private Gson gs = new Gson();
    private Context context;
    /**
     * Weak reference, so this view model does not keep the view alive; `get` yields null once the
     * view is collected.
     */
    private Reference<ISecurityLinkageView> mViewRef;

    public SmptDetailViewModel(Context context) {
        this.context = context;
        iSecurityLinkageModel = new SecurityLinkageModel();
    }

    /**
     * 删除双控，只发送双控 id。
     */
    public void delDoubleC(Integer id) {
        //发送数据
        final MqttSend mqttSend = new MqttSend();
        // `src` is the user's phone and `desc` is `getLastSn`'s value; replies are later matched
        // against the same phone.
        mqttSend.setSrc(iSecurityLinkageModel.getUserPhone(context));
        mqttSend.setDesc(iSecurityLinkageModel.getLastSn(context));
        MqttSend.PayloadBean payloadBean = new MqttSend.PayloadBean();
        DelDoubleC delDoubleC = new DelDoubleC();
        delDoubleC.setDoubleCId(id);
        // Only the id travels as the parameter object, serialized as {"doubleCId":id}.
        payloadBean.setPara(delDoubleC);
        payloadBean.setMethod(MqttConstanst.wan_mqtt_del_doubleC);
        payloadBean.setToken(iSecurityLinkageModel.getToken(context));
        mqttSend.setPayload(payloadBean);
        // `new Handler()` binds to the calling thread's Looper, so this must be called on a thread
        // that has one; publish then runs on that same thread after 500 ms.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                MqttService.publish(gs.toJson(mqttSend));
            }
        }, 500);
    }

    public void handleMessage(String message) {
        MqttSend msg = (MqttSend) iSecurityLinkageModel.JSONToObject(message, MqttSend.class);
        String desc = msg.getDesc();
        int method = msg.getPayload().getMethod();
        // Messages for other users are ignored entirely.
        if (desc.equals("all") || desc.equals(iSecurityLinkageModel.getUserPhone(context))) {
            switch (method) {
                case MqttConstanst.wan_mqtt_del_doubleC_suc:
                    // The reply's `para` is written back to JSON and parsed again as `DelDoubleC`,
                    // so the id can be read whatever object type it was first parsed into.
                    DelDoubleC delDoubleC = (DelDoubleC) iSecurityLinkageModel.JSONToObject(gs.toJson(msg.getPayload().getPara()), DelDoubleC.class);
                    //轮询删除
                    if (Constants.doubleCList != null) {
                        // Walks backwards so removing index `i` does not shift the element still
                        // to be checked; every entry with that id is removed, duplicates included.
                        for (int i = Constants.doubleCList.size() - 1; i >= 0; i--) {
                            if (Constants.doubleCList.get(i).getId().equals(delDoubleC.getDoubleCId())) {
                                Constants.doubleCList.remove(i);
                            }
                        }
                    }
                    // The view is notified even when no list entry matched the id.
                    getView().delSafeHSuc();
                    getView().showSnackBar("删除成功！");
                    break;
            }
        }
    }

    public void attachView(ISecurityLinkageView view) {
        this.mViewRef = new WeakReference<ISecurityLinkageView>(view);
    }

    protected ISecurityLinkageView getView() {
        return mViewRef.get();
    }

    //    Activity销毁时释放Activity
    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    /**
     * 删除双控的参数：{"doubleCId":id}，与 DelSafe、DelConn 同一形式。
     */
    public static class DelDoubleC {
        private Integer doubleCId;

        public Integer getDoubleCId() {
            return doubleCId;
        }

        public void setDoubleCId(Integer doubleCId) {
            this.doubleCId = doubleCId;
        }
    }
}
