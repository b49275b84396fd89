/*
 * Stand-in for the WeChat SDK's factory (the WeChat app is a host program that is not here).
 * sendReq reaches no app and returns false; the last request is kept in lastReq. handleIntent
 * turns the intent's extras (errCode, errStr, transaction) into a BaseResp for the handler.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {
	public static final String EXTRA_ERR_CODE = "errCode";
	public static final String EXTRA_ERR_STR = "errStr";
	public static final String EXTRA_TRANSACTION = "transaction";

	/** The last request handed to any api made here. */
	public static BaseReq lastReq;

	/**
	 * Unlike the SDK, appId and checkSignature go unread.
	 */
	public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				// Always true here, with no WeChat to register with.
				return true;
			}

			public boolean sendReq(BaseReq req) {
				lastReq = req;
				return false;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
					return false;
				}
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
				resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
				resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
