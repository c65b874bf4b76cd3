package com.teltavik.beans;

/**
 * One fee point of the app, as the precheck reply lists it; payfee is in fen.
 */
public class ServiceFee {
	private String feename;
	private long payfee;
	private String serviceid;
	private String servicetype;

	public String getFeename() {
		return feename;
	}

	public void setFeename(String feename) {
		this.feename = feename;
	}

	public long getPayfee() {
		return payfee;
	}

	public void setPayfee(long payfee) {
		this.payfee = payfee;
	}

	public String getServiceid() {
		return serviceid;
	}

	public void setServiceid(String serviceid) {
		this.serviceid = serviceid;
	}

	public void setServicetype(String servicetype) {
		this.servicetype = servicetype;
	}
}
