/*
 * Builds a Snackbar from any view on the page and moves its bar to the top of its parent by
 * setting TOP gravity on the bar's layout params; the wrapper exposes nothing but show.
 */
package ldd.mark.slothintelligentfamily.utils.snackbar;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 顶部提示条：把 Snackbar 的视图放到页面顶部显示。
 */
public class TopSnackBar {
    private final Snackbar snackbar;

    private TopSnackBar(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    /**
     * @param view     页面里任意一个视图，用来找到显示的父布局
     * @param text     提示文字
     * @param duration 显示时长，同 Snackbar.LENGTH_*
     */
    public static TopSnackBar make(View view, String text, int duration) {
        Snackbar snackbar = Snackbar.make(view, text, duration);
        View barView = snackbar.getView();
        ViewGroup.LayoutParams lp = barView.getLayoutParams();
        // Gravity is only changed for CoordinatorLayout or FrameLayout params; any other params
        // type is set back unchanged, so the bar stays where Snackbar places it.
        if (lp instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams) lp).gravity = Gravity.TOP;
        } else if (lp instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lp).gravity = Gravity.TOP;
        }
        barView.setLayoutParams(lp);
        return new TopSnackBar(snackbar);
    }

    public void show() {
        snackbar.show();
    }
}
