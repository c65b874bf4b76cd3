package com.teltavik.util;

import android.content.Context;

import com.teltavik.beans.ServiceFee;
import com.teltavik.beans.UUIDBean;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayJsonHelper {

	public static String buildPrecheckRequest(Context ctx) {
		JSONObject jsonObject = new JSONObject();
		String param = "";
		try {
			jsonObject.put("txflag", "1");
			jsonObject.put("paytype", "1");
			jsonObject.put("appid", SdkConfig.getAppId());
			jsonObject.put("channelid", SdkConfig.getChannelId());
			jsonObject.put("imsi", SdkConfig.getImsi());
			jsonObject.put("cpid", SdkConfig.getCpId());
			jsonObject.put("sdktotalversion", SdkLog.sdkTotalVersion);
			jsonObject.put("sdkversion", SdkLog.sdkVersion);
			SdkLog.logInfo("precheck json:" + jsonObject.toString());
			// URL-encoding runs before CryptoUtil.encrypt3des, so the receiver has to undo them in reverse
			// order; any failure returns "".
			param = com.teltavik.crypto.CryptoUtil.encrypt3des(
					URLEncoder.encode(jsonObject.toString(), "utf-8"), 0, 7);
		} catch (Exception e) {
			SdkLog.logException(e);
		}
		return param;
	}

	public static String buildPreinquireRequest(Context ctx, String appid,
			String serviceid, String paytype) {
		JSONObject jsonObject = new JSONObject();
		String param = "";
		try {
			jsonObject.put("imsi", DeviceInfo.getImsi(ctx));
			jsonObject.put("appid", appid);
			jsonObject.put("serviceid", serviceid);
			jsonObject.put("paytype", paytype);
			jsonObject.put("sdkversion", SdkLog.sdkVersion);

			SdkLog.logInfo("preinquire json:" + jsonObject.toString());

			param = com.teltavik.crypto.CryptoUtil.encrypt3des(
					URLEncoder.encode(jsonObject.toString(), "utf-8"), 0, 7);
		} catch (Exception e) {
			SdkLog.logException(e);
		}
		return param;
	}

	/**
	 * opt getters turn a missing key into "" or 0 instead of failing; a non-array value or a
	 * non-object element yields null for the whole list.
	 */
	private static List<?> parseFeeList(Object obj, Object jsonObj) {
		List<ServiceFee> list = null;
		try {
			JSONArray jArray = (JSONArray) jsonObj;
			list = new ArrayList<ServiceFee>();
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject json = jArray.getJSONObject(i);
				ServiceFee pf = new ServiceFee();
				pf.setFeename(json.optString("feename"));
				pf.setPayfee(json.optLong("payfee"));
				pf.setServiceid(json.optString("serviceid"));
				pf.setServicetype(json.optString("servicetype"));
				list.add(pf);
			}
		} catch (Exception e) {
			SdkLog.logException(e);
			list = null;
		}
		return list;
	}

	/**
	 * clazz must produce a UUIDBean; the cast sits outside fromJson's catch, so a mismatch throws
	 * ClassCastException. initParam runs only after every field is filled.
	 */
	public static UUIDBean parseBean(JSONObject jsonObject, Class<?> clazz) {
		UUIDBean bean = (UUIDBean) fromJson(jsonObject, clazz);
		if (bean != null)
			bean.initParam();
		return bean;
	}

	// fills the declared fields of a new instance from the JSON keys of the same name
	public static Object fromJson(JSONObject jsonObject, Class<?> clazz) {
		try {
			// clazz needs an accessible no-argument constructor, otherwise null is returned.
			Object bean = clazz.newInstance();
			Field[] fs = bean.getClass().getDeclaredFields();
			for (Field f : fs) {
				f.setAccessible(true);
				try {
					// Types are matched by substring of the class name, so test order matters: any
					// type name containing "int" takes this branch. A missing key or a type
					// mismatch only skips that field, which keeps its default.
					if (f.getType().getName().contains("int")) {
						f.setInt(bean, jsonObject.getInt(f.getName()));
					} else if (f.getType().getName().contains("boolean")) {
						f.setBoolean(bean, jsonObject.getBoolean(f.getName()));
					} else if (f.getType().getName()
							.contains("[Ljava.lang.String;")) {
						f.set(bean,
								parseStringArray(bean, jsonObject.get(f.getName())));
					} else if (f.getType().getName()
							.contains("java.util.HashMap")) {
						f.set(bean, parseMap(bean, jsonObject.get(f.getName())));
					} else if (f.getType().getName()
							.contains("java.util.List")) {
						f.set(bean, parseFeeList(bean, jsonObject.get(f.getName())));
					} else {
						f.set(bean, jsonObject.get(f.getName()));
					}
				} catch (Exception e) {
				}
			}

			return bean;
		} catch (Exception e) {
			SdkLog.logException(e);
			return null;
		}
	}

	/**
	 * Expects an array of objects with integer key and value; a repeated key keeps the last value,
	 * and one bad entry yields null for the whole map.
	 */
	private static HashMap<?, ?> parseMap(Object obj, Object jsonObj) {
		HashMap<Integer, Integer> m = null;
		try {

			JSONArray jArray = (JSONArray) jsonObj;
			m = new HashMap<Integer, Integer>();
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject json = jArray.getJSONObject(i);
				m.put(json.getInt("key"), json.getInt("value"));
			}
		} catch (Exception e) {
			SdkLog.logException(e);
			return null;
		}

		return m;
	}

	private static String[] parseStringArray(Object obj, Object jsonObj) {
		String[] strs = null;
		try {

			JSONArray jArray = (JSONArray) jsonObj;
			SdkLog.logInfo("jArray.length=" + jArray.length());
			strs = new String[jArray.length()];
			for (int i = 0; i < jArray.length(); i++) {
				strs[i] = jArray.getString(i);
			}
		} catch (Exception ex) {
			SdkLog.logException(ex);
			return null;
		}
		return strs;
	}
}
