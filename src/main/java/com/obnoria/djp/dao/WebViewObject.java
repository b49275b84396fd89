/*
 * Mutable holder for an id, a title and an address of a web page. It is filled by the
 * three-argument constructor or by setters after the empty one.
 */
package com.obnoria.djp.dao;

public class WebViewObject {
	private String id;
	private String titleName;
	private String url;

	/**
	 * All three fields stay null until the setters run.
	 */
	public WebViewObject() {

	}

	public WebViewObject(String id, String titleName, String url) {
		this.id = id;
		this.titleName = titleName;
		this.url = url;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getId() {
		return id;
	}

	public String getTitleName() {
		return titleName;
	}

	public String getUrl() {
		return url;
	}
	
	

}
