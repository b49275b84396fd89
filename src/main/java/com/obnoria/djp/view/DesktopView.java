/*
 * Draws a dial from four bitmaps in layers: a background at the top-left corner, a colour layer
 * and a top cap centred on it, and between them a fan of gray pointer copies. Each draw first
 * calls logic, which derives every position from the bitmap sizes. updateView is the only input;
 * it turns a degree value into the number of gray copies, which starts at zero, and schedules a
 * redraw.
 */
package com.obnoria.djp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.obnoria.djp.activity.R;

/**
 * @Des	 刮痧首页界面转盘控件
 */

public class DesktopView extends View{
	
	private Context mContext;
	private Paint paint, paint2;
	private Bitmap bitDialBg, //刮痧首页表盘背景
		   bitDialColor, //刮痧首页表盘颜色
		   bitDialTop, //刮痧首页表盘头部
		   bitAsh; //刮痧首页表盘指针
	private Point dialBgPoint,
		  dialColorPoint, 
		  dialTopPoint, 
		  ashPoint, 
		  bullseye;
	private int screenH, screenW;
	private int signal = 5;
	
	//自定义
	private int ashNumber = 0, //灰色指针条数
				degrees,
				interval;
	public DesktopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}
	
	public DesktopView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}
	
	private void init() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(20f);
		paint.setStrokeWidth(3f);
		paint.setColor(Color.BLACK);
		
		paint2 = new Paint();
		paint2.setTextSize(20f);
		paint2.setStrokeWidth(3f);
		paint2.setColor(Color.BLUE);
		
		setFocusable(true);
		setFocusableInTouchMode(true);
		
		bitDialBg = BitmapFactory.decodeResource(getResources(), R.drawable.bitdesktopdialbg);
		bitDialColor = BitmapFactory.decodeResource(getResources(), R.drawable.bitdesktopdialcolor);
		bitDialTop = BitmapFactory.decodeResource(getResources(), R.drawable.bitdesktopdialtop);
		bitAsh = BitmapFactory.decodeResource(getResources(), R.drawable.bitdesktoppointer);
		
		dialBgPoint = new Point();
		dialColorPoint = new Point();
		dialTopPoint = new Point();
		ashPoint = new Point();
		bullseye = new Point();
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		logic(canvas);
		
		canvas.drawBitmap(bitDialBg, dialBgPoint.x, dialBgPoint.y, paint);
		canvas.drawBitmap(bitDialColor, dialColorPoint.x, dialColorPoint.y, paint);
		
		// Copy i is turned i*15 degrees around the dial centre; save and restore keep each turn
		// from adding to the next or reaching the cap.
		for(int i=0; i<ashNumber; i++) {
			canvas.save();
			canvas.rotate(i*15, bullseye.x, bullseye.y);
			canvas.drawBitmap(bitAsh, ashPoint.x, ashPoint.y, paint);
			canvas.restore();
		}
		
		// Drawn last so the cap covers the inner ends of the gray copies.
		canvas.drawBitmap(bitDialTop, dialTopPoint.x, dialTopPoint.y, paint);
	}
	
	public void logic(Canvas canvas) {
		screenH = canvas.getHeight();
		screenW = canvas.getWidth();
		
		//定位坐标
		dialBgPoint.x = 0;
		dialBgPoint.y = 0;
		
		dialColorPoint.x = bitDialBg.getWidth()/2-bitDialColor.getWidth()/2;
		dialColorPoint.y = bitDialBg.getHeight()/2-bitDialColor.getHeight()/2;
		
		dialTopPoint.x = bitDialBg.getWidth()/2-bitDialTop.getWidth()/2;
		dialTopPoint.y = bitDialBg.getHeight()/2-bitDialTop.getHeight()/2;
		
		bullseye.x = bitDialBg.getWidth()/2;
		bullseye.y = bitDialBg.getHeight()/2;
		
		// The gray copy's bottom-left corner sits on the centre, so it points upward before
		// rotation.
		ashPoint.x = bullseye.x;
		ashPoint.y = bullseye.y-bitAsh.getHeight();
	}
	
	public void updateView(int degrees) {
		this.degrees = degrees;
		// Adds 360 and truncates into 15-degree steps: 0 gives 24 copies, -180 gives 12, and -360
		// or less gives zero or a negative count, which draws none.
		this.ashNumber = (degrees+30*12)/15;
		invalidate();
	}
	
}
