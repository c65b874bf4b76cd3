/*
 * Runs HttpClientUtil requests off the caller's thread, starting one new thread per call and
 * reporting back through a Callback on that worker thread. Each method follows the same path: call
 * the client, pass the returned stream to onStream, and route any exception to onError.
 */
package com.teltavik.http;

import com.teltavik.util.ParamBundle;

import java.io.InputStream;

public class AsyncHttp {
	/**
	 * One HttpClientUtil shared by every request made through this instance, which may run on
	 * several threads at once.
	 */
	private HttpClientUtil client;

	public AsyncHttp() {
		super();
		this.client = new HttpClientUtil();
	}
	
	public interface Callback {
		void onStream(InputStream stream);
        void onError(Exception exception) ;
	}
	
	public void postJsonWithTimeout(final String url,final String param,final int  timeout, final Callback callback) {
        new Thread() {
            @Override
            public void run() {
                try {
                    InputStream is = client.postJsonWithTimeout(url,param,timeout);
                    // HttpClientUtil catches its own exceptions and returns null, so a failed
                    // request usually arrives here as onStream(null). Any non-null stream is an
                    // open response body that the receiver must close.
                    callback.onStream(is);
                } catch (Exception e) {
                    callback.onError(e);
                }
            }
        }.start();
    }
	
	public void postJson(final String url,final String param,final Callback callback) {
        new Thread() {
            @Override
            public void run() {
                try {
                    InputStream is = client.postJson(url,param);
                    callback.onStream(is);
                } catch (Exception e) {
                    callback.onError(e);
                }
            }
        }.start();
    }
	
	
	public void request(final String url, final String method, final ParamBundle paramBundle, final Callback callback) {		
		new Thread() {
			@Override
			public void run() {
				try {
					InputStream is = client.request(url, paramBundle, method);
					callback.onStream(is);
				}
				catch (NullPointerException ne) {
					callback.onError(ne);
				} catch (Exception e) {
					callback.onError(e);
				}
			}
		}.start();
	}
}
