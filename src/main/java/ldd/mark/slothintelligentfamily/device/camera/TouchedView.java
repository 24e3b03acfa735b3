/*
 * Shows the video image and turns a swipe on it into one pan/tilt step on the attached camera. A
 * down event records the start point. The up event picks a direction from the larger of the two
 * movements, sends it, and posts a stop after STEP_TIME. A touch that moves too little counts as a
 * click, and with no camera attached, touches go to ImageView as usual.
 */
package ldd.mark.slothintelligentfamily.device.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 视频画面：绑定摄像机后，在画面上滑动转动云台一步
 */
public class TouchedView extends ImageView {

    /**
     * 滑动超过该距离（像素）才算一次云台操作
     */
    private static final float MIN_MOVE = 50;
    /**
     * 每一步云台转动的时长
     */
    private static final long STEP_TIME = 500;

    private CamObj camObj = null;
    private float downX;
    private float downY;

    public TouchedView(Context context) {
        super(context);
    }

    public TouchedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachCamera(CamObj obj) {
        camObj = obj;
    }

    public void deattachCamera() {
        camObj = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (camObj == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Returning true claims the gesture, so the later ACTION_UP is delivered here.
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                int cmd = 0;
                // Ties go to horizontal. For example, dx=80, dy=-30 gives right (4), while dx=20,
                // dy=-60 gives up (1).
                if (Math.abs(dx) >= Math.abs(dy) && Math.abs(dx) > MIN_MOVE) {
                    cmd = dx > 0 ? 4 : 3;//右、左
                } else if (Math.abs(dy) > MIN_MOVE) {
                    cmd = dy > 0 ? 2 : 1;//下、上
                }
                if (cmd != 0) {
                    // Copied so the stop command reaches the same camera even if deattachCamera
                    // runs during the delay.
                    final CamObj obj = camObj;
                    // Sends param 0 rather than continuous turning, and relies on the explicit
                    // stop posted below to end the step.
                    obj.PTZCtrol(cmd, 0);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            obj.PTZCtrol(0, 0);
                        }
                    }, STEP_TIME);
                } else {
                    performClick();
                }
                return true;
            default:
                // Moves and any other actions are consumed without effect. Only the up event acts.
                return true;
        }
    }
}
