// Stand-in for the iFlytek MSC SDK (not served by any registry): only the members this app calls.
package com.iflytek.cloud;

import android.os.Bundle;

/**
 * 语音合成回调
 */
public interface SynthesizerListener {
    void onSpeakBegin();

    void onSpeakPaused();

    void onSpeakResumed();

    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    void onSpeakProgress(int percent, int beginPos, int endPos);

    void onCompleted(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
