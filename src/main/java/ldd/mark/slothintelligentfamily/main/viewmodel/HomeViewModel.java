/*
 * Fetches weather and a greeting for the home screen, and turns scene and device taps into MQTT
 * control messages. Weather arrives through an Rx subscriber from the shared Api instance.
 * Greetings and weather are pushed to an IHomeView held only weakly. Control messages take the
 * user's phone as source, the last saved gateway serial as destination and the stored token, and
 * are published 500 ms later. attachView must run before getWeather or getGreetings, because
 * getView reads mViewRef without a null check. detachView cancels the pending weather request.
 */
package ldd.mark.slothintelligentfamily.main.viewmodel;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import ldd.mark.slothintelligentfamily.api.Api;
import ldd.mark.slothintelligentfamily.api.model.HttpResult;
import ldd.mark.slothintelligentfamily.api.model.Weather;
import ldd.mark.slothintelligentfamily.log.XLog;
import ldd.mark.slothintelligentfamily.main.model.HomeModel;
import ldd.mark.slothintelligentfamily.main.model.IHomeModel;
import ldd.mark.slothintelligentfamily.main.view.IHomeView;
import ldd.mark.slothintelligentfamily.mqtt.MqttConstanst;
import ldd.mark.slothintelligentfamily.mqtt.MqttService;
import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.mqtt.model.DeviceControl;
import ldd.mark.slothintelligentfamily.mqtt.model.MqttSend;
import ldd.mark.slothintelligentfamily.mqtt.model.SafeControl;
import ldd.mark.slothintelligentfamily.mqtt.model.SceneControl;
import ldd.mark.slothintelligentfamily.utils.Utils;

import rx.Subscriber;

public class HomeViewModel {
    /**
     * One Gson instance, reused to serialize every outgoing MqttSend to JSON.
     */
    private Gson gs;
    private Context context;
    /**
     * A weak reference lets the screen be garbage-collected while this object lives; get() can
     * then return null.
     */
    private Reference<IHomeView> mViewRef;
    private IHomeModel iHomeModel;
    /**
     * Holds only the latest weather subscriber, replaced on each getWeather call, so detachView
     * can unsubscribe it.
     */
    private Subscriber subscriber;
    private Api api;

    public HomeViewModel(Context context) {
        this.context = context;
        iHomeModel = new HomeModel();
        gs = new Gson();
    }
    /**
     * Only a result with isRes() true is used, and only its first data entry. Errors are just
     * logged, so the view gets no failure callback.
     */
    public void getWeather(String city){
        subscriber = new Subscriber<HttpResult<Weather>>(){
            @Override
            public void onCompleted() {
                XLog.d("httpLogin onCompleted!");
            }
            @Override
            public void onError(Throwable e) {
                XLog.d("error:" + e.getMessage());
            }
            @Override
            public void onNext(HttpResult<Weather> result) {
                boolean res = result.isRes();
                if (res) {
                    // The model maps the first entry's weather type to a drawable resource id,
                    // which is sent to the view before the full weather object.
                    Integer weatherIcon = iHomeModel.returnWeatherIcon(result.getData().get(0).getType());
                    getView().showWeatherIcon(weatherIcon);
                    getView().showWeather(result.getData().get(0));
                }
            }
        };
        api = Api.getInstance();
        api.getWeather(subscriber, city);
    }
    //获取登陆状态
    public boolean getLoginState(){
        // Login state is read through the model from the stored context data.
        return iHomeModel.getLoginState(context);
    }
    //设置问候语
    public void getGreetings() {
        // The current time from the model picks the greeting, which goes straight to the view.
        int time = iHomeModel.getCurrentTime();
        String greetings = iHomeModel.getGreetingsForTime(time);
        getView().showGreetings(greetings);
    }
    //控制情景模式
    public void controlScene(int sceneHId) {
        // The scene message is addressed from the user's phone to the last saved gateway serial.
        MqttSend mqttSend = new MqttSend();
        mqttSend.setSrc(iHomeModel.getUserPhone(context));
        mqttSend.setDesc(iHomeModel.getLastSn(context));
        MqttSend.PayloadBean payloadBean = new MqttSend.PayloadBean<SceneControl>();
        SceneControl scene = new SceneControl();
        scene.setSceneHId(sceneHId);
        //1执行，2同步
        scene.setCmd(1);
        payloadBean.setPara(scene);
        payloadBean.setMethod(MqttConstanst.wan_mqtt_control_scene);
        payloadBean.setToken(iHomeModel.getToken(context));
        mqttSend.setPayload(payloadBean);

        // new Handler() binds to the calling thread's Looper, so this must be called on a Looper
        // thread. The JSON is built and published 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MqttService.publish(gs.toJson(mqttSend));
            }
        }, 500);
    }
    //控制设备
    public void controlDevice(Device device, boolean status) {
        MqttSend mqttSend = new MqttSend();
        int type = device.getDType();
        mqttSend.setSrc(iHomeModel.getUserPhone(context));
        mqttSend.setDesc(iHomeModel.getLastSn(context));
        MqttSend.PayloadBean payloadBean = new MqttSend.PayloadBean<DeviceControl>();
        // Device types 0x0003, 0x000C, 0x002E, 0x0034 and 0x0033 take the security-control path.
        // There the status argument is ignored and the current state is read from the device
        // string instead.
        if (type == 0x0003 || type == 0x000C || type == 0x002E || type == 0x0034 || type == 0x0033) {
            payloadBean.setMethod(MqttConstanst.wan_mqtt_control_safe);
            int res = Utils.getSafeStatus(device.getDevice());
            SafeControl safeControl = new SafeControl();
            safeControl.setSafeHId(Utils.getSafeHid(device.getDevice()));
            // The command is a toggle: safe status 1 sends cmd 2, status 2 sends cmd 1. Any other
            // status leaves cmd unset on the SafeControl.
            if (res == 1) {
                safeControl.setCmd(2);
            } else if (res == 2) {
                safeControl.setCmd(1);
            }
            payloadBean.setPara(safeControl);
        } else {
            payloadBean.setMethod(MqttConstanst.wan_mqtt_control_device);
            DeviceControl dc = new DeviceControl();
            dc.setDevice(device.getDevice());
            dc.setEp(device.getEpid());
            // Type 0x11 always sends command "15", whatever status is passed.
            if (device.getDType() == 0x11) {
                dc.setCmd("15");//窗帘操作
            } else {
                // For every other ordinary device, status true sends "2" and false sends "1".
                if (status) {
                    //操作成功开
                    dc.setCmd("2");
                } else {
                    dc.setCmd("1");
                }
            }
            payloadBean.setPara(dc);
        }
        // The token is added after either branch, so both the safe and the device payloads carry
        // it.
        payloadBean.setToken(iHomeModel.getToken(context));
        mqttSend.setPayload(payloadBean);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MqttService.publish(gs.toJson(mqttSend));
            }
        }, 500);
    }

    /**
     * Must run before any call that reaches getView.
     */
    public void attachView(IHomeView view){
        mViewRef = new WeakReference<>(view);
    }
    protected IHomeView getView(){
        return mViewRef.get();
    }

    public void detachView(){
        // Cancels an in-flight weather request so onNext no longer reaches a screen that is going
        // away.
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
        // After this, attachView must run again before getWeather or getGreetings.
        if (mViewRef != null){
            mViewRef.clear();
            mViewRef = null;
        }
    }
}
