// Stand-in for the AMap location SDK (not served by any registry): only the members this app calls.
package com.amap.api.location;

/**
 * 定位回调
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation aMapLocation);
}
