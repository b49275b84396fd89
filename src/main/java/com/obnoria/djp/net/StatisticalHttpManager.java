/*
 * Sends fire-and-forget usage statistics to the app server. Each constructor builds a query string
 * and starts a thread at once. run checks the network type and calls sendPostRequest, either
 * directly against WEBHOST or through the proxy address with an X-Online-Host header. The status
 * is read only to complete the exchange, and the response body and any error are ignored.
 */
package com.obnoria.djp.net;

import android.content.Context;

import com.obnoria.djp.activity.ChaFuSheApplication;
import com.obnoria.djp.utils.Tools;

import java.net.HttpURLConnection;
import java.net.URL;

public class StatisticalHttpManager implements Runnable {
	private Context context;
	private static final String COUNT_PAGE_PATH="checkRadiation/saveClickCount.action";
	private static final String COUNT_NUMBER_PATH="checkRadiation/saveCount.action";
	private static final String PROXY="10.0.0.172";
	private String path;
	private int connectTimeout=0;
	private HttpURLConnection conn=null;
	private StringBuilder sb=null;
	private String data="";
	ChaFuSheApplication app;
	
	/**
	 * Sends click data built from the application's IMSI, IMEI and version plus act_code, appended
	 * without URL encoding. With a null app nothing is built and no thread starts.
	 */
	public StatisticalHttpManager(Context context,ChaFuSheApplication app,String act_code){
		this.context=context;
		this.app=app;
		path=COUNT_PAGE_PATH;
		if(app!=null){
			sb=new StringBuilder();
			sb.append("cl.imsi=");
			sb.append(app.IMSI);
			sb.append('&');
			sb.append("cl.imei=");
			sb.append(app.IMEI);
			sb.append('&');
			sb.append("cl.version=");
			sb.append(app.version);
			sb.append('&');
			sb.append("cl.page=");
			sb.append(act_code);
			data=sb.toString();
			new Thread(this).start();
		}
	}
	/**
	 * Sends a count of the form number=act_code to the second path; this constructor always starts
	 * a thread.
	 */
	public StatisticalHttpManager(Context context,String act_code){
		this.context=context;
		path=COUNT_NUMBER_PATH;
		sb=new StringBuilder();
		sb.append("number=");
		sb.append(act_code);
		data=sb.toString();
		new Thread(this).start();
	}
	
	private void sendPostRequest(String urlPath,boolean useProxy) {
		try {
			// Parameters travel in the query string, and the method set below is GET.
			URL url=new URL(urlPath+"?"+data);
			conn=(HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(connectTimeout);
			conn.setUseCaches(false);
			conn.setRequestProperty("Charset", "UTF-8");
			if(useProxy){
				conn.setRequestProperty("X-Online-Host", HttpManager.WEBHOST);
			}
			conn.setRequestMethod("GET");
			// Reading the status code makes the request actually go out; the value is not checked.
			conn.getResponseCode();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	public void run() {
		int netType=Tools.inNetWorkAvailable(context);
		if(netType!=0){
			if(netType==1||netType==3){
				// Only the connect timeout is set, so the read timeout stays at the
				// HttpURLConnection default. Network types other than 1, 2 and 3 send nothing.
				connectTimeout=8000;
				sendPostRequest("http://"+HttpManager.WEBHOST+"/"+path, false);
			}else if(netType==2){
				connectTimeout=10000;
				sendPostRequest("http://"+PROXY+"/"+path, true);
			}
		}
	}
}
