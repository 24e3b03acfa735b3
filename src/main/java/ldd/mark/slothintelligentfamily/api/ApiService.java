/*
 * Declares the backend HTTP endpoints as a Retrofit interface, each returning an RxJava 1
 * Observable that emits one HttpResult. Calls that return data use a typed HttpResult: Login for
 * login, Users for the gateway user list, LogMsg for both message lists, SmsStatus, and Weather.
 * The other calls return a raw HttpResult, so callers see only the status. Most methods are
 * form-encoded POSTs whose parameters become the named @Field values. Calls that need a logged-in
 * user take a token as an ordinary form field, not a header. Paths are relative, so they resolve
 * against the base URL of the Retrofit instance that builds the implementation.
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

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * ================================================
 * <p>
 * 定义api请求接口
 * <p>
 * ================================================
 */
public interface ApiService {

    /** 用户登录 */
    @POST("user/login")
    @FormUrlEncoded
    Observable<HttpResult<Login>> login(@Field("phone") String phone, @Field("pwd") String pwd);

    /** 用户注册 */
    @POST("user/register")
    @FormUrlEncoded
    Observable<HttpResult> register(@Field("phone") String phone, @Field("code") String code, @Field("pwd") String pwd);

    /** 用户重置密码 */
    @POST("user/reset")
    @FormUrlEncoded
    Observable<HttpResult> resetPwd(@Field("phone") String phone, @Field("code") String code, @Field("pwd") String pwd);

    /** 获取短信验证码 */
    @POST("verify/getSms")
    @FormUrlEncoded
    Observable<HttpResult> getSmsVerify(@Field("macCode") String macCode, @Field("phone") String phone, @Field("imageCode") String imageCode);

    /** 网络检测 */
    @POST("verify/netCheck")
    Observable<HttpResult> netCheck();

    /** 修改密码 */
    @POST("user/changepwd")
    @FormUrlEncoded
    Observable<HttpResult> changepPwd(@Field("pwd") String pwd, @Field("newpwd") String newpwd, @Field("token") String token);

    /** 完善用户信息 */
    @POST("user/perfectuser")
    @FormUrlEncoded
    Observable<HttpResult> perfectUser(@Field("name") String name, @Field("nick") String nick, @Field("headpic") String headpic, @Field("token") String token);

    @Multipart
    @POST("upload/file")
    Observable<HttpResult> upLoadUserPic(@Part MultipartBody.Part file, @Part("token") RequestBody token);

    /** 获取网关的所有用户列表 */
    @POST("gateway/getallsnuser")
    @FormUrlEncoded
    Observable<HttpResult<Users>> getGatewayAllUser(@Field("sn") String sn, @Field("token") String token);

    /** 添加网关 */
    @POST("gateway/addsnuser")
    @FormUrlEncoded
    Observable<HttpResult> addGateway(@Field("sn") String sn, @Field("token") String token);

    /** 发送同意或拒绝加入网关 */
    @POST("gateway/joinanswer")
    @FormUrlEncoded
    Observable<HttpResult> joinGatewayAnswer(@Field("sn") String sn, @Field("tophone") String tophone, @Field("answer") String answer, @Field("token") String token);

    /** 申请加入网关 */
    @POST("gateway/joingateway")
    @FormUrlEncoded
    Observable<HttpResult> joinGateway(@Field("sn") String sn, @Field("token") String token);

    /** 更改网关名称 */
    @POST("gateway/changename")
    @FormUrlEncoded
    Observable<HttpResult> changeGatewayName(@Field("sn") String sn, @Field("sname") String sname, @Field("token") String token);

    /** 变更网关管理员 */
    @POST("gateway/changeadmin")
    @FormUrlEncoded
    Observable<HttpResult> changeGatewayAdmin(@Field("sn") String sn, @Field("tophone") String tophone, @Field("token") String token);

    /** 解除指定用户的网关授权 */
    @POST("gateway/removeSnUser")
    @FormUrlEncoded
    Observable<HttpResult> removeGatewayUser(@Field("sn") String sn, @Field("delphone") String delphone, @Field("token") String token);

    /** 查询网关管理员 */
    @POST("gateway/getSnAdmin")
    @FormUrlEncoded
    Observable<HttpResult> getGatewayAdmin(@Field("sn") String sn, @Field("token") String token);

    /** 获取系统消息列表 */
    @POST("logs/search")
    @FormUrlEncoded
    Observable<HttpResult<LogMsg>> getSystemMessageList(@Field("sn") String sn, @Field("page") String page, @Field("length") String length, @Field("token") String token);

    /** 获取安防消息列表 */
    @POST("logs/searchSecurity")
    @FormUrlEncoded
    Observable<HttpResult<LogMsg>> getSecurityMessageList(@Field("sn") String sn, @Field("page") String page, @Field("length") String length, @Field("token") String token);

    /** 删除系统/安防消息 */
    @POST("logs/del")
    @FormUrlEncoded
    Observable<HttpResult> delMessage(@Field("lid") Integer lid, @Field("token") String token);

    /** 获取短信提醒状态 */
    @POST("gateway/getSmsStatus")
    @FormUrlEncoded
    Observable<HttpResult<SmsStatus>> getSmsStatus(@Field("sn") String sn, @Field("phone") String phone, @Field("token") String token);

    /** 设置短信提醒状态 */
    @POST("gateway/setSmsStatus")
    @FormUrlEncoded
    Observable<HttpResult> setSmsStatus(@Field("sn") String sn, @Field("phone") String phone, @Field("status") String status, @Field("token") String token);

    /** 天气 */
    @POST("logs/weather")
    @FormUrlEncoded
    Observable<HttpResult<Weather>> getWeather(@Field("city") String city);
}
