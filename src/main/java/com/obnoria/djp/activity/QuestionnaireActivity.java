/*
 * Shows a questionnaire page in a WebView. When the "historyB" launch extra is true, it loads the
 * URL passed in the extras. Otherwise it fetches a server answer with getEverydayBoutique and
 * loads the first URL in that answer. The HTTP reply arrives in action, which parses it into list
 * and result and then posts a message to questionnaireHandler. The handler either shows a toast or
 * loads the first URL in list, so action must fill both fields before it sends the message.
 */
package com.obnoria.djp.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.obnoria.djp.dao.Result;
import com.obnoria.djp.dao.WebViewObject;
import com.obnoria.djp.net.HttpManager;
import com.obnoria.djp.net.HttpRequestListener;
import com.obnoria.djp.parser.WebviewParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 电磁波问答activity
 */
public class QuestionnaireActivity extends BaseActivity implements HttpRequestListener {


	WebView questionnaireWebView;

	String url;

	
	Button questionnaireBackBtn;
	TextView questionnaireTitleTV;
	
	
	HttpManager mHttpManager;
	
	
	private List<WebViewObject> list;
	private boolean loaded = false;
	private Result result;
	
	private boolean historyB = false;
	
	String type;
	Button historyBtn;

	@Override
	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView. The progress bar it enables is fed by the
		// WebChromeClient below, which multiplies the 0–100 page progress by 100 to reach the
		// 0–10000 range that setProgress expects.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.webview);

		list = new ArrayList<WebViewObject>();
		
		questionnaireTitleTV  = (TextView) findViewById(R.id.webview_title_tv);
		historyB = getIntent().getExtras().getBoolean("historyB");
		
		
		questionnaireWebView = (WebView) findViewById(R.id.webview);
		
		questionnaireWebView.getSettings().setJavaScriptEnabled(true);
		questionnaireWebView.setWebChromeClient(new ChromeClient());
		questionnaireWebView.setWebViewClient(new WebViewClient());
		questionnaireWebView.addJavascriptInterface(null,"game");
		questionnaireWebView.clearCache(true);
		
		
		historyBtn = (Button) findViewById(R.id.webview_history_btn);
		historyBtn.setOnClickListener(this);
		

		
		// Replaces the ChromeClient set above, since a WebView keeps only the last client set.
		questionnaireWebView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// 这样可以设置Progrss的值
				QuestionnaireActivity.this.setProgress(progress * 100);
			}
			
		});
		
		// History mode loads the given page directly, while the normal path fetches the page
		// address first and reveals the history button.
		if(historyB)
		{
			url = getIntent().getExtras().getString("url");
			
			questionnaireWebView.loadUrl(url);
		}
		else{
			
			getEverydayBoutique();
			
			historyBtn.setVisibility(View.VISIBLE);
			
		}
		
		questionnaireBackBtn =(Button) findViewById(R.id.webview_back_btn);
		questionnaireBackBtn.setOnClickListener(this);
		
	}


	@Override
	public void onClick(View v) {

		if (v == questionnaireBackBtn) {
			finish();
		}
		
		super.onClick(v);
	}

	class ChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
	
		}
	}

	class WebClient extends WebViewClient {
		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url) {
			return super.shouldOverrideUrlLoading(webView, url);
		}
	}
	
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 11 dp at density 1.5 gives
		// 16.5 + 0.5 = 17.0, which becomes 17.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding in the other direction: 33 px at density 2 gives 16.5 + 0.5, which becomes
		// 17.
		return (int) (pxValue / scale + 0.5f);
	}


	
	private static final int BOUTIQUE_SUCCESS = 258;
	
	private static final int NETWORK_ERROR = 257; 
	
	Handler questionnaireHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what) {
			
			case NETWORK_ERROR:
				
				Toast.makeText(QuestionnaireActivity.this, "糟糕，网络不给力，再试试吧！", Toast.LENGTH_SHORT).show();
				break;

			case BOUTIQUE_SUCCESS:

				// A failed parse has already shown the network error instead.
				if (result != null && result.code == 1) {
					
					
					// An empty reply leaves list empty, because action clears it, so no page is
					// loaded.
					if(list.size() > 0)
					{
						url = list.get(0).getUrl();
					
						questionnaireWebView.loadUrl(url);
					}

				}

				break;

			}
		}

	};
	
	public void getEverydayBoutique(){
		
		// The reply comes back through action, because this activity is passed as the listener.
		mHttpManager = new HttpManager(this, this, "/checkRadiation/everychosen!getCurrent.action", null, 2);
		
		mHttpManager.getRequest();
	}

	@Override
	public void action(int actionCode, Object object) {
		String resultStr;
		
		Message msg = Message.obtain();
		
		switch (actionCode) {
		
		case HttpRequestListener.EVENT_GET_DATA_SUCCESS:
			
			resultStr = (String)object;
			
			// Cleared before parsing so entries from an earlier reply never survive; the parser
			// fills this same list.
			list.clear();
			
			// For an empty reply, result keeps its previous value and BOUTIQUE_SUCCESS is still
			// sent, but the empty list stops any page load.
			if(resultStr.length() > 0)
			{
				try {
					result = WebviewParser.parserWebviewResult(resultStr, list);
				} catch (Exception e) {
					e.printStackTrace();
					// an answer the parser rejects is shown as the failed request it is
					msg.what = NETWORK_ERROR;
					questionnaireHandler.sendMessage(msg);
					// Leaves the switch, so BOUTIQUE_SUCCESS is not sent after a parse failure.
					break;
				}
				
			}
			
			msg.what = BOUTIQUE_SUCCESS;
			questionnaireHandler.sendMessage(msg);
			
			break;
			
		// These three failure events all end in the same toast.
		case HttpRequestListener.EVENT_NOT_NETWORK:
			
			msg.what = NETWORK_ERROR;
			questionnaireHandler.sendMessage(msg);

			break;
			
		case HttpRequestListener.EVENT_NETWORK_ERROR:

			msg.what = NETWORK_ERROR;
			questionnaireHandler.sendMessage(msg);

			break;
			
		case HttpRequestListener.EVENT_GET_DATA_ERROR:

			msg.what = NETWORK_ERROR;
			questionnaireHandler.sendMessage(msg);

			break;

		}
		
	}

}
