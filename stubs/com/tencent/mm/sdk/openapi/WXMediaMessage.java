/*
 * Stand-in for the WeChat SDK's media message (the WeChat app is a host program that is not here).
 */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	/**
	 * Empty; the SDK's declares methods.
	 */
	public interface IMediaObject {
	}
}
