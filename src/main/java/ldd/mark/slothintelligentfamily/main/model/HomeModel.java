/*
 * Implements the home-screen helpers of IHomeModel. It maps a Chinese weather description to a
 * bundled weather drawable and builds a greeting from the current hour. It also reads the
 * signed-in user's saved values from SharedPreferences through SpUtils. The class holds no state
 * of its own. getCurrentTime returns an hour from 0 to 23, which is the range getGreetingsForTime
 * expects.
 */
package ldd.mark.slothintelligentfamily.main.model;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.log.XLog;
import ldd.mark.slothintelligentfamily.utils.SpUtils;

public class HomeModel implements IHomeModel {

    @Override
    public Integer returnWeatherIcon(String weatherString) {
        // This 0 is returned when no description matches, and 0 is not a valid resource id.
        Integer weatherIcon = 0;
        XLog.d(weatherString);
        // Matching is exact, so weatherString must equal a listed phrase character for character.
        // A null argument throws NullPointerException at the first equals call.
        if (weatherString.equals("暴雪")) {
            weatherIcon = R.drawable.home_weather_blizzard;
        } else if (weatherString.equals("多云")) {
            weatherIcon = R.drawable.home_weather_cloudy;
        } else if (weatherString.equals("雾")) {
            weatherIcon = R.drawable.home_weather_fog;
        } else if (weatherString.equals("冰雹")) {
            weatherIcon = R.drawable.home_weather_hail;
        } else if (weatherString.equals("大雨")) {
            weatherIcon = R.drawable.home_weather_heavyrain;
        } else if (weatherString.equals("大雪")) {
            weatherIcon = R.drawable.home_weather_heavysnow;
        } else if (weatherString.equals("小雨")) {
            weatherIcon = R.drawable.home_weather_lightrain;
        } else if (weatherString.equals("小雪")) {
            weatherIcon = R.drawable.home_weather_lightsnow;
        } else if (weatherString.equals("中雨")) {
            weatherIcon = R.drawable.home_weather_moderaterain;
        } else if (weatherString.equals("中雪")) {
            weatherIcon = R.drawable.home_weather_moderatesnow;
        } else if (weatherString.equals("阴天") || weatherString.equals("阴")) {
            weatherIcon = R.drawable.home_weather_overcast;
        } else if (weatherString.equals("暴雨")) {
            weatherIcon = R.drawable.home_weather_heavyrain;
        } else if (weatherString.equals("沙尘")) {
            weatherIcon = R.drawable.home_weather_sanddust;
        } else if (weatherString.equals("沙尘暴")) {
            weatherIcon = R.drawable.home_weather_sandstorm;
        } else if (weatherString.equals("雨夹雪")) {
            weatherIcon = R.drawable.home_weather_sleet;
        } else if (weatherString.equals("雾霾")) {
            weatherIcon = R.drawable.home_weather_smog;
        } else if (weatherString.equals("晴天") || weatherString.equals("晴")) {
            weatherIcon = R.drawable.home_weather_sun;
        } else if (weatherString.equals("雷阵雨")) {
            weatherIcon = R.drawable.home_weather_thundershower;
        } else if (weatherString.equals("台风")) {
            weatherIcon = R.drawable.home_weather_typhoon;
        } else if (weatherString.equals("风")) {
            weatherIcon = R.drawable.home_weather_wind;
        }
        return weatherIcon;
    }

    @Override
    public Integer getCurrentTime() {
        // HH is the 24-hour field in the device's default time zone, so 2:30 pm formats as "14"
        // and parses to 14.
        SimpleDateFormat formatter = new SimpleDateFormat("HH");
        Date curDate = new Date(System.currentTimeMillis());
        return Integer.parseInt(formatter.format(curDate));
    }

    @Override
    public String getGreetingsForTime(int currentTime) {
        String greetings = "";
        // The thresholds are checked in ascending order, so each branch covers the hours from the
        // previous bound up to its own. For example, 10 fails < 6 and < 9 but passes < 11, which
        // gives the forenoon greeting. Hours of 17 and later fall to the evening greeting, and so
        // does any value above 23.
        if (currentTime < 6) {
            greetings = "凌晨好！";
        } else if (currentTime < 9) {
            greetings = "早上好！";
        } else if (currentTime < 11) {
            greetings = "上午好！";
        } else if (currentTime < 13) {
            greetings = "中午好！";
        } else if (currentTime < 17) {
            greetings = "下午好！";
        } else {
            greetings = "晚上好！";
        }
        return greetings;
    }

    @Override
    public boolean getLoginState(Context context) {
        // The stored value must be a Boolean for this cast to succeed; false is returned when key
        // uL was never written.
        return (boolean) SpUtils.getInstance(context).getSharedPreference("uL", false);
    }

    @Override
    public String getUserPhone(Context context) {
        // Returns an empty string when uPh was never saved; the keys uLsn and uT below use the
        // same default.
        return (String) SpUtils.getInstance(context).getSharedPreference("uPh", "");
    }

    @Override
    public String getLastSn(Context context) {
        return (String) SpUtils.getInstance(context).getSharedPreference("uLsn", "");
    }

    @Override
    public String getToken(Context context) {
        return (String) SpUtils.getInstance(context).getSharedPreference("uT", "");
    }
}
