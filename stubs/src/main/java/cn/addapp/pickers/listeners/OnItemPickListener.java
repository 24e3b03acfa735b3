// Stand-in for the addapp pickers library (not served by any registry): only the members this app calls.
package cn.addapp.pickers.listeners;

/**
 * 单项选择回调
 */
public interface OnItemPickListener<T> {
    void onItemPicked(int index, T item);
}
