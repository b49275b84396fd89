/*
 * Draws a radiation bar chart for one of three modes: day, week or month. It also draws three
 * toggle buttons that choose the mode. On each draw, logic reads the canvas size and picks fixed
 * pixel coordinates for the axes, bars, button rectangles and labels. The other draw methods then
 * paint axes, buttons, captions and the active mode's bars, which share one Paint whose colour and
 * size they set back afterwards. Data arrives through setData. A tap released inside a button
 * rectangle reports 1, 2 or 3 to the registered OnClickListener.
 */
package com.obnoria.djp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obnoria.djp.activity.R;
import com.obnoria.djp.dao.SimulationsObject;
import com.obnoria.djp.utils.Tools;

import java.util.List;

/**
 * 专门负责画仿真图
 * 
 * @category 专门负责画仿真图
 */
public class SimulationsView extends View implements View.OnTouchListener {
	/**
	 * Shared by every drawing method; each one that changes colour, text size or stroke width sets
	 * it back to black, textSize or 2 before returning.
	 */
	private Paint paint;
	private Context mContext;
	// 屏幕的宽度和高度
	private int screenW, screenH;
	/** 坐标轴的三个端点 */
	private Point pointX;
	/**
	 * pointY is the top of the vertical axis, pointZ the right end of the horizontal axis, and
	 * pointX the corner where both axes meet, which is the baseline bars rise from.
	 */
	private Point pointY;
	private Point pointZ;
	// 三种不同的SimulationView
	private boolean isDay, isWeeks, isMonth;
	// 标尺间的宽度和图层的宽度
	private int drawW, simulationW;
	/**
	 * bitmap has no image of its own; logicDrawBitmapColor points it at one of the coloured bar
	 * images just before each bar is drawn.
	 */
	private Bitmap bitmap, bitmapRed, bitmapOrge, bitmapYellow, bitmapYellowD,bitmapGreen, bitmapCordon;
	private String textDay = "日辐射", textWeeks = "周辐射", textMonth = "月辐射", textCordon = "警戒线";
	private Bitmap btnCancle, btnTrue;
	private Rect rtDay, rtWeek, rtMonth;
	private int textDayX, textDayY, textWeeksX, textWeekY, textMonthX,textMonthY;
	private int cordonX, cordonY, textCordonX, textCordonY;
	private int textRadiationX;
	/**
	 * Vertical gap in pixels between the five coloured level lines, recomputed from the axis
	 * height on every draw.
	 */
	private int lineInterval;
	private String scaleX, scaleY;
	private int textSize = 20;
	private OnClickListener listener;
	private List<SimulationsObject> list;
	/**
	 * Pixels of bar height per unit of radiation index in the current mode and screen size.
	 */
	private int averageHeight;

	public SimulationsView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public SimulationsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	/**
	 * The bar and button images are decoded once here, while all coordinates wait for the first
	 * draw, since they depend on the canvas size.
	 */
	private void init() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(textSize);
		paint.setStrokeWidth(2);
		paint.setColor(Color.BLACK);
		setFocusable(true);
		setFocusableInTouchMode(true);
		btnCancle = BitmapFactory.decodeResource(getResources(),R.drawable.simulations_cancle_btnbg);
		btnTrue = BitmapFactory.decodeResource(getResources(), R.drawable.dialog_download_true_btn);
		bitmapRed = BitmapFactory.decodeResource(getResources(),R.drawable.simulations_red);
		bitmapOrge = BitmapFactory.decodeResource(getResources(),R.drawable.simulations_orange);
		bitmapYellow = BitmapFactory.decodeResource(getResources(),R.drawable.simulations_yellow);
		bitmapYellowD = BitmapFactory.decodeResource(getResources(),R.drawable.simulations_yellow_dark);
		bitmapGreen = BitmapFactory.decodeResource(getResources(),R.drawable.simulations_green);
		bitmapCordon = BitmapFactory.decodeResource(getResources(),R.drawable.simulations_cordon);
		pointX = new Point();
		pointY = new Point();
		pointZ = new Point();
		setOnTouchListener(this);
	}

	/**
	 * logic must run first because every later step reads the coordinates and sizes it sets; the
	 * bars go last so they are painted over the level lines.
	 */
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		canvas.drawColor(Color.TRANSPARENT);
		logic(canvas);
		drawLines(canvas);
		drawButton(canvas);
		drawText(canvas);
		if (isDay) {
			drawDay(canvas);
		} else if (isWeeks) {
			drawWeeks(canvas);
		} else if (isMonth) {
			drawMonth(canvas);
		}
	}

	/**
	 * Four width ranges cover every possible width: up to 480, 481 to 719, exactly 720, and above
	 * 720. Bar size fields change only for the mode flag that is set, so with no flag set they
	 * keep their previous values, or 0 before any mode.
	 */
	public void logic(Canvas canvas) {
		screenH = canvas.getHeight();
		screenW = canvas.getWidth();
		if (screenW <= 480) {
			/**
			 * 建立3个坐标轴
			 * */
			pointX.x = 20;
			pointX.y = 550;
			pointY.x = 20;
			pointY.y = 150;
			pointZ.x = 460;
			pointZ.y = 550;
			/**
			 * 初始化坐标轴的标尺大小
			 * */
			if (isDay) {
				simulationW = 10; // 图层的宽度
				drawW = 18; // 两个图层的间隔
				averageHeight = 40; // 平均一个等级的高度
			}
			if (isWeeks) {
				simulationW = 30;
				drawW = 62;
				averageHeight = 4;
			}
			if (isMonth) {
				simulationW = 10;
				drawW = 14;
				averageHeight = 4;
			}
			/**
			 * 放置3个功能按钮
			 * */
			rtDay = new Rect(30, 610, 150, 660);
			rtWeek = new Rect(170, 610, 290, 660);
			rtMonth = new Rect(310, 610, 430, 660);
			/**
			 * 初始化各种辐射等级的线距
			 * */
			lineInterval = (pointX.y - pointY.y) / 5; // 各种辐射等级的线距
			cordonX = pointX.x;
			// The warning line sits halfway up the axis; here 150 + 400 / 2 = 350.
			cordonY = pointY.y + (pointX.y - pointY.y) / 2;
			// The warning label is placed relative to the right edge of the warning image, shifted
			// left so it ends up near the axis.
			textCordonX = cordonX + bitmapCordon.getWidth() - 100;
			textCordonY = cordonY;
			textDayX = rtDay.left + 20;
			textDayY = rtDay.top + 35;
			textWeeksX = rtWeek.left + 20;
			textWeekY = rtWeek.top + 35;
			textMonthX = rtMonth.left + 20;
			textMonthY = rtMonth.top + 35;
			textRadiationX = 300;
		} else if (screenW > 480 && screenW < 720) {
			/**
			 * 建立3个坐标轴
			 * */
			pointX.x = (screenW - 440) / 2;
			pointX.y = 600;
			pointY.x = (screenW - 440) / 2;
			// 400 pixels of axis, as the day (10 × 40) and week or month (100 × 4) bars need
			pointY.y = 200;
			pointZ.x = screenW - (screenW - 440) / 2;
			pointZ.y = 600;
			/**
			 * 初始化坐标轴的标尺大小
			 * */
			if (isDay) {
				simulationW = 10; // 图层的宽度
				drawW = 18; // 两个图层的间隔
				averageHeight = 40; // 平均一个等级的高度
			}
			if (isWeeks) {
				simulationW = 30;
				drawW = 62;
				averageHeight = 4;
			}
			if (isMonth) {
				simulationW = 10;
				drawW = 14;
				averageHeight = 4;
			}
			/**
			 * 放置3个功能按钮
			 * */
			rtDay = new Rect(50, 670, 170, 720);
			rtWeek = new Rect(190, 670, 310, 720);
			rtMonth = new Rect(330, 670, 450, 720);
			/**
			 * 初始化各种辐射等级的线距
			 * */
			lineInterval = (pointX.y - pointY.y) / 5; // 各种辐射等级的线距
			cordonX = pointX.x;
			cordonY = pointY.y + (pointX.y - pointY.y) / 2;
			textCordonX = cordonX + bitmapCordon.getWidth() - 100;
			textCordonY = cordonY;
			textDayX = rtDay.left + 20;
			textDayY = rtDay.top + 35;
			textWeeksX = rtWeek.left + 20;
			textWeekY = rtWeek.top + 35;
			textMonthX = rtMonth.left + 20;
			textMonthY = rtMonth.top + 35;
			textRadiationX = 300;
		} else if (screenW == 720) {
			/**
			 * 建立3个坐标轴
			 * */
			pointX.x = (screenW - 680) / 2;
			pointX.y = 800;
			pointY.x = (screenW - 680) / 2;
			pointY.y = 200;
			pointZ.x = screenW - (screenW - 680) / 2;
			pointZ.y = 800;
			/**
			 * 初始化坐标轴的标尺大小
			 * */
			if (isDay) {
				// 60 pixels per level times the day cap of 10 fills exactly the 600 pixel axis.
				simulationW = 20; // 图层的宽度
				drawW = 28; // 两个图层的间隔
				averageHeight = 60; // 平均一个等级的高度
			}
			if (isWeeks) {
				// 6 pixels per unit times the week and month cap of 100 also gives 600 pixels.
				simulationW = 60;
				drawW = 97;
				averageHeight = 6;
			}
			if (isMonth) {
				simulationW = 20;
				drawW = 22;
				averageHeight = 6;
			}
			/**
			 * 放置3个功能按钮
			 * */
			rtDay = new Rect(50, 910, 220, 980);
			rtWeek = new Rect(280, 910, 450, 980);
			rtMonth = new Rect(510, 910, 680, 980);
			/**
			 * 初始化各种辐射等级的线距
			 * */
			lineInterval = (pointX.y - pointY.y) / 5; // 各种辐射等级的线距
			cordonX = pointX.x;
			cordonY = pointY.y + (pointX.y - pointY.y) / 2;
			textCordonX = cordonX + bitmapCordon.getWidth() - 120;
			textCordonY = cordonY;
			textDayX = rtDay.left + 45;
			textDayY = rtDay.top + 45;
			textWeeksX = rtWeek.left + 45;
			textWeekY = rtWeek.top + 45;
			textMonthX = rtMonth.left + 45;
			textMonthY = rtMonth.top + 45;
			textRadiationX = 600;
		}else if (screenW > 720) {
			/**
			 * 建立3个坐标轴
			 * */
			pointX.x = (screenW - 680) / 2;
			pointX.y = 800;
			pointY.x = (screenW - 680) / 2;
			pointY.y = 200;
			pointZ.x = screenW - (screenW - 680) / 2;
			pointZ.y = 800;
			/**
			 * 初始化坐标轴的标尺大小
			 * */
			if (isDay) {
				simulationW = 20; // 图层的宽度
				drawW = 28; // 两个图层的间隔
				averageHeight = 60; // 平均一个等级的高度
			}
			if (isWeeks) {
				simulationW = 60;
				drawW = 97;
				averageHeight = 6;
			}
			if (isMonth) {
				simulationW = 20;
				drawW = 22;
				averageHeight = 6;
			}
			/**
			 * 放置3个功能按钮
			 * */
			rtDay = new Rect(80, 910, 250, 980);
			rtWeek = new Rect(310, 910, 480, 980);
			rtMonth = new Rect(540, 910, 710, 980);
			/**
			 * 初始化各种辐射等级的线距
			 * */
			lineInterval = (pointX.y - pointY.y) / 5; // 各种辐射等级的线距
			cordonX = pointX.x;
			cordonY = pointY.y + (pointX.y - pointY.y) / 2;
			textCordonX = cordonX + bitmapCordon.getWidth() - 120;
			textCordonY = cordonY;
			textDayX = rtDay.left + 45;
			textDayY = rtDay.top + 45;
			textWeeksX = rtWeek.left + 45;
			textWeekY = rtWeek.top + 45;
			textMonthX = rtMonth.left + 45;
			textMonthY = rtMonth.top + 45;
			textRadiationX = 600;
		}
	}

	/**
	 * @category 绘制三条主线
	 * @param canvas
	 */
	public void drawLines(Canvas canvas) {
		// The vertical axis, a short upward stub above its top, and the baseline.
		canvas.drawLine(pointY.x, pointY.y, pointX.x, pointX.y, paint); // Y轴
		canvas.drawLine(pointY.x, pointY.y, pointY.x, pointY.y - 20, paint); // Y箭头
		canvas.drawLine(pointX.x, pointX.y, pointZ.x, pointZ.y, paint); // X轴
		// save and restore cover only the canvas transform and clip, not the paint, so the colour
		// is put back to black by hand below.
		canvas.save();
		paint.setColor(mContext.getResources().getColor(R.color.simulations_read_color));
		// Level lines are spaced down from the axis top, so multiplier 0 lies on the top of the
		// axis and multiplier 4 lies one gap above the baseline.
		canvas.drawLine(pointX.x, pointY.y + lineInterval * 0, pointZ.x, pointY.y + lineInterval * 0, paint); // 绘制100

		paint.setColor(mContext.getResources().getColor(R.color.simulations_orange_color));
		canvas.drawLine(pointX.x, pointY.y + lineInterval * 1, pointZ.x, pointY.y + lineInterval * 1, paint); // 绘制80
		
		paint.setColor(mContext.getResources().getColor(R.color.simulations_yellow_color));
		canvas.drawLine(pointX.x, pointY.y + lineInterval * 2, pointZ.x, pointY.y + lineInterval * 2, paint); // 绘制60
		
		paint.setColor(mContext.getResources().getColor(R.color.simulations_yellowdark_color));
		canvas.drawLine(pointX.x, pointY.y + lineInterval * 3, pointZ.x, pointY.y + lineInterval * 3, paint); // 绘制40
				
		paint.setColor(mContext.getResources().getColor(R.color.simulations_green_color));
		canvas.drawLine(pointX.x, pointY.y + lineInterval * 4, pointZ.x, pointY.y + lineInterval * 4, paint); // 绘制20
		paint.setColor(Color.BLACK);
		canvas.restore();
	}

	/**
	 * 仿真图 - 日仿真
	 * 
	 * @param canvas
	 */
	public void drawDay(Canvas canvas) {
		// Each bar's image is chosen first, since logicDrawBitmapColor writes the shared bitmap
		// field that the draw call then reads.
		if (list != null) {
			for (int i = list.size()-1; i >= 0; i--) {
				logicDrawBitmapColor(list.get(i).getRadiationIndex());
				// Horizontal placement comes from the item's own index, not from its position in
				// the list.
				int j = list.get(i).getIndex();
				// An index of 0 gives a height of 0, so no bar is drawn for it.
				if (list.get(i).getRadiationIndex() != 0) {
					// The bar's top is the baseline minus its height. On a 480 wide screen, slot 3
					// starts at 20 + 18 × 3 + 8 = 82.
					canvas.drawBitmap(Tools.resizeBitmap(bitmap, simulationW,calculationGraphicsHeight(list.get(i).getRadiationIndex())), pointX.x + drawW*j + 8,pointX.y - (calculationGraphicsHeight(list.get(i).getRadiationIndex())), paint);
				}
				// Only list positions 7, 11, 15 and 21 get hour labels, written as 8:00, 12:00,
				// 16:00 and 22:00 below the slot of that item.
				if (i == 7) {
					canvas.drawText((i + 1) + ":00",pointX.x + (drawW*j), pointX.y + 20, paint);
				}
				if (i == 11) {
					canvas.drawText((i + 1) + ":00",pointX.x + (drawW*j), pointX.y + 20, paint);
				}
				if (i == 15) {
					canvas.drawText((i + 1) + ":00",pointX.x + (drawW*j), pointX.y + 20, paint);
				}
				if (i == 21) {
					canvas.drawText((i + 1) + ":00",pointX.x + (drawW*j), pointX.y + 20, paint);
				}
			}
			drawLineForCordon(canvas);
		}
	}

	/**
	 * 仿真图 - 周仿真
	 * 
	 * @param canvas
	 */
	public void drawWeeks(Canvas canvas) {
		if (list != null) {
			if(list.size()!=0){
				int last;
				// At most seven entries, positions 0 to 6, are drawn; a list of four draws
				// positions 3 down to 0.
				if(list.size()<=6){
					last=list.size()-1;
				}else{
					last=6;
				}
				for (int i = last; i >= 0; i--) {
					logicDrawBitmapColor(list.get(i).getRadiationIndex());
					int j = list.get(i).getIndex();
					if (list.get(i).getRadiationIndex() != 0) {
						canvas.drawBitmap(Tools.resizeBitmap(bitmap, simulationW,calculationGraphicsHeight(list.get(i).getRadiationIndex())), pointX.x + drawW*j + 8,pointX.y - (calculationGraphicsHeight(list.get(i).getRadiationIndex())), paint);
					}
					// Every weekly bar gets its own unit label, drawn under the same x as the bar.
					canvas.drawText(list.get(i).getX_Unit(),pointX.x + drawW*j+8, pointX.y + 20, paint);
				}
			}
			drawLineForCordon(canvas);
		}
	}
	
	/**
	 * Draws monthly bars like the other modes, but labels only list positions 0, 7, 14 and so on;
	 * an empty list still draws the warning line.
	 */
	public void drawMonth(Canvas canvas) {
		if (list != null) {
			if(list.size()!=0){
				for (int i = list.size()-1; i >= 0; i--) {
					logicDrawBitmapColor(list.get(i).getRadiationIndex());
					int j = list.get(i).getIndex();
					if (list.get(i).getRadiationIndex() != 0) {
						canvas.drawBitmap(Tools.resizeBitmap(bitmap, simulationW,calculationGraphicsHeight(list.get(i).getRadiationIndex())), pointX.x + drawW*j + 8,pointX.y - (calculationGraphicsHeight(list.get(i).getRadiationIndex())), paint);
					}
					if(i%7==0){
						canvas.drawText(list.get(i).getX_Unit(),pointX.x + drawW*j, pointX.y + 20, paint);
					}
				}
			}
			drawLineForCordon(canvas);
		}
	}

	/**
	 * 仿真图 - 画三种功能按钮
	 */
	public void drawButton(Canvas canvas) {
		// The selected mode's button uses the confirm image and the other two use the cancel
		// image; the rectangles come from the last logic pass.
		if (isDay) {
			canvas.drawBitmap(btnTrue, null, rtDay, paint);
		} else {
			canvas.drawBitmap(btnCancle, null, rtDay, paint);
		}
		if (isWeeks) {
			canvas.drawBitmap(btnTrue, null, rtWeek, paint);
		} else {
			canvas.drawBitmap(btnCancle, null, rtWeek, paint);
		}
		if (isMonth) {
			canvas.drawBitmap(btnTrue, null, rtMonth, paint);
		} else {
			canvas.drawBitmap(btnCancle, null, rtMonth, paint);
		}
	}

	/**
	 * Button captions are drawn white at size 25 over the button images. A mode title is then
	 * drawn in black 40 pixels above the axis top.
	 */
	public void drawText(Canvas canvas) {
		canvas.save();
		paint.setColor(Color.WHITE);
		paint.setTextSize(25);
		canvas.drawText(textDay, textDayX, textDayY, paint);
		canvas.drawText(textWeeks, textWeeksX, textWeekY, paint);
		canvas.drawText(textMonth, textMonthX, textMonthY, paint);
		paint.setColor(Color.BLACK);
		paint.setTextSize(textSize);
		if(isDay) canvas.drawText("昨日辐射",textRadiationX,pointY.y-40,paint);
		if(isWeeks) canvas.drawText("近一周辐射",textRadiationX,pointY.y-40,paint);
		if(isMonth) canvas.drawText("近一月辐射",textRadiationX,pointY.y-40,paint);
		canvas.restore();
	}

	/**
	 * The warning line is drawn 4 pixels thick from the axis origin to the right end of the x
	 * axis, then its red label is drawn at the same height.
	 */
	public void drawLineForCordon(Canvas canvas) {
		paint.setColor(mContext.getResources().getColor(R.color.simulations_cordon_color));
		paint.setStrokeWidth(4);
		canvas.drawLine(cordonX, cordonY, pointZ.x, cordonY, paint); // 警戒线
		paint.setStrokeWidth(2);
		paint.setColor(Color.BLACK);
		canvas.save();
		paint.setColor(Color.RED);
		canvas.drawText(textCordon, textCordonX, textCordonY, paint);
		paint.setColor(Color.BLACK);
		canvas.restore();
	}

	/**
	 * Day thresholds use levels 0 to 10; for example 5 picks the dark yellow image and 12 picks
	 * red.
	 */
	public void logicDrawBitmapColor(int number) {
		if (isDay) {
			if (number >=0&& number < 4) { // 绿色
				bitmap = bitmapGreen;
			} else if (number >= 4 && number < 6) { // 深黄
				bitmap = bitmapYellowD;
			} else if (number >= 6 && number < 8) { // 浅黄
				bitmap = bitmapYellow;
			} else if (number >= 8 && number < 10) { // 橙色
				bitmap = bitmapOrge;
			} else if (number >= 10) { // 红色
				bitmap = bitmapRed;
			}
		} else if (isWeeks) {
			// Week and month thresholds are ten times the day ones; 65 picks the light yellow
			// image.
			if (number >= 0 && number < 40) { // 绿色
				bitmap = bitmapGreen;
			} else if (number >= 40 && number < 60) { // 深黄
				bitmap = bitmapYellowD;
			} else if (number >= 60 && number < 80) { // 浅黄
				bitmap = bitmapYellow;
			} else if (number >= 80 && number < 100) { // 橙色
				bitmap = bitmapOrge;
			} else if (number >= 10) { // 红色
				bitmap = bitmapRed;
			}
		} else if (isMonth) {
			if (number >= 0 && number < 40) { // 绿色
				bitmap = bitmapGreen;
			} else if (number >= 40 && number < 60) { // 深黄
				bitmap = bitmapYellowD;
			} else if (number >= 60 && number < 80) { // 浅黄
				bitmap = bitmapYellow;
			} else if (number >= 80 && number < 100) { // 橙色
				bitmap = bitmapOrge;
			} else if (number >= 10) { // 红色
				bitmap = bitmapRed;
			}
		}
	}

	/**
	 * 根据不同的等级计算图形的高度
	 */
	public int calculationGraphicsHeight(int number) {
		// For day mode 7 gives 7 × averageHeight (280 on a 480 wide screen), and 12 is capped at
		// 10 levels (400). Other modes cap at 100, so 150 yields 100 × 4 = 400 there.
		int height = 0;
		if (isDay) {
			if (number >= 10) {
				height = averageHeight * 10;
			} else {
				height = averageHeight * number;
			}
		} else {
			if (number >= 100) {
				height = averageHeight * 100;
			} else {
				height = averageHeight * number;
			}
		}
		return height;
	}

	
	/**
	 * Type 1, 2 or 3 sets exactly one mode flag. Any other value still replaces the list and
	 * redraws, but the flags stay as they were.
	 */
	public void setData(List<SimulationsObject> list,int type){
		setList(list);
		if(type == 1){
			setDay(true);
			setWeeks(false);
			setMonth(false);
			scaleX="单位(小时)";
		}else if(type == 2){
			setDay(false);
			setWeeks(true);
			setMonth(false);
			scaleX="单位(天)";
		}else if(type == 3){
			setDay(false);
			setWeeks(false);
			setMonth(true);
			scaleX="单位(天)";
		}
		invalidate();
	}
	/**
	 * @category 监听
	 */
	public boolean onTouch(View v, MotionEvent event) {
		// Only the release of a touch is checked, and its coordinates are tested against the
		// button rectangles set on the last draw.
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			x = (int) event.getX();
			y = (int) event.getY();
			// Checked in day, week, month order; a release outside all three rectangles does
			// nothing.
			if (rtDay.contains(x, y)) {
				listener.OnClicked(1);
			} else if (rtWeek.contains(x, y)) {
				listener.OnClicked(2);
			} else if (rtMonth.contains(x, y)) {
				listener.OnClicked(3);
			}
			break;
		}
		// Returning true for every event keeps the gesture delivered here, so the release arrives
		// after the press.
		return true;
	}

	/**
	 * The listener is called from onTouch with 1 for day, 2 for week and 3 for month.
	 */
	public void SetOnClickListener(OnClickListener mlistener) {
		this.listener = mlistener;
	}

	/**
	 * num carries the button number that onTouch reports.
	 */
	public interface OnClickListener {
		abstract void OnClicked(int num);
	}

	
	/*
	 * set 方法
	 */
	public void setPaint(Paint paint) {
		this.paint = paint;
	}

	public void setScreenW(int screenW) {
		// logic overwrites the width and height from the canvas on every draw, so values set here
		// last only until the next draw.
		this.screenW = screenW;
	}

	public void setScreenH(int screenH) {
		this.screenH = screenH;
	}

	public void setPointX(Point pointX) {
		// logic writes new coordinates into whichever Point object is held here on each draw.
		this.pointX = pointX;
	}

	public void setPointY(Point pointY) {
		this.pointY = pointY;
	}

	public void setPointZ(Point pointZ) {
		this.pointZ = pointZ;
	}

	public void setDay(boolean isDay) {
		// These setters change one flag without clearing the others; when several are set, draw
		// and logic give day first, then week, then month.
		this.isDay = isDay;
	}

	public void setWeeks(boolean isWeeks) {
		this.isWeeks = isWeeks;
	}

	public void setMonth(boolean isMonth) {
		this.isMonth = isMonth;
	}

	public void setDrawW(int drawW) {
		// drawW and simulationW are reset by logic on the next draw whenever a mode flag is set.
		this.drawW = drawW;
	}

	public void setSimulationW(int simulationW) {
		this.simulationW = simulationW;
	}

	public void setList(List<SimulationsObject> list) {
		// Unlike setData, this does not trigger a redraw.
		this.list = list;
	}
}
