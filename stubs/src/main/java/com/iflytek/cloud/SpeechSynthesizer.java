// Stand-in for the iFlytek MSC SDK (not served by any registry): only the members TtsUtils calls.
// Nothing is voiced: the text is logged (tag SpeechSynthesizer), init reports 0, and each text
// reports begin and then completion (null error), all on the main looper.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * 语音合成器
 */
public class SpeechSynthesizer {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private SpeechSynthesizer() {
    }

    /**
     * 创建合成器，初始化结果异步回调给 listener
     */
    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return synthesizer;
    }

    /**
     * 开始合成播放，返回 0 表示已受理
     */
    public int startSpeaking(String text, final SynthesizerListener listener) {
        mainHandler.removeCallbacksAndMessages(null);
        Log.i("SpeechSynthesizer", "播报：" + text);
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSpeakBegin();
                }
            });
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCompleted(null);
                }
            });
        }
        return 0;
    }

    public void stopSpeaking() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    public boolean destroy() {
        stopSpeaking();
        return true;
    }
}
