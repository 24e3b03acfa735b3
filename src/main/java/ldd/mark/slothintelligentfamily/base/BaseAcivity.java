/*
 * Gives every activity that extends it one progress dialog, built in code during onCreate before
 * any subclass code that follows super.onCreate. Subclasses show or hide the dialog through
 * showProgressDialog and change its text with setProgressDialogTitle. Hiding resets the text to
 * the default, so a custom title must be set again before each show.
 */
package ldd.mark.slothintelligentfamily.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 所有页面的基类：提供一个可取消的进度对话框。
 */
public class BaseAcivity extends AppCompatActivity {
    private static final String DEFAULT_TITLE = "加载中...";

    /**
     * Null until onCreate has run; showProgressDialog checks for that.
     */
    protected Dialog dialog;
    private TextView dialogTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initProgressDialog();
    }

    /**
     * 创建进度对话框：转圈加一行文字
     */
    private void initProgressDialog() {
        // Converts 20dp to pixels; e.g. a density of 2.0 gives 40px of padding around the box and
        // 20px above the text.
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(Color.WHITE);

        ProgressBar progressBar = new ProgressBar(this);
        content.addView(progressBar);

        dialogTitle = new TextView(this);
        dialogTitle.setText(DEFAULT_TITLE);
        dialogTitle.setTextColor(Color.DKGRAY);
        dialogTitle.setPadding(0, padding / 2, 0, 0);
        content.addView(dialogTitle);

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        // Back still closes it, so a caller must not rely on the dialog staying up until it hides
        // it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            // A transparent window background, so that only the white content box shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * 显示或隐藏进度对话框；页面结束或销毁后只会隐藏
     */
    public void showProgressDialog(boolean show) {
        if (dialog == null) {
            return;
        }
        if (show) {
            // Showing a dialog for a finishing or destroyed activity can fail with a bad-token
            // error, so show requests are ignored then; isDestroyed needs API 17.
            if (!isFinishing() && !isDestroyed() && !dialog.isShowing()) {
                dialog.show();
            }
        } else if (dialog.isShowing()) {
            try {
                // dismiss may throw if the window is already gone; the exception is swallowed and
                // the title is still reset.
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // 窗口已经移除
            }
            dialogTitle.setText(DEFAULT_TITLE);
        }
    }

    /**
     * 修改进度对话框的文字
     */
    public void setProgressDialogTitle(String title) {
        if (dialogTitle != null) {
            dialogTitle.setText(title);
        }
    }
}
