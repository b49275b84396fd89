/*
 * Chart point holding an int position, an int value plotted on the Y axis and a string label for
 * the X axis.
 */
package com.obnoria.djp.dao;

public class SimulationsObject {
	
	private int index;			//数据列数
	private int radiationIndex;	//X轴的Y值
	private String x_Unit;		//X轴提示值
	
	/**
	 * Fields are set only here and there are no setters, so a changed point needs a new object.
	 */
	public SimulationsObject(int index, int radiationIndex, String x_Unit) {
		super();
		this.index = index;
		this.radiationIndex = radiationIndex;
		this.x_Unit = x_Unit;
	}

	public int getIndex() {
		return index;
	}

	public int getRadiationIndex() {
		return radiationIndex;
	}

	public String getX_Unit() {
		return x_Unit;
	}
	
	
	

}
