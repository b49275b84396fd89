/*
 * The callback through which HttpManager reports each request as one of four event codes above
 * EVENT_BASE; only success carries the response text.
 */
package com.obnoria.djp.net;

public interface HttpRequestListener {
	int EVENT_BASE = 256;
	/**No Network*/
	int EVENT_NOT_NETWORK = EVENT_BASE + 1;
	/**Network Exception*/
	int EVENT_NETWORK_ERROR = EVENT_BASE + 2;
	/**Get Data Exception*/
	int EVENT_GET_DATA_ERROR = EVENT_BASE + 3;
	/**Get Data Succeed */
	int EVENT_GET_DATA_SUCCESS = EVENT_BASE + 4;
	/**
	 * HttpRequest Method
	 * @param code the event code
	 * @param object the response text, or null
	 */
	public void action(int code, Object object);
}
