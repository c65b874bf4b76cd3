/*
 * Callback through which the payment view reports an integer status.
 */
package com.teltavik.ui;

public interface DialogResultListener {
    public void onDialogReuslt(int status);
}
