package com.teltavik.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a toast from any thread by posting it to the main looper.
 */
public class ToastUtil {
	public static void showShort(Context ctx, String msg) {
		show(ctx, msg, Toast.LENGTH_SHORT);
	}

	public static void showLong(Context ctx, String msg) {
		show(ctx, msg, Toast.LENGTH_LONG);
	}

	private static void show(final Context ctx, final String msg, final int duration) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(ctx, msg, duration).show();
			}
		});
	}
}
