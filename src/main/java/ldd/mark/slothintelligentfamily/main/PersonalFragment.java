/*
 * Shows the signed-in user's name, phone and round avatar, or a login prompt, and routes each menu
 * row to its screen. Login state is read from SharedPreferences into userLogin by initUserInfo.
 * The click listeners read userLogin at click time and send a signed-out user to LoginActivity.
 * initUserInfo runs on first setup, on every resume, whenever the fragment is shown again, and
 * when a sticky login-success event arrives, so the header and the cached flag stay current.
 */
package ldd.mark.slothintelligentfamily.main;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.jaeger.library.StatusBarUtil;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.base.BaseFragment;
import ldd.mark.slothintelligentfamily.databinding.FragmentMainPersonalBinding;
import ldd.mark.slothintelligentfamily.event.HttpLoginEvent;
import ldd.mark.slothintelligentfamily.login.LoginActivity;
import ldd.mark.slothintelligentfamily.personal.AboutActivity;
import ldd.mark.slothintelligentfamily.personal.HelpActivity;
import ldd.mark.slothintelligentfamily.personal.MineGatewayActivity;
import ldd.mark.slothintelligentfamily.personal.MinePartnerActivity;
import ldd.mark.slothintelligentfamily.personal.MineVoiceActivity;
import ldd.mark.slothintelligentfamily.personal.PersonalInfoActivity;
import ldd.mark.slothintelligentfamily.personal.QuestionActivity;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.GlideCircleTransform;
import ldd.mark.slothintelligentfamily.utils.SpUtils;
import ldd.mark.slothintelligentfamily.utils.Utils;
import ldd.mark.slothintelligentfamily.utils.snackbar.TopSnackBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页个人中心
 */

public class PersonalFragment extends BaseFragment {

    /**
     * Null until initView inflates the layout; initData only sets up listeners and user info when
     * it is non-null.
     */
    private FragmentMainPersonalBinding personalBinding = null;
    /**
     * Cached copy of the "uL" preference. Every listener reads it when clicked, so it is only as
     * fresh as the last initUserInfo call.
     */
    private boolean userLogin = false;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated without attaching it to the container. Its root is stored in the
        // inherited view field and returned to the base class.
        personalBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_main_personal, container, false);
        view = personalBinding.getRoot();
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtil.setTransparentForImageViewInFragment(getActivity(), null);
        //沉浸式状态栏
        initStatusBar();
        if (null != this.personalBinding) {
            //监听
            initListener();
            //数据
            initUserInfo();
        }
    }

    private void initUserInfo() {
        //取出登录信息
        userLogin = (boolean) SpUtils.getInstance(getActivity()).getSharedPreference("uL", false);
        if (userLogin){
            String stringNick = (String) SpUtils.getInstance(getActivity()).getSharedPreference("uNi", "");
            this.personalBinding.tvName.setText(stringNick);
            String stringPhone = (String) SpUtils.getInstance(getActivity()).getSharedPreference("uPh", "");
            this.personalBinding.tvPhone.setText(stringPhone);
            String stringPic = (String) SpUtils.getInstance(getActivity()).getSharedPreference("uHp", "");
                // The same drawable serves as placeholder and error image, so the default head
                // picture shows while the image loads and stays if loading fails.
                // GlideCircleTransform crops the image into a circle, and crossFade blends from
                // the placeholder to it.
                Glide.with(getActivity())
                        .load(stringPic)
                        .apply(new RequestOptions()
                                .error(R.drawable.personal_data_headportrait)
                                .placeholder(R.drawable.personal_data_headportrait)
                                .transform(new GlideCircleTransform(getActivity())))
                        .transition(new DrawableTransitionOptions().crossFade())
                        .into(this.personalBinding.ivIcon);
        }else {
            // This method runs again and again on the same views, so the signed-out branch must
            // overwrite the name, phone and avatar that an earlier signed-in pass may have set.
            this.personalBinding.tvName.setText("登录/注册");
            this.personalBinding.tvPhone.setText("");
            this.personalBinding.ivIcon.setImageResource(R.drawable.personal_data_headportrait);
        }
    }

    /**
     * Every row follows one pattern: if userLogin is false, open LoginActivity, otherwise open the
     * row's own screen.
     */
    private void initListener() {
        //个人信息点击事件
        this.personalBinding.clPersonalInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断是否登录，进入不同的页面
                if (userLogin){
                    enterPersonalInfo();
                }else{
                    enterLogin();
                }

            }
        });
        //我的伙伴点击事件
        this.personalBinding.llMinePartner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userLogin){
                    // Partner and gateway need a second gate. When Utils.hasSn() returns false, a
                    // top snackbar shows the message over the root view and no screen opens.
                    if (Utils.hasSn()) {
                        enterMinePartner();
                    } else {
                        TopSnackBar.make(personalBinding.root, "用户没有加入家庭，无法打开页面", -1).show();
                    }
                }else{
                    enterLogin();
                }
            }
        });
        //我的网关点击事件
        this.personalBinding.llMineGateway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userLogin){
                    if (Utils.hasSn()){
                        enterMineGateway();
                    }else {
                        TopSnackBar.make(personalBinding.root, "用户没有加入家庭，无法打开页面", -1).show();
                    }
                }else{
                    enterLogin();
                }
            }
        });
        //我的语音点击事件
        this.personalBinding.llMineVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userLogin){
                    enterMineVoice();
                }else{
                    enterLogin();
                }
            }
        });
        //关于树懒点击事件
        this.personalBinding.llAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userLogin){
                    enterAbout();
                }else{
                    enterLogin();
                }
            }
        });
        //常见问题点击事件
        this.personalBinding.llQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userLogin){
                    enterQuestion();
                }else{
                    enterLogin();
                }
            }
        });
        //帮助中心点击事件
        this.personalBinding.llHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userLogin){
                    enterHelp();
                }else{
                    enterLogin();
                }
            }
        });
    }

    /**
     * Only on API 23 (6.0) and above. setSystemUiVisibility replaces the window's whole flag set
     * with these two: the layout extends under the status bar, and the status bar draws dark
     * icons. On older versions nothing changes.
     */
    private void initStatusBar() {
        //6.0以后可以对状态栏文字颜色和图标进行修改
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Each enter method starts one activity from an explicit intent with no extras.
     */
    private void enterHelp() {
        //跳转到帮助中心页面
        Intent toHelp = new Intent(getActivity(), HelpActivity.class);
        startActivity(toHelp);
    }

    private void enterQuestion() {
        //跳转到常见问题页面
        Intent toQuestion = new Intent(getActivity(), QuestionActivity.class);
        startActivity(toQuestion);
    }

    private void enterAbout() {
        //跳转到关于树懒页面
        Intent toAbout = new Intent(getActivity(), AboutActivity.class);
        startActivity(toAbout);
    }

    private void enterMineVoice() {
        //跳转到我的语音页面
        Intent toVoice = new Intent(getActivity(), MineVoiceActivity.class);
        startActivity(toVoice);
    }

    private void enterMineGateway() {
        //跳转到我的网关页面
        Intent toGateway = new Intent(getActivity(), MineGatewayActivity.class);
        startActivity(toGateway);
    }

    private void enterMinePartner() {
        //跳转到我的伙伴页面
        Intent toPartner = new Intent(getActivity(), MinePartnerActivity.class);
        startActivity(toPartner);
    }

    private void enterPersonalInfo() {
        //跳转到个人信息页面
        Intent toData = new Intent(getActivity(), PersonalInfoActivity.class);
        startActivity(toData);
    }

    private void enterLogin() {
        //跳转到登录页面
        Intent toLogin = new Intent(getActivity(), LoginActivity.class);
        startActivity(toLogin);
    }

    @Override
    public void onResume() {
        // Runs after returning from LoginActivity or PersonalInfoActivity, so changes saved there
        // show up.
        super.onResume();
        //数据回显,每次判断一下
        initUserInfo();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is kept between onStart and onStop so that each register has a matching
        // unregister. EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because the subscription is sticky, the last posted HttpLoginEvent is delivered as soon as
     * onStart registers. A login that finished while this fragment was stopped still refreshes it.
     * The sticky event stays cached until it is removed, so each onStart delivers it again; that
     * is harmless because initUserInfo only re-reads preferences.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onHttpLogin(HttpLoginEvent mEvent) {
        int requestCode = mEvent.getRequestCode();
        switch (requestCode) {
            // Only the login-success code triggers a refresh; any other request code is ignored.
            case Constants.EVENT_USER_LOGIN_SUC_CODE:
                //更新
                initUserInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment switched by show/hide gets no onResume, so the status bar flags and user info
        // are reapplied here when it becomes visible.
        if (!hidden){
            //沉浸式状态栏
            initStatusBar();
            initUserInfo();
        }
    }
}
