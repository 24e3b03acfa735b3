/*
 * Shows the users bound to the current gateway in a three-column grid. Tapping a user opens
 * UserManageActivity only when the view model's isAdmin check passes. MinePartnerViewModel
 * requests the list with getGatewayAllUser. The reply arrives as an MqttMessageEvent on EventBus,
 * goes to handleMessage and returns through getMinePartner, which stores the list and rebuilds the
 * adapter. A sticky MinePartnerEvent with the refresh code triggers a new fetch. The activity is
 * subscribed only between onStart and onStop, so non-sticky replies posted while it is stopped are
 * not received here.
 */
package ldd.mark.slothintelligentfamily.personal;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.Window;

import com.jaeger.library.StatusBarUtil;

import java.util.List;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.base.BaseAcivity;
import ldd.mark.slothintelligentfamily.base.SlothApp;
import ldd.mark.slothintelligentfamily.databinding.ActivityMinePartnerBinding;
import ldd.mark.slothintelligentfamily.entity.UserBean;
import ldd.mark.slothintelligentfamily.event.MinePartnerEvent;
import ldd.mark.slothintelligentfamily.event.MqttMessageEvent;
import ldd.mark.slothintelligentfamily.log.XLog;
import ldd.mark.slothintelligentfamily.personal.adapter.MinePartnerAdapter;
import ldd.mark.slothintelligentfamily.personal.view.IMinePartnerView;
import ldd.mark.slothintelligentfamily.personal.viewmodel.MinePartnerViewModel;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.snackbar.TopSnackBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MinePartnerActivity extends BaseAcivity implements IMinePartnerView {

    private ActivityMinePartnerBinding minePartnerBinding = null;
    private MinePartnerAdapter partnerAdapter = null;
    private MinePartnerViewModel mViewModel;
    /**
     * The last list delivered to getMinePartner. Item clicks index it by position, so it must stay
     * the same list the adapter shows.
     */
    private List<UserBean> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        minePartnerBinding = DataBindingUtil.setContentView(this, R.layout.activity_mine_partner);
        SlothApp.getApp().addActivity(this);

        initData();
    }

    private void initData() {
        StatusBarUtil.setTransparentForImageView(this, null);
        initStatusBar();

        mViewModel = new MinePartnerViewModel(this);
        if (mViewModel != null) {
            mViewModel.attachView(this);
        }

        if (minePartnerBinding != null) {
            minePartnerBinding.titleBar.tvTitle.setText("我的伙伴");
            initListener();

            // The request is sent from onCreate, before onStart registers the bus, so its reply is
            // handled only if it arrives after registration.
            mViewModel.getGatewayAllUser();
        }
    }

    private void initListener() {
        minePartnerBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MinePartnerActivity.this.finish();
            }
        });
    }

    private void initPartner(List<UserBean> userBeanList) {
        // Three columns, so users fill rows of three.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        minePartnerBinding.rvList.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        partnerAdapter = new MinePartnerAdapter(this, userBeanList);
        minePartnerBinding.rvList.setAdapter(partnerAdapter);
        minePartnerBinding.rvList.setItemAnimator(new DefaultItemAnimator());

        partnerAdapter.setOnItemClickListener(new MinePartnerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // isAdmin is given the whole stored list, not the tapped entry. If it fails, any
                // tile shows the no-permission bar.
                if (mViewModel.isAdmin(data)){
                    enterUserManage(data.get(position).getPhone());
                }else {
                    showSnackBar("没有管理员权限");
                }
            }
        });
    }

    private void enterUserManage(String phone) {
        Intent intent = new Intent(this, UserManageActivity.class);
        // The tapped user's phone number goes to UserManageActivity under the extra key "phone".
        intent.putExtra("phone", phone);
        startActivity(intent);
    }

    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            //内容延伸到状态栏下方，并使用浅色状态栏（深色图标）
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(option);
        }
    }

    @Override
    public void showSnackBar(String text) {
        TopSnackBar.make(minePartnerBinding.root, text, -1).show();
    }

    @Override
    public void showProgress(boolean show) {
        // The isFinishing check keeps the dialog from being touched on a closing activity.
        if (!isFinishing()) {
            showProgressDialog(show);
        }
    }

    @Override
    public void getMinePartner(List<UserBean> userBeanList) {
        // The list is stored before the grid is rebuilt, so the click handler and the adapter work
        // from the same list.
        data = userBeanList;
        initPartner(userBeanList);
    }

    /**
     * MAIN thread mode lets handleMessage reach views through callbacks. Only
     * EVENT_GET_MQTT_MESSAGE_CODE is acted on, and every other code is logged above and dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMqttMessage(MqttMessageEvent event) {
        int code = event.getRequestCode();

        XLog.i("mqtt message:" + code + "----" + event.getMessage());

        switch (code) {
            case Constants.EVENT_GET_MQTT_MESSAGE_CODE:  // 响应：所有用户数据
                mViewModel.handleMessage(event.getMessage());
                break;
            default:
                break;
        }
    }

    /**
     * Sticky delivery means a refresh posted while this screen was stopped still arrives at the
     * next register in onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMinePartnerEvent(MinePartnerEvent event) {
        int code = event.getRequestCode();
        switch (code) {
            case Constants.EVENT_REFRESH_PARTNER_CODE:  /* 重新获取网关用户列表 */
                // The sticky event is removed first so it does not trigger another fetch on every
                // later register.
                EventBus.getDefault().removeStickyEvent(event);
                mViewModel.getGatewayAllUser();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each register here is paired with the unregister in onStop. Registering twice without it
        // would make EventBus throw.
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
        // Detaching stops view-model callbacks into the destroyed activity.
        // showProgressDialog(false) is then called directly, without the isFinishing check that
        // showProgress uses.
        if (mViewModel != null) {
            mViewModel.detachView();
        }
        showProgressDialog(false);
    }
}
