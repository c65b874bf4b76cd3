package com.tencent.midas.operator.wo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.tencent.midas.data.APPluginReportManager;
import com.teltavik.util.SdkConfig;

import billing.BillingServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;


/** The host's part in the tests: the device, the billing server stand-in and the launch. */
class Host {
	static final String CARRIER_IMSI = "460011234567890";
	static final String OTHER_IMSI = "460001234567890";

	static void device(String imsi, String lineNumber) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSubscriberId(imsi);
		shadowOf(tm).setLine1Number(lineNumber);
	}

	static BillingServer server() throws Exception {
		BillingServer server = new BillingServer();
		SdkConfig.serverUrl = server.url();
		return server;
	}

	static Bundle extras(int saveType, String serviceid, String orderId, boolean isExpress, String phone) {
		Bundle extras = new Bundle();
		extras.putInt("saveType", saveType);
		extras.putString("sessionToken", "session-1");
		extras.putString("operatorParams", "cpid=86000&appid=300008&channelid=00023&serviceid=" + serviceid);
		extras.putString("orderId", orderId);
		extras.putBoolean("isExpress", isExpress);
		extras.putString("phoneNumber", phone);
		extras.putString("itemShow", "100 coins");
		return extras;
	}

	private static ActivityController<APOperatorActivity> launched;

	/** Launches the activity as the host does (no extras for null) and waits for a screen or a result. */
	static APOperatorActivity launch(Bundle extras) {
		Intent intent = extras == null ? new Intent() : new Intent().putExtras(extras);
		launched = Robolectric.buildActivity(APOperatorActivity.class, intent);
		APOperatorActivity activity = launched.setup().get();
		waitFor(() -> activity.payView != null || activity.isFinishing());
		return activity;
	}

	/** Runs the main looper until the condition holds; requests answer on other threads. */
	static void waitFor(BooleanSupplier condition) {
		long end = System.nanoTime() + 10_000_000_000L;
		while (!condition.getAsBoolean() && System.nanoTime() < end) {
			settle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		settle();
		assertTrue("timed out", condition.getAsBoolean());
	}

	/**
	 * Runs the main looper's due tasks. While the loading dots run, each frame moves the clock on
	 * and the dots never stop, so at most 100 tasks a call.
	 */
	static void settle() {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for (int i = 0; i < 100 && !looper.isIdle(); i++) {
			looper.runOneTask();
		}
	}

	/**
	 * Waits for the activity to finish, destroys it as the system would (which stops its loading
	 * dots), and gives its result code.
	 */
	static int result(APOperatorActivity activity) {
		waitFor(activity::isFinishing);
		if (launched.get() == activity) {
			launched.destroy();
		}
		return shadowOf(activity).getResultCode();
	}

	/** Waits for the toast, then forgets the toasts so that the next wait needs a new one. */
	static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
	}

	/**
	 * On the screen whose view names start with prefix: asks for a code and confirms it, a wrong
	 * one first when asked (its toast comes and the inputs are given back).
	 */
	static void confirmCode(APOperatorActivity activity, BillingServer server, String prefix, String getCode,
			String phone, boolean wrongFirst) {
		click(activity, prefix + getCode);
		waitForToast("验证码已下发");
		String code = server.sentCode(phone);
		if (wrongFirst) {
			type(activity, prefix + "valicode", "0000".equals(code) ? "1111" : "0000");
			click(activity, prefix + "confirm");
			waitForToast("验证码输入错误，请重新输入");
			assertTrue(view(activity, prefix + "valicode").isEnabled());
			assertEquals(View.VISIBLE, view(activity, prefix + "confirm").getVisibility());
		}
		type(activity, prefix + "valicode", code);
		click(activity, prefix + "confirm");
	}

	/**
	 * On the screen whose view names start with prefix: asks for a code, confirms a wrong one and
	 * destroys the activity before the reply comes, as the system may; the reply's toast still shows.
	 */
	static void wrongCodeAfterDestroy(APOperatorActivity activity, String prefix, String getCode) {
		click(activity, prefix + getCode);
		waitForToast("验证码已下发");
		type(activity, prefix + "valicode", "0000");
		view(activity, prefix + "confirm").performClick();
		launched.destroy();
		waitForToast("验证码输入错误，请重新输入");
	}

	static void type(APOperatorActivity activity, String name, String text) {
		((TextView) view(activity, name)).setText(text);
		settle();
	}

	/** The events of the last launch that the activity reported. */
	static String lastReport() {
		List<String> reports = APPluginReportManager.getInstance().getReports();
		return reports.get(reports.size() - 1);
	}

	static View view(APOperatorActivity activity, String name) {
		int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
		return activity.findViewById(id);
	}

	static String text(APOperatorActivity activity, String name) {
		return ((TextView) view(activity, name)).getText().toString();
	}

	private static final Map<String, Long> clickTimes = new HashMap<String, Long>();

	/**
	 * Clicks a view. A page rebuilt by its view keeps the same listeners, which drop a repeated
	 * click within 1 s, so a second click on the same name waits that out.
	 */
	static void click(APOperatorActivity activity, String name) {
		View view = view(activity, name);
		Long last = clickTimes.get(activity + name);
		long wait = last == null ? 0 : last + 1100 - System.currentTimeMillis();
		if (wait > 0) {
			try {
				Thread.sleep(wait);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		clickTimes.put(activity + name, System.currentTimeMillis());
		view.performClick();
		settle();
	}
}
