package com.tencent.midas.operator.wo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.tencent.midas.data.APPluginReportManager;
import com.teltavik.util.SdkConfig;

import billing.BillingServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Launch, init and payOnline failures, and the back key, as the host sees them. */
@RunWith(RobolectricTestRunner.class)
public class APOperatorActivityTest {
	private BillingServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.server();
		Host.device(Host.CARRIER_IMSI, "");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Asserts the result code and returns the intent carrying innerCode and itemIndex.
	 */
	private static Intent failure(APOperatorActivity activity, int ret) {
		assertEquals(ret, Host.result(activity));
		return shadowOf(activity).getResultIntent();
	}

	@Test
	public void launchWithoutExtrasFailsWith041AndReports() {
		// APPluginReportManager is shared across tests, so the count is taken first and exactly
		// one new report is expected.
		int reports = APPluginReportManager.getInstance().getReports().size();
		APOperatorActivity activity = Host.launch(null);
		assertEquals("041", failure(activity, APOperatorActivity.RET_INIT_FAIL).getStringExtra("innerCode"));
		assertEquals(reports + 1, APPluginReportManager.getInstance().getReports().size());
	}

	@Test
	public void initFailsWith042WhenTheServerCannotBeReachedOrRefusesTheApp() {
		// Nothing listens on port 1 of the loopback address, so the precheck gets no reply.
		SdkConfig.serverUrl = "http://127.0.0.1:1/api/";
		APOperatorActivity activity = Host.launch(Host.extras(1, "001", "order-1", false, ""));
		assertEquals("042", failure(activity, APOperatorActivity.RET_INIT_FAIL).getStringExtra("innerCode"));

		SdkConfig.serverUrl = server.url();
		Bundle extras = Host.extras(1, "001", "order-1", false, "");
		extras.putString("operatorParams", "cpid=86000&appid=999999&channelid=00023&serviceid=001");
		activity = Host.launch(extras);
		assertEquals("042", failure(activity, APOperatorActivity.RET_INIT_FAIL).getStringExtra("innerCode"));
	}

	@Test
	public void payOnlineRejectsAnEmptyOrderIdAndAnUnknownServiceid() {
		// An empty orderId makes payOnline report 5, which appears as innerCode "5".
		APOperatorActivity activity = Host.launch(Host.extras(1, "001", "", false, ""));
		Intent result = failure(activity, APOperatorActivity.RET_PARAM_ERROR);
		assertEquals("5", result.getStringExtra("innerCode"));

		// "404" is not among the app's fee points, so payOnline reports 6 and the result carries
		// the requested serviceid as itemIndex.
		activity = Host.launch(Host.extras(1, "404", "order-1", false, ""));
		result = failure(activity, APOperatorActivity.RET_ITEMINDEX_ERROR);
		assertEquals("404", result.getStringExtra("itemIndex"));
	}

	@Test
	public void backKeyEndsThePaymentOnlyBeforeConfirm() {
		// Back is pressed while the first screen still shows, before any confirm.
		APOperatorActivity activity = Host.launch(Host.extras(1, "001", "order-1", false, ""));
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		failure(activity, APOperatorActivity.RET_KEYBACK);
		assertTrue(Host.lastReport().contains("sdk.hf.unicom.wo.show"));

		activity = Host.launch(Host.extras(1, "001", "order-1", false, ""));
		// Once confirmed, the back key no longer ends the payment with RET_KEYBACK. Host.result
		// still waits for the activity to finish by another route.
		Host.click(activity, "unicom_type1_step1_confirm");
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNotEquals(APOperatorActivity.RET_KEYBACK, Host.result(activity));
		assertTrue(Host.lastReport().contains("sdk.hf.unicom.wo.sure"));
	}
}
