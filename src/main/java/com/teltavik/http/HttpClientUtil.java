/*
 * Issues blocking HTTP requests and returns the response body as an open InputStream, or null on
 * failure, because every request method swallows its exceptions. request sends form-style GET or
 * POST data built from a ParamBundle by buildQuery. postJson and postJsonWithTimeout send a UTF-8
 * JSON body through Apache HttpClient, and postJson's client comes from createClient with HTTPS
 * sockets from TlsSocketFactory. On status 200 the stream is left open for the caller to read and
 * close; other statuses shut the connections down first.
 */
package com.teltavik.http;

import com.teltavik.util.ParamBundle;
import com.teltavik.util.SdkLog;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class HttpClientUtil {

	/**
	 * Returns "" for a null bundle. Otherwise it joins the pairs in index order as key=value with
	 * '&' between them, each side URL-encoded as UTF-8, so keys a and b with values 1 and "x y"
	 * give a=1&b=x+y. No leading '?' is added.
	 */
	static public String buildQuery(ParamBundle paramBundle) {
		if(null == paramBundle)
			return "";
		
		StringBuilder q = new StringBuilder();
		boolean bIsFirst = true;
		for (int i = 0, n = paramBundle.size(); i < n; i++) {			
			if(bIsFirst) {
				bIsFirst = false;
			} else {
				q.append("&");
			}
			// Every Java runtime must support UTF-8, so this catch is not expected to run.
			try {
				q.append(URLEncoder.encode(paramBundle.getKey(i), "utf-8") + "=" 
						+ URLEncoder.encode(paramBundle.getValue(i), "utf-8"));
			} catch (UnsupportedEncodingException e) {				
			}
																							
		}
		return q.toString();
	}
	
	/**
	 * method is compared case-sensitively with GET and POST, and any other value returns null
	 * without a request. Any exception, including one from a null method, also yields null.
	 */
	public InputStream request(String url, ParamBundle paramBundle, String method) {
		InputStream is = null;
		try {
			if (method.equals("GET")) {
				StringBuffer uri = new StringBuffer(url);

				// The query is appended to url exactly as built, with no separator added, so url
				// must already end with whatever should precede it.
				uri.append(buildQuery(paramBundle));
				SdkLog.logInfo("URL:" + uri.toString());
				HttpGet httpget = new HttpGet(uri.toString());
				HttpParams httpparams = new BasicHttpParams();
		        // Sets 30-second limits on connecting and on waiting for data, on a new
		        // DefaultHttpClient made for this call.
		        HttpConnectionParams.setConnectionTimeout(httpparams, 30 * 1000);
		        HttpConnectionParams.setSoTimeout(httpparams, 30 * 1000);
		        HttpClient client = new DefaultHttpClient(httpparams);
				HttpResponse httpResponse = client.execute(httpget);
				// On 200 the entity stream is returned open and keeps the connection in use until
				// the caller closes it. Otherwise the status is logged and the client's
				// connections are shut down before null is returned.
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					is = httpResponse.getEntity().getContent();					
				}
				else {
					SdkLog.logInfo("httpResponseCode = " + httpResponse.getStatusLine().getStatusCode());
					client.getConnectionManager().shutdown();
				}
			}
			else if (method.equals("POST")) {
				// Uses the same encoding as GET, but sends it as the request body instead of in
				// the URL.
				String query = buildQuery(paramBundle);
				
				URL vrl = new URL(url);
				HttpURLConnection httpURLConnection = (HttpURLConnection) vrl
						.openConnection();
				httpURLConnection.setDoInput(true);
				httpURLConnection.setDoOutput(true);
				httpURLConnection.setConnectTimeout(30 * 1000);
				httpURLConnection.setReadTimeout(30 * 1000);
				httpURLConnection.setRequestProperty("Content-Type",
						"text/xml;charset=utf-8");
				// query.length() counts chars, and this equals the byte count because URL-encoding
				// leaves only ASCII; for example, "x y" becomes the 3 bytes x+y.
				httpURLConnection.setRequestProperty("Content-Length",
						Integer.toString(query.length()));
				httpURLConnection.setUseCaches(false);
				DataOutputStream out = new DataOutputStream(
						httpURLConnection.getOutputStream());
				out.write(query.getBytes());
				out.flush();
				// The body must be fully written and closed before getResponseCode, which
				// completes the request and blocks until the status line arrives.
				out.close();

				if (httpURLConnection.getResponseCode() == 200) {
					is = httpURLConnection.getInputStream();
				}
				else {
					// A non-200 response releases the connection and falls through to return null.
					httpURLConnection.disconnect();
				}																
			}
		} 
		catch (SocketTimeoutException e) {
		} catch (Exception e) {
		}
		return is;
	}
	
	/**
	 * Builds a client that gets HTTPS sockets from TlsSocketFactory with browser-compatible
	 * hostname checks, and uses a ThreadSafeClientConnManager pool. Returns null if any step
	 * throws, which makes the caller's execute throw and postJson return null.
	 */
	private HttpClient createClient() {
		HttpClient client = null;
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore
					.getDefaultType());
			// A KeyStore must be loaded before use, and loading from null creates an empty one.
			trustStore.load(null, null);
			SSLSocketFactory sf = new TlsSocketFactory(trustStore);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			// 设置连接超时和 Socket 超时
			HttpConnectionParams.setConnectionTimeout(params, 30 * 1000);
			HttpConnectionParams.setSoTimeout(params, 30 * 1000);
			// This bounds how long a request may wait to get a connection from the pool,
			// separately from the connect and read timeouts.
			ConnManagerParams.setTimeout(params, 30 * 1000);
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", sf, 443));
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params,
					schemeRegistry);
			client = new DefaultHttpClient(ccm, params);
		} catch (Exception e) {

		}
		return client;
	}
	
	/**
	 * 发送post
	 * @param uri
	 *            请求地址
	 * @param param
	 *            json格式数据
	 * @return 响应流，失败时为null
	 */
	public InputStream postJson(String uri, String param) {
		InputStream resp = null;
		try {
			// Each call gets a fresh client and pool. If createClient returned null, execute
			// throws and the method returns null.
			HttpClient client = createClient();
			HttpPost httppost = new HttpPost(uri);
			httppost.addHeader("Content-Type", "application/json;charset=utf-8");
			// Connection: close asks the server to end the connection after this response.
			httppost.setHeader("Connection", "close");
			HttpParams httpparams = new BasicHttpParams();
			HttpProtocolParams.setContentCharset(httpparams, HTTP.UTF_8);
			// 设置连接超时和 Socket 超时
			HttpConnectionParams.setConnectionTimeout(httpparams, 30 * 1000);
			HttpConnectionParams.setSoTimeout(httpparams, 30 * 1000);
			ConnManagerParams.setTimeout(httpparams, 30 * 1000);
			StringEntity entity = new StringEntity(param, HTTP.UTF_8);
			httppost.setEntity(entity); // 设置参数
			SdkLog.logInfo("url  = "+uri);
			HttpResponse httpResponse = client.execute(httppost);// 得到响应信息
			// On 200 the stream stays open and the caller must close it; otherwise the pool is
			// shut down before null is returned.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				resp = httpResponse.getEntity().getContent(); // 读取响应的信息
			} else {
				client.getConnectionManager().shutdown();
			}
		} catch (Exception e) {

		}

		return resp;
	}
    
    /**
     * Works like postJson, but on a plain DefaultHttpClient with its default schemes. timeout is
     * in milliseconds and bounds both connecting and each read; under HttpClient's rules, 0 means
     * wait indefinitely.
     */
    public InputStream postJsonWithTimeout(String uri,String param,int timeout){
    	InputStream resp = null;
          try
          {
        	  SdkLog.logInfo("url:"+uri);
              HttpPost httppost = new HttpPost(uri);
              httppost.addHeader("Content-Type", "application/json;charset=utf-8");
              HttpParams httpparams = new BasicHttpParams();
              HttpConnectionParams.setSoTimeout(httpparams,timeout);
              HttpConnectionParams.setConnectionTimeout(httpparams,timeout);
              HttpProtocolParams.setContentCharset(httpparams, HTTP.UTF_8);
              HttpProtocolParams.setHttpElementCharset(httpparams, HTTP.UTF_8);
              HttpClient client = new DefaultHttpClient(httpparams); // 连接对象
              client.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, HTTP.UTF_8);
              StringEntity entity = new StringEntity(param, HTTP.UTF_8);
              httppost.setEntity(entity); // 设置参数
              HttpResponse httpResponse = client.execute(httppost);// 得到响应信息
              if(httpResponse.getStatusLine().getStatusCode() == 200)
              {
            	  resp = httpResponse.getEntity().getContent(); // 读取响应的信息
              }
              else
              {
            	  client.getConnectionManager().shutdown();
              }
          }catch(Exception ex){} 
          return resp;
    }
	
	/**
	 * An inner factory whose two overridden createSocket methods take sockets from its own TLS
	 * SSLContext instead of a context built from the truststore given to the parent.
	 */
	class TlsSocketFactory extends SSLSocketFactory {
		/**
		 * Field initialisers run before the constructor body, so sslContext exists when init is
		 * called. getInstance's checked exception is covered by the constructor's throws clause.
		 */
		SSLContext sslContext = SSLContext.getInstance("TLS");
		public TlsSocketFactory(KeyStore truststore)
				throws NoSuchAlgorithmException, KeyManagementException,
				KeyStoreException, UnrecoverableKeyException {
			super(truststore);
			// 使用系统默认的证书校验
			sslContext.init(null, null, null);
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port,
				boolean autoClose) throws IOException {
			// Used when layering TLS over an existing socket, as through a proxy tunnel; the host
			// name is checked as the parent factory does.
			SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port,autoClose);
			// verify throws on a host name mismatch, so a socket that fails the check is never
			// returned.
			getHostnameVerifier().verify(host, sslSocket);
			return sslSocket;
		}
		@Override
		public Socket createSocket() throws IOException {
			// Returns an unconnected SSL socket for the caller to connect.
			return sslContext.getSocketFactory().createSocket();
		}
	}
}
