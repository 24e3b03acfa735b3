// Stand-in for the AMap location SDK (not served by any registry): only the members this app calls.
// The position is not measured: each start reports one location whose city is the system
// property "sloth.city" (default 北京), error code 0, on the main looper.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 定位客户端
 */
public class AMapLocationClient {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;

    private final Runnable reportTask = new Runnable() {
        @Override
        public void run() {
            AMapLocationListener l = listener;
            if (l != null) {
                l.onLocationChanged(new AMapLocation(System.getProperty("sloth.city", "北京"), 0));
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        mainHandler.removeCallbacks(reportTask);
        mainHandler.post(reportTask);
    }

    public void stopLocation() {
        mainHandler.removeCallbacks(reportTask);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
