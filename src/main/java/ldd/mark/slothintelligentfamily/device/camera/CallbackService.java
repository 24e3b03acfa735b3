/*
 * Passes the camera SDK's global callbacks on to listeners that the app registers. CamObj.initAPI
 * hands SDK_CALLBACK to the SDK. Each callback then forwards to whichever static listener is set
 * at that moment, and is dropped when none is set.
 */
package ldd.mark.slothintelligentfamily.device.camera;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.p2p.P2P_API;

/**
 * 摄像机 SDK 的回调服务：局域网搜索结果和设备事件从这里转给注册的接口
 */
public class CallbackService extends Service {

    /**
     * 局域网搜索应答，pData 为 SEARCH_RESP 数据
     */
    public interface ILANSearch {
        void onLANSearch(byte[] pData, int nDataSize);
    }

    /**
     * 设备事件
     */
    public interface IEvent {
        void onEvent(String pDID, int nEventType, int pUserData);
    }

    private static ILANSearch lanSearchInterface = null;
    private static IEvent eventInterface = null;

    /**
     * SDK 的全局回调，CamObj.initAPI 时交给 SDK
     */
    static final P2P_API.IGlobalCallback SDK_CALLBACK = new P2P_API.IGlobalCallback() {
        @Override
        public void onLANSearch(byte[] pData, int nDataSize) {
            // Reads the static field once, so the null check and the call use the same listener
            // even if a setter runs in between.
            ILANSearch search = lanSearchInterface;
            if (search != null) {
                search.onLANSearch(pData, nDataSize);
            }
        }

        @Override
        public void onEvent(String pDID, int nEventType, int pUserData) {
            IEvent event = eventInterface;
            if (event != null) {
                event.onEvent(pDID, nEventType, pUserData);
            }
        }
    };

    public static void setLANSearchInterface(ILANSearch search) {
        // Passing null stops search results from being forwarded. A later call replaces the
        // earlier listener.
        lanSearchInterface = search;
    }

    public static void setEventInterface(IEvent event) {
        eventInterface = event;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so this service cannot be bound.
        return null;
    }
}
