/*
 * Runs one HTTP GET or POST on a background thread and reports the outcome to an
 * HttpRequestListener through event codes. getRequest or postRequest records the method and starts
 * a thread whose run checks the network type, picks a host from requestFlag, and builds the URL
 * either directly or through the fixed proxy address. It then calls sendGetRequest or
 * sendPostRequest. Both senders form-encode the parameter map, read a 200 response body as UTF-8
 * text via readStream, and map failures to error events. The connection and input stream are
 * shared fields, so cancelHttpRequest on another thread can close them while a request runs.
 */
package com.obnoria.djp.net;

import android.content.Context;
import android.util.Log;

import com.obnoria.djp.utils.Constant;
import com.obnoria.djp.utils.Tools;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpManager implements Runnable{
	/**网络请求监听对象*/
	private HttpRequestListener listener;
	/**请求的参数集合*/
	private Map<String, String> param = null;
	/**请求的页面路径*/
	private String page;
	private Context context;
	/**
	 * Milliseconds used for both the connect and the read timeout; only the time-taking
	 * constructor changes the 10000 default.
	 */
	private int time = 10000;
	/**
	 * Parameter name under which run stores the device's local IP address; the empty string turns
	 * this off.
	 */
	private String keyIp;
	private Thread currentRequest = null;
	/**
	 * In run, 1 selects SEARCHHOST and 2 selects WEBHOST, while any other value leaves host empty.
	 * Each sender sets it to 0 after a 200 response.
	 */
	private int requestFlag = 1;
	/**
	 * Shared with cancelHttpRequest, which may disconnect it and set it to null from another
	 * thread.
	 */
	HttpURLConnection conn = null;
	InputStream is = null;
	
	/**
	 * Set by run from requestFlag; sent as X-Online-Host on proxied GET requests.
	 */
	private String host = "";
	/**Http Get Request(1)*/
	private int requestStatus = 1;
	private static final String ENCODING = "UTF-8";
	/** Google Map*/
	public static final String SEARCHHOST = "maps.google.cn";
	/** the app server's host:port; the system property djp.webhost points it elsewhere */
	public static final String WEBHOST = System.getProperty("djp.webhost", "203.0.113.10:8080");
	/** project name */
	public static final String PROJECTNAME = "checkRadiation";
	/**
	 * Used in place of the host when run sees network type 2; the real host then travels in the
	 * X-Online-Host header.
	 */
	private static final String PROXY = "10.0.0.172";
	/**
	 * 
	 * @param context
	 * @param listener
	 * @param page
	 * @param param
	 * @param requestFlag
	 * @param keyIp
	 */
	public HttpManager(Context context, HttpRequestListener listener, String page, Map<String, String> param, int requestFlag, String keyIp) {
		this.context = context;
        this.listener = listener;
        this.page = page;
        this.param = param;
        this.requestFlag = requestFlag;
        this.keyIp = keyIp;
	}
	/**
	 * 
	 * @param context
	 * @param listener
	 * @param page
	 * @param param
	 * @param requestFlag
	 */
	public HttpManager(Context context, HttpRequestListener listener, String page, Map<String, String> param, int requestFlag) {
		// Delegates with an empty keyIp, so no IP parameter is added.
		this(context, listener, page, param, requestFlag, "");
	}
	/**
	 * 
	 * @param context
	 * @param listener
	 * @param page
	 * @param param
	 * @param requestFlag
	 * @param time
	 */
	public HttpManager(Context context, HttpRequestListener listener, String page, Map<String, String> param, int requestFlag, int time) {
		this(context, listener, page, param, requestFlag, "");
		// Assigned after delegation so it replaces the 10000 ms default.
		this.time = time;
	}
	
	/**
	 * Http Post Request Method
	 */
	public void postRequest() {
		requestStatus = 2;
		// Each call starts its own thread running this object; currentRequest keeps only the
		// latest one, which is the thread isRunning and cancelHttpRequest look at.
		currentRequest = new Thread(this);
		currentRequest.start();
	}
	/**
	 * Http Get Request Method
	 */
	public void getRequest() {
		requestStatus = 1;
		currentRequest = new Thread(this);
		currentRequest.start();
	}
	/**
	 * 
	 * @return a String of encode
	 */
	private String requestEncodeStr() throws UnsupportedEncodingException {
		// Builds key=value pairs joined by '&'. Values are URL-encoded as UTF-8, while keys are
		// appended as given, so {q: "a b"} gives "q=a+b". An empty map gives "" because the
		// trailing-'&' removal is skipped.
		if(param != null) {
			StringBuilder sb = new StringBuilder();
	        for(Map.Entry<String, String> entry : param.entrySet()) {
	            sb.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), ENCODING));
	            sb.append('&');
	        }
	        if(sb.length() > 0) {
	        	sb.deleteCharAt(sb.length() - 1);
	        }
	        return sb.toString();
		} else {
			return "";
		}
	}
	
	/**
	 * Http Get Request
	 * @param urlPath
	 * @param useProxy
	 */
	private void sendGetRequest(String urlPath, boolean useProxy) {
		try {
			if(param != null) {
				String requestStr = requestEncodeStr();
				// The query is appended directly after page, with no '?' added here.
				urlPath += requestStr;
			}
			URL url = new URL(urlPath);
			conn = (HttpURLConnection) url.openConnection();
			if(useProxy) {
				// Uses host, which follows requestFlag, whereas the POST path always names
				// WEBHOST.
				conn.setRequestProperty("X-Online-Host", host);
			}
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(time);
			conn.setReadTimeout(time);
			int code = conn.getResponseCode();
			if(Constant.DEBUG) {
				Log.v("tag", "code = " + code + " length = " + conn.getContentLength() + "\nurlPath = " + urlPath);
			}
			
			// Any status other than 200, including other 2xx codes, is reported as a network
			// error. A 200 whose stream is null produces no callback at all.
			if(code == 200) {
				is = conn.getInputStream();
				requestFlag = 0;
				if(is != null) {
					listener.action(HttpRequestListener.EVENT_GET_DATA_SUCCESS, readStream(is));
				}
			} else {
				listener.action(HttpRequestListener.EVENT_NETWORK_ERROR, null);
			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			listener.action(HttpRequestListener.EVENT_NETWORK_ERROR, null);
		} catch (IOException e) {
			e.printStackTrace();
			listener.action(HttpRequestListener.EVENT_GET_DATA_ERROR, null);
		} catch (Exception e) {
			e.printStackTrace();
			listener.action(HttpRequestListener.EVENT_NETWORK_ERROR, null);
		}
	}
	/**
	 * Http Post Request
	 * @param urlPath
	 * @param useProxy
	 */
	private void sendPostRequest(String urlPath, boolean useProxy) {
		try {
			String requestStr = requestEncodeStr();
			// Content-Length below is taken from this array's length, so it matches exactly what
			// is written to the body.
			byte[] data = requestStr.getBytes();
			URL url = new URL(urlPath);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(time);
			conn.setReadTimeout(time);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Charset", ENCODING);
			if(useProxy) {
				conn.setRequestProperty("X-Online-Host", WEBHOST);
			}
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestMethod("POST");
			// Opening the output stream sends the request line and headers, so every request
			// property must be set before this point.
			DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
			outStream.write(data);
			outStream.flush();
			outStream.close();
			int code = conn.getResponseCode();
			if(Constant.DEBUG) {
				// The '?' join exists only in this log line; the request itself carried the
				// parameters in the body.
				Log.v("tag", "code = " + code + urlPath + "?" + requestStr);
			}
			if(code == 200) {
				is = conn.getInputStream();
				requestFlag = 0;
				if(is != null) {
					listener.action(HttpRequestListener.EVENT_GET_DATA_SUCCESS, readStream(is));
				}
			} else {
				listener.action(HttpRequestListener.EVENT_NETWORK_ERROR, null);
			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			listener.action(HttpRequestListener.EVENT_NETWORK_ERROR, null);
		} catch (IOException e) {
			e.printStackTrace();
			listener.action(HttpRequestListener.EVENT_GET_DATA_ERROR, null);
		} catch (Exception e) {
			e.printStackTrace();
			listener.action(HttpRequestListener.EVENT_NETWORK_ERROR, null);
		}
	}
	
	/**
	 * read the stream before transfer stream to string
	 * 
	 * @param inStream
	 * @return the object of string encoding utf8
	 * @throws Exception
	 */
	private String readStream(InputStream inStream) throws Exception {
		// Copies the stream in 1024-byte chunks until read returns -1, then decodes all bytes at
		// once as UTF-8. Because decoding happens once, a multibyte character split across chunks
		// still decodes correctly. The input stream passed in is closed here.
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		inStream.close();
		return new String(outStream.toByteArray(), ENCODING);
	}
	
	/**
	 * canel current request
	 */
	public void cancelHttpRequest() {
		// Does nothing unless the thread from the latest getRequest or postRequest is still alive.
		// Closing the stream and disconnecting unblock a thread waiting in network I/O, which an
		// interrupt alone may not do.
		if(currentRequest != null && currentRequest.isAlive()) {
			if(is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			is = null;
			if(conn != null) {
				try {
					conn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			conn = null;
			currentRequest.interrupt();
			currentRequest = null;
			System.gc();
		}
	}
	/**
	 * current is it running
	 * @return true or false
	 */
	public boolean isRunning() {
		// False before any request starts and after cancelHttpRequest clears the thread.
		if(currentRequest != null && currentRequest.isAlive()) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public void run() {
		// A result of 0 means no network: the listener gets EVENT_NOT_NETWORK and nothing is sent.
		int netType = Tools.inNetWorkAvailable(context);
		if(netType != 0) {
			if(!"".equals(keyIp)) {
				String ip = Tools.getLocalIpAddress(context, netType);
				// Writes into the caller's map, so param must be non-null and modifiable whenever
				// keyIp is non-empty.
				param.put(keyIp, ip);
			}
			// Stays empty for a network type other than 1, 2 or 3, so the URL cannot be built and
			// the sender reports EVENT_GET_DATA_ERROR.
			String urlPath = "";
			boolean useProxy = false;
			if(requestFlag == 1) {
				host = SEARCHHOST;
			} else if(requestFlag == 2) {
				host = WEBHOST;
			}
			// network type 2 goes through the carrier proxy, types 1 and 3 connect directly
			if(netType == 2) {
				useProxy = true;
				urlPath = "http://" + PROXY + page;
			} else if(netType == 1 || netType == 3) {
				useProxy = false;
				urlPath = "http://" + host + page;
			}
			if(requestStatus == 1) {
				sendGetRequest(urlPath, useProxy);
			} else if(requestStatus == 2) {
				sendPostRequest(urlPath, useProxy);
			}
			// the connection ends with its request, whatever the answer
			HttpURLConnection done = conn;
			if(done != null) {
				done.disconnect();
			}
		} else {
			listener.action(HttpRequestListener.EVENT_NOT_NETWORK, null);
		}
	}
}
