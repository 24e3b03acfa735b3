/*
 * Shows one log message taken from a sticky LogEvcent and lets the user delete it or, for log type
 * "4", answer it with agree or disagree through joinGatewayAnswer. MessageDetailViewModel is
 * attached in initData, makes both requests and reports back through the IScanQrcodeView
 * callbacks. onLogEvent fills currentMsg, sn and phone, and the click listeners then read them, so
 * the buttons depend on that event arriving once onStart registers the activity. After a delete,
 * delMessageSuc posts a sticky MessageEvent and closes the screen one second later.
 */
package ldd.mark.slothintelligentfamily.home;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.jaeger.library.StatusBarUtil;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.api.model.LogMsg;
import ldd.mark.slothintelligentfamily.base.BaseAcivity;
import ldd.mark.slothintelligentfamily.base.SlothApp;
import ldd.mark.slothintelligentfamily.databinding.ActivityMessageDetailBinding;
import ldd.mark.slothintelligentfamily.event.LogEvcent;
import ldd.mark.slothintelligentfamily.event.MessageEvent;
import ldd.mark.slothintelligentfamily.home.view.IScanQrcodeView;
import ldd.mark.slothintelligentfamily.home.viewmodel.MessageDetailViewModel;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.Utils;
import ldd.mark.slothintelligentfamily.utils.snackbar.TopSnackBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息详情
 */
public class MessageDetailActivity extends BaseAcivity implements IScanQrcodeView {
    private ActivityMessageDetailBinding messageDetailBinding = null;
    /**
     * Set only by onLogEvent. It stays null until a LogEvcent is delivered, and the delete button
     * reads it.
     */
    private LogMsg.ListBean currentMsg;
    private MessageDetailViewModel mViewModel;
    /**
     * Filled only for log type "4" and passed unchanged to joinGatewayAnswer.
     */
    private String sn, phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageDetailBinding = DataBindingUtil.setContentView(this, R.layout.activity_message_detail);
        SlothApp.getApp().addActivity(this);
        initData();
    }

    private void initData() {
        StatusBarUtil.setTransparentForImageView(this, null);
        initStatusBar();
        mViewModel = new MessageDetailViewModel(this);
        if (mViewModel != null) {
            mViewModel.attachView(this);
        }
        if (messageDetailBinding != null) {
            messageDetailBinding.titleBar.tvTitle.setText("消息详情");
            messageDetailBinding.titleBar.tvRight.setVisibility(View.VISIBLE);
            messageDetailBinding.titleBar.tvRight.setText("删除");
            initListener();
        }
    }

    private void initListener() {
        messageDetailBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        messageDetailBinding.titleBar.tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewModel.delMessage(currentMsg.getLid());
            }
        });
        messageDetailBinding.btnArgee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Agree sends "1" and disagree sends "0" as the third argument, each with the same
                // sn and phone.
                mViewModel.joinGatewayAnswer(sn, phone, "1");
            }
        });
        messageDetailBinding.btnUnargee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewModel.joinGatewayAnswer(sn, phone, "0");
            }
        });
    }

    //状态栏
    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because the subscriber is sticky, a LogEvcent posted before this activity started is
     * delivered when onStart registers it. The event is not removed, so a later onStart redraws
     * the screen from that same event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLogEvent(LogEvcent event) {
        int code = event.getRequestCode();
        switch (code) {
            case Constants.EVENT_JUMP_LOG_DETAIL_CODE:
                currentMsg = event.getMsg();
                messageDetailBinding.tvTitle.setText(currentMsg.getContent());
                String icon = Utils.getLogIcon(currentMsg.getLogtype());
                String[] icons = null;
                // The icon string is split on '#', and only the first part is shown as the type
                // label. For example, "label#x" shows "label", and a string without '#' is shown
                // whole.
                icons = icon.split("\\#");
                messageDetailBinding.tvMessageType.setText(icons[0]);
                messageDetailBinding.tvMessageTime.setText(currentMsg.getCreatetime());
                messageDetailBinding.tvMessageDevice.setText(currentMsg.getDevicename());
                messageDetailBinding.tvMessageLinkageDevice.setText(currentMsg.getDevice());
                if (currentMsg.getLogtype().equals("4")) {
                    sn = currentMsg.getSn();
                    // phone is the first 11 characters after the first full-width colon in the
                    // content. The content must contain that colon and at least 11 characters
                    // after it, otherwise split or substring throws.
                    phone = currentMsg.getContent().split("：")[1].substring(0, 11);
                } else {
                    // Other log types hide the agree/disagree row and leave sn and phone unset.
                    messageDetailBinding.llArgee.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void showSnackBar(String text) {
        TopSnackBar.make(messageDetailBinding.root, text, -1)
                .show();
    }

    @Override
    public void showProgress(boolean show) {
        if (!isFinishing())
            showProgressDialog(show);
    }

    @Override
    public void joinSn(String sn) {

    }

    @Override
    public void delMessageSuc() {
        // Posted sticky, so a MessageEvent subscriber that registers later still learns that the
        // message was deleted.
        EventBus.getDefault().postSticky(new MessageEvent(Constants.EVENT_DEL_MESSAGE_SUC_CODE));
        // A Handler built with no arguments uses the calling thread's looper, so finish runs on
        // that thread after a 1000 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }
}
