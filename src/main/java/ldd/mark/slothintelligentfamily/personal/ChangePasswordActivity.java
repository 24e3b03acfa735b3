/*
 * Lets the user change the account password. The submit handler trims three input fields, checks
 * them locally, hashes the old and new passwords with Utils.md5 and hands them to
 * ChangePasswordViewModel. The view model reports back through the IChangePasswordView callbacks
 * showSnackBar, showProgress and changeSuc. initData creates and attaches the view model before
 * wiring the listeners, so the submit button can always reach it. Tapping the background or
 * pressing Done on the confirm field hides the keyboard and moves focus to the root view.
 */
package ldd.mark.slothintelligentfamily.personal;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.base.BaseAcivity;
import ldd.mark.slothintelligentfamily.base.SlothApp;
import ldd.mark.slothintelligentfamily.databinding.ActivityMineChangePasswordBinding;
import ldd.mark.slothintelligentfamily.personal.view.IChangePasswordView;
import ldd.mark.slothintelligentfamily.personal.viewmodel.ChangePasswordViewModel;
import ldd.mark.slothintelligentfamily.utils.Utils;
import ldd.mark.slothintelligentfamily.utils.snackbar.TopSnackBar;

/**
 * 类描述：修改密码
 */
public class ChangePasswordActivity extends BaseAcivity implements IChangePasswordView {

    /**
     * Binding from setContentView; its root view anchors the snack bars and takes focus away from
     * the edit fields.
     */
    private ActivityMineChangePasswordBinding changePasswordBinding = null;
    private ChangePasswordViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changePasswordBinding = DataBindingUtil.setContentView(this, R.layout.activity_mine_change_password);
        SlothApp.getApp().addActivity(this);

        initData();
    }

    private void initData() {
        StatusBarUtil.setTransparentForImageView(this, null);
        initStatusBar();

        mViewModel = new ChangePasswordViewModel(this);
        if (mViewModel != null){
            // Attaching lets the view model call the view methods below on this activity.
            mViewModel.attachView(this);
        }

        if (changePasswordBinding != null) {
            changePasswordBinding.titleBar.tvTitle.setText("修改密码");
            initListener();
        }
    }

    private void initListener() {
        changePasswordBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangePasswordActivity.this.finish();
            }
        });

        changePasswordBinding.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissKeyBoard(view);
                // Root is made focusable before requestFocus so it can pull focus away from the
                // edit text that held it.
                changePasswordBinding.root.setFocusable(true);
                changePasswordBinding.root.requestFocus();
            }
        });

        changePasswordBinding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissKeyBoard(view);

                // Each field is trimmed, so leading or trailing spaces never reach validation or
                // hashing.
                String pwd = changePasswordBinding.etOldPassword.getText().toString().trim();
                String newpwd = changePasswordBinding.etNewPassword.getText().toString().trim();
                String confirmpwd = changePasswordBinding.etConfirmPassword.getText().toString().trim();

                // All three fields must pass Utils.isPwdValid before the match check runs. For
                // example, if the confirm field is invalid and also differs from the new password,
                // the user sees the format hint, not the mismatch message.
                if (Utils.isPwdValid(pwd) && Utils.isPwdValid(newpwd) && Utils.isPwdValid(confirmpwd)){
                    if (newpwd.equals(confirmpwd)){
                        // Only the MD5 digests of the old and new passwords are passed on, and the
                        // confirm value is not sent.
                        mViewModel.changepPwd(Utils.md5(pwd), Utils.md5(newpwd));
                    }else {
                        showSnackBar("两次输入的新密码错误");
                    }
                }else {
                    showSnackBar("请按要求设置密码（6-20位字母与数字组合）");
                }
            }
        });

        changePasswordBinding.etConfirmPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean handled = false;

                // Only the Done action is consumed. Other actions return false so the system still
                // handles them.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    dismissKeyBoard(textView);
                    changePasswordBinding.root.setFocusable(true);
                    changePasswordBinding.root.requestFocus();

                    handled = true;
                }
                return handled;
            }
        });
    }

    private void dismissKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        // Hiding is attempted only when an input method is active, with flags 0 passed to
        // hideSoftInputFromWindow.
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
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
    public void showSnackBar(String text) {
        // The bar is anchored on the root view, so it shows whichever field has focus.
        TopSnackBar.make(changePasswordBinding.root, text, -1).show();
    }

    @Override
    public void showProgress(boolean show) {
        // The isFinishing check keeps the dialog from being shown or dismissed on an activity that
        // is closing.
        if (!isFinishing()) {
            showProgressDialog(show);
        }
    }

    @Override
    public void changeSuc() {
        // new Handler() binds to the calling thread's looper, so changeSuc must be called on a
        // looper thread such as the main thread. The screen then stays open for 1000 ms before it
        // finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ChangePasswordActivity.this.finish();
            }
        }, 1000);
    }
}
