/*
 * Static helpers that write debug and info lines to Android's log under one fixed tag.
 */
package ldd.mark.slothintelligentfamily.log;

import android.util.Log;

/**
 * 日志工具：输出到 android.util.Log。只有传入参数时才用 String.format 格式化消息。
 */
public class XLog {
    private static final String TAG = "XLog";

    public static void d(String msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    public static void i(String msg, Object... args) {
        Log.i(TAG, format(msg, args));
    }

    private static String format(String msg, Object... args) {
        // With no arguments the message is used as-is, so a literal % can't trip String.format,
        // and a null msg turns into the text "null".
        if (args == null || args.length == 0) {
            return String.valueOf(msg);
        }
        return String.format(msg, args);
    }
}
