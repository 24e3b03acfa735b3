/*
 * Calls back once per second on the main thread. The constructor posts the first tick one period
 * later, and each tick reposts itself while running is true.
 */
package ldd.mark.slothintelligentfamily.device.camera;

import android.os.Handler;
import android.os.Looper;

/**
 * 定时刷新：创建后每秒在主线程回调一次 onTimerUpdate，直到 stopTimer
 */
public class TimerRefresh {

    public interface IUpdate {
        void onTimerUpdate();
    }

    private static final long PERIOD = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IUpdate update;
    private boolean running = true;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Checked before reposting, so stopTimer called from inside onTimerUpdate still ends
            // the cycle. The repost that follows that call then finds running false on its next
            // run.
            if (running) {
                update.onTimerUpdate();
                handler.postDelayed(this, PERIOD);
            }
        }
    };

    public TimerRefresh(IUpdate update) {
        this.update = update;
        handler.postDelayed(tick, PERIOD);
    }

    public void stopTimer() {
        // Once stopped, the timer cannot be restarted, because running is never set back to true.
        running = false;
        handler.removeCallbacks(tick);
    }
}
