/*
 * Holds a request code and an optional location string; the request code tells the receiver
 * whether the location text carries meaning.
 */
package ldd.mark.slothintelligentfamily.event;

/**
 * 首页事件：定位成功(城市)、网关数据加载完成
 */
public class HomeEvent {
    private int requestCode;
    private String location;

    /**
     * The location is stored as given and may be null for codes that don't use it.
     */
    public HomeEvent(int requestCode, String location) {
        this.requestCode = requestCode;
        this.location = location;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
