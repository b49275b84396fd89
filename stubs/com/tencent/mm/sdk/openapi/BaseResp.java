/*
 * Stand-in for the WeChat SDK's response (the WeChat app is a host program that is not here).
 */
package com.tencent.mm.sdk.openapi;

public class BaseResp {
	public int errCode;
	public String errStr;
	public String transaction;

	/**
	 * The SDK has more codes.
	 */
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}
}
