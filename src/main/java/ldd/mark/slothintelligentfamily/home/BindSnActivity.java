/*
 * Lets the user ask to join a family using the serial number passed in the "sn" Intent extra. The
 * submit button hands that value to ScanQrcodeViewModel.joinSn, and the outcome is shown through
 * showSnackBar and showProgress. The delMessageSuc and joinSn callbacks of IScanQrcodeView have
 * empty bodies here, so they change nothing on this screen.
 */
package ldd.mark.slothintelligentfamily.home;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.jaeger.library.StatusBarUtil;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.base.BaseAcivity;
import ldd.mark.slothintelligentfamily.base.SlothApp;
import ldd.mark.slothintelligentfamily.databinding.ActivityBindSnBinding;
import ldd.mark.slothintelligentfamily.home.view.IScanQrcodeView;
import ldd.mark.slothintelligentfamily.home.viewmodel.ScanQrcodeViewModel;
import ldd.mark.slothintelligentfamily.utils.snackbar.TopSnackBar;

/**
 * 输入sn加入家庭
 */
public class BindSnActivity extends BaseAcivity implements IScanQrcodeView {

    private ActivityBindSnBinding bindSnBinding = null;

    private ScanQrcodeViewModel mViewModel;

    /**
     * Read once from the Intent in initData; it is null when the extra is absent and is passed on
     * as read.
     */
    private String sn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with the app-wide activity list before the layout is bound.
        SlothApp.getApp().addActivity(this);
        bindSnBinding = DataBindingUtil.setContentView(this, R.layout.activity_bind_sn);
        initData();
    }

    private void initData() {
        StatusBarUtil.setTransparentForImageView(this, null);
        initStatusBar();
        mViewModel = new ScanQrcodeViewModel(this);
        if (mViewModel != null) {
            mViewModel.attachView(this);
        }
        sn = getIntent().getStringExtra("sn");
        // The explanatory text is replaced only for a non-empty sn; otherwise the layout's own
        // text stays.
        if (!TextUtils.isEmpty(sn)) {
            bindSnBinding.tvBindingDevicesContent.setText("您申请加入的家庭存在管理员用户。您需要提交申请，以便加入该家庭。申请以后，如果管理员同意您的申请，您将被自动添加到此家庭。");
        }
        if (null != bindSnBinding) {
            bindSnBinding.titleBar.tvTitle.setText("加入家庭");
            initListener();
        }
    }

    private void initListener() {
        bindSnBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        bindSnBinding.btnBindingDevices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No check is made here, so an empty or null sn goes to the view model unchanged.
                mViewModel.joinSn(sn);
            }
        });
    }

    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mViewModel) {
            // Detaching stops the view model from reaching this view after destruction.
            mViewModel.detachView();
        }
    }

    @Override
    public void showSnackBar(String message) {
        TopSnackBar.make(bindSnBinding.root, message, -1).show();
    }

    @Override
    public void showProgress(boolean isShow) {
        // Skips showing or hiding the dialog once the activity is finishing.
        if (!isFinishing()) {
            showProgressDialog(isShow);
        }
    }

    /**
     * Accepted but intentionally left without UI effect on this screen.
     */
    @Override
    public void delMessageSuc() {

    }

    @Override
    public void joinSn(String sn) {

    }
}
