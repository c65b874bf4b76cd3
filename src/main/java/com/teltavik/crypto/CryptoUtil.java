/*
 * Wraps SecretJni string operations in static helpers that return an empty string for empty input
 * without calling SecretJni. The encrypt helpers turn any Throwable into an empty result, while
 * parseSecContent lets failures propagate and logs its output.
 */
package com.teltavik.crypto;

import android.text.TextUtils;

import com.teltavik.util.SdkLog;
import com.teltavik.secret.jni.SecretJni;

import java.io.UnsupportedEncodingException;

public class CryptoUtil {
	
	/**
	 * 3des加密
	 * 
	 */
	public static String encrypt3des(String text,int mode,int key){
		String result = "";
		if(TextUtils.isEmpty(text)){
			
		}else{
			try{
				result = SecretJni.make3des(text,mode,key);
			}catch(Throwable e){
				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * aes加密
	 */
	public static String encryptAes(String text,int mode,int key){
		String result = "";
		if(TextUtils.isEmpty(text)){
			
		}else{
			try{
				result = SecretJni.makeaes(text,mode,key);
			}catch(Throwable e){
				e.printStackTrace();
			}
		}
		return result;
	}
	public static String[] getSecContent(String str){
		return SecretJni.getSecContent(str);
	}
	/**
	 * 解析secContent
	 */
	public static String parseSecContent(String secContent) throws UnsupportedEncodingException{
		String str = "";
		if(TextUtils.isEmpty(secContent)){
			
		}else{
			str = SecretJni.ParseSecConent(secContent);
			SdkLog.logInfo(str);
		}
		return str;
	}
}
