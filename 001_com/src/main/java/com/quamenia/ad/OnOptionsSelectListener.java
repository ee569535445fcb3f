/*
 * Callback receiving three int option values each time the selection changes.
 */
package com.quamenia.ad;

/**
 * 滚轮联动事件回调
 */
public interface OnOptionsSelectListener {
    void onOptionsSelectChanged(int options1, int option2, int options3);
}
