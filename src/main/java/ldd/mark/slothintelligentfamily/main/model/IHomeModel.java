/*
 * Declares the home screen's model: weather icon lookup and greetings by hour, plus reads of
 * stored login state, phone, last sn and token, which take a Context.
 */
package ldd.mark.slothintelligentfamily.main.model;

import android.content.Context;

public interface IHomeModel {
    //根据天气文字返回天气图标
    Integer returnWeatherIcon(String weather);
    //返回当前小时时间int
    Integer getCurrentTime();
    //根据当前小时显示的内容
    String getGreetingsForTime(int currentTime);
    //得到当前用户的登陆状态
    boolean getLoginState(Context context);
    //得到当前用户的电话号码
    String getUserPhone(Context context);
    //得到上一次用户登录的sn
    String getLastSn(Context context);
    //得到当前用户登录时的token
    String getToken(Context context);
}
