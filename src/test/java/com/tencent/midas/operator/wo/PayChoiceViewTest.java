/*
 * Tests the type3 payment screen under Robolectric against a local BillingServer. Before each test
 * the device gets a carrier IMSI and a known phone number. Each test launches APOperatorActivity
 * through Host and clicks views by their "unicom_type3_" ids. It then checks the activity result,
 * the saved phone and the last event report. The server's charging flag and its record of payments
 * last across launches within one test, so the order of launches matters.
 */
package com.tencent.midas.operator.wo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.teltavik.util.PhoneStore;

import billing.BillingServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The type3 screen: express payment on the carrier's SIM, the device pays or a phone and code. */
@RunWith(RobolectricTestRunner.class)
public class PayChoiceViewTest {
	/**
	 * The device and confirmCode get the same number because the server keys the codes it sends by
	 * phone.
	 */
	private static final String PHONE = "13012345678";
	private static final String TYPE3 = "unicom_type3_";
	private BillingServer server;

	@Before
	public void setUp() throws Exception {
		// A new server in each test starts with no payments and no sent codes; stopping it in
		// tearDown frees port 8061 for the next test.
		server = Host.server();
		Host.device(Host.CARRIER_IMSI, PHONE);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Reads the visibility of the code-entry part of the screen.
	 */
	private static int valicodeView(APOperatorActivity activity) {
		return Host.view(activity, "unicom_type3_valicode_view").getVisibility();
	}

	@Test
	public void choiceScreenLetsTheDevicePay() {
		// With charging on, the server answers the device-pay request "0" and records it as paid;
		// with charging off it answers "10020".
		server.setCharging(true);
		APOperatorActivity activity = Host.launch(Host.extras(1, "001", "order-1", true, ""));
		assertEquals(View.GONE, valicodeView(activity));
		assertEquals("待支付金额：6.0元", Host.text(activity, "unicom_type3_tips"));
		assertEquals("游戏名称：星际远征", Host.text(activity, "unicom_type3_appname"));
		assertEquals("游戏出品：示例游戏工作室", Host.text(activity, "unicom_type3_apppro"));
		assertEquals("游戏客服：400-000-0000", Host.text(activity, "unicom_type3_appService"));
		Host.click(activity, "unicom_type3_confirm");
		assertEquals(APOperatorActivity.RET_SUCCESS, Host.result(activity));
		// Report entries are joined by ", ", so this checks that the show event is directly
		// followed by the sure event.
		assertTrue(Host.lastReport().contains("wo.express.show|session-1|wo, sdk.hf.unicom.wo.express.sure"));
	}

	@Test
	public void phoneModeSwitchesBackAndPaysWithACode() {
		APOperatorActivity activity = Host.launch(Host.extras(1, "001", "order-1", true, ""));
		Host.click(activity, "unicom_type3_switch_phone");
		assertEquals(View.VISIBLE, valicodeView(activity));
		assertEquals("本机支付", Host.text(activity, "unicom_type3_switch_phone"));
		assertEquals(PHONE, Host.text(activity, "unicom_type3_phone"));
		Host.click(activity, "unicom_type3_close");
		assertEquals(View.GONE, valicodeView(activity));
		Host.click(activity, "unicom_type3_switch_phone");
		// Charging is still off, so this run ends failed whatever the code is.
		Host.confirmCode(activity, server, TYPE3, "getvalicode", PHONE, true);
		assertEquals(APOperatorActivity.RET_FAILED, Host.result(activity));

		server.setCharging(true);
		activity = Host.launch(Host.extras(1, "001", "order-2", true, ""));
		Host.click(activity, "unicom_type3_switch_phone");
		Host.confirmCode(activity, server, TYPE3, "getvalicode", PHONE, false);
		assertEquals(APOperatorActivity.RET_SUCCESS, Host.result(activity));
		// The phone is saved only after a payment succeeds; the failed run in
		// localRouteOpensOnThePhoneWithoutSwitch leaves it empty.
		assertEquals(PHONE, PhoneStore.getSavedPhone(activity));

		activity = Host.launch(Host.extras(1, "001", "order-3", true, ""));
		Host.click(activity, "unicom_type3_close");
		assertEquals(APOperatorActivity.RET_CANCEL, Host.result(activity));

		// order-4 is a new order id, but the server's paid key is route, phone, appid and
		// serviceid. The order-2 payment therefore makes the code request return "10012".
		activity = Host.launch(Host.extras(1, "001", "order-4", true, PHONE));
		Host.click(activity, "unicom_type3_getvalicode");
		Host.waitForToast("您已购买过此关卡，无需重新购买");
		assertEquals(APOperatorActivity.RET_FAILED, Host.result(activity));
	}

	@Test
	public void localRouteOpensOnThePhoneWithoutSwitch() {
		// Route 4 with fee point "002" and a phone opens straight on the code view and hides the
		// switch.
		APOperatorActivity activity = Host.launch(Host.extras(4, "002", "order-1", true, PHONE));
		assertEquals(View.VISIBLE, valicodeView(activity));
		assertEquals(View.GONE, Host.view(activity, "unicom_type3_switch_phone").getVisibility());
		Host.confirmCode(activity, server, TYPE3, "getvalicode", PHONE, true);
		assertEquals(APOperatorActivity.RET_FAILED, Host.result(activity));
		assertEquals("", PhoneStore.getSavedPhone(activity));

		server.setCharging(true);
		activity = Host.launch(Host.extras(4, "002", "order-2", true, PHONE));
		Host.confirmCode(activity, server, TYPE3, "getvalicode", PHONE, false);
		assertEquals(APOperatorActivity.RET_SUCCESS, Host.result(activity));

		// After order-2 the same fee point is refused as already ordered, but the screen stays
		// open and close gives cancel.
		activity = Host.launch(Host.extras(4, "002", "order-3", true, PHONE));
		Host.click(activity, "unicom_type3_getvalicode");
		Host.waitForToast("您已订购过此业务，无需重新订购");
		Host.click(activity, "unicom_type3_close");
		assertEquals(APOperatorActivity.RET_CANCEL, Host.result(activity));
	}

	@Test
	public void wrongCodeReplyAfterTheScreenIsGone() {
		// Hands an open order-route screen, its view prefix and its code button to
		// Host.wrongCodeAfterDestroy.
		Host.wrongCodeAfterDestroy(Host.launch(Host.extras(4, "002", "order-1", true, PHONE)), TYPE3, "getvalicode");
	}
}
