/*
 * Sends log content through LogSender on a new background thread for each report, and picks the
 * log server endpoint from UniPay's debug flag.
 */
package com.teltavik.log;

import com.teltavik.unipay_sdk.UniPay;

public class LogReporter {
	private static LogReporter instance;

	private LogReporter() {
	}

	public static LogReporter getInstance() {
		if (instance == null) {
			instance = new LogReporter();
		}

		return instance;
	}

	public void report(final String content, final String transactionId, final String sellerId) {

		try {
			new Thread() {
				public void run() {
					// This runs off the caller's thread, so report returns at once and the send
					// status never reaches the caller.
					String status = LogSender.getInstance().send(content, transactionId);
					if(!status.toUpperCase().equals("SUCCESS")){
					}
				}
			}.start();
		} catch (Exception e) {
		}
	}

	public String getReportUrl() {
		if (UniPay.getInstance().isDebug()) {
			return "http://203.0.113.12:8060/logserver/unipay/unipayPay";
		} else {
			return "http://logs.example:8061/logserver/unipay/unipayPay";
		}
	}
}
