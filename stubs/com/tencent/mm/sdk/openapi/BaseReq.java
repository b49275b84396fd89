/*
 * Stand-in for the WeChat SDK's request base (the WeChat app is a host program that is not here).
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
	public String transaction;
}
