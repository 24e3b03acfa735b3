/*
 * Shows the phone-and-password sign-in screen and enables the login button only while the phone
 * passes Utils.isPhoneValid and the password is non-empty. Each text watcher sets its own validity
 * flag and recolours its row, then recomputes the button state from both flags. A click checks
 * both fields again with the Utils checks, saves the phone and the MD5 of the password through
 * SpUtils, posts a sticky LoginEvent and closes the screen. The activity listens on EventBus only
 * between onStart and onStop, and a RegisterEvent carrying EVENT_REGISTER_CODE also closes it.
 */
package ldd.mark.slothintelligentfamily.login;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.base.BaseAcivity;
import ldd.mark.slothintelligentfamily.base.SlothApp;
import ldd.mark.slothintelligentfamily.databinding.ActivityLoginBinding;
import ldd.mark.slothintelligentfamily.event.LoginEvent;
import ldd.mark.slothintelligentfamily.event.RegisterEvent;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.SpUtils;
import ldd.mark.slothintelligentfamily.utils.Utils;
import ldd.mark.slothintelligentfamily.utils.snackbar.TopSnackBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseAcivity {
    private ActivityLoginBinding loginBinding = null;
    /**
     * Set by the phone watcher and false until then, so the button stays disabled until both
     * watchers have seen valid text.
     */
    private boolean phoneValid;
    private boolean passwordValid = false;
    /**
     * True while the password is shown as plain text; the eye icon flips it on each tap.
     */
    private boolean pwdCanShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginBinding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        SlothApp.getApp().addActivity(this);
        // 之前的注册事件不是给这个页面的
        EventBus.getDefault().removeStickyEvent(RegisterEvent.class);
        initData();
    }

    private void initData() {
        StatusBarUtil.setTransparentForImageView(this, loginBinding.ivLogo);
        initStatusBar();

        if (loginBinding != null)
            initListener();
    }

    private void initListener() {
        loginBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                finish();
            }
        });

        // Tapping blank space hides the keyboard and moves focus to the root, so neither edit
        // field keeps focus.
        loginBinding.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                dismissKeyBoard(v);
                loginBinding.root.setFocusable(true);
                loginBinding.root.requestFocus();
            }
        });

        loginBinding.etUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged ( CharSequence s, int start, int count, int after ) {

            }

            @Override
            public void onTextChanged ( CharSequence s, int start, int before, int count ) {
                // Reads the field itself and trims it, so leading or trailing spaces do not count
                // against the number.
                String user = loginBinding.etUser.getText().toString().trim();
                if (Utils.isPhoneValid(user)) {
                    phoneValid = true;
                    loginBinding.llUser.setBackgroundResource(R.drawable.login_layout_check_bg);
                } else {
                    phoneValid = false;
                    loginBinding.llUser.setBackgroundResource(R.drawable.login_layout_illegal_bg);
                }

                // Both watchers repeat this check because either field may change last; e.g. a
                // valid phone with an empty password leaves the button disabled.
                if (phoneValid && passwordValid) {
                    loginBinding.btnLogin.setEnabled(true);
                } else {
                    loginBinding.btnLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged ( Editable s ) {

            }
        });

        loginBinding.etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged ( CharSequence s, int start, int count, int after ) {

            }

            @Override
            public void onTextChanged ( CharSequence s, int start, int before, int count ) {
                String password = loginBinding.etPassword.getText().toString().trim();
                // Only emptiness is checked here; e.g. "  " trims to length 0 and marks the row
                // illegal.
                if (password.length() > 0) {
                    passwordValid = true;
                    loginBinding.llPassword.setBackgroundResource(R.drawable.login_layout_check_bg);
                } else {
                    passwordValid = false;
                    loginBinding.llPassword.setBackgroundResource(R.drawable.login_layout_illegal_bg);
                }
                if (phoneValid && passwordValid) {
                    loginBinding.btnLogin.setEnabled(true);
                } else {
                    loginBinding.btnLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged ( Editable s ) {

            }
        });

        loginBinding.etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction ( TextView v, int actionId, KeyEvent event ) {
                // 6 is EditorInfo.IME_ACTION_DONE; returning true consumes it, while any other
                // action returns false and gets the default handling.
                if (actionId == 6) {
                    dismissKeyBoard(v);
                    loginBinding.root.setFocusable(true);
                    loginBinding.root.requestFocus();
                    return true;
                }
                return false;
            }
        });

        loginBinding.ivPasswordShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                if (pwdCanShow) {
                    loginBinding.ivPasswordShow.setImageResource(R.drawable.login_password_see_default);
                    // Both branches include TYPE_CLASS_TEXT, so the field stays a text field while
                    // the variation switches between masked and visible.
                    loginBinding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    loginBinding.ivPasswordShow.setImageResource(R.drawable.login_password_see_select);
                    loginBinding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                pwdCanShow = !pwdCanShow;
                // Puts the cursor after the last character once the input type has changed.
                loginBinding.etPassword.setSelection(loginBinding.etPassword.getText().toString().length());
            }
        });

        loginBinding.tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                enterRegister();
            }
        });

        loginBinding.tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                enterForgetPassword();
            }
        });

        loginBinding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                String ph = loginBinding.etUser.getText().toString().trim();
                String pw = loginBinding.etPassword.getText().toString().trim();
                // The button can be enabled by any non-empty password, so the password is checked
                // again here with isPwdValid; a failure shows an error bar and keeps the screen
                // open.
                if (Utils.isPhoneValid(ph) && Utils.isPwdValid(pw)) {
                        SpUtils.getInstance(LoginActivity.this).put("uPh", ph);
                        // Only the MD5 digest of the password is stored, under the key uPw, next
                        // to the phone under uPh.
                        SpUtils.getInstance(LoginActivity.this).put("uPw", Utils.md5(pw));
                        // Sticky, so a subscriber that registers after this activity has finished
                        // still receives the event.
                        EventBus.getDefault().postSticky(new LoginEvent(Constants.EVENT_LOGIN_CODE));
                        finish();
                } else {
                    TopSnackBar.make(loginBinding.root, "手机号或密码错误", -1).show();
                }
                dismissKeyBoard(v);
            }
        });
    }

    /**
     * Sticky subscription: registering in onStart delivers a RegisterEvent that was posted while
     * this screen was stopped behind RegisterActivity, so a successful registration also closes
     * the login screen when it comes back. Other codes are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRegisterEvent ( RegisterEvent event ) {
        int code = event.getRequestCode();
        switch (code) {
            case Constants.EVENT_REGISTER_CODE:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart () {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so events reach only a visible screen;
        // sticky events posted in between are replayed on the next onStart.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop () {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void enterRegister () {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
    }

    private void enterForgetPassword () {
        Intent intent = new Intent(this, ForgetPasswordActivity.class);
        startActivity(intent);
    }

    private void dismissKeyBoard ( View v ) {
        InputMethodManager inputMethodMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The null check covers a missing input method service, and the keyboard is hidden only
        // while the input method is active.
        if (inputMethodMgr != null && inputMethodMgr.isActive()) {
            inputMethodMgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private void initStatusBar () {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23, so older devices keep the default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
