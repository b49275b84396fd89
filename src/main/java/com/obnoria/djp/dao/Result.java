/*
 * Holds a request's status code and message. force, url and version stay 0 or null unless a caller
 * fills them after construction.
 */
package com.obnoria.djp.dao;

/**
 * Outcome of a server request: the status code and message, and for a version check the
 * upgrade's force flag, address and version.
 */
public class Result {
	/** status of the answer (1 or 0 by interface) */
	public int code;
	public String msg;
	/** 1: the upgrade is forced */
	public int force;
	public String url;
	public String version;

	public Result(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}
}
