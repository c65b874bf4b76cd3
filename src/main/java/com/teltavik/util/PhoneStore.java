package com.teltavik.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.teltavik.beans.PrecheckBean;
import com.teltavik.beans.ServiceFee;
import com.teltavik.unipay_sdk.UniPay;

/**
 * The phone numbers the pay views prefill and the app data they show.
 */
public class PhoneStore {
	private static final String PREFS = "unipay_phone";

	public static String getSavedPhone(Context ctx) {
		return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("phone", "");
	}

	public static void savePhone(Context ctx, String phone) {
		ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("phone", phone).commit();
	}

	/** The device's own line number, "" when it has none or may not be read. */
	public static String getPhoneNumber(Context ctx) {
		String number = null;
		try {
			number = ((TelephonyManager) ctx.getApplicationContext()
					.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
		} catch (Exception e) {
			SdkLog.logException(e);
		}
		return number == null ? "" : number;
	}

	/** The name of the fee point being paid. */
	public static String getProductName(Context ctx) {
		ServiceFee fee = UniPay.getInstance().getServiceFee(SdkConfig.getServiceId());
		return fee == null ? "" : fee.getFeename();
	}

	public static String getGameName(Context ctx) {
		PrecheckBean app = UniPay.getInstance().getAppInfo();
		return app == null ? "" : app.getAppname();
	}

	public static String getGamePublisher(Context ctx) {
		PrecheckBean app = UniPay.getInstance().getAppInfo();
		return app == null ? "" : app.getPublisher();
	}

	public static String getGameService(Context ctx) {
		PrecheckBean app = UniPay.getInstance().getAppInfo();
		return app == null ? "" : app.getServicetel();
	}
}
