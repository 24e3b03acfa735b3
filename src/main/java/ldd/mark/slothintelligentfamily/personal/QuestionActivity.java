/*
 * Offers a feedback form with title and content fields, and a submit button that checks them and
 * shows a message. onCreate binds the layout and registers the activity with the app before
 * initData sets the status bar, title and listeners. Messages appear at the top of the page
 * through TopSnackBar, anchored to the binding root.
 */
package ldd.mark.slothintelligentfamily.personal;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.jaeger.library.StatusBarUtil;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.base.BaseAcivity;
import ldd.mark.slothintelligentfamily.base.SlothApp;
import ldd.mark.slothintelligentfamily.databinding.ActivityMineQuestionBinding;
import ldd.mark.slothintelligentfamily.utils.snackbar.TopSnackBar;

/**
 * 类描述：问题反馈（标题、内容、联系电话）。
 * 没有反馈接口：提交只检查标题和内容已填写，再提示暂不能在 App 内发送，不发送到任何地方。
 */
public class QuestionActivity extends BaseAcivity {

    private ActivityMineQuestionBinding questionBinding = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        questionBinding = DataBindingUtil.setContentView(this, R.layout.activity_mine_question);
        SlothApp.getApp().addActivity(this);

        initData();
    }

    private void initData() {
        StatusBarUtil.setTransparentForImageView(this, null);
        initStatusBar();

        if (questionBinding != null) {
            questionBinding.titleBar.tvTitle.setText("问题反馈");
            initListener();
        }
    }

    private void initListener() {
        questionBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuestionActivity.this.finish();
            }
        });

        questionBinding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before the check, so it is closed whichever message
                // follows.
                dismissKeyBoard(view);

                String title = questionBinding.etTitle.getText().toString().trim();
                String content = questionBinding.etContent.getText().toString().trim();

                // Either field being empty after trimming, for example a title made only of
                // spaces, gives the fill-in message. Only when both fields have text does the
                // not-available message show.
                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
                    showSnackBar("请填写问题标题和内容");
                } else {
                    showSnackBar("暂不能在App内发送反馈");
                }
            }
        });
    }

    private void dismissKeyBoard(View view) {
        // Hides the soft keyboard through the tapped view's window token; nothing happens if the
        // input method service is missing or not active.
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void initStatusBar() {
        // From API 23 the layout extends under the status bar with dark status-bar icons; older
        // versions keep the default bar.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            //内容延伸到状态栏下方，并使用浅色状态栏（深色图标）
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(option);
        }
    }

    private void showSnackBar(String text) {
        TopSnackBar.make(questionBinding.root, text, -1).show();
    }
}
