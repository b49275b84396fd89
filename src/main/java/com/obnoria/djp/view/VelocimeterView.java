/*
 * Draws a dial gauge from bitmap resources: the dial centred at the top, a pointer turned by
 * pointerDegrees around its own centre, a button below the dial's centre whose image swaps while
 * pressed, the button text, and a centre cap drawn last. Every onDraw calls logic(), which
 * recomputes the layout from the canvas size, so positions stay at zero until the first draw.
 * Callers set the angle or text through the drawSpeedView methods, which store the values and
 * invalidate. The view is its own touch listener, and a release inside the button calls the
 * registered OnSpeedListener.
 */
package com.obnoria.djp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obnoria.djp.activity.R;

/**
 * 仪表盘速度表View
 */
public class VelocimeterView extends View implements View.OnTouchListener{
	private int screenH; // 屏幕高度
	private int screenW; // 屏幕宽度
	private int dialBmpX; // 仪表盘X坐标
	private int dialBmpY; // 仪表盘Y坐标
	private int centerBmpX; // 指针中心点图片X坐标
	private int centerBmpY; // 指针中心点图片Y坐标
	private int pointerBmpX; // 指针图片X坐标
	private int pointerBmpY; // 指针图片Y坐标
	private int button_normalBmpX; // 普通按钮X坐标
	private int button_normalBmpY; // 普通按钮Y坐标
	private int button_pressedBmpX; // 按下按钮X坐标
	private int button_pressedBmpY; // 按下按钮Y坐标
	private float textX; // 文字X坐标
	private float textY; // 文字Y坐标
	private Paint paint; // 画笔
	private Bitmap dialBmp; // 仪表盘图
	private Bitmap pointerBmp; // 指针图
	private Bitmap centerBmp; // 指针中心点图
	private Bitmap button_normalBmp; // 普通按钮图
	private Bitmap button_pressedBmp; // 按下按钮图
	private Rect buttonRect; // 按钮范围 
	/**
	 * Passed to Canvas.rotate, where positive values turn clockwise; 0 draws the pointer image as
	 * stored.
	 */
	private float pointerDegrees; // 指针旋转的度数
	private String text; // 按钮文字
	private int centerX; // 指针旋转中心X坐标
	private int centerY; // 指针旋转中心Y坐标
	private boolean isPress; // 按钮是否被按下 true 表示被按下 false 表示没有被按下
	private OnSpeedListener listener; // 监听接口
	
	/**
	 * Used when the view is built in code; the text colour is argb(255, 207, 60, 11), while the
	 * XML constructor uses black.
	 */
	public VelocimeterView(Context context) {
		super(context);
		text = "开始测试";
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.argb(255, 207, 60, 11));
		paint.setTextSize(22); 
		this.setFocusable(true); 
		this.setFocusableInTouchMode(true);
		// Runs after the paint is set up; the bitmaps are decoded once here and reused on every
		// draw.
		init();
	}
	
	public VelocimeterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		text = "开始测试";
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		paint.setTextSize(22); 
		this.setFocusable(true); 
		this.setFocusableInTouchMode(true);
		init();
	}
	
	public void init(){
		dialBmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.dial0);
		pointerBmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.dial_pointer0);
		centerBmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.dial_center_point);
		button_normalBmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.dial_button_normal);
		button_pressedBmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.dial_button_pressed);
		// Registering itself means onTouch gets the events, and its true return keeps onTouchEvent
		// from running.
		this.setOnTouchListener(this);
	}
	
	public void logic(){
		// Integer division centres each image on the one beneath it, e.g. screenW 480 and a 300 px
		// dial give dialBmpX = 240 - 150 = 90.
		dialBmpX = screenW / 2 - dialBmp.getWidth() / 2;
		dialBmpY = 0;
		pointerBmpX = dialBmpX + dialBmp.getWidth() / 2 - pointerBmp.getWidth() / 2;
		pointerBmpY = dialBmpY + dialBmp.getHeight() / 2 - pointerBmp.getHeight() / 2;
		centerBmpX = pointerBmpX + pointerBmp.getWidth() / 2 - centerBmp.getWidth() / 2;
		// Centred on the pointer's centre, the pivot it turns around.
		centerBmpY = pointerBmpY + pointerBmp.getHeight() / 2 - centerBmp.getHeight() / 2;
		button_normalBmpX = dialBmpX + dialBmp.getWidth() / 2 - button_normalBmp.getWidth() / 2;
		// The button's top edge sits 60 px below the dial's vertical centre.
		button_normalBmpY = dialBmpY + dialBmp.getHeight() / 2 + 60;
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		// Centre alignment makes textX the middle of the text, which lines up with the button
		// centred under the screen's midline.
		paint.setTextAlign(Paint.Align.CENTER);
		float fH = fontMetrics.bottom - fontMetrics.top;
		// Adding a quarter of the font height moves the baseline below the button's centre, e.g.
		// top -20 and bottom 5 give fH 25, so 6.25 px lower.
		textY = button_normalBmpY + button_normalBmp.getHeight() / 2 + fH / 4;
		textX = screenW / 2;
		// The pivot is the pointer's centre, which is also where the centre cap is drawn.
		centerX = pointerBmpX + pointerBmp.getWidth() / 2;
		centerY = pointerBmpY + pointerBmp.getHeight() / 2;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		screenH = canvas.getHeight();
		screenW = canvas.getWidth();
		logic();
		canvas.drawColor(Color.TRANSPARENT);
		canvas.drawBitmap(dialBmp, dialBmpX, dialBmpY, paint);
		// save/restore limits the rotation to the pointer, so the button, text and cap stay
		// upright.
		canvas.save(); 
		canvas.rotate(pointerDegrees, centerX, centerY);
		canvas.drawBitmap(pointerBmp, pointerBmpX, pointerBmpY, paint);  
		canvas.restore(); 
		if (!isPress) {
			canvas.drawBitmap(button_normalBmp, button_normalBmpX, button_normalBmpY, paint);
		}else{
			// Both images are drawn at the normal button position.
			canvas.drawBitmap(button_pressedBmp, button_normalBmpX, button_normalBmpY, paint);
		}
		canvas.drawText(text, textX, textY, paint);
		// Drawn after the pointer so the cap covers the pointer's pivot.
		canvas.drawBitmap(centerBmp, centerBmpX, centerBmpY, paint);
	}
	
	// 画指针
	public void drawSpeedViewDegrees(float degrees){
		// invalidate() is meant for the UI thread, so these draw methods are too.
		setPointerDegrees(degrees);
		this.invalidate();
	}
	
	// 画文字
	public void drawSpeedViewText(String str){
		setText(str);
		this.invalidate();
	}
	
	// 重绘
	public void drawSpeedView(float degrees, String str){
		setPointerDegrees(degrees);
		setText(str);
		this.invalidate();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Rebuilt from the last logic() pass, so before the first draw the button area is at (0,
		// 0).
		buttonRect = new Rect(button_normalBmpX, button_normalBmpY, button_normalBmpX + button_normalBmp.getWidth(), button_normalBmpY + button_normalBmp.getHeight());
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A press only starts when the finger goes down inside the button.
				if (buttonRect.contains((int)event.getX(), (int)event.getY())) {
					isPress = true;
				}
				break;
			case MotionEvent.ACTION_UP:
				// Any release lets the button go; it only counts as a click when it lands inside
				// the button.
				isPress = false;
				if (buttonRect.contains((int)event.getX(), (int)event.getY())) {
					// listener must be set through setOnSpeedClickListener before the button is
					// released, or this throws.
					listener.OnClicked();
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture clears the press without calling the listener.
				isPress = false;
				break;
		}
		// Redraws after every event, including moves, so the button image follows isPress.
		this.invalidate();
		buttonRect = null;
		return true;
	}
	
	/**
	 * Only one listener is kept; a later call replaces the earlier one.
	 */
	public void setOnSpeedClickListener(OnSpeedListener mlistener){
		listener = mlistener;
	}
	
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public float getPointerDegrees() {
		return pointerDegrees;
	}

	public void setPointerDegrees(float pointerDegrees) {
		this.pointerDegrees = pointerDegrees;
	}

	public interface OnSpeedListener {
		public void OnClicked();
	}
}
