/*
 * Receives callbacks from the WeChat client. onCreate builds an API handle and passes the
 * launching intent to it, and the handle then calls onReq or onResp on this activity. onResp turns
 * the share result code into a toast and closes the activity.
 */
package com.obnoria.djp.activity.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信客户端回调activity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
    
	private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi=WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID",false);
        wxApi.handleIntent(getIntent(),this);
    }

	@Override
	public void onReq(BaseReq req) {
		Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onResp(BaseResp resp) {
		String result="";
		// Auth-denied and any code not listed here show the same failure text, so every path
		// through the switch assigns result.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result="分享成功";
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result="取消分享";
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result="分享失败";
			break;

		default:
			result="分享失败";
			break;
		}
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		// The activity closes after each response, so it is shown only while the callback is
		// delivered.
		finish();
	}

}
