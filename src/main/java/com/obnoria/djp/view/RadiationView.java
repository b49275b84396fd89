/*
 * Draws a gauge over a background picture: a centred organ colour image, a fan of gray ticks in
 * 15-degree steps, a blue pointer turned by a set angle, and a value box with text below. Every
 * draw first calls logic, which picks one of three fixed layouts by canvas width and derives all
 * points from bitmap sizes. drawRadiationView feeds in the angle, which also sets the tick count,
 * and the text.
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
import android.view.MotionEvent;
import android.view.View;

import com.obnoria.djp.activity.R;

/**
 * @Des	 穴位放射图层
 */
public class RadiationView extends View implements View.OnTouchListener{
	private Paint paint;
	private Bitmap bitAsh, //灰色指针
				   bitColor, //5器官图片
				   bitPointer, //蓝色指针
				   bitBg, //底层背景
				   bitNumber; //数值
	private int screenW, screenH;
	private Point pointer, ash, bullseye, color, number, text, bg;
	private float pointerDegrees, ashDegrees;
	/**
	 * Set once the canvas is 720 or wider and never cleared, so later draws stay scaled.
	 */
	private boolean isScale;
	
	
	//自定义属性
	private String numberText = "100%";
	/**
	 * Six ticks show until setPointerDegrees first runs, while the pointer angle is still 0.
	 */
	private int ashNumber = 6;
	
	public RadiationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		setOnTouchListener(this);
	}
	
	public RadiationView(Context context) {
		super(context);
		init();
		setOnTouchListener(this);
	}
	
	public void init() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(2f);
		paint.setTextSize(20f);
		paint.setColor(Color.WHITE);
		
		setFocusable(true);
		setFocusableInTouchMode(true);
		
		//载入图片
		bitBg = BitmapFactory.decodeResource(getResources(), R.drawable.radiationview_bg);
		bitAsh = BitmapFactory.decodeResource(getResources(), R.drawable.radiationview_ask);
		bitColor = BitmapFactory.decodeResource(getResources(), R.drawable.radiationview_color);
		bitPointer = BitmapFactory.decodeResource(getResources(), R.drawable.radiationview_pointer);
		bitNumber = BitmapFactory.decodeResource(getResources(), R.drawable.radiationview_number_bg);
		
		//初始化点
		bullseye = new Point();
		bg = new Point();
		color = new Point();
		pointer = new Point();
		ash = new Point();
		number = new Point();
		text = new Point();
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		logic(canvas);
		
		// logic has already run this frame, so a wide canvas is scaled by 1.2 about the centre
		// from its very first draw.
		if(isScale) {
			canvas.scale(1.2f, 1.2f, bullseye.x, bullseye.y);
		}
		
		canvas.drawColor(0);
		
		//底层背景
		canvas.drawBitmap(bitBg, bg.x, bg.y, paint);
		
		//器官5个
		canvas.drawBitmap(bitColor, color.x, color.y, paint);
		
		

		//灰色指针
		for(int i=0; i<ashNumber; i++) {
			canvas.save();
			// Tick i is turned i*15 degrees about the centre; save and restore stop the turns
			// adding up.
			canvas.rotate(i*15, bullseye.x, bullseye.y);
			canvas.drawBitmap(bitAsh, ash.x, ash.y, paint);
			canvas.restore();
		}
		
		//指针
		canvas.save();
		canvas.rotate(pointerDegrees, bullseye.x, bullseye.y);
		canvas.drawBitmap(bitPointer, pointer.x, pointer.y, paint);
		canvas.restore();
		
		//数值框
		canvas.drawBitmap(bitNumber, number.x, number.y, paint);
		//数值文字
		canvas.drawText(numberText, text.x, text.y, paint);
	}

	public void logic(Canvas canvas) {
		// Widths of 480 or less, 481 to 719, and 720 or more each get their own origin and gaps;
		// the centre is always the middle of the background at that origin.
		screenH = canvas.getHeight();
		screenW = canvas.getWidth();
		
		//定位坐标
		if(screenW <= 480) {
			bg.x = 40;
			bg.y = 60;
			
			bullseye.x = bg.x+bitBg.getWidth()/2;
			bullseye.y = bg.y+bitBg.getHeight()/2;
			
			color.x = bullseye.x-bitColor.getWidth()/2;
			color.y = bullseye.y-bitColor.getHeight()/2;
			
			ash.x = bullseye.x;
			ash.y = bullseye.y-bitAsh.getHeight();
			
			pointer.x = bullseye.x-bitPointer.getWidth()/2;
			pointer.y = bullseye.y-bitPointer.getHeight()/2;
			
			number.x = bullseye.x-bitNumber.getWidth()/2;
			// The value box sits below the background, centred on it horizontally; the text
			// offsets are from the box's corner, and the text y value is its baseline.
			number.y = bg.y+bitBg.getHeight()+6;
			
			text.x = number.x+25;
			text.y = number.y+20;
		}else if(screenW > 480 && screenW < 720) {
			bg.x = 50;
			bg.y = 64;
			
			bullseye.x = bg.x+bitBg.getWidth()/2;
			bullseye.y = bg.y+bitBg.getHeight()/2;
			
			color.x = bullseye.x-bitColor.getWidth()/2;
			color.y = bullseye.y-bitColor.getHeight()/2;
			
			ash.x = bullseye.x;
			ash.y = bullseye.y-bitAsh.getHeight();
			
			pointer.x = bullseye.x-bitPointer.getWidth()/2;
			pointer.y = bullseye.y-bitPointer.getHeight()/2;
			
			number.x = bullseye.x-bitNumber.getWidth()/2;
			number.y = bg.y+bitBg.getHeight()+10;
			
			text.x = number.x+30;
			text.y = number.y+20;
		}else if(screenW >= 720) {
			isScale = true;
			bg.x = 60;
			bg.y = 110;
			
			bullseye.x = bg.x+bitBg.getWidth()/2;
			bullseye.y = bg.y+bitBg.getHeight()/2;
			
			color.x = bullseye.x-bitColor.getWidth()/2;
			color.y = bullseye.y-bitColor.getHeight()/2;
			
			ash.x = bullseye.x;
			ash.y = bullseye.y-bitAsh.getHeight();
			
			pointer.x = bullseye.x-bitPointer.getWidth()/2;
			pointer.y = bullseye.y-bitPointer.getHeight()/2;
			
			number.x = bullseye.x-bitNumber.getWidth()/2;
			number.y = bg.y+bitBg.getHeight()+20;
			
			text.x = number.x+40;
			text.y = number.y+27;
		}
		
	}
	
	public void drawRadiationView(String text, float pointerDegrees) {
		setPointerDegrees(pointerDegrees);
		
		setNumberText(text);
		// The setters do not redraw, so this call schedules the redraw; callers using the setters
		// alone must call invalidate themselves.
		invalidate();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the event unconsumed, so the view's own onTouchEvent still
		// handles it.
		return false;
	}
	
	public String getNumberText() {
		return numberText;
	}
	public void setNumberText(String numberText) {
		this.numberText = numberText;
	}
	public float getPointerDegrees() {
		return pointerDegrees;
	}
	public void setPointerDegrees(float pointerDegrees) {
		this.pointerDegrees = pointerDegrees;
		// The cast applies to the sum before integer division: -270 gives 90/15 = 6 ticks, 0 gives
		// 24, and 37.5 becomes 397 and gives 26.
		this.ashNumber = (int)(pointerDegrees+60.0f*6.0f)/15;
	}
	
}
