/*
 * Converts between JSON and beans for payment requests and responses. buildPrecheckParams and
 * buildInquireParams fill a JSONObject with fixed keys, URL-encode its text as UTF-8, pass it
 * through CryptoUtil.encrypt3des with arguments 0 and 7, and return "" on any failure. jsonToBean
 * works the other way by reflection: each declared field of a new instance is filled from the JSON
 * key of the same name, and array, map and list fields go to the parse helpers. parseBean casts
 * that result to UUIDBean and calls initParam.
 */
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

import com.teltavik.crypto.CryptoUtil;

/**
 * json转bean
 */

public class JsonUtil {

    /**
     * Null when jsonToBean fails; a class that isn't a UUIDBean throws ClassCastException here,
     * and initParam runs only on a non-null bean.
     */
    public static UUIDBean parseBean(JSONObject json, Class<?> cls) {
        UUIDBean bean = (UUIDBean) JsonUtil.jsonToBean(json, cls);
        if (bean != null) {
            bean.initParam();
        }
        return bean;
    }

    /**
     * appid, channelid, imsi and cpid come from SdkConfig's static state, so its setters must run
     * first; txflag and paytype are always "1".
     */
    public static String buildPrecheckParams(Context ctx) {
        String response = "";
        try {
            JSONObject jo = new JSONObject();
            jo.put("txflag", "1");
            jo.put("paytype", "1");
            jo.put("appid", SdkConfig.getAppId());
            jo.put("channelid", SdkConfig.getChannelId());
            jo.put("imsi", SdkConfig.getImsi());
            jo.put("cpid", SdkConfig.getCpId());
            jo.put("sdktotalversion", SdkLog.sdkTotalVersion);
            jo.put("sdkversion", SdkLog.sdkVersion);

            SdkLog.logInfo("precheck json:" + jo.toString());

            response = URLEncoder.encode(jo.toString(), "utf-8");
            // 加密
            response = CryptoUtil.encrypt3des(response, 0, 7);
        } catch (Exception ex) {
            SdkLog.logException(ex);
            response = "";
        }
        return response;
    }

    /**
     * Unlike the precheck, imsi is read through DeviceInfo and the other ids come from the
     * arguments.
     */
    public static String buildInquireParams(Context ctx, String appid, String serviceid, String paytype) {
        String response = "";
        try {
            JSONObject jo = new JSONObject();
            jo.put("imsi", DeviceInfo.getImsi(ctx));
            jo.put("appid", appid);
            jo.put("serviceid", serviceid);
            jo.put("paytype", paytype);
            jo.put("sdkversion", SdkLog.sdkVersion);
            jo.put("sdktotalversion", SdkLog.sdkTotalVersion);

            SdkLog.logInfo("preinquire json:" + jo.toString());

            response = URLEncoder.encode(jo.toString(), "utf-8");
            // 加密
            response = CryptoUtil.encrypt3des(response, 0, 7);
        } catch (Exception ex) {
            SdkLog.logException(ex);
            response = "";
        }
        return response;
    }

    /**
     * Each element becomes a ServiceFee; optString gives "" and optLong 0 for a missing key. A
     * value that isn't a JSONArray, or an element that isn't an object, makes the whole result
     * null.
     */
    private static List<?> parseFeeList(Object ownBean, Object object) {
        List<ServiceFee> rlt = null;
        try {
            JSONArray feeArray = (JSONArray) object;
            rlt = new ArrayList<ServiceFee>();
            for (int i = 0; i < feeArray.length(); i++) {
                JSONObject feeObj = feeArray.getJSONObject(i);

                ServiceFee fee = new ServiceFee();
                fee.setFeename(feeObj.optString("feename"));
                fee.setPayfee(feeObj.optLong("payfee"));
                fee.setServiceid(feeObj.optString("serviceid"));
                fee.setServicetype(feeObj.optString("servicetype"));
                rlt.add(fee);
            }
        } catch (Exception e) {
            SdkLog.logException(e);
            rlt = null;
        }
        return rlt;
    }

    /**
     * cls needs a no-argument constructor that newInstance can call. A field whose key is missing
     * or whose value doesn't fit keeps its default, because the inner catch skips it. Every List
     * field goes to parseFeeList, so lists always become ServiceFee lists. The result is null only
     * when creating the instance fails.
     */
    public static Object jsonToBean(JSONObject jo, Class<?> cls) {
        Object instance = null;
        try {
            instance = cls.newInstance();
            Field[] fs = instance.getClass().getDeclaredFields();
            for (Field f : fs) {
                f.setAccessible(true); // 设置些属性是可以访问的
                try {
                    // Types are matched by substring of the type name, checked in this order; int
                    // and boolean use typed getters that throw on a mismatched JSON value.
                    if (f.getType().getName().contains("int")) {
                        f.setInt(instance, jo.getInt(f.getName()));
                    } else if (f.getType().getName().contains("boolean")) {
                        f.setBoolean(instance, jo.getBoolean(f.getName()));
                    } else if (f.getType().getName().contains("[Ljava.lang.String;")) {
                        f.set(instance, parseStringArray(instance, jo.get(f.getName())));
                    } else if (f.getType().getName().contains("java.util.HashMap")) {
                        f.set(instance, parseMap(instance, jo.get(f.getName())));
                    } else if (f.getType().getName().contains("java.util.List")) {
                        f.set(instance, parseFeeList(instance, jo.get(f.getName())));
                    } else {
                        // Other fields take the raw JSON value; when its type doesn't fit the
                        // field, set throws and the field is skipped.
                        f.set(instance, jo.get(f.getName()));
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            SdkLog.logException(e);
            instance = null;
        }
        return instance;
    }

    /**
     * Expects an array of objects such as {"key":1,"value":5}, giving the entry 1→5; a later
     * duplicate key replaces the earlier value, and any malformed element makes the result null.
     */
    private static HashMap<?, ?> parseMap(Object ownBean, Object object) {
        HashMap<Integer, Integer> rlt = null;
        try {
            JSONArray array = (JSONArray) object;
            rlt = new HashMap<Integer, Integer>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jo = array.getJSONObject(i);
                rlt.put(jo.getInt("key"), jo.getInt("value"));
            }
        } catch (Exception e) {
            SdkLog.logException(e);
            rlt = null;
        }
        return rlt;
    }

    /**
     * getString turns number and boolean elements into their text; the result is null when the
     * value isn't a JSONArray.
     */
    private static String[] parseStringArray(Object bean, Object object) {
        String[] rlt = null;
        try {
            JSONArray jArray = (JSONArray) object;
            SdkLog.logInfo("jArray.length=" + jArray.length());
            rlt = new String[jArray.length()];
            for (int i = 0; i < jArray.length(); i++) {
                rlt[i] = jArray.getString(i);
            }
        } catch (Exception e) {
            SdkLog.logException(e);
            rlt = null;
        }
        return rlt;
    }
}
