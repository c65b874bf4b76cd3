/*
 * Holds the SDK's state shared by the pay flow. A successful init stores the app's fee points in
 * appInfo, and payOnline looks up the requested fee point there; without a successful init, or
 * after release, payOnline reports 6. payOnline writes the chosen order into SdkConfig, where
 * ApiClient reads it for each request and PhoneStore for display. It then turns the pay view's
 * dialog statuses into result codes for the host listener.
 */
package com.teltavik.unipay_sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.teltavik.beans.PrecheckBean;
import com.teltavik.beans.ServiceFee;
import com.teltavik.beans.UUIDBean;
import com.teltavik.http.AsyncHttp;
import com.teltavik.resource.ResourceHelper;
import com.teltavik.ui.DialogResultListener;
import com.teltavik.ui.PayChoiceView;
import com.teltavik.ui.PhonePayView;
import com.teltavik.ui.UnicomPhoneCodeView;
import com.teltavik.util.DeviceInfo;
import com.teltavik.util.DisplayUtil;
import com.teltavik.util.JsonUtil;
import com.teltavik.util.SdkConfig;

import java.io.InputStream;

import org.json.JSONObject;

/**
 * Entry of the SDK: init checks the app with the billing server, payOnline gives the pay view,
 * queryAvailable asks whether the phone bill can pay. Listeners are called on the request's
 * thread.
 */
public class UniPay {
	/**
	 * Created lazily by the synchronized getInstance, so every caller shares one appInfo.
	 */
	private static UniPay instance;
	/** The SDK's debug switch; nothing sets it. */
	private boolean debug = false;
	/**
	 * One AsyncHttp serves both the precheck and the preinquire requests.
	 */
	private AsyncHttp http = new AsyncHttp();
	/** The app data of the last successful init. */
	private PrecheckBean appInfo;

	public interface UnipayInitListener {
		void onResult(int result);
	}

	public interface UnipayPayResultListener {
		void onResult(int resultCode, String itemIndex, long actionTime, int actionType, Object arg);
	}

	public interface IQueryCallback {
		void onQueryResult(String resultcode, boolean canUse, String errcode, String provinceCode);
	}

	public static synchronized UniPay getInstance() {
		if (instance == null) {
			instance = new UniPay();
		}
		return instance;
	}

	public boolean isDebug() {
		return debug;
	}

	/** Gives 100 when the server knows the app, 101 otherwise. */
	public void init(Activity a, String cpid, String appid, String channelid, final UnipayInitListener l) {
		ResourceHelper.getInstance().init(a);
		DisplayUtil.init(a);
		SdkConfig.setCpId(cpid);
		SdkConfig.setAppId(appid);
		SdkConfig.setChannelId(channelid);
		// The IMSI stored here is what payOnline later checks to choose a view.
		SdkConfig.setImsi(DeviceInfo.getImsi(a));
		http.postJson(SdkConfig.serverUrl + "precheck", JsonUtil.buildPrecheckParams(a), new AsyncHttp.Callback() {
			@Override
			public void onStream(InputStream stream) {
				JSONObject reply = ApiClient.readReply(stream);
				// Only a code of "0" counts as known. A reply without a code gives "" from
				// optString and so yields 101. A failed init leaves the app data from an earlier
				// success in place.
				if (reply != null && "0".equals(reply.optString("code"))) {
					appInfo = (PrecheckBean) JsonUtil.parseBean(reply, PrecheckBean.class);
					l.onResult(100);
				} else {
					l.onResult(101);
				}
			}

			@Override
			public void onError(Exception exception) {
				// Network failures take the same path as a missing reply, so the listener is still
				// called once, with 101.
				onStream(null);
			}
		});
	}

	/**
	 * Returns the pay view for the fee point serviceid, or null after reporting 5 (no serviceid
	 * or orderId) or 6 (serviceid not among the app's fee points).
	 */
	public View payOnline(final Activity a, final String serviceid, String orderId, String itemShow,
			String phoneNumber, boolean isExpress, boolean isMonthly, final UnipayPayResultListener l) {
		if (TextUtils.isEmpty(serviceid) || TextUtils.isEmpty(orderId)) {
			l.onResult(5, serviceid, System.currentTimeMillis(), 0, null);
			return null;
		}
		ServiceFee fee = getServiceFee(serviceid);
		if (fee == null) {
			l.onResult(6, serviceid, System.currentTimeMillis(), 0, null);
			return null;
		}
		// These SdkConfig values are global, so each later ApiClient request sends this order
		// until payOnline is called again.
		SdkConfig.setServiceId(serviceid);
		SdkConfig.setOrderId(orderId);
		SdkConfig.setPrice(fee.getPayfee());
		SdkConfig.setDetail(itemShow);
		SdkConfig.setPhone(phoneNumber);
		// ApiClient sends this value as paytype: "2" for monthly, "1" otherwise.
		SdkConfig.setPayType(isMonthly ? "2" : "1");

		DialogResultListener cb = new DialogResultListener() {
			@Override
			public void onDialogReuslt(int status) {
				// Maps a view status to listener calls. Status 2 gives two calls: 7 with action
				// 1002, then 3. Statuses 5, 6 and 8 give 2, and 9 and 10 give 1, each with the
				// last reply's msg. Statuses 12 and 14 to 18 give 7 with their action codes. Any
				// other status reports nothing.
				switch (status) {
				case 2:
					result(7, 1002, null);
					result(3, 0, null);
					break;
				case 5:
				case 6:
				case 8:
					result(2, 0, replyMsg());
					break;
				case 7:
					// The result comes on the request's thread: 1 when ApiClient returns ret 1,
					// which happens when the server's code is "0", and 2 for anything else,
					// including no reply.
					ApiClient.getInstance().payByDevice(a, new ApiClient.PhoneFareCallback() {
						@Override
						public void phonefareResult(int ret, String response) {
							result(ret == 1 ? 1 : 2, 0, response);
						}
					});
					break;
				case 9:
				case 10:
					result(1, 0, replyMsg());
					break;
				case 12:
					result(7, 1004, null);
					break;
				case 14:
					result(7, 1001, null);
					break;
				case 15:
					result(7, 1006, null);
					break;
				case 16:
					result(7, 1007, null);
					break;
				case 17:
					result(7, 1008, null);
					break;
				case 18:
					result(7, 1009, null);
					break;
				default:
					break;
				}
			}

			// Reads whatever the most recent ApiClient request stored, so it is null when that
			// request got no reply.
			private String replyMsg() {
				UUIDBean reply = PayResultHolder.getInstance().getPayResult();
				return reply == null ? null : reply.getMsg();
			}

			private void result(int resultCode, int actionType, Object arg) {
				l.onResult(resultCode, serviceid, System.currentTimeMillis(), actionType, arg);
			}
		};
		// Non-express payments always get PhonePayView, which is told whether the SIM is not the
		// carrier's. Express payments get PayChoiceView on a carrier SIM, told whether the host
		// passed a phone number, and UnicomPhoneCodeView otherwise.
		boolean carrierSim = DeviceInfo.isSupportedCarrier(SdkConfig.getImsi());
		if (!isExpress) {
			return new PhonePayView(a, !carrierSim, isMonthly, cb);
		} else if (carrierSim) {
			return new PayChoiceView(a, !TextUtils.isEmpty(phoneNumber), isMonthly, cb);
		}
		return new UnicomPhoneCodeView(a, isMonthly, cb);
	}

	/** Asks the server whether the phone bill can pay serviceid; "-1" when it does not answer. */
	public void queryAvailable(Context c, String appid, String serviceid, String paytype, final IQueryCallback q) {
		// This is the only request with its own timeout: 10 000 ms.
		http.postJsonWithTimeout(SdkConfig.serverUrl + "preinquire", JsonUtil.buildInquireParams(c, appid, serviceid, paytype),
				10 * 1000, new AsyncHttp.Callback() {
					@Override
					public void onStream(InputStream stream) {
						JSONObject reply = ApiClient.readReply(stream);
						if (reply == null) {
							// No reply, an error or non-JSON all give "-1" with canUse false. For
							// a JSON reply, missing keys read as "" and false.
							q.onQueryResult("-1", false, "", "");
						} else {
							q.onQueryResult(reply.optString("resultcode"), reply.optBoolean("canuse"),
									reply.optString("errcode"), reply.optString("provincecode"));
						}
					}

					@Override
					public void onError(Exception exception) {
						onStream(null);
					}
				});
	}

	public void release() {
		// After this, getServiceFee finds nothing until init succeeds again.
		appInfo = null;
	}

	public PrecheckBean getAppInfo() {
		return appInfo;
	}

	/** The fee point serviceid of the app, or null. */
	public ServiceFee getServiceFee(String serviceid) {
		// serviceid must not be null, since equals is called on it. When two fee points share an
		// id, the first in the list wins.
		if (appInfo != null && appInfo.getFeelist() != null) {
			for (ServiceFee fee : appInfo.getFeelist()) {
				if (serviceid.equals(fee.getServiceid())) {
					return fee;
				}
			}
		}
		return null;
	}
}
