/*
 * Sends a JSON body by POST and returns the whole response as a String, or "" when the status is
 * not 200 or anything fails. getInstance hands out one lazily created instance. postJson creates a
 * fresh client for each call, reads the body through readStream, and then shuts that client's
 * connections down.
 */
package com.teltavik.paylog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class HttpSender
{
    private static HttpSender instance = null;
    private HttpSender(){}
    public static HttpSender getInstance()
    {
        // The instance is created on the first call. The class holds no other state, so every
        // caller gets the same behaviour.
        if (instance == null)
        {
        instance = new HttpSender();
        }
        return instance;
    }
    
    private String readStream(InputStream is)
    {
        // Decodes with the platform default charset, and readLine drops line terminators, so a
        // body of "a\nb" comes back as "ab".
        BufferedReader in = new BufferedReader(new InputStreamReader(is));
        StringBuilder buffer = new StringBuilder();
        String line = "";
        try
        {
        // If an IOException occurs mid-read, it is printed and the text gathered so far is
        // returned.
        while ((line = in.readLine()) != null)
        {
        buffer.append(line);
        }
        }catch (IOException e)
        {
        e.printStackTrace();
        }finally
        {
        try
        {
        // The stream is closed in every case, because this method takes ownership of it.
        is.close();
        }catch (IOException e)
        {
        e.printStackTrace();
        }
        }
        return buffer.toString();
    }
    /**
    * 发送post
    * @param uri 请求地址
    * @param param json格式数据
    * @return 响应内容，失败时为空字符串
    */
    public String postJson(String uri,String param)
    {
        String resp = "";
        try
        {
        HttpPost httppost = new HttpPost(uri);
        httppost.addHeader("Content-Type", "application/json;charset=utf-8");
        HttpParams httpparams = new BasicHttpParams();
            // Sets 12-second limits on connecting and on waiting for data.
            HttpConnectionParams.setSoTimeout(httpparams,12 * 1000);
            HttpConnectionParams.setConnectionTimeout(httpparams,12 * 1000);
            HttpProtocolParams.setContentCharset(httpparams, HTTP.UTF_8);
            HttpProtocolParams.setHttpElementCharset(httpparams, HTTP.UTF_8);
            HttpClient client = new DefaultHttpClient(httpparams); // 连接对象
            StringEntity entity = new StringEntity(param, HTTP.UTF_8);
            httppost.setEntity(entity); // 设置参数
            HttpResponse httpResponse = client.execute(httppost);// 得到响应信息
            if(httpResponse.getStatusLine().getStatusCode() == 200)
            {
            // The body is read before the shutdown below, because shutting down first would close
            // the stream.
            resp = this.readStream(httpResponse.getEntity().getContent()); // 读取响应的信息
            }
            // Closes the connection, whether the body was read above or left unread.
            client.getConnectionManager().shutdown();
        }catch(Exception ex){}
        return resp;
        }
}
