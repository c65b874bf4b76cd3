/*
 * Holds payment parameters as static fields shared by the whole process. Each string starts as "",
 * price starts at 0 and debugEnabled starts false. Setters store values that request builders such
 * as JsonUtil.buildPrecheckParams read later, so the setters must run before a request is built.
 */
package com.teltavik.util;

public class SdkConfig {

    /**
     * Public and non-final, so any caller can reassign it at run time.
     */
    public static String serverUrl = "http://payment.example:81/api/";

    /**
     * Read by getImsi and sent as "imsi" in the precheck request; stays "" until setImsi runs.
     */
    private static String imsi = "";
    /**
     * Sent as "appid" in the precheck request.
     */
    private static String appId = "";
    /**
     * Sent as "channelid" in the precheck request.
     */
    private static String channelId = "";
    /**
     * Sent as "cpid" in the precheck request.
     */
    private static String cpId = "";
    /**
     * Set and read through setOrderId and getOrderId.
     */
    private static String orderId = "";
    /**
     * serviceId and payType have both a getter and a setter here.
     */
    private static String serviceId = "";
    private static String payType = "";

    private static String transactionId = "";
    private static String merchantName = "";
    private static String merchantKey = "";
    private static String payChannel = "";
    private static String detail = "";
    private static String phone = "";
    private static String sessionKey = "";
    private static String extraInfo = "";
    private static boolean debugEnabled = false;
    
    /**
     * Stored as a whole number in a long; reads 0 until setPrice is called.
     */
    private static long price = 0;

    public static long getPrice() {
        return price;
    }

    public static void setPrice(long price) {
        SdkConfig.price = price;
    }

    public static void setSessionKey(String sessionKey) {
        SdkConfig.sessionKey = sessionKey;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getOrderId() {
        return orderId;
    }

    public static void setOrderId(String orderId) {
        SdkConfig.orderId = orderId;
    }

    public static String getServiceId() {
        return serviceId;
    }

    public static void setAppId(String appId) {
        SdkConfig.appId = appId;
    }

    public static String getPayType() {
        return payType;
    }

    public static void setServiceId(String serviceId) {
        SdkConfig.serviceId = serviceId;
    }

    public static String getCpId() {
        return cpId;
    }

    public static void setPayType(String payType) {
        SdkConfig.payType = payType;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static void setCpId(String cpId) {
        SdkConfig.cpId = cpId;
    }

    public static String getImsi() {
        return imsi;
    }

    public static void setExtraInfo(String extraInfo) {
        SdkConfig.extraInfo = extraInfo;
    }

    public static String getDetail() {
        return detail;
    }

    public static void setChannelId(String channelId) {
        SdkConfig.channelId = channelId;
    }

    public static String getPhone() {
        return phone;
    }

    public static void setTransactionId(String transactionId) {
        SdkConfig.transactionId = transactionId;
    }

    public static void setImsi(String imsi) {
        SdkConfig.imsi = imsi;
    }

    public static void setDetail(String detail) {
        SdkConfig.detail = detail;
    }

    public static void setPhone(String phone) {
        SdkConfig.phone = phone;
    }

}
