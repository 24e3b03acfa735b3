/*
 * Password-reset screen where the user enters a phone number, an image code, an SMS code and a new
 * password. Each field's watcher re-checks its field, recolours its row, and enables the submit
 * button only when all four validity flags are true. The activity attaches itself as the view of a
 * RegisterViewModel, which makes the requests and calls back through the IRegisterView methods for
 * the image code, snack bars, the SMS countdown, progress and success. Requesting an SMS code
 * needs a valid phone number and image code. Submitting sends the phone number, the SMS code and
 * an MD5 of the password.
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
import android.view.inputmethod.EditorInfo;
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
import ldd.mark.slothintelligentfamily.databinding.ActivityForgetPasswordBinding;
import ldd.mark.slothintelligentfamily.login.view.IRegisterView;
import ldd.mark.slothintelligentfamily.login.viewmodel.RegisterViewModel;
import ldd.mark.slothintelligentfamily.utils.DipPixelUtils;
import ldd.mark.slothintelligentfamily.utils.GlideCornerTransform;
import ldd.mark.slothintelligentfamily.utils.Utils;
import ldd.mark.slothintelligentfamily.utils.snackbar.TopSnackBar;

public class ForgetPasswordActivity extends BaseAcivity implements IRegisterView {
    private ActivityForgetPasswordBinding forgetBinding = null;
    /**
     * All four flags start false, so no watcher enables the submit button until every field has
     * passed its check at least once.
     */
    private boolean phoneValid;
    private boolean piccodeValid = false;
    private boolean smscodeValid;
    private boolean passwordValid;
    private boolean pwdCanShow = false;
    /**
     * Null until showCountDown runs.
     */
    private CountDownTimer timer;
    private RegisterViewModel mViewModel;
    /**
     * 180500 ms with 1000 ms ticks. The extra 500 ms makes the first tick round to 181 seconds,
     * which shows as 180 after the minus one in onTick.
     */
    private static final int TOTLE_MILLIS = 180500;
    private static final int COUNT_DOWN = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forgetBinding = DataBindingUtil.setContentView(this, R.layout.activity_forget_password);
        SlothApp.getApp().addActivity(this);
        initData();
    }

    private void initData() {
        StatusBarUtil.setTransparentForImageView(this, null);
        initStatusBar();
        // Attaches this activity as the IRegisterView before the first image-code request below.
        mViewModel = new RegisterViewModel(this);
        if (mViewModel != null) {
            mViewModel.attachView(this);
        }
        if (forgetBinding != null) {
            forgetBinding.titleBar.tvTitle.setText("重置密码");
            mViewModel.getImageCode();
            initListener();
        }
    }

    private void initListener() {
        forgetBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Tapping empty space hides the keyboard and moves focus to the root, taking it off
        // whichever field had it.
        forgetBinding.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissKeyBoard(view);
                forgetBinding.root.setFocusable(true);
                forgetBinding.root.requestFocus();
            }
        });
        forgetBinding.etUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String phone = forgetBinding.etUser.getText().toString().trim();
                if (Utils.isPhoneValid(phone)) {
                    phoneValid = true;
                    forgetBinding.llUser.setBackgroundResource(R.drawable.login_layout_check_bg);
                } else {
                    phoneValid = false;
                    forgetBinding.llUser.setBackgroundResource(R.drawable.login_layout_illegal_bg);
                }
                // This is the same four-flag check as in the other three watchers, so the button
                // reflects all fields whichever one changed. A new field needs its flag added to
                // every copy of this check.
                if (phoneValid && passwordValid && smscodeValid && piccodeValid) {
                    forgetBinding.btnChangePassword.setEnabled(true);
                } else {
                    forgetBinding.btnChangePassword.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        forgetBinding.etSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String smscode = forgetBinding.etSmsCode.getText().toString().trim();
                if (Utils.isCodeValid(smscode)) {
                    smscodeValid = true;
                    forgetBinding.llSmsCoded.setBackgroundResource(R.drawable.login_layout_check_bg);
                } else {
                    smscodeValid = false;
                    forgetBinding.llSmsCoded.setBackgroundResource(R.drawable.login_layout_illegal_bg);
                }
                if (phoneValid && passwordValid && smscodeValid && piccodeValid) {
                    forgetBinding.btnChangePassword.setEnabled(true);
                } else {
                    forgetBinding.btnChangePassword.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        forgetBinding.etPicCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String piccode = forgetBinding.etPicCode.getText().toString().trim();
                if (Utils.isImageCodeValid(piccode)) {
                    piccodeValid = true;
                    forgetBinding.llPicCoded.setBackgroundResource(R.drawable.login_layout_check_bg);
                } else {
                    piccodeValid = false;
                    forgetBinding.llPicCoded.setBackgroundResource(R.drawable.login_layout_illegal_bg);
                }
                if (phoneValid && passwordValid && smscodeValid && piccodeValid) {
                    forgetBinding.btnChangePassword.setEnabled(true);
                } else {
                    forgetBinding.btnChangePassword.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        forgetBinding.etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String password = forgetBinding.etPassword.getText().toString().trim();
                if (Utils.isPwdValid(password)) {
                    passwordValid = true;
                    forgetBinding.llPassword.setBackgroundResource(R.drawable.login_layout_check_bg);
                } else {
                    passwordValid = false;
                    forgetBinding.llPassword.setBackgroundResource(R.drawable.login_layout_illegal_bg);
                }
                if (phoneValid && passwordValid && smscodeValid && piccodeValid) {
                    forgetBinding.btnChangePassword.setEnabled(true);
                } else {
                    forgetBinding.btnChangePassword.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Returns true only for the Done action, so other editor actions keep their default
        // handling.
        forgetBinding.etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    dismissKeyBoard(textView);
                    forgetBinding.root.setFocusable(true);
                    forgetBinding.root.requestFocus();
                    handled = true;
                }
                return handled;
            }
        });
        forgetBinding.ivPicCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the image requests a fresh image code.
                mViewModel.getImageCode();
            }
        });
        forgetBinding.tvSmsCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a valid phone number and image code, the tap does nothing and shows no
                // message. The countdown that disables this text starts only when the view model
                // calls showCountDown.
                if (phoneValid && piccodeValid) {
                    String phone = forgetBinding.etUser.getText().toString().trim();
                    String imageCode = forgetBinding.etPicCode.getText().toString().trim();
                    mViewModel.getSmsCode(phone, imageCode);
                }
            }
        });
        forgetBinding.ivPasswordShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissKeyBoard(view);
                // Toggles between visible and masked password input and swaps the eye icon to
                // match.
                if (!pwdCanShow) {
                    forgetBinding.ivPasswordShow.setImageResource(R.drawable.login_password_see_select);
                    forgetBinding.etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    forgetBinding.ivPasswordShow.setImageResource(R.drawable.login_password_see_default);
                    forgetBinding.etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                pwdCanShow = !pwdCanShow;
                // Changing the input type can move the cursor, so it is put back at the end of the
                // text.
                forgetBinding.etPassword.setSelection(forgetBinding.etPassword.getText().toString().length());
            }
        });
        forgetBinding.btnChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image code is not sent here: only the phone number, the SMS code and the MD5
                // of the trimmed password go to resetPwd.
                String phone = forgetBinding.etUser.getText().toString().trim();
                String code = forgetBinding.etSmsCode.getText().toString().trim();
                String pwd = Utils.md5(forgetBinding.etPassword.getText().toString().trim());
                mViewModel.resetPwd(phone, code, pwd);
            }
        });
    }

    /**
     * Hides the soft keyboard using the given view's window token, and does nothing when no input
     * method is active.
     */
    private void dismissKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if ((imm != null) && imm.isActive()) {
            imm.hideSoftInputFromWindow((view).getWindowToken(), 0);
        }
    }

    private void initStatusBar() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so older versions keep the default
        // status bar. The layout-fullscreen flag lets content draw under the status bar.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mViewModel != null) {
            mViewModel.detachView();
        }
        // Cancelling stops onTick and onFinish from touching the views after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        //销毁时，取消正在显示的进度对话框
        showProgressDialog(false);
    }

    @Override
    public void showImageVerify(String url) {
        // Corner radius of 23 dp, converted to pixels for the current screen density.
        GlideCornerTransform transform = new GlideCornerTransform(this, DipPixelUtils.dip2px(this, 23));
        transform.setExceptCorner(true, false, true, false);
        // Memory and disk caching are both off, so loading the same URL again does not reuse a
        // cached image. On failure the refresh drawable is shown, and tapping it requests a new
        // code through the click listener.
        Glide.with(this).load(url).apply(new RequestOptions().error(R.drawable.login_refresh).transform(transform).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)).transition(new DrawableTransitionOptions().crossFade()).into(forgetBinding.ivPicCode);
    }

    @Override
    public void RegisterSuccess() {
        // Closes the screen 2000 ms after the view model reports success.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },2000);
    }

    @Override
    public void showSnackBar(String text) {
        TopSnackBar.make(forgetBinding.root, text, -1).show();
    }

    @Override
    public void showCountDown() {
        // A new timer is built on each call and stored in timer, so onDestroy can cancel it.
        timer = new CountDownTimer(TOTLE_MILLIS, COUNT_DOWN) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Converts the remaining milliseconds to the seconds shown. For example, 180500
                // gives round(180.5) - 1 = 180, and 1500 gives round(1.5) - 1 = 1.
                int time = Math.round((millisUntilFinished / 1000f)) - 1;
                // Disabling the text on every tick blocks repeat SMS requests until onFinish
                // enables it again.
                forgetBinding.tvSmsCode.setEnabled(false);
                forgetBinding.tvSmsCode.setTextColor(getResources().getColor(R.color.colorTextGrey));
                forgetBinding.tvSmsCode.setText("(" + String.valueOf(time) + ")重新获取");
            }

            @Override
            public void onFinish() {
                forgetBinding.tvSmsCode.setEnabled(true);
                forgetBinding.tvSmsCode.setTextColor(getResources().getColor(R.color.colorMain));
                forgetBinding.tvSmsCode.setText("重新获取");
            }
        };
        timer.start();
    }

    @Override
    public void showProgress(boolean show) {
        // Skips the dialog once the activity is finishing, so a late callback does not show a
        // dialog on a closing window.
        if(!isFinishing()){
            showProgressDialog(show);
        }
    }
}
