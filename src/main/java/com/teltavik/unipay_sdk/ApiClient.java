package com.teltavik.unipay_sdk;

import android.content.Context;
import android.text.TextUtils;

import com.teltavik.beans.UUIDBean;
import com.teltavik.crypto.CryptoUtil;
import com.teltavik.http.AsyncHttp;
import com.teltavik.util.JsonUtil;
import com.teltavik.util.ParamBundle;
import com.teltavik.util.PhoneStore;
import com.teltavik.util.SdkConfig;
import com.teltavik.util.SdkLog;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * The pay and order requests of the pay views. Each request is posted encrypted to
 * SdkConfig.serverUrl and its callback comes on the request's thread with ret 1 for success, 4
 * for a wrong code, else the reply's number (0 with no reply).
 */
public class ApiClient {
	private static ApiClient instance;
	private AsyncHttp http = new AsyncHttp();
	/** The phone of the last code request, sent again with the code. */
	private String phone = "";

	public interface PhoneFareCallback {
		void phonefareResult(int ret, String response);
	}

	public static synchronized ApiClient getInstance() {
		if (instance == null) {
			instance = new ApiClient();
		}
		return instance;
	}

	public void requestPayCode(Context ctx, String phone, int type, PhoneFareCallback cb) {
		this.phone = phone;
		send(ctx, "paycode", "", false, cb);
	}

	public void submitPayCode(Context ctx, String code, PhoneFareCallback cb) {
		send(ctx, "pay", code, false, cb);
	}

	public void requestOrderCode(Context ctx, String phone, PhoneFareCallback cb) {
		this.phone = phone;
		send(ctx, "ordercode", "", true, cb);
	}

	public void submitOrderCode(Context ctx, String code, PhoneFareCallback cb) {
		send(ctx, "order", code, true, cb);
	}

	/** The device pays without a code: the SIM, and the phone the view shows if there is one. */
	public void payByDevice(Context ctx, PhoneFareCallback cb) {
		phone = TextUtils.isEmpty(SdkConfig.getPhone()) ? PhoneStore.getPhoneNumber(ctx) : SdkConfig.getPhone();
		send(ctx, "devicepay", "", false, cb);
	}

	public void release() {
		phone = "";
	}

	private void send(Context ctx, String path, String code, final boolean orderRoute, final PhoneFareCallback cb) {
		ParamBundle bundle = new ParamBundle();
		bundle.put("appid", SdkConfig.getAppId());
		bundle.put("serviceid", SdkConfig.getServiceId());
		bundle.put("orderid", SdkConfig.getOrderId());
		bundle.put("imsi", SdkConfig.getImsi());
		bundle.put("phone", phone);
		bundle.put("code", code);
		bundle.put("paytype", SdkConfig.getPayType());
		String param = "";
		try {
			param = CryptoUtil.encrypt3des(URLEncoder.encode(bundle.toJson(), "utf-8"), 0, 7);
		} catch (Exception e) {
			SdkLog.logException(e);
		}
		http.postJson(SdkConfig.serverUrl + path, param, new AsyncHttp.Callback() {
			@Override
			public void onStream(InputStream stream) {
				JSONObject reply = readReply(stream);
				UUIDBean bean = reply == null ? null : JsonUtil.parseBean(reply, UUIDBean.class);
				PayResultHolder.getInstance().setPayResult(bean);
				if (bean == null) {
					cb.phonefareResult(0, null);
				} else {
					cb.phonefareResult(toRet(orderRoute ? bean.getStatus() : bean.getCode()), bean.getMsg());
				}
			}

			@Override
			public void onError(Exception exception) {
				onStream(null);
			}
		});
	}

	private static int toRet(String result) {
		if ("0".equals(result)) {
			return 1;
		}
		try {
			return Integer.parseInt(result);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The reply's JSON, or null when there is no reply or it is no JSON. */
	static JSONObject readReply(InputStream stream) {
		if (stream == null) {
			return null;
		}
		try {
			Scanner scanner = new Scanner(stream, "utf-8").useDelimiter("\\A");
			JSONObject reply = new JSONObject(scanner.hasNext() ? scanner.next() : "");
			scanner.close();
			return reply;
		} catch (Exception e) {
			SdkLog.logException(e);
			return null;
		}
	}
}
