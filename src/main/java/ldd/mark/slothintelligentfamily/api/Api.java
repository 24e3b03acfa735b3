/*
 * Wraps one Retrofit service in a shared instance, which is rebuilt whenever the sloth.baseUrl
 * system property names a different server. Each public method asks ApiService for an Observable
 * and passes it, with the caller's Subscriber, to toSubscribe. toSubscribe runs the request on the
 * io scheduler and delivers the result on the Android main thread. The instance keeps no per-call
 * state, so callers simply call getInstance() before each request. A request already started keeps
 * running on the instance that began it, even if the base url changes.
 */
package ldd.mark.slothintelligentfamily.api;

import ldd.mark.slothintelligentfamily.api.model.HttpResult;
import ldd.mark.slothintelligentfamily.api.model.LogMsg;
import ldd.mark.slothintelligentfamily.api.model.Login;
import ldd.mark.slothintelligentfamily.api.model.SmsStatus;
import ldd.mark.slothintelligentfamily.api.model.Users;
import ldd.mark.slothintelligentfamily.api.model.Weather;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * ================================================
 * <p>
 * api请求：每个方法在io线程请求，在主线程回调Subscriber
 * <p>
 * ================================================
 */
public class Api {

    /**
     * volatile so that a thread which sees a non-null value in the unlocked check of getInstance
     * also sees the fields set by the constructor; the instance is replaced, never mutated, when
     * the url changes.
     */
    private static volatile Api instance;

    /**
     * The url this instance's Retrofit was built with; getInstance compares it with the current
     * property to decide whether to rebuild.
     */
    private String baseUrl;
    private ApiService apiService;

    private Api(String baseUrl) {
        this.baseUrl = baseUrl;
        // Gson turns response bodies into the model types such as HttpResult, and the RxJava
        // adapter lets ApiService methods return Observables; Retrofit rejects a base url whose
        // path does not end in '/', so a custom sloth.baseUrl must keep the trailing slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // Built once per instance; its methods only describe requests, and nothing is sent until
        // toSubscribe subscribes.
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * 服务器地址变了（系统属性 sloth.baseUrl）就重新创建
     */
    public static Api getInstance() {
        // The property is read on every call, so changing it at run time takes effect on the next
        // getInstance; e.g. after it is switched away from the default, the equals check fails and
        // a new Api replaces the old one.
        String url = getBaseUrl();
        if (instance == null || !instance.baseUrl.equals(url)) {
            // Checked again under the lock, so that two threads that both saw a stale instance do
            // not each build one, with the second replacing the first.
            synchronized (Api.class) {
                if (instance == null || !instance.baseUrl.equals(url)) {
                    instance = new Api(url);
                }
            }
        }
        return instance;
    }

    /**
     * 服务器地址，系统属性 sloth.baseUrl 可以改
     */
    public static String getBaseUrl() {
        // Without the property the built-in default is returned; the value is read fresh each
        // time, never cached here.
        return System.getProperty("sloth.baseUrl", "https://app.example:9380/service/");
    }

    /**
     * subscribeOn(io) keeps network work off the main thread and observeOn(main) lets the
     * Subscriber touch views directly; failures also reach the Subscriber's onError on the main
     * thread.
     */
    private <T> void toSubscribe(Observable<T> observable, Subscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /** 用户登录 */
    public void httpLogin(Subscriber<HttpResult<Login>> subscriber, String phone, String pwd) {
        // Unlike most calls here, which take a raw HttpResult subscriber, this one is typed, so
        // getData() yields Login objects without casting.
        toSubscribe(apiService.login(phone, pwd), subscriber);
    }

    /** 用户注册 */
    public void userRegister(Subscriber<HttpResult> subscriber, String phone, String code, String pwd) {
        toSubscribe(apiService.register(phone, code, pwd), subscriber);
    }

    /** 用户重置密码 */
    public void resetPwd(Subscriber<HttpResult> subscriber, String phone, String code, String pwd) {
        toSubscribe(apiService.resetPwd(phone, code, pwd), subscriber);
    }

    /** 获取短信验证码 */
    public void getSmsVerify(Subscriber<HttpResult> subscriber, String macCode, String phone, String imageCode) {
        toSubscribe(apiService.getSmsVerify(macCode, phone, imageCode), subscriber);
    }

    /** 修改密码 */
    public void changepPwd(Subscriber<HttpResult> subscriber, String pwd, String newpwd, String token) {
        toSubscribe(apiService.changepPwd(pwd, newpwd, token), subscriber);
    }

    /** 完善用户信息 */
    public void perfectUser(Subscriber<HttpResult> subscriber, String name, String nick, String headpic, String token) {
        toSubscribe(apiService.perfectUser(name, nick, headpic, token), subscriber);
    }

    /** 上传用户头像 */
    public void upLoadUserPic(Subscriber<HttpResult> subscriber, MultipartBody.Part file, RequestBody token) {
        // The file and token arrive already wrapped as OkHttp bodies; callers build them and this
        // method passes them on unchanged.
        toSubscribe(apiService.upLoadUserPic(file, token), subscriber);
    }

    /** 获取网关的所有用户列表 */
    public void getGatewayAllUser(Subscriber<HttpResult<Users>> subscriber, String sn, String token) {
        toSubscribe(apiService.getGatewayAllUser(sn, token), subscriber);
    }

    /** 添加网关 */
    public void addGateway(Subscriber<HttpResult> subscriber, String sn, String token) {
        toSubscribe(apiService.addGateway(sn, token), subscriber);
    }

    /** 发送同意或拒绝加入网关 */
    public void joinGatewayAnswer(Subscriber<HttpResult> subscriber, String sn, String tophone, String answer, String token) {
        toSubscribe(apiService.joinGatewayAnswer(sn, tophone, answer, token), subscriber);
    }

    /** 申请加入网关 */
    public void joinGateway(Subscriber<HttpResult> subscriber, String sn, String token) {
        toSubscribe(apiService.joinGateway(sn, token), subscriber);
    }

    /** 变更网关管理员 */
    public void changeGatewayAdmin(Subscriber<HttpResult> subscriber, String sn, String tophone, String token) {
        toSubscribe(apiService.changeGatewayAdmin(sn, tophone, token), subscriber);
    }

    /** 解除指定用户的网关授权 */
    public void removeGatewayUser(Subscriber<HttpResult> subscriber, String sn, String delphone, String token) {
        toSubscribe(apiService.removeGatewayUser(sn, delphone, token), subscriber);
    }

    /** 查询网关管理员 */
    public void getGatewayAdmin(Subscriber<HttpResult> subscriber, String sn, String token) {
        toSubscribe(apiService.getGatewayAdmin(sn, token), subscriber);
    }

    /** 获取系统消息列表 */
    public void getSystemMessageList(Subscriber<HttpResult<LogMsg>> subscriber, String sn, String page, String length, String token) {
        // page and length are passed on as strings, unchanged; the returned LogMsg's hasNextPage
        // and nextPage tell the caller whether there is more and which page to ask for next.
        toSubscribe(apiService.getSystemMessageList(sn, page, length, token), subscriber);
    }

    /** 获取安防消息列表 */
    public void getSecurityMessageList(Subscriber<HttpResult<LogMsg>> subscriber, String sn, String page, String length, String token) {
        toSubscribe(apiService.getSecurityMessageList(sn, page, length, token), subscriber);
    }

    /** 删除系统/安防消息 */
    public void delMessage(Subscriber<HttpResult> subscriber, Integer lid, String token) {
        // lid takes the Integer from a LogMsg.ListBean, for system and security messages alike.
        toSubscribe(apiService.delMessage(lid, token), subscriber);
    }

    /** 获取短信提醒状态 */
    public void getSmsStatus(Subscriber<HttpResult<SmsStatus>> subscriber, String sn, String phone, String token) {
        toSubscribe(apiService.getSmsStatus(sn, phone, token), subscriber);
    }

    /** 设置短信提醒状态 */
    public void setSmsStatus(Subscriber<HttpResult> subscriber, String sn, String phone, String status, String token) {
        toSubscribe(apiService.setSmsStatus(sn, phone, status, token), subscriber);
    }

    /** 天气 */
    public void getWeather(Subscriber<HttpResult<Weather>> subscriber, String city) {
        // Takes no token, like the login, register, password reset and sms code calls.
        toSubscribe(apiService.getWeather(city), subscriber);
    }
}
