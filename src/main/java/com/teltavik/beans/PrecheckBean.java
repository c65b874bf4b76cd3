package com.teltavik.beans;

import java.util.List;

/**
 * The precheck reply's app data. JsonUtil.jsonToBean fills declared fields only, so the reply's
 * code is read from the reply itself.
 */
public class PrecheckBean extends UUIDBean {
	String appname;
	String publisher;
	String servicetel;
	List<ServiceFee> feelist;

	public String getAppname() {
		return appname;
	}

	public String getPublisher() {
		return publisher;
	}

	public String getServicetel() {
		return servicetel;
	}

	public List<ServiceFee> getFeelist() {
		return feelist;
	}
}
