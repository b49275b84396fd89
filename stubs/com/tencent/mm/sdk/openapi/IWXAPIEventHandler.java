/*
 * Stand-in for the WeChat SDK's callback (the WeChat app is a host program that is not here).
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
