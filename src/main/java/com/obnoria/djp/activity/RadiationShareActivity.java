/*
 * Shows a share menu for a screenshot handed over in the launching Intent. The WeChat entry sends
 * that image with a caption to the WeChat Moments timeline through the WeChat SDK. The QQ Zone and
 * Sina entries only show a toast naming the target. The WeChat API is created and registered in
 * onCreate, before any click can reach sendToWeixin, and tapping the root layout closes the menu.
 */
package com.obnoria.djp.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

public class RadiationShareActivity extends Activity implements
		View.OnClickListener {

	private TextView tvWeiXinShare;// 微信朋友圈
	private TextView tvQQZoneShare;// QQ空间
	private TextView tvSinaShare;// 新浪微博
	private RelativeLayout rlMain;// 主界面

	private IWXAPI weixinApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.radiation_share);

		// 获取各组件ID
		getViewById();
		
		registerWeixin();
	}
	
	/**
	 * 注册微信
	 */
	public void registerWeixin(){
		// The same app id string goes to both createWXAPI and registerApp, once per activity
		// instance.
		this.weixinApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", true);
		this.weixinApi.registerApp("YOUR_WEIXIN_APP_ID");
	}
	
	/**
	 * 分享文字和图片至微信朋友圈
	 */
	public void sendToWeixin(String text){
		// The screenshot must arrive as a byte array under the "shotbitmap" extra. If that extra
		// is absent, byteBitmap is null and reading its length throws.
		byte[] byteBitmap = this.getIntent().getByteArrayExtra("shotbitmap");
		Bitmap bm = BitmapFactory.decodeByteArray(byteBitmap, 0, byteBitmap.length);
		
		WXImageObject imgObject = new WXImageObject(bm);
		
		// 用 WXImageObject 对象初始化一个 WXMediaMessage 对象
		WXMediaMessage mediaMessage = new WXMediaMessage();
		mediaMessage.mediaObject = imgObject;
		mediaMessage.description = text;
		mediaMessage.title = "正在测试微信分享";
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the request's transaction id, which tells
		// this request apart from others.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = mediaMessage;
		// WXSceneSession是分享到聊天界面，WXSceneTimeline是分享到朋友圈，WXSceneFavorite是分享到收藏
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		
		weixinApi.sendReq(req);
		// The activity finishes straight after sendReq, without waiting for WeChat's reply.
		this.finish();
	}
	/**
	 * 获取各组件ID
	 */
	public void getViewById() {
		tvWeiXinShare = (TextView) this.findViewById(R.id.weixin_share_tv);
		tvWeiXinShare.setOnClickListener(this);
		tvQQZoneShare = (TextView) this.findViewById(R.id.qqzone_share_tv);
		tvQQZoneShare.setOnClickListener(this);
		tvSinaShare = (TextView) this.findViewById(R.id.sina_share_tv);
		tvSinaShare.setOnClickListener(this);
		// The root layout is also a click target. A tap on it, rather than on one of the three
		// entries, closes the activity.
		rlMain = (RelativeLayout) this.findViewById(R.id.radiation_share_rl);
		rlMain.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == tvWeiXinShare) {
			sendToWeixin("辐射查查看");
		} else if (v == tvQQZoneShare) {
			Toast.makeText(this, "QQ空间", Toast.LENGTH_LONG).show();
		} else if (v == tvSinaShare) {
			Toast.makeText(this, "新浪微博", Toast.LENGTH_LONG).show();
		} else if(v == rlMain){
			this.finish();
		}
	}
}
