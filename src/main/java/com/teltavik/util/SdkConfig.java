package com.teltavik.util;

public class SdkConfig {

    public static String serverUrl = "http://payment.example:81/api/";

    private static String imsi = "";
    private static String appId = "";
    private static String channelId = "";
    private static String cpId = "";
    private static String orderId = "";
    private static String serviceId = "";
    private static String payType = "";

    private static String transactionId = "";
    private static String merchantName = "";
    private static String merchantKey = "";
    private static String payChannel = "";
    private static String userToken = "";
    private static String notifyUrl = "";
    private static String sessionKey = "";
    private static String extraInfo = "";
    private static boolean debugEnabled = false;
    
    private static long timeout = 0;

    public static long getTimeout() {
        return timeout;
    }

    public static void setTimeout(long timeout) {
        SdkConfig.timeout = timeout;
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

    public static String getUserToken() {
        return userToken;
    }

    public static void setChannelId(String channelId) {
        SdkConfig.channelId = channelId;
    }

    public static String getNotifyUrl() {
        return notifyUrl;
    }

    public static void setTransactionId(String transactionId) {
        SdkConfig.transactionId = transactionId;
    }

    public static void setImsi(String imsi) {
        SdkConfig.imsi = imsi;
    }

    public static void setUserToken(String userToken) {
        SdkConfig.userToken = userToken;
    }

    public static void setNotifyUrl(String notifyUrl) {
        SdkConfig.notifyUrl = notifyUrl;
    }

}
