/*
 * Runs the home screen: the user's areas, the devices of the selected area, the non-automatic
 * scenes, and weather and greeting text. initData wires the title-bar buttons, reads the
 * gateway-login flag and asks the view model for a greeting. The three lists are built only when a
 * HomeEvent with EVENT_HOME_GET_DATA_CODE arrives, in the order region, device, scene. The global
 * lists in Constants hold the data; currentDeviceList and currentSceneList are filtered from them,
 * and EventBus handlers update the globals, refilter and notify the adapters while the fragment
 * sits between onStart and onStop.
 */
package ldd.mark.slothintelligentfamily.main;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.api.model.Weather;
import ldd.mark.slothintelligentfamily.base.BaseFragment;
import ldd.mark.slothintelligentfamily.databinding.FragmentMainHomeBinding;
import ldd.mark.slothintelligentfamily.device.DeviceDetailActivity;
import ldd.mark.slothintelligentfamily.event.ControlDeviceEvent;
import ldd.mark.slothintelligentfamily.event.DeviceDetailEvent;
import ldd.mark.slothintelligentfamily.event.DeviceStatusEvent;
import ldd.mark.slothintelligentfamily.event.HomeEvent;
import ldd.mark.slothintelligentfamily.event.MqttMessageEvent;
import ldd.mark.slothintelligentfamily.event.SecurityLinkageEvent;
import ldd.mark.slothintelligentfamily.home.EditRegionActivity;
import ldd.mark.slothintelligentfamily.home.FindDeviceActivity;
import ldd.mark.slothintelligentfamily.home.MessageActivity;
import ldd.mark.slothintelligentfamily.log.XLog;
import ldd.mark.slothintelligentfamily.login.LoginActivity;
import ldd.mark.slothintelligentfamily.main.adapter.HomeDeviceAdapter;
import ldd.mark.slothintelligentfamily.main.adapter.HomeRegionAdapter;
import ldd.mark.slothintelligentfamily.main.adapter.HomeSceneAdapter;
import ldd.mark.slothintelligentfamily.main.view.IHomeView;
import ldd.mark.slothintelligentfamily.main.viewmodel.HomeViewModel;
import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.mqtt.model.DeviceStatus;
import ldd.mark.slothintelligentfamily.mqtt.model.SafeH;
import ldd.mark.slothintelligentfamily.mqtt.model.SceneH;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.SpUtils;
import ldd.mark.slothintelligentfamily.utils.snackbar.TopSnackBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements IHomeView {

    private FragmentMainHomeBinding homeBinding = null;

    private HomeRegionAdapter homeRegionAdapter = null;
    private HomeDeviceAdapter homeDeviceAdapter = null;
    private HomeSceneAdapter homeSceneAdapter = null;

    private HomeViewModel mViewModel;
    /**
     * Area id used by getDevice as the filter. It starts at 1 and changes when a region row is
     * tapped, so the first fill shows only devices whose getAid() is 1.
     */
    private int currentAid = 1; //默认区域
    /**
     * Stays null until getDevice first runs. Row positions from device clicks and
     * ControlDeviceEvent index into this filtered list, not into Constants.deviceList.
     */
    private List<Device> currentDeviceList; //当前设备列表
    /**
     * Filled by getScene with the non-automatic scenes only, and handed to the scene adapter.
     */
    private List<SceneH> currentSceneList;//当前场景列表

    /**
     * 登陆状态
     */
    private boolean loginState = false;
    //默认网关未登录，MQTT服务器登陆状态
    private boolean snLogin = false;


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false, and the root is also kept in the inherited view field.
        homeBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_main_home, container, false);
        view = homeBinding.getRoot();
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        //初始化状态栏
        StatusBarUtil.setTransparentForImageViewInFragment(getActivity(), homeBinding.rlTitleBar);
        initStatusBar();
        // The buttons are wired only when initView has produced a binding.
        if (null != homeBinding) {
            initListener();
        }
        // "uSnL" holds the gateway-login flag and defaults to false when unset. The same read is
        // repeated in onHiddenChanged, onResume and the data event, so the region button sees the
        // latest value.
        snLogin = (boolean) SpUtils.getInstance(getActivity()).getSharedPreference("uSnL", false);
        //初始化关联ViewModel
        mViewModel = new HomeViewModel(ct);
        if (null != mViewModel) {
            mViewModel.attachView(this);

            //获取问候
            mViewModel.getGreetings();
            // loginState copies the view model's answer so the click handlers can test a field
            // instead of calling back each time.
            if (mViewModel.getLoginState()) {
                loginState = true;
            } else {
                loginState = false;
            }
        }

    }


    /**
     * All three buttons send a logged-out user to the login screen. Editing regions also needs the
     * gateway login (snLogin); without it only a snackbar is shown and nothing opens.
     */
    private void initListener() {
        homeBinding.ivAddDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginState) {
                    enterAddDevice();
                } else {
                    enterLogin();
                }
            }
        });

        homeBinding.ivNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginState) {
                    enterMessage();
                } else {
                    enterLogin();
                }
            }
        });

        homeBinding.ivRegionSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginState) {
                    //网关登录后才能编辑区域
                    if (snLogin) {
                        enterEditRegion();
                    } else {
                        //初始化提示框
                        TopSnackBar.make(homeBinding.root, "网关未登录时，无法打开页面", -1).show();
                    }
                } else {
                    enterLogin();
                }
            }
        });
    }

    private void enterLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    private void enterEditRegion() {
        Intent intent = new Intent(getActivity(), EditRegionActivity.class);
        startActivity(intent);
    }


    private void enterMessage() {
        Intent intent = new Intent(getActivity(), MessageActivity.class);
        startActivity(intent);
    }

    private void enterAddDevice() {
        Intent intent = new Intent(getActivity(), FindDeviceActivity.class);
        startActivity(intent);
    }


    //初始化状态栏 -- 透明
    private void initStatusBar() {
        //内容延伸到状态栏下方
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 (M) up, content is laid out under the status bar. This works together
            // with the StatusBarUtil call in initData, which makes the bar transparent over
            // rlTitleBar.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }


    /**
     * The region adapter gets Constants.areaList itself, not a filtered copy, so a notify is
     * enough to show area changes.
     */
    private void initRegion() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(ct);
        homeBinding.rvRegion.setLayoutManager(layoutManager);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);

        homeRegionAdapter = new HomeRegionAdapter(ct, Constants.areaList);
        homeBinding.rvRegion.setAdapter(homeRegionAdapter);
        homeBinding.rvRegion.setItemAnimator(new DefaultItemAnimator());

        //设置Adapter OnItemClick 监听事件
        homeRegionAdapter.setOnItemClickListener(new HomeRegionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped row's aid becomes the filter. For example, a row with aid 5 makes
                // getDevice keep only devices whose getAid() is 5.
                currentAid = Constants.areaList.get(position).getAid();
                //更新区域适配器
                homeRegionAdapter.notifyDataSetChanged();
                homeBinding.tvRegionName.setText(Constants.areaList.get(position).getName());
                //更新首页设备列表
                getDevice();
                // The device adapter is created in initDevice, which the data event runs right
                // after initRegion, so it exists by the time a row can be tapped.
                homeDeviceAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * getDevice must run first, so that currentDeviceList is a real list before it is passed to
     * the adapter.
     */
    private void initDevice() {
        //获取当前设备列表
        getDevice();

        LinearLayoutManager layoutManager = new LinearLayoutManager(ct);
        homeBinding.rvMainDevice.setLayoutManager(layoutManager);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        homeDeviceAdapter = new HomeDeviceAdapter(ct, currentDeviceList);
        homeBinding.rvMainDevice.setAdapter(homeDeviceAdapter);
        homeBinding.rvMainDevice.setItemAnimator(new DefaultItemAnimator());

        //设置Adapter OnItemClick 监听事件
        homeDeviceAdapter.setOnItemClickListener(new HomeDeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position refers to the filtered list, so the detail screen gets the device
                // shown in that row.
                enterDeviceDetail(currentDeviceList.get(position));
            }
        });
    }

    //获取常用场景
    private void initScene() {
        //获取当前常用场景列表
        getScene();
        // Same setup as the other lists but laid out horizontally, with no item animator set.
        LinearLayoutManager layoutManager = new LinearLayoutManager(ct);
        homeBinding.rvScene.setLayoutManager(layoutManager);
        layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        homeSceneAdapter = new HomeSceneAdapter(ct, currentSceneList);
        homeBinding.rvScene.setAdapter(homeSceneAdapter);
        //设置Adapter OnItemClick 监听事件
        homeSceneAdapter.setOnItemClickListener(new HomeSceneAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int sceneHId) {
                TopSnackBar.make(view, "已发送", -1).show();
                mViewModel.controlScene(sceneHId);
            }
        });
    }

    //获取常用场景列表(非自动化场景)
    private void getScene() {
        // The list is cleared rather than replaced, so the instance given to the scene adapter
        // stays the one being refilled.
        if (null != currentSceneList) {
            currentSceneList.clear();
        } else {
            currentSceneList = new ArrayList<>();
        }
        if (null != Constants.sceneHList) {
            for (SceneH sceneH : Constants.sceneHList) {
                // Only isAuto equal to 1 counts as automatic, so values such as 0 or 2 are both
                // listed here.
                if (sceneH.getIsAuto() != 1) {
                    currentSceneList.add(sceneH);
                }
            }
        }
    }

    //获取当前设备列表(根据region Id 区分)
    private void getDevice() {
        //默认设置不显示空气盒子信息
        homeBinding.llAirBoxInfo.setVisibility(View.GONE);
        //list clear
        if (null != currentDeviceList) {
            // Cleared in place for the same reason as in getScene. The panel was hidden just
            // above, so it reappears only if this area has a qualifying type-40 device.
            currentDeviceList.clear();
        } else {
            currentDeviceList = new ArrayList<>();
        }
        if (null != Constants.deviceList) {
            for (Device device : Constants.deviceList) {
                // The Device objects themselves are added, so setExt5 on one of them changes the
                // entry in Constants.deviceList as well.
                if (device.getAid() == currentAid) {
                    currentDeviceList.add(device);
                    // Ext5 of a type-40 device is read as "pm#temperature#humidity", and the last
                    // such device in the area sets the panel text. Temperature and humidity arrive
                    // ×100 and integer division truncates: "35#2567#4512" shows 25℃ and 45%. It
                    // needs numeric fields 1 and 2; missing fields are skipped. split drops
                    // trailing empties, so "35#2567#" gives only two.
                    if (device.getDType() == 40 && !device.getExt5().equals("")) {
                        // The escaped "#" is a literal separator in the regex that split takes.
                        String[] array = device.getExt5().split("\\#");
                        if (array.length > 1 && !TextUtils.isEmpty(array[1])) {
                            homeBinding.tvRegionTemperature.setText((Integer.parseInt(array[1]) / 100) + "℃");
                        }
                        if (array.length > 2 && !TextUtils.isEmpty(array[2])) {
                            homeBinding.tvRegionHumidity.setText((Integer.parseInt(array[2]) / 100) + "%");
                        }
                        // The PM value is shown as given, with no scaling or unit, unlike
                        // temperature and humidity.
                        if (array.length > 0 && !TextUtils.isEmpty(array[0])) {
                            homeBinding.tvRegionPm.setText(array[0]);
                        }
                        homeBinding.llAirBoxInfo.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    private void enterDeviceDetail(Device device) {
        Intent intent = new Intent(getActivity(), DeviceDetailActivity.class);
        // Posted sticky before the activity starts. EventBus keeps the last sticky event, so the
        // detail screen can receive this device when it registers later.
        EventBus.getDefault().postSticky(new DeviceDetailEvent(Constants.EVENT_JUMP_DEVICE_DETAIL_CODE, device));
        startActivity(intent);
    }

    //fragment显示/隐藏状态改变时调用
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again. It refreshes both login flags and
        // rebuilds the scenes, so scenes deleted on the scene page disappear. The device list is
        // not refiltered here. Nothing rebuilds until the data event has created the scene
        // adapter.
        if (!hidden) {
            //判断当前登陆状态
            if (mViewModel.getLoginState()) {
                loginState = true;
            } else {
                loginState = false;
            }
            snLogin = (boolean) SpUtils.getInstance(getActivity()).getSharedPreference("uSnL", false);
            //设置状态栏
            initStatusBar();
            //情景（在情景页删除的不再显示）
            if (homeSceneAdapter != null) {
                getScene();
                homeSceneAdapter.notifyDataSetChanged();
            }
        }
    }

    //通过EventBus 通知更新主界面主界面显示
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeLocationEvent(HomeEvent event) {
        int code = event.getRequestCode();
        XLog.d("" + code);
        switch (code) {
            // The location text is set, and the weather request then answers through showWeather
            // and showWeatherIcon.
            case Constants.EVENT_HOME_LOCATION_CODE:
                String city = event.getLocation();
                //更新首页地址栏
                homeBinding.tvLocation.setText(city);
                //根据地址信息获取天气情况
                mViewModel.getWeather(city);
                break;
            // The data-ready signal builds all three lists. Each arrival makes new adapters and
            // listeners and attaches them to the RecyclerViews.
            case Constants.EVENT_HOME_GET_DATA_CODE:
                loginState = mViewModel.getLoginState();
                snLogin = (boolean) SpUtils.getInstance(getActivity()).getSharedPreference("uSnL", false);
                initRegion();
                initDevice();
                initScene();
                break;
        }
    }

    /***-------[start:控制设备开关] -----***/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onControlDeviceEvent(ControlDeviceEvent event) {
        int code = event.getRequestCode();
        switch (code) {
            // The position is read against the current filtered list. An index from a different
            // area's list would target a different device or fall out of range.
            case Constants.EVENT_CONTROL_DEVICE_CODE:
                int position = event.getPosition();
                boolean status = event.isSwitchStatus();
                mViewModel.controlDevice(currentDeviceList.get(position), status);
                break;
        }
    }

    /***-------[end:控制设备开关] -----***/

    /***-------[start:设备状态返回通知], 判断是否是当前区域设备 -----***/
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDeviceStatusEvent(DeviceStatusEvent event) {
        // Marked sticky, so the latest status posted while the fragment was stopped is delivered
        // when onStart registers again.
        int code = event.getRequestCode();
        switch (code) {
            case Constants.EVENT_CHANGE_DEVICE_STATUS_CODE:
                DeviceStatus deviceStatus = event.getDeviceStatus();
                //更新数据
                for (int i = 0; i < Constants.deviceList.size(); i++) {
                    // A status matches a device only when both the device id and the endpoint
                    // (getEpid against getEp) are equal, so two endpoints of one device are
                    // updated separately.
                    if (Constants.deviceList.get(i).getDevice().equals(deviceStatus.getDevice()) &&
                            Constants.deviceList.get(i).getEpid() == deviceStatus.getEp()) {
                        Constants.deviceList.get(i).setExt5(deviceStatus.getStatus());
                    }
                }
                // The data is written first, so the refill and the air-box panel show the new status.
                getDevice();
                //更新视图
                for (int i = 0; i < currentDeviceList.size(); i++) {
                    // Only matching rows are repainted. For example, a status for one device's
                    // endpoint 2 repaints just that row instead of the whole list.
                    if (currentDeviceList.get(i).getDevice().equals(deviceStatus.getDevice()) &&
                            currentDeviceList.get(i).getEpid() == deviceStatus.getEp()) {
                        currentDeviceList.get(i).setExt5(deviceStatus.getStatus());
                        if (homeDeviceAdapter != null) {
                            homeDeviceAdapter.notifyItemChanged(i);
                        }
                    }
                }
                break;
        }
    }

    /***------- [end]设备状态返回通知 -----***/

    /***-------[start:安防联动事件] -----***/
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSecurityLinkageEvent(SecurityLinkageEvent event) {
        // A successful arm or disarm reply updates the arm state of every safeHList entry with the
        // same sahid. The whole device list is then redrawn, since arm state can appear on any
        // row.
        int code = event.getRequestCode();
        SafeH safeH = event.getSafeH();
        switch (code) {
            case Constants.EVENT_SAFE_CONTROL_SUC_CODE:
                for (int i = 0; i < Constants.safeHList.size(); i++) {
                    if (Constants.safeHList.get(i).getSahid().equals(safeH.getSahid())) {
                        Constants.safeHList.get(i).setIsArm(safeH.getIsArm());
                    }
                }
                if (homeDeviceAdapter != null) {
                    homeDeviceAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /***-------[end:安防联动事件] -----***/


    /***-------[start:接收MQTT消息] -----***/
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getMqttMessage(MqttMessageEvent event) {
        int code = event.getRequestCode();
        switch (code) {
            // An area change refilters the devices and redraws both lists. The region adapter is
            // created together with the device adapter, so both exist once this check passes.
            case Constants.EVENT_AREA_CHANGE_CODE:
                getDevice();
                if (homeDeviceAdapter != null) {
                    homeDeviceAdapter.notifyDataSetChanged();
                    homeRegionAdapter.notifyDataSetChanged();
                }
                break;
            // Scene changes from MQTT refilter and redraw only after initScene has built the
            // adapter.
            case Constants.EVENT_SCENEH_CHANGE_CODE:
                //更新视图
                if (homeSceneAdapter != null) {
                    getScene();
                    homeSceneAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Handlers run only between onStart and onStop. For sticky handlers, the most recent
        // sticky event of their type is delivered when the fragment registers.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /***-------[end:接收MQTT消息] -----***/

    @Override
    public void onResume() {
        // Every return to the foreground re-reads both login flags and refreshes region, device
        // and scene lists. Each refresh is skipped until the data event has built that adapter.
        super.onResume();
        //查看当前首页状态

        if (mViewModel.getLoginState()) {
            loginState = true;
        } else {
            loginState = false;
        }
        snLogin = (boolean) SpUtils.getInstance(getActivity()).getSharedPreference("uSnL", false);
        //region
        if (homeRegionAdapter != null) {
            homeRegionAdapter.notifyDataSetChanged();
        }
        //device
        if (homeDeviceAdapter != null) {
            //更新首页设备列表
            getDevice();
            homeDeviceAdapter.notifyDataSetChanged();
        }
        //scene
        if (homeSceneAdapter != null) {
            getScene();
            homeSceneAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mViewModel) {
            // Releases the link made by attachView in initData.
            mViewModel.detachView();
        }
    }


    /***-------[start:接口网关回复] -----***/
    @Override
    public void showWeather(Weather result) {
        // Fills the air quality line, the cold-advice line, the temperature with a ℃ suffix and
        // the weather type from a single Weather result.
        homeBinding.tvLastNewsOne.setText("本地空气质量：" + result.getQuality());
        homeBinding.tvLastNewsTwo.setText(result.getGanmao());
        homeBinding.tvTemperature.setText(result.getWendu() + "℃");
        //设置当前天气
        homeBinding.tvWeather.setText(result.getType());
    }

    @Override
    public void showWeatherIcon(int id) {
        // The id is used as a drawable resource id.
        homeBinding.ivWeather.setImageResource(id);
    }

    /**
     * Left empty. The region, device and scene lists are built through the HomeEvent data path
     * instead.
     */
    @Override
    public void showCommonlyScene() {

    }

    @Override
    public void showRegion() {

    }

    @Override
    public void showDeviceForRegion() {

    }

    @Override
    public void showHomeInfo() {

    }

    @Override
    public void showGreetings(String greetings) {
        // Receives the result of the getGreetings request made in initData.
        homeBinding.tvGreet.setText(greetings);
    }
    /***-------[end:接口网关回复] -----***/


}
