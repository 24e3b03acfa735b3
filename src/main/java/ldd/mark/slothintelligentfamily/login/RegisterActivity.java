/*
 * Runs the sign-up screen, where phone number, picture code, SMS code, password and an agreement
 * toggle must all pass before the register button is enabled. Each watcher, and the toggle,
 * updates one flag and its row look, then recomputes the button from all five flags. Requests go
 * through RegisterViewModel, which gets this activity in attachView during initData and is
 * detached in onDestroy. The IRegisterView methods at the end of the class update the picture
 * code, messages, progress, SMS countdown and success handling. On success, sticky RegisterEvent
 * and LoginEvent are posted and the screen closes two seconds later.
 */
package ldd.mark.slothintelligentfamily.login;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.jaeger.library.StatusBarUtil;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.base.BaseAcivity;
import ldd.mark.slothintelligentfamily.base.SlothApp;
import ldd.mark.slothintelligentfamily.databinding.ActivityRegisterBinding;
import ldd.mark.slothintelligentfamily.event.LoginEvent;
import ldd.mark.slothintelligentfamily.event.RegisterEvent;
import ldd.mark.slothintelligentfamily.login.view.IRegisterView;
import ldd.mark.slothintelligentfamily.login.viewmodel.RegisterViewModel;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.DipPixelUtils;
import ldd.mark.slothintelligentfamily.utils.GlideCornerTransform;
import ldd.mark.slothintelligentfamily.utils.Utils;
import ldd.mark.slothintelligentfamily.utils.snackbar.TopSnackBar;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseAcivity implements IRegisterView {
    private ActivityRegisterBinding registerBinding = null;
    /**
     * The five validity flags below start false, and the register button needs all of them true.
     */
    private boolean phoneValid;
    private boolean smscodeValid;
    private boolean piccodeValid = false;
    private boolean passwordValid;
    private boolean pwdCanShow = false;
    /**
     * Flipped by tapping the agreement row; it is the only flag not driven by text input.
     */
    private boolean agree = false;

    /**
     * Tick interval of the SMS countdown, in milliseconds.
     */
    private static final int COUNT_DOWN = 1000;
    /**
     * 1000 + 179000 + 500 = 180500 ms in total; onTick turns the remaining time into the seconds
     * shown.
     */
    private static final int TOTLE_MILLIS = COUNT_DOWN + 1000 * 179 + 500;

    private RegisterViewModel mViewModel;
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBinding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        SlothApp.getApp().addActivity(this);
        initData();
    }

    private void initData() {
        StatusBarUtil.setTransparentForImageView(this, registerBinding.ivLogo);
        initStatusBar();
        // The activity is both the context for the view model and, through attachView, the view it
        // works with.
        mViewModel = new RegisterViewModel(this);
        if(mViewModel != null)
            mViewModel.attachView(this);
        if (registerBinding != null) {
            // The first picture code is requested as soon as the screen is set up.
            mViewModel.getImageCode();
            initListener();
        }
    }

    private void initListener() {
        registerBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                finish();
            }
        });

        registerBinding.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                dismissKeyBoard(v);
                registerBinding.root.setFocusable(true);
                registerBinding.root.requestFocus();
            }
        });

        registerBinding.etUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged ( CharSequence s, int start, int count, int after ) {

            }

            @Override
            public void onTextChanged ( CharSequence s, int start, int before, int count ) {
                String user = registerBinding.etUser.getText().toString().trim();
                if (Utils.isPhoneValid(user)) {
                    phoneValid = true;
                    registerBinding.llUser.setBackgroundResource(R.drawable.login_layout_check_bg);
                } else {
                    phoneValid = false;
                    registerBinding.llUser.setBackgroundResource(R.drawable.login_layout_illegal_bg);
                }

                // The same five-way check runs in every watcher and in the agreement toggle, since
                // any of them may be the last to change.
                if (phoneValid && passwordValid && smscodeValid && piccodeValid && agree) {
                    registerBinding.btnRegister.setEnabled(true);
                } else {
                    registerBinding.btnRegister.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged ( Editable s ) {

            }
        });

        registerBinding.etSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged ( CharSequence s, int start, int count, int after ) {

            }

            @Override
            public void onTextChanged ( CharSequence s, int start, int before, int count ) {
                String smscode = registerBinding.etSmsCode.getText().toString().trim();
                if (Utils.isCodeValid(smscode)) {
                    smscodeValid = true;
                    registerBinding.llSmsCoded.setBackgroundResource(R.drawable.login_layout_check_bg);
                } else {
                    smscodeValid = false;
                    registerBinding.llSmsCoded.setBackgroundResource(R.drawable.login_layout_illegal_bg);
                }

                if (phoneValid && passwordValid && smscodeValid && piccodeValid && agree) {
                    registerBinding.btnRegister.setEnabled(true);
                } else {
                    registerBinding.btnRegister.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged ( Editable s ) {

            }
        });

        registerBinding.etPicCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged ( CharSequence s, int start, int count, int after ) {

            }

            @Override
            public void onTextChanged ( CharSequence s, int start, int before, int count ) {
                String piccode = registerBinding.etPicCode.getText().toString().trim();
                if (Utils.isImageCodeValid(piccode)) {
                    piccodeValid = true;
                    registerBinding.llPicCoded.setBackgroundResource(R.drawable.login_layout_check_bg);
                } else {
                    piccodeValid = false;
                    registerBinding.llPicCoded.setBackgroundResource(R.drawable.login_layout_illegal_bg);
                }

                if (phoneValid && passwordValid && smscodeValid && piccodeValid && agree) {
                    registerBinding.btnRegister.setEnabled(true);
                } else {
                    registerBinding.btnRegister.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged ( Editable s ) {

            }
        });

        registerBinding.etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged ( CharSequence s, int start, int count, int after ) {

            }

            @Override
            public void onTextChanged ( CharSequence s, int start, int before, int count ) {
                String password = registerBinding.etPassword.getText().toString().trim();
                // Unlike the login screen, the password must pass isPwdValid here, not just be
                // non-empty.
                if (Utils.isPwdValid(password)) {
                    passwordValid = true;
                    registerBinding.llPassword.setBackgroundResource(R.drawable.login_layout_check_bg);
                } else {
                    passwordValid = false;
                    registerBinding.llPassword.setBackgroundResource(R.drawable.login_layout_illegal_bg);
                }
                if (phoneValid && passwordValid && smscodeValid && piccodeValid && agree) {
                    registerBinding.btnRegister.setEnabled(true);
                } else {
                    registerBinding.btnRegister.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged ( Editable s ) {

            }
        });

        registerBinding.etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction ( TextView v, int actionId, KeyEvent event ) {
                // 6 is EditorInfo.IME_ACTION_DONE; consuming it hides the keyboard and moves focus
                // to the root.
                if (actionId == 6) {
                    dismissKeyBoard(v);
                    registerBinding.root.setFocusable(true);
                    registerBinding.root.requestFocus();
                    return true;
                }
                return false;
            }
        });

        // Tapping the picture requests a new code, which also retries after a failed load has
        // shown the refresh image.
        registerBinding.ivPicCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                mViewModel.getImageCode();
            }
        });

        registerBinding.tvSmsCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                // An SMS code is requested only when the phone and picture code are both valid;
                // otherwise the tap does nothing and shows no message.
                if (phoneValid && piccodeValid) {
                    String phone = registerBinding.etUser.getText().toString().trim();
                    String code = registerBinding.etPicCode.getText().toString().trim();
                    mViewModel.getSmsCode(phone, code);
                }
            }
        });

        registerBinding.ivPasswordShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                // The keyboard is hidden first, then the field switches between masked and visible
                // text.
                dismissKeyBoard(v);
                if (pwdCanShow) {
                    registerBinding.ivPasswordShow.setImageResource(R.drawable.login_password_see_default);
                    registerBinding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    registerBinding.ivPasswordShow.setImageResource(R.drawable.login_password_see_select);
                    registerBinding.etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                pwdCanShow = !pwdCanShow;
                // Puts the cursor after the last character once the input type has changed.
                registerBinding.etPassword.setSelection(registerBinding.etPassword.getText().toString().length());
            }
        });

        registerBinding.llAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                // The icon is chosen from the old value before agree flips, so !agree here means
                // the row is being ticked.
                if (!agree) {
                    registerBinding.ivAgree.setImageResource(R.drawable.login_agree);
                } else {
                    registerBinding.ivAgree.setImageResource(R.drawable.login_disagree);
                }
                agree = !agree;
                if (phoneValid && passwordValid && smscodeValid && piccodeValid && agree) {
                    registerBinding.btnRegister.setEnabled(true);
                } else {
                    registerBinding.btnRegister.setEnabled(false);
                }
            }
        });

        registerBinding.btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                dismissKeyBoard(v);
                String username = registerBinding.etUser.getText().toString().trim();
                String smscode = registerBinding.etSmsCode.getText().toString().trim();
                // The password is MD5-hashed before it is handed to the view model, so the plain
                // text is not passed on.
                String password = Utils.md5(registerBinding.etPassword.getText().toString().trim());

                // Phone, SMS code and hashed password go with the request; the picture code is not
                // sent at this step.
                mViewModel.userResgister(username,smscode,password);
            }
        });
    }

    private void dismissKeyBoard ( View v ) {
        InputMethodManager inputMethodMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodMgr != null && inputMethodMgr.isActive()) {
            inputMethodMgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private void initStatusBar () {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching lets the view model let go of this activity, cancelling the timer stops onTick
        // from updating views after destruction, and the progress dialog is closed in case a
        // request was still running.
        if(mViewModel != null)
            mViewModel.detachView();
        if (timer != null) {
            timer.cancel();
        }
        showProgressDialog(false);
    }

    @Override
    public void showImageVerify(String url) {
        // The corner radius is 23 dp, converted to pixels for the screen density.
        GlideCornerTransform transform = new GlideCornerTransform(this, DipPixelUtils.dip2px(this, 23));
        transform.setExceptCorner(true, false, true, false);
        // Memory and disk caches are skipped so each request loads the image again even when the
        // URL is unchanged; a failed load shows login_refresh instead.
        Glide.with(this).load(url)
                .apply(new RequestOptions()
                .error(R.drawable.login_refresh)
                .transform(transform)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE))
                .transition(new DrawableTransitionOptions().crossFade())
                .into(registerBinding.ivPicCode);
    }

    @Override
    public void RegisterSuccess() {
        // Both events are sticky, so LoginActivity, stopped behind this screen, receives
        // RegisterEvent when it restarts and closes itself.
        EventBus.getDefault().postSticky(new RegisterEvent(Constants.EVENT_REGISTER_CODE));
        EventBus.getDefault().postSticky(new LoginEvent(Constants.EVENT_LOGIN_CODE));
        // new Handler() uses the calling thread's looper, so this must run on a thread that has
        // one, such as the main thread; the screen closes after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RegisterActivity.this.finish();
            }
        }, 2000);
    }

    @Override
    public void showSnackBar ( String msg ) {
        TopSnackBar.make(registerBinding.root, msg, -1).show();
    }

    @Override
    public void showCountDown() {
        // Each call creates a new timer and keeps it in timer, which onDestroy cancels; the SMS
        // button stays disabled until onFinish.
        timer = new CountDownTimer(TOTLE_MILLIS, COUNT_DOWN) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Turns the remaining milliseconds into whole seconds and subtracts one; e.g.
                // 180500 ms gives round(180.5) = 181, shown as 180, and 1500 ms shows 1.
                int time = Math.round((float) millisUntilFinished / 1000.0f) - 1;
                registerBinding.tvSmsCode.setEnabled(false);
                registerBinding.tvSmsCode.setTextColor(getResources().getColor(R.color.colorTextGrey));
                registerBinding.tvSmsCode.setText("(" + String.valueOf(time) + ")重新获取");
            }

            @Override
            public void onFinish() {
                // Re-enables the SMS button in the main colour so the user can request a new code.
                registerBinding.tvSmsCode.setEnabled(true);
                registerBinding.tvSmsCode.setTextColor(getResources().getColor(R.color.colorMain));
                registerBinding.tvSmsCode.setText("重新获取");
            }
        };
        timer.start();
    }

    @Override
    public void showProgress ( boolean show ) {
        // No dialog is shown once the activity is finishing, since the window is about to go away.
        if (!isFinishing()){
            showProgressDialog(show);
        }
    }

}
