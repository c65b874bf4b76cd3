package com.teltavik.unipay_sdk;

import com.teltavik.beans.UUIDBean;

/**
 * Keeps the billing server's reply to the last ApiClient request, whichever route it took.
 */
public class PayResultHolder {
	private static PayResultHolder instance;
	private UUIDBean payResult;

	public static synchronized PayResultHolder getInstance() {
		if (instance == null) {
			instance = new PayResultHolder();
		}
		return instance;
	}

	public UUIDBean getPayResult() {
		return payResult;
	}

	void setPayResult(UUIDBean payResult) {
		this.payResult = payResult;
	}
}
