/*
 * Builds the list of a gateway's users in three steps: an HTTP call for all users, a second HTTP
 * call for the gateway admin, then an MQTT request for who is online. The first two results are
 * kept in the users and admin fields. handleMessage receives the incoming MQTT text from its
 * caller, merges the online-user reply with those fields through the model, and passes the list to
 * the view. Progress is shown when getGatewayAllUser starts and hidden on an HTTP failure or when
 * the merged list is delivered. attachView must come before getGatewayAllUser, which uses the view
 * without a null check.
 */
package ldd.mark.slothintelligentfamily.personal.viewmodel;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;

import ldd.mark.slothintelligentfamily.api.Api;
import ldd.mark.slothintelligentfamily.api.model.HttpResult;
import ldd.mark.slothintelligentfamily.api.model.Users;
import ldd.mark.slothintelligentfamily.entity.UserBean;
import ldd.mark.slothintelligentfamily.log.XLog;
import ldd.mark.slothintelligentfamily.mqtt.MqttConstanst;
import ldd.mark.slothintelligentfamily.mqtt.MqttService;
import ldd.mark.slothintelligentfamily.mqtt.model.MqttSend;
import ldd.mark.slothintelligentfamily.mqtt.model.OnlineUser;
import ldd.mark.slothintelligentfamily.personal.model.IMinePartnerModel;
import ldd.mark.slothintelligentfamily.personal.model.MinePartnerModel;
import ldd.mark.slothintelligentfamily.personal.view.IMinePartnerView;

import rx.Subscriber;

public class MinePartnerViewModel {

    private Context context;
    private Reference<IMinePartnerView> mViewRef;
    private IMinePartnerModel iMinePartnerModel;
    private Api api;
    private Subscriber subscriber;
    private Gson gs;
    /**
     * Filled by getGatewayAllUser and read by handleMessage, so an online-user reply can only be
     * merged with real data after the HTTP chain has run.
     */
    private List<Users> users;
    /**
     * Admin value taken from the first data element of the admin request.
     */
    private String admin;

    public MinePartnerViewModel(Context context){
        this.context=context;
        gs=new Gson();
        iMinePartnerModel=new MinePartnerModel();
    }

    /**
     * Returns true when any entry has the stored user's phone and an admin flag of "1". The loop
     * checks every entry without stopping early, and an empty list gives false. For example,
     * entries (p1, "0") and (p2, "1") with stored phone p2 give true.
     */
    public boolean isAdmin(List<UserBean> data)
    {
        boolean result=false;
        for (UserBean userBean:data)
        {
            if (userBean.getPhone().equals(iMinePartnerModel.getUserPhone(context))&&userBean.getAdmin().equals("1"))
                result=true;
        }
        return result;
    }
    public void getGatewayAllUser(){
        getView().showProgress(true);
        String sn = iMinePartnerModel.getLastSn(context);
        String token = iMinePartnerModel.getToken(context);

        subscriber = new Subscriber<HttpResult<Users>>() {
            @Override
            public void onCompleted() {
                XLog.d("httpLogin onCompleted!");

            }

            @Override
            public void onError(Throwable e) {
                XLog.d("error:" + e.getMessage());
                if (getView() != null) getView().showProgress(false);
            }

            @Override
            public void onNext(HttpResult<Users> result) {
                XLog.d(result.toString());
                boolean res = result.isRes();
                if (res){
                    users=result.getData();

                    // On success the chain continues instead of hiding progress, so progress stays
                    // visible until the merged list arrives or a later step fails.
                    getGatewayAdmin();
                }else if (getView() != null) {
                    getView().showSnackBar(result.getMsg());
                    getView().showProgress(false);
                }
            }
        };
        api = Api.getInstance();
        api.getGatewayAllUser(subscriber,sn,token);
    }
    private void getGatewayAdmin(){
        String sn = iMinePartnerModel.getLastSn(context);
        String token = iMinePartnerModel.getToken(context);

        subscriber = new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {
                XLog.d("httpLogin onCompleted!");
            }

            @Override
            public void onError(Throwable e) {
                XLog.d("error:" + e.getMessage());
                if (getView() != null) getView().showProgress(false);
            }

            @Override
            public void onNext(HttpResult result) {
                XLog.d(result.toString());
                boolean res = result.isRes();
                if (res){
                    // The first element of the data list is cast to String, so this step needs the
                    // response to hold at least one element.
                    admin=(String)result.getData().get(0);

                    getMinePartner();
                }else if (getView() != null) {
                    getView().showSnackBar(result.getMsg());
                    getView().showProgress(false);
                }
            }
        };
        api = Api.getInstance();
        api.getGatewayAdmin(subscriber,sn,token);
    }
    private void getMinePartner() {
        final MqttSend mqttSend = new MqttSend();
        mqttSend.setSrc(iMinePartnerModel.getUserPhone(context));
        mqttSend.setDesc(iMinePartnerModel.getLastSn(context));
        MqttSend.PayloadBean payloadBean = new MqttSend.PayloadBean();
        // An empty object serves as the request parameter; Gson serializes it as an empty JSON
        // object.
        Object obk = new Object();
        payloadBean.setPara(obk);
        payloadBean.setMethod(MqttConstanst.wan_mqtt_get_online_user);
        payloadBean.setToken(iMinePartnerModel.getToken(context));
        mqttSend.setPayload(payloadBean);
        // The publish runs through a Handler bound to the calling thread's Looper, 500 ms after
        // this call, and sends the request serialized by Gson.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                MqttService.publish(gs.toJson(mqttSend));
            }
        }, 500);
    }

    public void handleMessage(String message) {
        MqttSend mqttSend = (MqttSend) iMinePartnerModel.JSONToObject(message, MqttSend.class);
        String src = mqttSend.getSrc();
        String desc = mqttSend.getDesc();
        int method = mqttSend.getPayload().getMethod();
        // Messages are handled only if they are addressed to "all" or to the stored user's phone;
        // anything else is ignored.
        if (desc.equals("all") || desc.equals(iMinePartnerModel.getUserPhone(context))) {
            switch (method) {
                case MqttConstanst.wan_mqtt_get_online_user:
                    // The parameter is converted back to JSON and parsed again as OnlineUser
                    // before the model merges it with the stored users and admin.
                    OnlineUser onlineUser = (OnlineUser) iMinePartnerModel.JSONToObject(gs.toJson(mqttSend.getPayload().getPara()), OnlineUser.class);
                    List<UserBean>  userBeenList = iMinePartnerModel.getMinePartner(users,admin,onlineUser);
                    if (getView() == null) break;
                    getView().getMinePartner(userBeenList);
                    getView().showProgress(false);
                    break;
            }
        }

    }

    /**
     * 设置View
     */
    public void attachView(IMinePartnerView view) {
        mViewRef = new WeakReference<IMinePartnerView>(view);
    }

    /**
     * 获取View
     */
    protected IMinePartnerView getView() {
        return mViewRef == null ? null : mViewRef.get();
    }
    /**
     * 解除绑定View
     */
    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }
}
