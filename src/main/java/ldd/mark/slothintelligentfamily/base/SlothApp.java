/*
 * Publishes itself through getApp and keeps Constants.isConnected and netType current.
 * checkNetwork runs once in onCreate and again for every broadcast the receiver gets. Activities
 * handed to addActivity go into a weakly keyed set, so entries vanish once an activity is garbage
 * collected.
 */
package ldd.mark.slothintelligentfamily.base;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import ldd.mark.slothintelligentfamily.log.XLog;
import ldd.mark.slothintelligentfamily.utils.Constants;

/**
 * 应用入口：保存全局实例和已打开的activity，监听网络状态并写入 Constants.isConnected / netType。
 */
public class SlothApp extends Application {
    /**
     * Set in onCreate; null before the Application has been created.
     */
    private static SlothApp app;
    // 弱引用保存，activity销毁后自动移除
    private final Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkNetwork();
        }
    };

    public static SlothApp getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // 网络状态：启动时读取一次，之后随网络变化更新
        checkNetwork();
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * 把activity添加到集合里
     */
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 读取当前网络状态
     */
    private void checkNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as offline with an empty netType;
        // any connected type other than Wi-Fi, e.g. ethernet, is reported as MOBILE.
        if (info != null && info.isConnected()) {
            Constants.isConnected = true;
            Constants.netType = info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
        } else {
            Constants.isConnected = false;
            Constants.netType = "";
        }
        XLog.d("网络状态：" + Constants.isConnected + " " + Constants.netType);
    }
}
