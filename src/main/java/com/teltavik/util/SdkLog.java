/*
 * Writes SDK log output only when UniPay's shared instance reports debug mode; otherwise each
 * method does nothing. Messages carry a prefix of tag and total version, so logInfo("x") logs
 * "unipaysdk-3.7.1TXB0423 x" under tag "unipaysdk".
 */
package com.teltavik.util;

import android.util.Log;

import com.teltavik.unipay_sdk.UniPay;

public class SdkLog {
    private static final String SDK_TAG = "unipaysdk";
    /**
     * Also sent to the server as "sdktotalversion" by JsonUtil; public and non-final.
     */
    public static String sdkTotalVersion = "3.7.1TXB0423";
    public static  String sdkVersion = "371";

    /**
     * Prints the stack trace to standard error instead of the Android log.
     */
    public static void logException(Exception ex) {
        if (UniPay.getInstance().isDebug()) {
            ex.printStackTrace();
        }
    }

    public static void logError(String info) {
        if (UniPay.getInstance().isDebug()) {
            Log.e(SDK_TAG, SDK_TAG + "-" + sdkTotalVersion + " " + info);
        }
    }

    /**
     * Uses the same prefix as logInfo, but under the caller's tag.
     */
    public static void logWithTag(String tag, String info) {
        if (UniPay.getInstance().isDebug()) {
            Log.i(tag, SDK_TAG + "-" + sdkTotalVersion + " " + info);
        }
    }

    public static void logInfo(String info) {
        if (UniPay.getInstance().isDebug()) {
            Log.i(SDK_TAG, SDK_TAG + "-" + sdkTotalVersion + " " + info);
        }
    }
}
