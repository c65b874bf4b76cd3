/*
 * Reports a payment result. It puts the result, SDK version, IMSI, local timestamp, app id and
 * channel into a ParamBundle, encrypts the bundle's JSON form, and wraps it in an outer JSON
 * object. LogSender then posts that object on a background thread. Any exception, including one
 * from encoding or encryption, is dropped, so a report may not be sent and the caller is not told.
 */
package com.teltavik.paylog;

import android.content.Context;

import com.teltavik.crypto.CryptoUtil;
import com.teltavik.util.ParamBundle;
import com.teltavik.util.SdkConfig;
import com.teltavik.util.SdkLog;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class PayLogReport
{
    public static void report(Context ctx,String result)
	{	    
	    try
	    {	   
	    	// Formats the current local time with a 24-hour clock, in the default time zone.
	    	SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            ParamBundle bundle = new ParamBundle();
		    bundle.put("logtype", "pay");
            bundle.put("result", result);
            bundle.put("sdkversion",SdkLog.sdkTotalVersion);
            bundle.put("imsi", SdkConfig.getImsi());
            bundle.put("datetime",sdf.format(new Date()));
            bundle.put("appid",SdkConfig.getAppId());
            bundle.put("channel",SdkConfig.getChannelId());
            JSONObject json = new JSONObject();
            json.put("filetype", "3");
            // The bundle JSON is URL-encoded before CryptoUtil.encrypt3des, so the ciphertext input is
            // ASCII; 0 is the mode (encrypt) and 8 the key number.
            json.put("content", CryptoUtil.encrypt3des(URLEncoder.encode(bundle.toJson(), "utf-8"), 0, 8));
            // The same URL is used for the whole report, because getLogUrl is read once before
            // send starts its thread.
            LogSender.getInstance().send(LogSender.getInstance().getLogUrl(), json.toString(), "pay");
	    }catch(Exception ex){}   
	}
}
