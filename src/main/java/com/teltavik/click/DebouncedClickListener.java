/*
 * Sorts taps on a view into single clicks, which come more than 1000 ms after the last accepted
 * tap, and rapid clicks, and passes each to a callback.
 */
package com.teltavik.click;

import android.view.View;

public class DebouncedClickListener implements View.OnClickListener {
    // 记录上一次点击的时间
    private long lastClickTime = 0;
    private ClickCallback callback;

    public DebouncedClickListener(ClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        // 如果距离上次点击时间超过1秒，认为是一次有效点击
        if (currentTimeMillis - lastClickTime > 1000) {
            // Rapid taps leave the stamp alone, so after an accepted tap at t, a tap at t+1000 is
            // rapid and one at t+1001 is accepted.
            lastClickTime = currentTimeMillis;
            callback.onSingleClick(v);
        } else {
            callback.onRapidClick(v);
        }
    }

    public interface ClickCallback {
        void onSingleClick(View v);
        void onRapidClick(View v);
    }
}
