/*
 * Splash screen that plays a GIF and, after 2000 ms, opens the guide screen on first launch or the
 * main screen on later launches. A worker thread reads and updates the first-run flag, then posts
 * a delayed message to mHandler, which starts the next activity. onDestroy clears any pending
 * message, so no navigation happens after the screen is gone.
 */
package ldd.mark.slothintelligentfamily.launch;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.base.BaseAcivity;
import ldd.mark.slothintelligentfamily.base.SlothApp;
import ldd.mark.slothintelligentfamily.databinding.ActivityLaunchBinding;
import ldd.mark.slothintelligentfamily.main.MainActivity;
import ldd.mark.slothintelligentfamily.utils.SpUtils;

public class LaunchActivity extends BaseAcivity {
    private ActivityLaunchBinding launchBinding = null;
    private static final int CODE_MAIN = 1000;
    private static final int CODE_INTRODUCE = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchBinding = DataBindingUtil.setContentView(this, R.layout.activity_launch);
        SlothApp.getApp().addActivity(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // "fR" defaults to true when absent, so a fresh install takes the guide branch. It
                // is written false before the message is sent, so later launches go straight to
                // the main screen.
                boolean first = (boolean) SpUtils.getInstance(LaunchActivity.this).getSharedPreference("fR", true);
                if (first) { //需要显示引导界面
                    SpUtils.getInstance(LaunchActivity.this).put("fR", false);
                    mHandler.sendEmptyMessageDelayed(CODE_INTRODUCE, 2000);
                } else {
                    mHandler.sendEmptyMessageDelayed(CODE_MAIN, 2000);
                }
            }
        }).start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every onStart, so coming back to this screen reloads and replays the
        // animation. The decoded resource is kept in Glide's disk cache.
        Glide.with(this).asGif().load(R.drawable.start_anim).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(new SimpleTarget<GifDrawable>() {
            @Override
            public void onResourceReady(final GifDrawable resource, Transition<? super GifDrawable> transition) {
                // The GIF plays twice, but is also stopped after 2000 ms, whichever comes first.
                resource.setLoopCount(2);
                launchBinding.ivLaunchAnim.setImageDrawable(resource);
                resource.start();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resource.stop();
                    }
                }, 2000);
            }
        });
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The handler is created on the main thread when the activity is constructed, so handleMessage
     * runs there even though the messages come from the worker thread. Each branch finishes this
     * activity, so Back does not return to the splash.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CODE_MAIN:
                    Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case CODE_INTRODUCE:
                    Intent intent2 = new Intent(LaunchActivity.this, IntroduceActivity.class);
                    startActivity(intent2);
                    finish();
                    break;
            }
        }
    };
}
