/*
 * Wraps an iFlytek `SpeechSynthesizer`. The constructor creates it, and the engine's init callback
 * records whether start-up succeeded (code 0) before forwarding the code to the caller's listener.
 * `ttsPlay` speaks while the synthesizer exists. `ttsDestroy` stops it, destroys it and nulls it,
 * after which `ttsPlay` does nothing.
 */
package ldd.mark.slothintelligentfamily.tts;

import android.content.Context;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

/**
 * 语音播报工具：封装讯飞语音合成
 */
public class TtsUtils {
    private final String tag;
    private SpeechSynthesizer mTts;
    /**
     * 引擎回调初始化成功（code 为 0）后才为 true
     */
    private boolean ttsInit = false;

    public TtsUtils(Context context, String tag, final InitListener listener) {
        this.tag = tag;
        mTts = SpeechSynthesizer.createSynthesizer(context, new InitListener() {
            @Override
            public void onInit(int code) {
                Log.d(TtsUtils.this.tag, "语音初始化：" + code);
                // The callback can arrive after the constructor returns, so `isTtsInit` stays
                // false until then.
                ttsInit = (code == 0);
                if (listener != null) {
                    listener.onInit(code);
                }
            }
        });
    }

    public boolean isTtsInit() {
        return ttsInit;
    }

    /**
     * 播报文字，返回值不为 0 时只记日志
     */
    public void ttsPlay(String text, SynthesizerListener listener) {
        if (mTts == null) {
            return;
        }
        // A nonzero start code is only logged; the caller's listener receives no notice of it.
        int code = mTts.startSpeaking(text, listener);
        if (code != 0) {
            Log.d(tag, "语音合成失败,错误码：" + code);
        }
    }

    /**
     * 停止播报并释放合成器
     */
    public void ttsDestroy() {
        if (mTts != null) {
            mTts.stopSpeaking();
            mTts.destroy();
            mTts = null;
        }
        ttsInit = false;
    }
}
