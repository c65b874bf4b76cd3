package com.tencent.midas.data;

import com.tencent.midas.comm.APLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host payment SDK's report manager: keeps the events of each launch, and
 * dataReport hands them on (to the log) and clears them. getReports lists what was handed on.
 */
public class APPluginReportManager {
	private static final APPluginReportManager instance = new APPluginReportManager();
	private final Map<String, List<String>> kept = new HashMap<String, List<String>>();
	private final List<String> reports = new ArrayList<String>();

	public static APPluginReportManager getInstance() {
		return instance;
	}

	public synchronized void insertData(String launchInterface, String type, String sessionToken, String channel) {
		List<String> events = kept.get(launchInterface);
		if (events == null) {
			events = new ArrayList<String>();
			kept.put(launchInterface, events);
		}
		events.add(type + "|" + sessionToken + "|" + channel);
	}

	public synchronized void dataReport(String launchInterface) {
		List<String> events = kept.remove(launchInterface);
		String report = launchInterface + " " + (events == null ? new ArrayList<String>() : events);
		APLog.i("APPluginReportManager", "report " + report);
		reports.add(report);
	}

	public synchronized List<String> getReports() {
		return new ArrayList<String>(reports);
	}
}
