// Stand-in for the AMap location SDK (not served by any registry): only the members this app calls.
package com.amap.api.location;

/**
 * 一次定位结果：城市和错误码（0 为成功）
 */
public class AMapLocation {
    private final String city;
    private final int errorCode;

    AMapLocation(String city, int errorCode) {
        this.city = city;
        this.errorCode = errorCode;
    }

    public String getCity() {
        return city;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
