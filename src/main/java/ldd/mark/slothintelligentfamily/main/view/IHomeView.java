/*
 * Callbacks a home screen implements; the home view model uses the greeting and weather ones to
 * push text, an icon resource id and weather data.
 */
package ldd.mark.slothintelligentfamily.main.view;

import ldd.mark.slothintelligentfamily.api.model.Weather;

public interface IHomeView {
    //显示工具栏区域
    void showRegion();
    //显示设备区域
    void showDeviceForRegion();
    //显示情景模式
    void showCommonlyScene();
    //显示主页信息
    void showHomeInfo();
    //显示问候语
    void showGreetings(String greetings);
    //显示天气图标
    void showWeatherIcon(int resId);
    //显示天气
    void showWeather(Weather weather);
}
