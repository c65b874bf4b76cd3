/*
 * Tests the two-step type1 screen, launched with the express flag false, against a local
 * BillingServer. Step 1 shows the fee point and pays from the device. Step 2 takes a phone and a
 * code. The tests cover device payment, the code route reached from step 1, the order route that
 * opens on step 2, close, back and select, and the local input checks. Payments the server records
 * persist between launches within a test, which is why later launches in a test see "already paid"
 * answers.
 */
package com.tencent.midas.operator.wo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.teltavik.util.PhoneStore;

import billing.BillingServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The type1 screen: the device pays on step 1, a code is needed on step 2. */
@RunWith(RobolectricTestRunner.class)
public class PhonePayViewTest {
	/**
	 * The device is given this number in setUp; confirmCode uses it to find the code the server
	 * sent.
	 */
	private static final String PHONE = "13012345678";
	/**
	 * Prefix of the step-2 view ids, passed to confirmCode to find its fields and buttons.
	 */
	private static final String STEP2 = "unicom_type1_step2_";
	private BillingServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.server();
		Host.device(Host.CARRIER_IMSI, PHONE);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void stepOneShowsTheFeePointAndTheDevicePays() throws Exception {
		APOperatorActivity activity = Host.launch(Host.extras(1, "001", "order-1", false, ""));
		assertEquals("金币礼包", Host.text(activity, "unicom_type1_step1_title"));
		assertEquals("100 coins", Host.text(activity, "unicom_type1_step1_detail"));
		assertEquals("￥6.0", Host.text(activity, "unicom_type1_step1_price"));
		// The mask keeps the first three and last four digits of PHONE, so 13012345678 shows as
		// 130****5678.
		assertEquals("手机话费(130****5678)", Host.text(activity, "unicom_type1_step1_phone"));

		Host.click(activity, "unicom_type1_step1_confirm");
		// Charging is off, so the server answers devicepay with "10020" and the result is failed
		// while the loading view is still shown.
		assertEquals(View.VISIBLE, Host.view(activity, "unicom_type1_step1_loading").getVisibility());
		assertEquals(APOperatorActivity.RET_FAILED, Host.result(activity));
		// The device-pay request carries the phone that setUp gave the device.
		assertEquals(PHONE, server.lastRequest("devicepay").optString("phone"));

		server.setCharging(true);
		// Reusing order-1 works because the server's devicepay branch never checks earlier
		// payments.
		activity = Host.launch(Host.extras(1, "001", "order-1", false, ""));
		Host.click(activity, "unicom_type1_step1_confirm");
		assertEquals(APOperatorActivity.RET_SUCCESS, Host.result(activity));
		assertTrue(Host.lastReport().contains("sdk.hf.unicom.wo.show|session-1|wo, sdk.hf.unicom.wo.sure"));

		// Waits until the log endpoint has decrypted and stored a record with result "1001", since
		// the upload arrives asynchronously.
		Host.waitFor(() -> server.logs().stream().anyMatch(log -> "1001".equals(log.optString("result"))));
		// get(0) is the first record the log endpoint stored.
		assertEquals("300008", server.logs().get(0).getString("appid"));
	}

	@Test
	public void payRouteWithACode() {
		APOperatorActivity activity = Host.launch(Host.extras(1, "001", "order-1", false, ""));
		Host.click(activity, "unicom_type1_step1_change_phonenum");
		assertEquals(PHONE, Host.text(activity, "unicom_type1_step2_phone"));
		assertEquals("待支付金额：6.0元", Host.text(activity, "unicom_type1_step2_tips"));
		Host.confirmCode(activity, server, STEP2, "get_valicode", PHONE, true);
		assertEquals(APOperatorActivity.RET_FAILED, Host.result(activity));
		// The failed run leaves the saved phone empty.
		assertEquals("", PhoneStore.getSavedPhone(activity));

		server.setCharging(true);
		activity = Host.launch(Host.extras(1, "001", "order-2", false, ""));
		Host.click(activity, "unicom_type1_step1_change_phonenum");
		Host.confirmCode(activity, server, STEP2, "get_valicode", PHONE, false);
		assertEquals(APOperatorActivity.RET_SUCCESS, Host.result(activity));
		assertEquals(PHONE, PhoneStore.getSavedPhone(activity));
		// Checks that input.phone is directly followed by get.vercode.
		assertTrue(Host.lastReport().contains("wo.input.phone|session-1|wo, sdk.hf.unicom.wo.get.vercode"));

		// The paid key ignores the order id, so order-3 for the same phone, appid and serviceid
		// gets "10012" from the server.
		activity = Host.launch(Host.extras(1, "001", "order-3", false, ""));
		Host.click(activity, "unicom_type1_step1_change_phonenum");
		Host.click(activity, "unicom_type1_step2_get_valicode");
		Host.waitForToast("您已购买过此关卡，无需重新购买");
		assertEquals(APOperatorActivity.RET_FAILED, Host.result(activity));
	}

	@Test
	public void orderRouteOpensOnTheCodePage() {
		// Route 4 with "002" opens on step 2 without a click on change.
		APOperatorActivity activity = Host.launch(Host.extras(4, "002", "order-1", false, ""));
		Host.confirmCode(activity, server, STEP2, "get_valicode", PHONE, true);
		// The code run on this route reached the server's "order" path with paytype "2".
		assertEquals("2", server.lastRequest("order").optString("paytype"));
		assertEquals(APOperatorActivity.RET_FAILED, Host.result(activity));

		server.setCharging(true);
		activity = Host.launch(Host.extras(4, "002", "order-2", false, ""));
		Host.confirmCode(activity, server, STEP2, "get_valicode", PHONE, false);
		assertEquals(APOperatorActivity.RET_SUCCESS, Host.result(activity));

		activity = Host.launch(Host.extras(4, "002", "order-3", false, ""));
		Host.click(activity, "unicom_type1_step2_get_valicode");
		Host.waitForToast("您已订购过此业务，无需重新订购");
		// After the already-ordered toast the screen stays open; back from step 2 on this route
		// then cancels.
		assertFalse(activity.isFinishing());
		Host.click(activity, "unicom_type1_step2_back");
		assertEquals(APOperatorActivity.RET_CANCEL, Host.result(activity));
	}

	@Test
	public void closeSelectAndBack() {
		APOperatorActivity activity = Host.launch(Host.extras(1, "001", "order-1", false, ""));
		Host.click(activity, "unicom_type1_step1_close");
		assertEquals(APOperatorActivity.RET_CANCEL, Host.result(activity));
		assertTrue(Host.lastReport().contains("sdk.hf.unicom.wo.cancel"));

		activity = Host.launch(Host.extras(1, "001", "order-1", false, ""));
		Host.click(activity, "unicom_type1_step1_change_phonenum");
		Host.click(activity, "unicom_type1_step2_back");
		// Back from step 2 reached via change removes step 2 from the layout, so the lookup
		// returns null and step 1's select view can be clicked.
		assertNull(Host.view(activity, "unicom_type1_step2_back"));
		Host.click(activity, "unicom_type1_step1_select_view");
		assertEquals(APOperatorActivity.RET_CHANGE, Host.result(activity));
		assertTrue(Host.lastReport().contains("sdk.hf.unicom.wo.change"));
	}

	@Test
	public void badInputShowsAWarningAndSendsNothing() {
		// With another carrier's IMSI and no phone, the screen opens on step 2 with an empty phone
		// field.
		Host.device(Host.OTHER_IMSI, "");
		APOperatorActivity activity = Host.launch(Host.extras(1, "001", "order-1", false, ""));
		assertEquals("", Host.text(activity, "unicom_type1_step2_phone"));
		Host.click(activity, "unicom_type1_step2_get_valicode");
		assertEquals("请输入支付手机号", Host.text(activity, "unicom_type1_step2_warning"));
		// A number starting with 2 fails the local check; typing it hides the previous warning
		// first.
		Host.type(activity, "unicom_type1_step2_phone", "23012345678");
		assertEquals(View.GONE, Host.view(activity, "unicom_type1_step2_warning").getVisibility());
		Host.click(activity, "unicom_type1_step2_get_valicode");
		assertEquals("请输入11位联通手机号码", Host.text(activity, "unicom_type1_step2_warning"));
		// Confirming with no code fills the second warning line, not the first.
		Host.click(activity, "unicom_type1_step2_confirm");
		assertEquals("请输入验证码", Host.text(activity, "unicom_type1_step2_warning2"));
		// None of the rejected input reached the server, so it recorded no paycode or pay request.
		assertNull(server.lastRequest("paycode"));
		assertNull(server.lastRequest("pay"));
	}

	@Test
	public void wrongCodeReplyAfterTheScreenIsGone() {
		Host.wrongCodeAfterDestroy(Host.launch(Host.extras(4, "002", "order-1", false, "")), STEP2, "get_valicode");
	}
}
