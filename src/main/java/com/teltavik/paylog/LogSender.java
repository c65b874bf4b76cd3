/*
 * Sends log reports without making the caller wait. send posts the JSON on a new thread through
 * HttpSender and ignores the outcome, and getLogUrl chooses the endpoint.
 */
package com.teltavik.paylog;

import com.teltavik.unipay_sdk.UniPay;

public class LogSender {
    private static LogSender instance = null;
    private LogSender(){}
    public static LogSender getInstance(){
        if(instance == null)
            instance = new LogSender();
        return instance;      
    }
    
    /**
    * 上报,异步方式
    * @param url 上报日志的url
    * @param content json格式数据
    * @param type 数据类型
    */
    public void send(final String url,final String content,final String type )
    {
        // This catch covers only creating and starting the thread, not the work inside run.
        try{           
            new Thread()
            {
                public void run()
                {
                    // postJson returns "" on failure, so result is never null and the comparison
                    // below needs no null check.
                    String result = HttpSender.getInstance().postJson(url,content);
                    // 上报失败时不做处理
                    if(!result.toUpperCase().equals("SUCCESS"))
                    {
                    }
                } 
            }.start();
        }catch(Exception ex){
        }
    }
    
    public String getLogUrl()
    {
    	// Chooses between two fixed log endpoints by the flag from isDebug().
    	return UniPay.getInstance().isDebug()? "http://203.0.113.12:8060/logserver/unipay/unipayPay":"http://logs.example:8061/logserver/unipay/unipayPay";
    }
    
}
