package com.tencent.midas.comm;

import android.util.Log;

/**
 * Stand-in for the host payment SDK's logger: writes to android.util.Log.
 */
public class APLog {
	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
