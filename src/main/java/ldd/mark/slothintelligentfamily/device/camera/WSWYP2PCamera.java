/*
 * A singleton that manages P2P cameras. Each UUID gets a slot in a static array of up to ten
 * CamObj, and the code then connects it. Status messages arrive through updateMsg and go to
 * MsgHandler, which keeps the connectedCam list, so play() can start streams only on a camera that
 * list holds. Frames from updateBmpFrame are posted to a handler that sets the current ImageView,
 * and OnPlayListener hears start, stop and error. A LAN search gathers DIDs in onLANSearch, and
 * two seconds later mHandler stops the search and hands them over.
 */
package ldd.mark.slothintelligentfamily.device.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.p2p.SEARCH_RESP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ldd.mark.slothintelligentfamily.base.SlothApp;
import ldd.mark.slothintelligentfamily.device.camera.util.OnCameraLanSearch;
import ldd.mark.slothintelligentfamily.device.camera.util.OnPlayListener;

/**
 * 1、负责添加摄像机、搜索摄像机、播放摄像机视频音频、外部调节云台、关闭视频音频、释放相关连接
 */
public class WSWYP2PCamera implements CallbackService.ILANSearch,IAVListener,CallbackService.IEvent {

	private final String TAG = "P2PCamera";
	public final static int MAX_NUM_CAM_OBJ = 10;
	/**
	 * Shared slot table: a null entry is a free slot. connectToCamera fills the lowest free index,
	 * and disConnectCamera and release set entries back to null.
	 */
	public static CamObj[] m_arrObjCam = new CamObj[MAX_NUM_CAM_OBJ];
	/**
	 * Set by getInstance and cleared by release, so the next getInstance builds a new object and
	 * calls initAPI again.
	 */
	static WSWYP2PCamera instance = null;

	/**
	 * Gets an entry as soon as a slot is allocated, before any connection succeeds, so a key here
	 * means allocated, not connected.
	 */
	private HashMap<String, CamObj> uuidCameraObjMap = null;
	/**
	 * Holds cameras that MsgHandler has seen reach status 11. getConnectedCamObj checks this list,
	 * not the map.
	 */
	private ArrayList<CamObj> connectedCam = null;
	private Context context = null;
	private TouchedView touchedView = null;
	private ImageView imageView = null;
	/**
	 * The camera whose streams currently feed imageView. It is changed by play, stopPlay and
	 * disConnectCamera.
	 */
	private CamObj curPlayObj = null;
	OnPlayListener onPlayListener = null;

	private String curUUID = null;
	private String curPwd = null;
	private String curUser = null;

	private boolean isCameraLAN;

	private enum PlayerType {
		PLAYER_OPEN_SUCCESS, //连接摄像头成功
		PLAYER_OPEN_FALSE,
		PLAYER_READ_ERROR,
		PLAYER_CLOSED,  // 摄像头关闭
		PLAYER_RELEASED_ALL // 释放所有的摄像头
	}

	private final static int WHAT_updateMVFrame = 1;
	private final static int WHAT_updateLVFrame = 2;
	private final static int WHAT_requestMyLayout = 3;
	private final static int WHAT_updateVWhenStop = 4;
	private final static int WHAT_searchInLen = 5;

	private OnCameraLanSearch search;

	/**
	 * Receives message 1, posted 2000 ms after seachCamera. The listener gets the live lanCamList,
	 * which is emptied as soon as onLanSearch returns, so a listener that keeps the reference
	 * later sees an empty list.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 1:
					stopSearchInLan();
					Log.e("getLanCams:",getLanCams().size()+"");
					search.onLanSearch(getLanCams());
					lanCamClear();
					break;
				default:
					break;
			}
		};
	};
	/**
	 * Talk state of curPlayObj; tolk acts only when the requested state differs from it.
	 */
	private boolean curIsTolk = false;

	private WSWYP2PCamera(Context context) {
		this.context = context;
		for (CamObj obj : m_arrObjCam) {

		}
		Log.i(TAG, "1");
		// The API is initialized with the package name before any CamObj is created here.
		CamObj.initAPI(context.getPackageName());

		uuidCameraObjMap = new HashMap<String, CamObj>();
		connectedCam = new ArrayList<CamObj>();
		Log.i(TAG, "2");
		initCallBackService();
		Log.i(TAG, "3");
	}

	/**
	 * 状态通知接口
	 * */
	private void StatePush(PlayerType type) {
		// With no listener, the state change is dropped.
		if (onPlayListener == null)
			return;
		// Open failure reports error code 1 and read error code 2. PLAYER_RELEASED_ALL falls
		// through to default and calls nothing.
		switch (type) {
			case PLAYER_OPEN_SUCCESS:
				onPlayListener.onStart();
				break;
			case PLAYER_OPEN_FALSE:
				onPlayListener.onError(1);
				break;
			case PLAYER_READ_ERROR:
				onPlayListener.onError(2);
				break;
			case PLAYER_CLOSED :
				onPlayListener.onStop();
				break;

			default:
				break;
		}

	}

	/** get instance */
	public static WSWYP2PCamera getInstance() {
		if (instance == null) {
			instance = new WSWYP2PCamera(
					SlothApp.getApp()
							.getApplicationContext());
		}
		return instance;
	}

	private void initCallBackService() {
		Log.i(TAG, "init");
		Intent intent = new Intent();
		intent.setClass(context, CallbackService.class);
		context.startService(intent);

		// Registers this object with CallbackService so LAN search results and events reach
		// onLANSearch and onEvent.
		CallbackService.setLANSearchInterface(this);
		CallbackService.setEventInterface(this);
	}


	/**
	 * Returns true only when a new slot was allocated. It returns false when the UUID is already
	 * known or all ten slots are taken. True does not mean connected, since the status arrives
	 * later through updateMsg.
	 */
	public boolean addCamera(String UUID, String user, String pwd) {
		return connectToCamera(UUID, user, pwd);
	}


	public void deleteCamera(String proUUID) {
		disConnectCamera(proUUID);
	}

	public void seachCamera(OnCameraLanSearch onSearch) {
		Log.i(TAG, "seachCamer");
		// Old results are cleared before the new search starts, so the list holds only DIDs from
		// this search window.
		lanCamClear();
		startSeachInLan();
		search = onSearch;
		mHandler.sendEmptyMessageDelayed(1, 2000);

	}


	private void startSeachInLan() {
		Log.i(TAG, "startSeachInLan");
		CamObj.startSearchInLAN();
	}


	private void stopSearchInLan() {
		Log.i(TAG, "endSeachInLan");
		CamObj.stopSearchInLAN();
	}

	/**
	 * 需要查询是否有摄像头连接播放
	 * 只调用画布与摄像机连接部分
	 */
	public boolean play(String uuid,ImageView imageview,OnPlayListener onPlayListener) {
		Log.i(TAG, "play!!!! uuid = " + uuid);
		boolean flag = true;
		this.onPlayListener = onPlayListener;
		imageView = imageview;
		// Null when the UUID has no slot or has not yet been reported connected.
		CamObj obj = getConnectedCamObj(uuid);
		if (obj == null) {//该摄像头没有连接
			flag = false;
			StatePush(PlayerType.PLAYER_OPEN_FALSE);

		} else {

			if (curPlayObj != null) {
				// Asking for the camera already playing only reports success again; streams are
				// not restarted.
				if (curPlayObj == obj) {//从界面跳回该摄像头打开，不重新连接
					StatePush(PlayerType.PLAYER_OPEN_SUCCESS);
					return flag;
				}
				// The previous camera's streams are stopped before switching, which also resets
				// isvideo so videoPlay will start the new one.
				stopObjPlay(curPlayObj);
			}
			curPlayObj = obj;
			videoPlay(obj);
			audioPlay(obj);
			StatePush(PlayerType.PLAYER_OPEN_SUCCESS);
		}

		return flag;
	}

	/**播放为null时不能停止播放*/
	public void stopPlay() {
		if (curPlayObj != null) {
			stopObjPlay(curPlayObj);
			curPlayObj = null;
			StatePush(PlayerType.PLAYER_CLOSED);
		}



	}

	/**停止播放*/
	private void stopObjPlay(CamObj obj) {
		// Stops talk, recording, audio and video, but keeps the device connected so play can
		// resume without reconnecting.
		if (obj != null) {

			obj.stopTalk();
			curIsTolk = false;
			obj.stopRecord();
			audioStop(obj);
			videoStop(obj);
		}
	}

	/**
	 * 停止播放的所有条件
	 * */
	private void stop(CamObj obj) {
		// Full teardown including disconnectDev. It also clears the current credentials and
		// isvideo. release calls it for every slot, including empty ones.
		Log.i(TAG, "stop");
		curPwd = null;
		curUser = null;
		curUUID = null;
		isvideo = false;
		if (obj != null) {
			obj.stopRecord();
			obj.stopTalk();
			obj.stopAudio();
			obj.stopVideo();
			obj.disconnectDev();
		}

	}

	/**
	 * 为uuid分配相机对象并连接
	 */
	private boolean connectToCamera(String UUID, String user, String pwd) {
		boolean result = false;
		// A UUID that already has a slot returns false and is not reconnected.
		if (!uuidCameraObjMap.containsKey(UUID)) {
			int unUserObjID = -1;

			// Takes the first null slot; for example, with slots 0 and 1 in use and slot 2 empty,
			// index 2 is chosen.
			for (int i = 0; i < MAX_NUM_CAM_OBJ; ++i) {
				if (m_arrObjCam[i] == null) {
					unUserObjID = i;
					break;
				}
			}

			if (unUserObjID != -1) {
				Log.i(TAG, "connectToCamera id = " + unUserObjID);
				m_arrObjCam[unUserObjID] = new CamObj();
				m_arrObjCam[unUserObjID].regAVListener(this);
				m_arrObjCam[unUserObjID].setDid(UUID);
				m_arrObjCam[unUserObjID].setUser(user);
				m_arrObjCam[unUserObjID].setPwd(pwd);
				m_arrObjCam[unUserObjID].setName("abcd");

				// nRet is only logged. Success or failure comes later as status messages through
				// updateMsg.
				int nRet = m_arrObjCam[unUserObjID].connectDev();
				System.out.println("m_arrObjCam" + unUserObjID + ".connectDev()=" + nRet);
				Log.i(TAG, "m_arrObjCam[" + unUserObjID + "].connectDev()=" + nRet);

				// Mapped whatever nRet was, so a failed connect still holds its slot until
				// deleteCamera.
				uuidCameraObjMap.put(UUID, m_arrObjCam[unUserObjID]);

				result = true;
			}

		}

		return result;
	}

	private void disConnectCamera(String UUID) {

		CamObj camerObj = uuidCameraObjMap.get(UUID);
		uuidCameraObjMap.remove(UUID);

		if (camerObj != null) {
			// If this camera was playing, the play state is cleared without notifying the
			// listener.
			if (curPlayObj == camerObj) {
				curPlayObj = null;
				isvideo = false;
				isaudio = false;
				curIsTolk = false;
			}
			camerObj.stopRecord();
			camerObj.stopTalk();
			camerObj.stopAudio();
			camerObj.stopVideo();
			camerObj.disconnectDev();
			setCamArrayDisConnected(camerObj);
			// Every slot holding this object is freed, so its index can be reused by the next
			// connectToCamera.
			for (int i = 0; i < MAX_NUM_CAM_OBJ; ++i) {
				if (m_arrObjCam[i] == camerObj) {
					m_arrObjCam[i] = null;
				}
			}
		}

	}

	/** 将连接上的相机加入集合 */
	private void setCamArrayConnected(CamObj obj) {
		connectedCam.add(obj);
	}

	/** 将未连接的相机从集合中删除 */
	private void setCamArrayDisConnected(CamObj obj) {
		connectedCam.remove(obj);
	}
	/** 判断相机是否在连接中 */
	private boolean isCameraConnected(CamObj obj) {
		return connectedCam.contains(obj);
	}

	/**请求连接的相机是否连接成功 */
	public CamObj getConnectedCamObj(String uuid) {
		CamObj result = null;

		result = uuidCameraObjMap.get(uuid);

		if (result != null)
			if (!isCameraConnected(result)) {
				result = null;
			}


		return result;
	}

	/**请求终止所有连接
	 *  */
	public void release() {
		// Every slot is stopped, disconnected and freed here.
		for (int i = 0; i < MAX_NUM_CAM_OBJ; ++i) {
			stop(m_arrObjCam[i]);
			m_arrObjCam[i] = null;
		}
		CamObj.deinitAPI();
		// Stops CallbackService after the API has been deinitialized.
		unregCallBackService();
		StatePush(PlayerType.PLAYER_RELEASED_ALL);
		instance = null;
	}

	/**
	 * True while video has been started on curPlayObj. Pan/tilt commands are sent only when it is
	 * set.
	 */
	private boolean isvideo = false;

	/**云台控制*/
	public boolean ptz(int dirct) {
		boolean flag = false;
		if (curPlayObj != null) {
			switch (dirct) {
				case 1: {
					if (isvideo)
						curPlayObj.PTZCtrol(4, 0);
				}
				break;
				case 2: {
					if (isvideo)
						curPlayObj.PTZCtrol(3, 0);
				}
				break;
				case 3: {
					if (isvideo)
						curPlayObj.PTZCtrol(1, 0);
				}
				break;
				case 4: {
					if (isvideo)
						curPlayObj.PTZCtrol(2, 0);
				}
				break;
				default:
					return flag;


			}
			// Captured so the delayed stop goes to the camera that was moved, even if curPlayObj
			// changes within the 500 ms.
			final CamObj obj = curPlayObj;
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (isvideo)
						obj.PTZCtrol(0, 0);
				}

			}, 500);
			flag = true;
		}
		return flag;
	}

	/**点击左右 自动旋转*/
	public boolean ptzCruise(int dirct) {
		boolean flag = false;
		if (curPlayObj != null) {
			switch (dirct) {
				case 1: {
					if (isvideo)
						curPlayObj.PTZCtrol(4, 1);
				}
				break;
				case 2: {
					if (isvideo)
						curPlayObj.PTZCtrol(3, 1);
				}
				break;
				case 3: {
					if (isvideo)
						curPlayObj.PTZCtrol(1, 1);
				}
				break;
				case 4: {
					if (isvideo)
						curPlayObj.PTZCtrol(2, 1);
				}
				break;
				default:
					return flag;
			}
			flag = true;


		}
		return flag;
	}

	public void ptzPause() {
		if (curPlayObj != null && isvideo)
			curPlayObj.PTZCtrol(0, 0);
	}

	/**打开麦克风*/
	public boolean tolk(final boolean isTolk) {
		// Returns true when the state is unchanged. It returns false only when a change is asked
		// with no playing camera.
		boolean flag = true;
		if (curIsTolk != isTolk)
			if (curPlayObj == null) {
				flag = false;
			} else {
				curIsTolk = isTolk;

				// Turning talk on stops audio playback first, and turning it off restarts audio,
				// so the two never run at once through this method.
				if (isTolk) {
					curPlayObj.stopAudio();
					curPlayObj.startTalk();
				} else {
					curPlayObj.stopTalk();
					curPlayObj.startAudio();
				}

			}
		return flag;
	}

	public void setCameraResolution(int resolution) {
		if (curPlayObj != null) {
			// Only the first argument varies; the other values are passed unchanged on every call.
			curPlayObj.setCameraParam(resolution, 133, 133, 133,
					0, 0, 0, 0, 1);
		}

	}

	public void changedImageView(ImageView view) {
		imageView = view;
	}

	private void unregCallBackService() {
		Intent intent = new Intent();
		intent.setClass(context, CallbackService.class);
		context.stopService(intent);
	}



	/**
	 * DIDs found during the current search; addLanCam keeps each one once.
	 */
	List<String> lanCamList = new ArrayList<String>();

	private void lanCamClear() {
		lanCamList.clear();
	}

	private void addLanCam(String uuid) {
		if (!lanCamList.contains(uuid))
			lanCamList.add(uuid);
	}

	private List<String> getLanCams() {
		return lanCamList;
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					// imageView is checked again at delivery, since changedImageView may have
					// replaced it after the frame was posted.
					if (imageView != null) {
						Bitmap bmp = msg.getData().getParcelable("image");
						imageView.setImageBitmap(bmp);
					}
					break;
				default:
					break;
			}
		};
	};

	@Override
	public void onEvent(String pDID, int nEventType, int pUserData) {
		Log.i(TAG, "onEvent" + nEventType + pUserData);
	}

	@Override
	public void updateFrameInfo(Object obj, int nWidth, int nHeigh) {

	}

	@Override
	public void updateBmpFrame(Object obj, byte[] rawVideoData, Bitmap bmp) {
		if (imageView != null) {
			Message message = new Message();
			message.what = 1;
			Bundle data = new Bundle();
			data.putParcelable("image",bmp);

			message.setData(data);
			handler.sendMessage(message);
		}

	}

	@Override
	public void updateMsg(Object obj, int nMsgType, byte[] pMsg,
						  int nMsgSize, int pUserData) {
		Message msg = MsgHandler.obtainMessage();
		msg.what = nMsgType;
		msg.obj = obj;
		MsgHandler.sendMessage(msg);

	}

	@Override
	public void onLANSearch(byte[] pData, int nDataSize) {
		// Each response is parsed into SEARCH_RESP, and only its DID is kept.
		SEARCH_RESP objSearchResp = new SEARCH_RESP(pData);
		System.out.println("Searched: DID=" + objSearchResp.getDID()
				+ ", ip="
				+ objSearchResp.getIpAddr());
		addLanCam(objSearchResp.getDID());
	}

	private void setAttachCamera() {
		if (touchedView != null) {
			Log.i(TAG, "touched view attachCamera");
			Log.i(TAG, "touched view attachCamera");
			Log.i(TAG, "touched view attachCamera");
			Log.i(TAG, "touched view attachCamera");
			Log.i(TAG, "touched view attachCamera");
			touchedView.attachCamera(m_arrObjCam[0]);
		}
	}

	private void setDettachCamera() {
		if (touchedView != null) {

			touchedView.deattachCamera();

		}
	}

	@SuppressLint("HandlerLeak")
	Handler MsgHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 256: // 相机状态变化
					CamObj obj = (CamObj) msg.obj;
					// The status is read from the CamObj when the message is handled, not from the
					// message itself.
					int msgParam = obj.getStatus();
					String did = obj.getDid();
					Log.e(TAG, "did === "+did);
					// For these statuses the camera leaves the connected list, and failure is
					// reported only if it is the one playing.
					if (msgParam == 3 || msgParam == 4 ||
							msgParam == 6 || msgParam == 7 || msgParam == 10) {

						Log.i(TAG, "camera disconnected");
						//如果打开的是断开的摄像机
						if (curPlayObj == obj) {
							StatePush(PlayerType.PLAYER_OPEN_FALSE);
						}
						setCamArrayDisConnected(obj);

					} else if(msgParam == 11){
						Log.i(TAG, "Connected !!!!!!!!");
						setCamArrayConnected(obj);
					}else if(msgParam == 5 || msgParam == 8){//自动管理播放
						Log.i(TAG, "camera disconnected");
						setCamArrayDisConnected(obj);
						StatePush(PlayerType.PLAYER_OPEN_FALSE);
					}

					break;
				default:
					break;
			}
		};
	};
	private boolean isaudio = false;

	private void videoPlay(CamObj obj) {
		// Video starts only once while isvideo stays true; videoStop resets it.
		if (!isvideo) {
			isvideo = true;
			setAttachCamera();
			obj.startVideo();
		}
	}

	private void videoStop(CamObj obj) {
		isvideo = false;
		obj.stopVideo();
	}
	public void audioPlay(CamObj obj) {
		if (!isaudio) {
			obj.startAudio();
		}
	}
	public void audioStop(CamObj obj) {
		obj.stopAudio();
		isaudio = false;

	}
	/**15秒后重新连接*/
	private void connectAgainHandle(final CamObj obj) {
		Log.i(TAG, "connect again");
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				obj.connectDev();
			}
		}, 15 * 1000);
	}

}
