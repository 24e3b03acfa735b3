// Stand-in for the iFlytek MSC SDK (not served by any registry): only the members this app calls.
package com.iflytek.cloud;

/**
 * 初始化回调，code 为 0 表示成功
 */
public interface InitListener {
    void onInit(int code);
}
