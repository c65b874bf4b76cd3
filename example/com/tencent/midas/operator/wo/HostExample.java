/*
 * Runs one scenario picked by system properties and prints a single line for it, so a run can be
 * judged from its output alone. The device and the server URL are set up through Host before
 * anything is launched or queried. The printed line is one of three things: the preQuery
 * callback's answer, the finished activity's result code and extras, or the class of the shown pay
 * view with its visible texts. When the server was started, the finally block stops it on every
 * path, including the early return and a failed assertion.
 */
package com.tencent.midas.operator.wo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import billing.BillingServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part, run by Robolectric: starts the billing server stand-in (unless -Dserver=off),
 * sets the device from -Dimsi and -Dline, then launches APOperatorActivity with the extras from
 * -D properties (-Dextras=none for none), or with -Dmode=preQuery calls APOperatorHelper.preQuery,
 * and prints the screen that shows with its texts, or the result.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

	@Test
	public void run() throws Exception {
		// With -Dserver=off nothing is started and SdkConfig.serverUrl keeps its current value, so
		// the finally block must check for null.
		BillingServer server = "off".equals(System.getProperty("server")) ? null : Host.server();
		try {
			// This must run before the launch or preQuery so they see these values. Without -Dline
			// the line number is "".
			Host.device(System.getProperty("imsi", Host.CARRIER_IMSI), System.getProperty("line", ""));
			// A non-numeric -DsaveType throws NumberFormatException here, before anything is
			// launched.
			int saveType = Integer.parseInt(System.getProperty("saveType", "1"));
			String operatorParams = System.getProperty("operatorParams",
					"cpid=86000&appid=300008&channelid=00023&serviceid=001");
			if ("preQuery".equals(System.getProperty("mode"))) {
				Activity host = Robolectric.buildActivity(Activity.class).setup().get();
				final List<String> answer = new ArrayList<String>();
				// The callback may arrive on another thread. waitFor keeps running the main looper
				// until the first answer is in, and fails with "timed out" after 10 s.
				APOperatorHelper.preQuery(host, saveType, operatorParams,
						(retCode, info, callBack, bundle) -> answer.add("preQuery result " + retCode + " "
								+ bundle.getString("preQueryResult")));
				Host.waitFor(() -> !answer.isEmpty());
				System.out.println(answer.get(0));
				// Returning inside try still runs the finally block, so the server is stopped in
				// this mode too.
				return;
			}
			// Leaving extras null makes Host.launch build an intent with no extras, which
			// reproduces a launch without parameters.
			Bundle extras = null;
			if (!"none".equals(System.getProperty("extras"))) {
				extras = new Bundle();
				extras.putInt("saveType", saveType);
				extras.putString("sessionToken", System.getProperty("sessionToken", "session-1"));
				extras.putString("operatorParams", operatorParams);
				extras.putString("orderId", System.getProperty("orderId", "order-1"));
				// Boolean.getBoolean is true only when the property equals "true", ignoring case;
				// an absent property gives false.
				extras.putBoolean("isExpress", Boolean.getBoolean("isExpress"));
				extras.putString("phoneNumber", System.getProperty("phoneNumber", ""));
				extras.putString("itemShow", System.getProperty("itemShow", "100 coins"));
			}
			APOperatorActivity activity = Host.launch(extras);
			// Host.launch returns once there is a pay view or the activity is finishing. Finishing
			// means it ended with a result instead of showing a screen.
			if (activity.isFinishing()) {
				System.out.println("result " + shadowOf(activity).getResultCode() + " "
						+ shadowOf(activity).getResultIntent().getExtras());
			} else {
				List<String> texts = new ArrayList<String>();
				collectTexts(activity.payView, texts);
				System.out.println("screen " + activity.payView.getClass().getSimpleName() + " " + texts);
			}
		} finally {
			if (server != null) {
				server.stop();
			}
		}
	}

	/**
	 * Walks the tree depth-first and appends texts in child order. A view that is not VISIBLE is
	 * skipped together with its whole subtree, and empty texts are left out. For example, a
	 * visible label "Pay" beside a GONE button "OK" gives [Pay].
	 */
	private static void collectTexts(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Editable fields are TextViews too, so any text typed into them is collected as well.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
