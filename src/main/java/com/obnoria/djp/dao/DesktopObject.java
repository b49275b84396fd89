/*
 * Public-field holder for one reading: two int values, degrees and signal, and three string
 * values, all set once by the constructor.
 */
package com.obnoria.djp.dao;

public class DesktopObject {
	public String call;
	public int signal;
	public String percentage;
	public int degrees;
	public String radiation;
	
	/**
	 * Arguments run degrees, signal, call, radiation, percentage, which is not the field order, so
	 * callers must match this order by position.
	 */
	public DesktopObject(int degrees,int signal, String call,String radiation, String percentage) {
		super();
		this.call = call;
		this.signal = signal;
		this.percentage = percentage;
		this.degrees = degrees;
		this.radiation = radiation;
	}
    
}
