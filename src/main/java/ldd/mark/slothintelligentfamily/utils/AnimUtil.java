/*
 * Static helpers that build view animations: one loads an animation resource and forces constant
 * speed, and two make half-second vertical slides measured in the view's own height. One slides
 * out downward and the other slides back up, so they pair as hide and show.
 */
package ldd.mark.slothintelligentfamily.utils;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * 动画管理 共用类
 */

public class AnimUtil {

    public static Animation loadAnimation(Context ct, int animId) {
        Animation anim = AnimationUtils.loadAnimation(ct, animId);
        LinearInterpolator lin = new LinearInterpolator();
        // Replaces any interpolator declared in the resource, so the animation runs at a steady
        // rate.
        anim.setInterpolator(lin);
        return anim;
    }

    /**
     * 从当前位置移动到低部
     */
    public static TranslateAnimation moveToViewBottom() {
        // Y moves from 0 to 1.0 of the view's own height, so a 200px view slides 200px down. Its
        // top ends where its bottom was.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    /**
     * 从低部移动到当前位置
     */
    public static TranslateAnimation moveToViewLocation() {
        // Mirror of the slide down: Y starts one view height lower and returns to 0.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }
}
