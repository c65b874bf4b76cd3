/*
 * Tests the one-page type2 screen, launched with the express flag true, for a device whose IMSI is
 * not the carrier's and which has no phone of its own. The phone comes from the launch extra or
 * from the number saved after an earlier success. The tests run the pay route and the order route
 * through failure, success and an "already paid" refusal, check a number the server rejects, and
 * check the express events in the report.
 */
package com.tencent.midas.operator.wo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teltavik.util.PhoneStore;

import billing.BillingServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The type2 screen: express payment on a SIM that is not the carrier's, phone and code on one page. */
@RunWith(RobolectricTestRunner.class)
public class UnicomPhoneCodeViewTest {
	/**
	 * setUp leaves the device without a phone, so this number reaches the screen only through the
	 * launch extra or the saved phone.
	 */
	private static final String PHONE = "18612345678";
	private static final String TYPE2 = "unicom_type2_";
	private BillingServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.server();
		Host.device(Host.OTHER_IMSI, "");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void payRoute() {
		APOperatorActivity activity = Host.launch(Host.extras(1, "001", "order-1", true, PHONE));
		assertEquals("金币礼包", Host.text(activity, "unicom_type2_title"));
		assertEquals("100 coins", Host.text(activity, "unicom_type2_detail"));
		assertEquals("￥6.0", Host.text(activity, "unicom_type2_price"));
		assertEquals(PHONE, Host.text(activity, "unicom_type2_phone"));
		// Charging is still off, so this run ends failed.
		Host.confirmCode(activity, server, TYPE2, "get_valicode", PHONE, true);
		assertEquals(APOperatorActivity.RET_FAILED, Host.result(activity));

		server.setCharging(true);
		activity = Host.launch(Host.extras(1, "001", "order-2", true, PHONE));
		Host.confirmCode(activity, server, TYPE2, "get_valicode", PHONE, false);
		assertEquals(APOperatorActivity.RET_SUCCESS, Host.result(activity));
		assertEquals(PHONE, PhoneStore.getSavedPhone(activity));
		String report = Host.lastReport();
		// Each of the five express events must appear tagged with session-1 and channel wo; on
		// failure the report is printed.
		for (String event : new String[] {"show", "input.phone", "get.vercode", "input.vercode", "sure"}) {
			assertTrue(report, report.contains("sdk.hf.unicom.wo.express." + event + "|session-1|wo"));
		}

		// The phone extra is empty, yet the field shows PHONE, because the order-2 success saved
		// it.
		activity = Host.launch(Host.extras(1, "001", "order-3", true, ""));
		assertEquals(PHONE, Host.text(activity, "unicom_type2_phone"));
		Host.click(activity, "unicom_type2_get_valicode");
		Host.waitForToast("您已购买过此关卡，无需重新购买");
		assertEquals(APOperatorActivity.RET_FAILED, Host.result(activity));
	}

	@Test
	public void orderRoute() {
		// Route 5 with fee point "002" takes the order route, whose replies carry status instead
		// of code.
		APOperatorActivity activity = Host.launch(Host.extras(5, "002", "order-1", true, PHONE));
		Host.confirmCode(activity, server, TYPE2, "get_valicode", PHONE, true);
		assertEquals(APOperatorActivity.RET_FAILED, Host.result(activity));

		server.setCharging(true);
		activity = Host.launch(Host.extras(5, "002", "order-2", true, PHONE));
		Host.confirmCode(activity, server, TYPE2, "get_valicode", PHONE, false);
		assertEquals(APOperatorActivity.RET_SUCCESS, Host.result(activity));

		activity = Host.launch(Host.extras(5, "002", "order-3", true, PHONE));
		Host.click(activity, "unicom_type2_get_valicode");
		Host.waitForToast("您已订购过此业务，无需重新订购");
		// After the already-ordered toast, select gives RET_CHANGE and reports the express change
		// event.
		Host.click(activity, "unicom_type2_select_view");
		assertEquals(APOperatorActivity.RET_CHANGE, Host.result(activity));
		assertTrue(Host.lastReport().contains("sdk.hf.unicom.wo.express.change"));
	}

	@Test
	public void phoneOfAnotherCarrierGetsTheServersMessage() {
		// The server answers "12028" for this number, with the text the toast is waiting for as
		// its msg; the screen stays open until it is closed.
		APOperatorActivity activity = Host.launch(Host.extras(1, "001", "order-1", true, "13912345678"));
		Host.click(activity, "unicom_type2_get_valicode");
		Host.waitForToast("该号码不是联通手机号码");
		assertFalse(activity.isFinishing());
		Host.click(activity, "unicom_type2_close");
		assertEquals(APOperatorActivity.RET_CANCEL, Host.result(activity));
		assertTrue(Host.lastReport().contains("sdk.hf.unicom.wo.express.cancel"));
	}

	@Test
	public void wrongCodeReplyAfterTheScreenIsGone() {
		Host.wrongCodeAfterDestroy(Host.launch(Host.extras(1, "001", "order-1", true, PHONE)), TYPE2, "get_valicode");
	}
}
