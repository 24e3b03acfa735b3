// Stand-in for the JPush SDK (not served by any registry): only the members this app calls.
// There is no push server; the client keeps the alias it is given.
package cn.jpush.android.api;

import android.content.Context;

/**
 * 极光推送接口
 */
public class JPushInterface {
    private static String alias;

    /**
     * 设置别名，sequence 为调用方自定义的操作序号
     */
    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }
}
