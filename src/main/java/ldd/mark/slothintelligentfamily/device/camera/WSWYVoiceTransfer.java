/*
 * A singleton that sends a Wi-Fi SSID and password to a camera as sound through SEAT_API. The
 * constructor initializes the API and creates a handle, voiceTransfer starts the transfer, writes
 * the credentials and stops, and onDestroy stops the timer, destroys the handle and clears the
 * singleton.
 */
package ldd.mark.slothintelligentfamily.device.camera;

import com.smarteye.SEAT_API;

import ldd.mark.slothintelligentfamily.device.camera.util.OnVoiceTransferSearch;

public class WSWYVoiceTransfer implements TimerRefresh.IUpdate {
	private static WSWYVoiceTransfer instance = null;
	SEAT_API m_objAudioT= null; // WiFi配置接口对象
	/**
	 * SEAT_Create writes the handle into index 0, and every later call uses it.
	 */
	int[] handleAudioT = new int[1]; // WiFi配置接口对象指针
	TimerRefresh timer = new TimerRefresh(this);
	OnVoiceTransferSearch voiceSearch = null;
	/**
	 * 构造方法，初始化WIFI配置接口
	 */
	private WSWYVoiceTransfer() {
		m_objAudioT = new SEAT_API();
		m_objAudioT.SEAT_Init(1, 2);
		int nRet = m_objAudioT.SEAT_Create(handleAudioT, 2, 1);
		System.out.println("SEAT_Create, nRet=" + nRet);
		// The callback is set only when SEAT_Create returns a non-negative result.
		if (nRet >= 0)
			m_objAudioT.SEAT_SetCallback(handleAudioT[0], 100);
	}

	public static WSWYVoiceTransfer getInstance() {
		if (instance == null) {
			instance = new WSWYVoiceTransfer();
		}
		return instance;
	}

	public void onDestroy() {
		timer.stopTimer();
		m_objAudioT.SEAT_Destroy(handleAudioT);
		m_objAudioT.SEAT_DeInit();
		if (instance == this) {
			instance = null;
		}
	}

	public void voiceTransfer(String ssid,String pwd,String mode) {
		m_objAudioT.SEAT_Start(handleAudioT[0]);
		// Both strings are encoded with the platform default charset before writing.
		byte[] bytsWifi = ssid.getBytes();
		byte[] bytsPwd = pwd.getBytes();
		m_objAudioT.SEAT_WriteSSIDWiFi(handleAudioT[0], 0, bytsWifi,
				bytsWifi.length, bytsPwd, bytsPwd.length, 15, null);
		m_objAudioT.SEAT_Stop(handleAudioT[0]);
	}

	@Override
	public void onTimerUpdate() {
	}
}
