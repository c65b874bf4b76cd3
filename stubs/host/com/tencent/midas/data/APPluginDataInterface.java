package com.tencent.midas.data;

/**
 * Stand-in for the host payment SDK's launch data: names the launch whose events are reported.
 */
public class APPluginDataInterface {
	private static final APPluginDataInterface instance = new APPluginDataInterface();
	private String launchInterface = "launchPay";

	public static APPluginDataInterface singleton() {
		return instance;
	}

	public String getLaunchInterface() {
		return launchInterface;
	}
}
