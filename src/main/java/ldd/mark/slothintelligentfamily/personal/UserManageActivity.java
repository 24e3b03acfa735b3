/*
 * Lets an administrator act on one gateway partner, identified by the phone extra: toggle SMS
 * alerts, hand over the admin role, or remove the partner. Each tap records its action and calls
 * UserManageViewModel. When a change succeeds the view model calls setSuc, which uses that record
 * to update the page. getSmsStatus delivers the partner's current SMS setting, which is requested
 * at start. Progress and messages come back through the other IUserManageView methods.
 */
package ldd.mark.slothintelligentfamily.personal;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import com.jaeger.library.StatusBarUtil;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.api.model.SmsStatus;
import ldd.mark.slothintelligentfamily.base.BaseAcivity;
import ldd.mark.slothintelligentfamily.base.SlothApp;
import ldd.mark.slothintelligentfamily.databinding.ActivityUserManageBinding;
import ldd.mark.slothintelligentfamily.event.MinePartnerEvent;
import ldd.mark.slothintelligentfamily.personal.view.IUserManageView;
import ldd.mark.slothintelligentfamily.personal.viewmodel.UserManageViewModel;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.snackbar.TopSnackBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：用户管理（管理员管理网关伙伴：短信提醒开关、设为管理员、移出网关）。
 * 伙伴的手机号由 MinePartnerActivity 以 "phone" 传入；每次修改成功后发送 MinePartnerEvent 100041，
 * 我的伙伴页面据此重新获取列表。
 */
public class UserManageActivity extends BaseAcivity implements IUserManageView {

    /**
     * Values stored in action so that setSuc knows which request has just succeeded. Any other
     * value, such as the initial 0, makes setSuc only post the refresh event.
     */
    private static final int ACTION_MSG = 1;
    private static final int ACTION_ADMIN = 2;
    private static final int ACTION_DELETE = 3;

    private ActivityUserManageBinding userManageBinding = null;
    private UserManageViewModel mViewModel;
    /**
     * Partner phone taken from the intent extra phone. It is passed unchanged to every view model
     * call and is null if the extra is missing.
     */
    private String phone;
    /**
     * 短信提醒是否开启（issms "1" 开启，"2" 关闭）
     */
    private boolean smsOn = false;
    /**
     * 最近一次修改的操作，setSuc 据此更新页面
     */
    private int action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userManageBinding = DataBindingUtil.setContentView(this, R.layout.activity_user_manage);
        SlothApp.getApp().addActivity(this);

        initData();
    }

    private void initData() {
        StatusBarUtil.setTransparentForImageView(this, null);
        initStatusBar();

        phone = getIntent().getStringExtra("phone");

        mViewModel = new UserManageViewModel(this);
        if (mViewModel != null) {
            mViewModel.attachView(this);
        }

        if (userManageBinding != null) {
            userManageBinding.titleBar.tvTitle.setText("用户管理");
            initListener();
            // Draws the switch as off first; getSmsStatus redraws it once the real setting
            // arrives.
            showSms();

            mViewModel.getSmsStatus(phone);
        }
    }

    private void initListener() {
        userManageBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserManageActivity.this.finish();
            }
        });
        //短信提醒
        userManageBinding.rlMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // action is overwritten on every tap, so if two requests are pending, setSuc acts
                // on the one tapped last.
                action = ACTION_MSG;
                // Requests the opposite of the current state: "2" when on, "1" when off. smsOn
                // itself changes only in setSuc, so a request that fails leaves the switch as it
                // was.
                mViewModel.setSmsStatus(phone, smsOn ? "2" : "1");
            }
        });
        //设为管理员
        userManageBinding.rlAdmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                action = ACTION_ADMIN;
                mViewModel.setAdmin(phone);
            }
        });
        //移出网关
        userManageBinding.rlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                action = ACTION_DELETE;
                mViewModel.delUser(phone);
            }
        });
    }

    private void showSms() {
        if (smsOn) {
            userManageBinding.ivMsg.setImageResource(R.drawable.linkage_swtich_detail_on);
            userManageBinding.tvMsg.setText("短信提醒已开启");
        } else {
            userManageBinding.ivMsg.setImageResource(R.drawable.linkage_swtich_detail_off);
            userManageBinding.tvMsg.setText("短信提醒已关闭");
        }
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
    public void showProgress(boolean show) {
        // No progress dialog is shown or hidden once the activity is finishing.
        if (!isFinishing()) {
            showProgressDialog(show);
        }
    }

    @Override
    public void showSnackBar(String text) {
        TopSnackBar.make(userManageBinding.root, text, -1).show();
    }

    @Override
    public void setSuc() {
        // 我的伙伴页面此时已停止，用粘性事件在它重新开始时刷新列表
        EventBus.getDefault().postSticky(new MinePartnerEvent(Constants.EVENT_REFRESH_PARTNER_CODE));
        switch (action) {
            case ACTION_MSG:
                // The switch flips only after the server has accepted the change, which keeps it
                // in step with the stored setting.
                smsOn = !smsOn;
                showSms();
                break;
            case ACTION_ADMIN:
                showSnackBar("设置成功");
                // 管理员已转让，当前用户不能再管理伙伴
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UserManageActivity.this.finish();
                    }
                }, 1000);
                break;
            case ACTION_DELETE:
                // Removing the partner closes the page after one second, with no message of its
                // own.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UserManageActivity.this.finish();
                    }
                }, 1000);
                break;
        }
    }

    @Override
    public void getSmsStatus(SmsStatus smsStatus) {
        // Only the exact string "1" counts as on; "2", null or any other value shows the switch as
        // off. smsStatus itself must not be null.
        smsOn = "1".equals(smsStatus.getIssms());
        showSms();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view model is detached first, then any progress dialog still open from an unfinished
        // request is closed.
        if (mViewModel != null) {
            mViewModel.detachView();
        }
        showProgressDialog(false);
    }
}
