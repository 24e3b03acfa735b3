// Stand-in for the iFlytek MSC SDK (not served by any registry): only the members this app calls.
package com.iflytek.cloud;

/**
 * 语音错误（合成成功时回调的是 null）
 */
public class SpeechError extends Exception {
}
