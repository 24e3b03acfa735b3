/*
 * Runs the app's main screen: four tab fragments share one container and are switched from a
 * bottom bar, and the screen links MainViewModel with the rest of the app through EventBus.
 * onCreate binds the layout and then initData attaches this activity to the view model, asks for
 * permissions (location starts only when they are granted), picks up fragments the FragmentManager
 * restored, shows tab 0 and starts login. The view model's IMainView callbacks become snackbars,
 * progress dialog changes, the welcome popup, or EventBus posts. MQTT, UDP, gateway-restart and
 * login events arrive on the main thread only between onStart and onStop, and the udpFound flag
 * they set decides which MQTT login is used.
 */
package ldd.mark.slothintelligentfamily.main;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.api.model.Login;
import ldd.mark.slothintelligentfamily.base.BaseAcivity;
import ldd.mark.slothintelligentfamily.base.SlothApp;
import ldd.mark.slothintelligentfamily.databinding.ActivityMainBinding;
import ldd.mark.slothintelligentfamily.event.HomeEvent;
import ldd.mark.slothintelligentfamily.event.HttpLoginEvent;
import ldd.mark.slothintelligentfamily.event.LoginEvent;
import ldd.mark.slothintelligentfamily.event.MqttMessageEvent;
import ldd.mark.slothintelligentfamily.event.ReStartGwEvent;
import ldd.mark.slothintelligentfamily.log.XLog;
import ldd.mark.slothintelligentfamily.login.LoginActivity;
import ldd.mark.slothintelligentfamily.login.RegisterActivity;
import ldd.mark.slothintelligentfamily.main.view.IMainView;
import ldd.mark.slothintelligentfamily.main.viewmodel.MainViewModel;
import ldd.mark.slothintelligentfamily.udp.model.Udp;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.SpUtils;
import ldd.mark.slothintelligentfamily.utils.snackbar.TopSnackBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IMainView so MainViewModel can call back into this activity once attachView has been
 * called.
 */
public class MainActivity extends BaseAcivity implements IMainView {
    private ActivityMainBinding mainBinding = null;
    /**
     * Each tab field stays null until its fragment is created or restored; a non-null value means
     * it is already in fl_content, so initFragment shows it instead of adding a second copy.
     */
    private HomeFragment homeFragment;
    private SceneFragment sceneFragment;
    private FindFragment findFragment;
    private PersonalFragment personalFragment;
    /**
     * Holds every tab fragment added or restored so far, in creation order rather than tab order;
     * initFragment hides each entry except the target.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private MainViewModel mViewModel;
    /**
     * Set true only in the UDP branch of getMqttMessage and never reset here, so once a gateway is
     * found by UDP every later MQTT connected event takes the mqttWifiLogin path.
     */
    private boolean udpFound = false;//网关由UDP发现，用局域网登录(0x3301)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 利用dataBinding来setContentView
        mainBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        // 把activity添加到集合里
        SlothApp.getApp().addActivity(this);

        // mainBinding must already be set here, because initData reaches initBottomBar and may
        // show snackbars on mainBinding.root.
        initData();

        initListener();

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // attachView runs before the other calls below so that any IMainView callback from
        // startLocation or login reaches this activity.
        mViewModel = new MainViewModel(this);
        if (null != mViewModel) {
            // 将view 注入presenter
            mViewModel.attachView(this);
            // 请求位置权限，成功后开始定位
            requestLocation();
            // 取回系统恢复的fragment
            restoreFragments();
            // 初始化fragment
            initFragment(0);
            // 设置底部栏
            initBottomBar(0);



            // Login is started last, after the fragments exist, so the sticky HttpLoginEvent from
            // loginSuc and the HomeEvent posts find the tabs already added.
            mViewModel.login();
        }
    }

    /**
     * 取回FragmentManager恢复的tab fragment
     */
    private void restoreFragments() {
        // If the manager returns null, every tab field stays null and each tab is created fresh on
        // first visit.
        List<Fragment> restored = getSupportFragmentManager().getFragments();
        if (restored == null) {
            return;
        }
        for (Fragment frag : restored) {
            if (frag instanceof HomeFragment) {
                homeFragment = (HomeFragment) frag;
            } else if (frag instanceof SceneFragment) {
                sceneFragment = (SceneFragment) frag;
            } else if (frag instanceof FindFragment) {
                findFragment = (FindFragment) frag;
            } else if (frag instanceof PersonalFragment) {
                personalFragment = (PersonalFragment) frag;
            } else {
                // Fragments of other types are skipped, so they never enter fragmentList and
                // initFragment never hides them.
                continue;
            }
            fragmentList.add(frag);
        }
    }

    /**
     * 初始化监听事件
     */
    private void initListener() {
        // Each tab passes the same index to initFragment and initBottomBar: 0 home, 1 scene, 2
        // find, 3 personal; the two switches must stay in step.
        mainBinding.bottomBar.llHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initFragment(0);
                initBottomBar(0);
            }
        });

        mainBinding.bottomBar.llScene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initFragment(1);
                initBottomBar(1);
            }
        });
        mainBinding.bottomBar.llFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initFragment(2);
                initBottomBar(2);
            }
        });

        mainBinding.bottomBar.llPersonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initFragment(3);
                initBottomBar(3);
            }
        });
    }

    /**
     * 初始化对应位置的Fragment
     */
    private void initFragment(int pos) {
        // This transaction is committed only when the target fragment has to be created; hiding
        // and showing each use their own transaction committed with commit().
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        switch (pos) {
            case 0:
                // Hides every other known tab, e.g. with fragmentList [home, scene] and pos 2,
                // home and scene are both hidden and FindFragment is then created and added.
                for (Fragment frag : fragmentList) {
                    if (frag != homeFragment) {
                        getSupportFragmentManager().beginTransaction().hide(frag).commit();
                    }
                }

                // On first visit the fragment is added and then appended to fragmentList, so later
                // switches to another tab hide it.
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.fl_content, homeFragment);
                    transaction.commitAllowingStateLoss();
                    fragmentList.add(homeFragment);
                } else {
                    getSupportFragmentManager().beginTransaction().show(homeFragment).commit();
                }

                break;
            case 1:
                for (Fragment frag : fragmentList) {
                    if (frag != sceneFragment) {
                        getSupportFragmentManager().beginTransaction().hide(frag).commit();
                    }
                }
                if (sceneFragment == null) {
                    sceneFragment = new SceneFragment();
                    transaction.add(R.id.fl_content, sceneFragment);
                    transaction.commitAllowingStateLoss();
                    fragmentList.add(sceneFragment);
                } else {

                    getSupportFragmentManager().beginTransaction().show(sceneFragment).commit();
                }

                break;
            case 2:
                for (Fragment frag : fragmentList) {
                    if (frag != findFragment) {
                        getSupportFragmentManager().beginTransaction().hide(frag).commit();
                    }
                }
                if (findFragment == null) {
                    findFragment = new FindFragment();
                    transaction.add(R.id.fl_content, findFragment);
                    transaction.commitAllowingStateLoss();
                    fragmentList.add(findFragment);
                } else {
                    getSupportFragmentManager().beginTransaction().show(findFragment).commit();
                }
                break;
            case 3:
                for (Fragment frag : fragmentList) {
                    if (frag != personalFragment) {
                        getSupportFragmentManager().beginTransaction().hide(frag).commit();
                    }
                }
                if (personalFragment == null) {
                    personalFragment = new PersonalFragment();
                    transaction.add(R.id.fl_content, personalFragment);
                    transaction.commitAllowingStateLoss();
                    fragmentList.add(personalFragment);
                } else {
                    getSupportFragmentManager().beginTransaction().show(personalFragment).commit();
                }
                break;
            // Any index outside 0 to 3 changes nothing: no fragment is hidden or shown.
            default:
                break;
        }

    }

    /**
     * 初始化对应位置的底部栏图标
     */
    private void initBottomBar(int pos) {
        // Each case sets all four tabs, the chosen one with its select icon and black text and the
        // other three with default icons and grey text, so the earlier selection is cleared
        // whatever it was.
        switch (pos) {
            case 0:
                Glide.with(this).load(R.drawable.label_home_select).into(mainBinding.bottomBar.ivHomeBottombar);
                mainBinding.bottomBar.tvHomeBottombar.setTextColor(getResources().getColor(R.color.colorTextBlack));
                Glide.with(this).load(R.drawable.label_scene_default).into(mainBinding.bottomBar.ivSceneBottombar);
                mainBinding.bottomBar.tvSceneBottombar.setTextColor(getResources().getColor(R.color.colorTextGrey));
                Glide.with(this).load(R.drawable.label_find_default).into(mainBinding.bottomBar.ivFindBottombar);
                mainBinding.bottomBar.tvFindBottombar.setTextColor(getResources().getColor(R.color.colorTextGrey));
                Glide.with(this).load(R.drawable.label_personal_default).into(mainBinding.bottomBar.ivPersonalBottombar);
                mainBinding.bottomBar.tvPersonalBottombar.setTextColor(getResources().getColor(R.color.colorTextGrey));
                break;
            case 1:
                Glide.with(this).load(R.drawable.label_home_default).into(mainBinding.bottomBar.ivHomeBottombar);
                mainBinding.bottomBar.tvHomeBottombar.setTextColor(getResources().getColor(R.color.colorTextGrey));
                Glide.with(this).load(R.drawable.label_scene_select).into(mainBinding.bottomBar.ivSceneBottombar);
                mainBinding.bottomBar.tvSceneBottombar.setTextColor(getResources().getColor(R.color.colorTextBlack));
                Glide.with(this).load(R.drawable.label_find_default).into(mainBinding.bottomBar.ivFindBottombar);
                mainBinding.bottomBar.tvFindBottombar.setTextColor(getResources().getColor(R.color.colorTextGrey));
                Glide.with(this).load(R.drawable.label_personal_default).into(mainBinding.bottomBar.ivPersonalBottombar);
                mainBinding.bottomBar.tvPersonalBottombar.setTextColor(getResources().getColor(R.color.colorTextGrey));
                break;
            case 2:
                Glide.with(this).load(R.drawable.label_home_default).into(mainBinding.bottomBar.ivHomeBottombar);
                mainBinding.bottomBar.tvHomeBottombar.setTextColor(getResources().getColor(R.color.colorTextGrey));
                Glide.with(this).load(R.drawable.label_scene_default).into(mainBinding.bottomBar.ivSceneBottombar);
                mainBinding.bottomBar.tvSceneBottombar.setTextColor(getResources().getColor(R.color.colorTextGrey));
                Glide.with(this).load(R.drawable.label_find_select).into(mainBinding.bottomBar.ivFindBottombar);
                mainBinding.bottomBar.tvFindBottombar.setTextColor(getResources().getColor(R.color.colorTextBlack));
                Glide.with(this).load(R.drawable.label_personal_default).into(mainBinding.bottomBar.ivPersonalBottombar);
                mainBinding.bottomBar.tvPersonalBottombar.setTextColor(getResources().getColor(R.color.colorTextGrey));
                break;
            case 3:
                Glide.with(this).load(R.drawable.label_home_default).into(mainBinding.bottomBar.ivHomeBottombar);
                mainBinding.bottomBar.tvHomeBottombar.setTextColor(getResources().getColor(R.color.colorTextGrey));
                Glide.with(this).load(R.drawable.label_scene_default).into(mainBinding.bottomBar.ivSceneBottombar);
                mainBinding.bottomBar.tvSceneBottombar.setTextColor(getResources().getColor(R.color.colorTextGrey));
                Glide.with(this).load(R.drawable.label_find_default).into(mainBinding.bottomBar.ivFindBottombar);
                mainBinding.bottomBar.tvFindBottombar.setTextColor(getResources().getColor(R.color.colorTextGrey));
                Glide.with(this).load(R.drawable.label_personal_select).into(mainBinding.bottomBar.ivPersonalBottombar);
                mainBinding.bottomBar.tvPersonalBottombar.setTextColor(getResources().getColor(R.color.colorTextBlack));
                break;
            default:
                break;
        }

    }

    /**
     * Shows the welcome popup across the full width at the top of the root view and dims the
     * activity window to 0.45 alpha until the popup is dismissed.
     */
    private void showDialog() {
        PopupWindow popupWindow = new PopupWindow();
        // 设置宽度填满父窗口
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置高度自适应
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        // 获取视图view并指定内容
        final View popupView = LayoutInflater.from(MainActivity.this).inflate(R.layout.popup_main_guide, null);
        // 为弹出框设置自定义视图
        popupWindow.setContentView(popupView);
        // 指定弹出框的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 点击外部无法消失
        popupWindow.setOutsideTouchable(false);
        // 设置弹出框可以获取焦点
        popupWindow.setFocusable(true);
        // 设置弹出框属性。动画
        popupWindow.setAnimationStyle(R.style.animTranslate);

        //  重要参数： 位于：界面root下，位置 Gravity.TOP 0 0
        popupWindow.showAtLocation(mainBinding.root, Gravity.TOP, 0, 0);
        // dismiss 监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Undoes what backgroundAlpha did: window alpha goes back to 1 and FLAG_DIM_BEHIND is
            // cleared.
            @Override
            public void onDismiss() {
                // 当popupWindow消失时，恢复背景
                backgroundAlpha(1f);
                // 清除backgroundAlpha中设置的标志
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });
        // 设置背景透明度
        backgroundAlpha(0.45f);

        // Wires the popup buttons; each one dismisses the popup, which triggers the onDismiss
        // restore.
        setPopupWindowListeners(popupWindow, popupView);

    }

    /**
     * 添加点击监听事件
     */
    private void setPopupWindowListeners(final PopupWindow popupWindow, View popupView) {
        // These ids must exist in popup_main_guide; a missing one gives null here and the
        // setOnClickListener call below would throw.
        ImageView login = (ImageView) popupView.findViewById(R.id.iv_login);
        ImageView ramble = (ImageView) popupView.findViewById(R.id.iv_ramble);
        ImageView register = (ImageView) popupView.findViewById(R.id.iv_register);

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login screen is started before dismiss, so the restore in onDismiss runs
                // while LoginActivity is opening.
                enterLogin();
                popupWindow.dismiss();
            }
        });

        ramble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the popup without opening any screen, leaving the user on the main screen
                // without logging in.
                popupWindow.dismiss();
            }
        });

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterRegister();
                popupWindow.dismiss();
            }
        });
    }

    private void enterRegister() {
        Intent i = new Intent(this, RegisterActivity.class);
        startActivity(i);
    }

    private void enterLogin() {
        Intent i = new Intent(this, LoginActivity.class);
        startActivity(i);
    }

    /**
     * 设置背景透明度
     */
    private void backgroundAlpha(float bgAlpha) {
        // The layout params are changed on the activity window and written back with
        // setAttributes; without that call the new alpha would not take effect.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
        // The flag is added even when alpha is restored to 1; onDismiss clears it right after that
        // call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * 请求定位权限
     */
    private void requestLocation() {
        // Five permissions are asked in one request, location together with storage and phone
        // state; startLocation runs only from the granted callback, and a denial shows a snackbar
        // instead.
        String[] permissions = new String[] {
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE
        };
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                // 开始定位
                mViewModel.startLocation();
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
                TopSnackBar.make(mainBinding.root, "用户拒绝授予定位权限", -1).show();
            }

        }, permissions);
    }

    // 定位成功
    @Override
    public void locationSuc(String weather) {
        // Forwards the weather string to EventBus as a HomeEvent carrying the location code.
        EventBus.getDefault().post(new HomeEvent(Constants.EVENT_HOME_LOCATION_CODE, weather));
    }

    // 定位失败
    @Override
    public void locationFail() {
        TopSnackBar.make(mainBinding.root, "定位失败，无法获取天气信息！", -1).show();
    }

    // 登录成功
    @Override
    public void loginSuc() {
        // Posted sticky so a subscriber that registers after login finishes still receives the
        // success event.
        EventBus.getDefault().postSticky(new HttpLoginEvent(Constants.EVENT_USER_LOGIN_SUC_CODE));
    }

    @Override
    public void showSnackBar(String msg) {
        TopSnackBar.make(mainBinding.root, msg, -1).show();
    }

    @Override
    public void showProgress(boolean status) {
        // Skips the dialog while the activity is finishing, so no dialog is shown on a window that
        // is going away.
        if (!isFinishing()) {
            showProgressDialog(status);
        }

    }

    @Override
    public void setProgressTitle(String title) {
        // The title changes only while the base class's progress dialog is showing; otherwise the
        // call does nothing.
        if (dialog.isShowing()) {
            setProgressDialogTitle(title);
        }

    }

    @Override
    public void showWelcome() {
        showDialog();
    }

    // 获取所有tab信息成功
    @Override
    public void getAllTabSuc() {
        // Tells EventBus subscribers through a HomeEvent with the get-data code, carrying the
        // string "TRUE", that the tab data has loaded.
        EventBus.getDefault().post(new HomeEvent(Constants.EVENT_HOME_GET_DATA_CODE, "TRUE"));
    }

    //-----------------------------begin---mqtt消息处理---------------------------------------------
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void getMqttMessage(MqttMessageEvent event) {
        // Every event type below is logged with its code and message before dispatch; unknown
        // codes are ignored.
        int code = event.getRequestCode();
        XLog.i("mqtt message:" + code + "----" + event.getMessage());
        switch (code) {
            case Constants.EVENT_GET_MQTT_MESSAGE_CODE:
                // Raw MQTT messages go to the view model unchanged.
                mViewModel.handleMessage(event.getMessage());
                break;
            case Constants.EVENT_MQTT_CONNECTED_SUC_CODE:
                XLog.i("mqtt 连接成功:");
                // 判断使用哪种登录方式
                if (Constants.isConnected && !udpFound) {
                    mViewModel.mqttLogin(event.getMessage());
                } else {
                    if (udpFound || "WIFI".equals(Constants.netType)) {
                        mViewModel.mqttWifiLogin(event.getMessage());
                    } else {
                        showProgressDialog(false);
                    }
                }

                break;
            case Constants.EVENT_MQTT_CONNECTED_FAIL_CODE:
                XLog.i("mqtt 连接失败:");
                // A failed connection shows a snackbar and hides the progress dialog, so no
                // loading spinner is left on screen.
                TopSnackBar.make(mainBinding.root, "网关连接失败", -1).show();
                showProgressDialog(false);
                break;
            case Constants.EVENT_GET_UDP_MESSAGE_CODE:
                Gson uGson = new Gson();
                // The UDP message is parsed from JSON into Udp; the port is turned into a String
                // because startMqtt takes it that way.
                Udp udp = uGson.fromJson(event.getMessage(), Udp.class);
                SpUtils.getInstance(this).put("uL", true);
                // udpFound is set before startMqtt, so it is already true when the connected event
                // for this connection is handled and the wifi login branch is taken.
                udpFound = true;
                mViewModel.startMqtt(udp.getIp(), String.valueOf(udp.getPort()), udp.getTopic(), udp.getSn());
                break;
            default:
                break;
        }
    }
    //--------------------------------end---mqtt消息处理---------------------------------------------

    //-----------------------------begin---重启网关-----------------------------------------------
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReStartGw(ReStartGwEvent event) {
        // On a restart event the gateway sn is stored under "uLsn" before login runs again.
        int code = event.getRequestCode();
        switch (code) {
            case Constants.EVENT_RESTART_GW_CODE:
                Login.SnsBean snsBean = event.getSnsBean();
                SpUtils.getInstance(this).put("uLsn", snsBean.getSn());
                mViewModel.login();
                // The sticky event is removed so the next onStart registration does not deliver it
                // and start another login.
                EventBus.getDefault().removeStickyEvent(event);
                break;
            default:
                break;
        }
    }
    //-----------------------------end---重启网关-----------------------------------------------

    //---------------------------begin---登录事件----------------------------------------------
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        // Shows progress first so the dialog is already up while the view model logs in again.
        int code = event.getRequestCode();
        switch (code) {
            case Constants.EVENT_LOGIN_CODE:
                showProgress(true);
                mViewModel.login();
                // Removing the sticky event stops it from being replayed and starting a second
                // login when the activity registers again.
                EventBus.getDefault().removeStickyEvent(event);
                break;
            default:
                break;
        }
    }
    //---------------------------end---登录事件----------------------------------------------

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits delivery to the started
        // period; sticky events posted while stopped are handed over on the next registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases location through destroyLocation and detaches the view so the view model no
        // longer calls back into this destroyed activity.
        if (null != mViewModel) {
            mViewModel.destroyLocation();
            mViewModel.detachView();
        }

        // Hides the progress dialog as the activity goes away.
        showProgressDialog(false);
    }

}
