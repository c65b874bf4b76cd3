package com.teltavik.beans;

/**
 * The billing server's reply: code and msg on the pay route, status and msg on the order route.
 */
public class UUIDBean {
	String code;
	String msg;
	String status;

	/** Gives every field the reply lacked "". */
	public void initParam() {
		if (code == null) {
			code = "";
		}
		if (msg == null) {
			msg = "";
		}
		if (status == null) {
			status = "";
		}
	}

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public String getStatus() {
		return status;
	}
}
