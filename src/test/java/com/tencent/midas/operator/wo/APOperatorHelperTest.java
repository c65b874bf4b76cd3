package com.tencent.midas.operator.wo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.tencent.midas.control.IAPInitCallBack;
import com.teltavik.util.SdkConfig;

import billing.BillingServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** APOperatorHelper.preQuery as the host calls it. */
@RunWith(RobolectricTestRunner.class)
public class APOperatorHelperTest {
	/**
	 * Each test appends the serviceid to query, "001" or "404".
	 */
	private static final String PARAMS = "cpid=86000&appid=300008&channelid=00023&serviceid=";
	private BillingServer server;
	private Activity host;
	private final List<String> answers = new ArrayList<String>();
	private final IAPInitCallBack callback = (retCode, info, callBack, bundle) ->
			answers.add(retCode + " " + bundle.getString("preQueryResult"));

	@Before
	public void setUp() throws Exception {
		server = Host.server();
		Host.device(Host.CARRIER_IMSI, "");
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private String answer() {
		Host.waitFor(() -> !answers.isEmpty());
		return answers.remove(0);
	}

	@Test
	public void carrierSimAndKnownFeePointCanPay() {
		APOperatorHelper.preQuery((Context) host, 1, PARAMS + "001", callback);
		assertEquals("0 resultCode=0&canUse=1&errCode=0&proviceCode=12", answer());
		// A carrier SIM with saveType 1 sends paytype "1".
		assertEquals("1", server.lastRequest("preinquire").optString("paytype"));
	}

	@Test
	public void otherSimOrUnknownFeePointCannotPay() {
		Host.device(Host.OTHER_IMSI, "");
		APOperatorHelper.preQuery(host, 4, PARAMS + "001", callback);
		// A non-carrier SIM gets canUse 0 with errCode 2001, and the query is sent with paytype
		// "2" for saveType 4.
		assertEquals("0 resultCode=0&canUse=0&errCode=2001&proviceCode=12", answer());
		assertEquals("2", server.lastRequest("preinquire").optString("paytype"));

		Host.device(Host.CARRIER_IMSI, "");
		APOperatorHelper.preQuery(host, Integer.valueOf(5), PARAMS + "404", callback);
		// An unknown fee point on a carrier SIM gets errCode 2002; the paytype is "2" here too,
		// with saveType 5.
		assertEquals("0 resultCode=0&canUse=0&errCode=2002&proviceCode=12", answer());
		assertEquals("2", server.lastRequest("preinquire").optString("paytype"));
	}

	@Test
	public void unreachableServerStillAnswers() {
		SdkConfig.serverUrl = "http://127.0.0.1:1/api/";
		APOperatorHelper.preQuery((Context) host, Integer.valueOf(1), PARAMS + "001", callback);
		// With no server reachable the answer still comes, with -1 and empty errCode and
		// proviceCode.
		assertEquals("-1 resultCode=-1&canUse=0&errCode=&proviceCode=", answer());
	}

	@Test
	public void contextThatIsNoActivityGetsNoAnswer() throws Exception {
		// With the application context instead of an activity, the test waits 500 ms and runs the
		// looper. It then expects no answer and no preinquire request at all.
		APOperatorHelper.preQuery(RuntimeEnvironment.getApplication(), 1, PARAMS + "001", callback);
		Thread.sleep(500);
		Host.settle();
		assertTrue(answers.isEmpty());
		assertEquals(null, server.lastRequest("preinquire"));
	}
}
