/*
 * Lets the user view and change their avatar and nickname, and opens the password screen. On start
 * it shows the nickname saved under uNi and the avatar address saved under uHp. Edits go to
 * PersonalInformationViewModel, which reports back through showProgress, showSnackBar and
 * uploadSuccess. An avatar change runs openAlbum, then onActivityResult, then uploadUserPic. A
 * nickname change through the popup only updates the on-page text, and perfectUser is called only
 * when the page's submit button is pressed. The view model is attached in initData and detached in
 * onDestroy.
 */
package ldd.mark.slothintelligentfamily.personal;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.jaeger.library.StatusBarUtil;

import java.io.File;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.base.BaseAcivity;
import ldd.mark.slothintelligentfamily.base.SlothApp;
import ldd.mark.slothintelligentfamily.databinding.ActivityPersonalInfoBinding;
import ldd.mark.slothintelligentfamily.log.XLog;
import ldd.mark.slothintelligentfamily.personal.view.IPersonalInformationView;
import ldd.mark.slothintelligentfamily.personal.viewmodel.PersonalInformationViewModel;
import ldd.mark.slothintelligentfamily.utils.DipPixelUtils;
import ldd.mark.slothintelligentfamily.utils.GlideCircleTransform;
import ldd.mark.slothintelligentfamily.utils.SpUtils;
import ldd.mark.slothintelligentfamily.utils.Utils;
import ldd.mark.slothintelligentfamily.utils.snackbar.TopSnackBar;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 类描述：个人信息（头像、昵称、修改密码）
 * 头像：从相册选图后上传（upload/file），再保存到用户信息（user/perfectuser）；
 * 昵称：弹窗输入后显示在页面上，点击提交按钮保存（user/perfectuser）。
 */
public class PersonalInfoActivity extends BaseAcivity implements IPersonalInformationView {

    /**
     * Request code that ties the album pick started in openAlbum to the branch in
     * onActivityResult; results with any other request code are ignored there.
     */
    private static final int REQUEST_ALBUM = 1003;
    private ActivityPersonalInfoBinding personalInfoBinding = null;
    /**
     * Created and attached in initData and detached in onDestroy; every save and upload goes
     * through it.
     */
    private PersonalInformationViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        personalInfoBinding = DataBindingUtil.setContentView(this, R.layout.activity_personal_info);
        SlothApp.getApp().addActivity(this);

        initData();
    }

    private void initData() {
        StatusBarUtil.setTransparentForImageView(this, null);
        initStatusBar();

        mViewModel = new PersonalInformationViewModel(this);
        if (mViewModel != null) {
            mViewModel.attachView(this);
        }

        // initListener and initUserInfo both use the binding, so they run only once it exists.
        if (personalInfoBinding != null) {
            personalInfoBinding.titleBar.tvTitle.setText("个人信息");
            initListener();
            initUserInfo();
        }
    }

    /**
     * 显示保存的昵称和头像
     */
    private void initUserInfo() {
        // Both values default to an empty string before anything is saved. showHead uses the
        // bundled head drawable as both placeholder and error image, so a missing avatar still
        // shows that default.
        String stringNick = (String) SpUtils.getInstance(this).getSharedPreference("uNi", "");
        personalInfoBinding.tvNick.setText(stringNick);
        String stringPic = (String) SpUtils.getInstance(this).getSharedPreference("uHp", "");
        showHead(stringPic);
    }

    /**
     * Loads the avatar from the given address into ivHead, made round by GlideCircleTransform and
     * cross-faded in. It is called at start and again from uploadSuccess with the new address.
     */
    private void showHead(String pic) {
        Glide.with(this)
                .load(pic)
                .apply(new RequestOptions()
                        .error(R.drawable.personal_data_headportrait)
                        .placeholder(R.drawable.personal_data_headportrait)
                        .transform(new GlideCircleTransform(this)))
                .transition(new DrawableTransitionOptions().crossFade())
                .into(personalInfoBinding.ivHead);
    }

    private void initListener() {
        personalInfoBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PersonalInfoActivity.this.finish();
            }
        });
        //修改头像
        personalInfoBinding.rlChangeHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAlbum();
            }
        });
        //修改昵称
        personalInfoBinding.rlNick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
        //修改密码
        personalInfoBinding.rlChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enterChangePassword();
            }
        });
        //提交昵称
        personalInfoBinding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the nickname from the on-page text, not from the popup, so whatever the
                // popup last put there is what gets saved. Text that is empty after trimming shows
                // a message and sends no request.
                String nick = personalInfoBinding.tvNick.getText().toString().trim();
                if (!TextUtils.isEmpty(nick)) {
                    mViewModel.perfectUser(nick, null);
                } else {
                    showSnackBar("昵称不能为空");
                }
            }
        });
    }

    private void enterChangePassword() {
        Intent intent = new Intent(this, ChangePasswordActivity.class);
        startActivity(intent);
    }

    private void openAlbum() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickIntent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(pickIntent, REQUEST_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == REQUEST_ALBUM) && (resultCode == RESULT_OK)) {
            XLog.d("---------" + data.getData());
            File pickFile = Utils.uriToFile(data.getData(), this);
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), pickFile);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", pickFile.getName(), requestFile);
            // The view model uploads the part; the new avatar address comes back later through
            // uploadSuccess.
            mViewModel.uploadUserPic(part);
        }
    }

    /**
     * Sets the alpha of the whole activity window and adds FLAG_DIM_BEHIND. It is called with 0.3
     * while the nickname popup is open and with 1 when the popup closes.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Shows the nickname popup at full width and content height, 122 dp below the top of the page
     * root. It is focusable so its EditText can take input.
     */
    private void showDialog() {
        PopupWindow popupWindow = new PopupWindow();
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        View popupView = LayoutInflater.from(PersonalInfoActivity.this).inflate(R.layout.popup_dialog, null);
        popupWindow.setContentView(popupView);
        // A transparent ColorDrawable is set as the popup background, so the popup draws no frame
        // of its own.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.animTranslate);
        popupWindow.showAtLocation(personalInfoBinding.root, Gravity.TOP, 0, DipPixelUtils.dip2px(this, 122));

        // The dismiss listener restores full opacity and clears the dim flag, so however the popup
        // closes (cancel, submit or back), the 0.3 dimming set below is undone.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //Activity透明度设置
                backgroundAlpha(1f);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });
        //Activity透明度设置
        backgroundAlpha(0.3f);

        setPopupWindowListeners(popupWindow, popupView);
    }

    private void setPopupWindowListeners(final PopupWindow popupWindow, View popupView) {
        TextView tv_title = popupView.findViewById(R.id.tv_title);
        tv_title.setText("昵称");

        final EditText content = popupView.findViewById(R.id.et_content);
        content.setHint("请输入昵称");
        // Prefills the field with the nickname currently shown, so submitting unchanged text keeps
        // it.
        content.setText(personalInfoBinding.tvNick.getText());

        Button btn_cancel = popupView.findViewById(R.id.btn_cancel);
        Button btn_submit = popupView.findViewById(R.id.btn_submit);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty trimmed value only replaces the on-page text, and nothing is saved
                // until the page's submit button is pressed. Empty input shows a message; the
                // popup closes in both cases.
                String nick = content.getText().toString().trim();
                if (!TextUtils.isEmpty(nick)) {
                    personalInfoBinding.tvNick.setText(nick);
                } else {
                    showSnackBar("昵称不能为空");
                }
                popupWindow.dismiss();
            }
        });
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
        TopSnackBar.make(personalInfoBinding.root, text, -1).show();
    }

    @Override
    public void showProgress(boolean show) {
        // No progress dialog is shown or hidden once the activity is finishing.
        if (!isFinishing()) {
            showProgressDialog(show);
        }
    }

    /**
     * @param key 保存成功的昵称（只改头像时为 null）
     * @param v   保存成功的头像地址（只改昵称时为 null）
     */
    @Override
    public void uploadSuccess(String key, String v) {
        // Each non-null argument is applied on its own, so a single call can refresh the nickname
        // text, the avatar, or both.
        if (key != null) {
            personalInfoBinding.tvNick.setText(key);
        }
        if (v != null) {
            showHead(v);
        }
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
