/*
 * Keeps home-screen widgets showing a signal dial, a percentage and call and radiation advice.
 * onUpdate stores the manager, widget ids and context, then restarts the one shared Timer, which
 * fires the task after 500 ms and every 10 s after that. Each tick posts a message to the Handler,
 * which draws a DesktopView into a bitmap and pushes new RemoteViews to every stored id, using the
 * application's dbm and operator name.
 */
package com.obnoria.djp.activity;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.obnoria.djp.dao.DesktopObject;
import com.obnoria.djp.view.DesktopView;

import java.util.Timer;
import java.util.TimerTask;

public class ChaFuSheWidget extends AppWidgetProvider {

	private AppWidgetManager appWidgetManager;// AppWidget管理器
	private int[] appWidgetIds;// 一个或多个该AppWidget的id值
	private Context context;// 上下文环境
	TextView callTV, radiationTV;// 通话、辐射
	ImageView mImageView;
	Bitmap bm;
	SharedPreferences sp;
	int i = 0;
	int sign;// dbm值(集成运营商系数)
	private static Timer timer;// one for all provider instances, so a new update replaces it
	DesktopView dv;// 信号强度转盘
	int ratingNumber;// 信号级别
	private int screenWidth;// 屏幕宽度
	DesktopObject dto;// 对象

	ChaFuSheApplication app;
	

	/**
	 * Runs on the timer's own thread, so it only posts a message; the widget work is done in
	 * handleMessage on the handler's thread.
	 */
	TimerTask timerTask = new TimerTask() {

		@Override
		public void run() {
			Message message = new Message();
			message.what = 1;
			i++;
			message.arg1 = i;
			handler.sendMessage(message);
		}
	};// timerTask

	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 1:
				// appWidgetIds, context, app and appWidgetManager all come from onUpdate, which
				// sets them before the timer is scheduled.
				final int N = appWidgetIds.length;
				for (int i = 0; i < N; i++) {
					int appWidgetId = appWidgetIds[i];

					// 得到我们Widget桌面View
					RemoteViews rv = new RemoteViews(context.getPackageName(),
							R.layout.chafushewidget);

					dv = new DesktopView(context);
					// The argument works out to (dbm + 50) * 6, so a dbm of -80 passes -180.
					dv.updateView(-(-50 - app.dbm) * 6);
					// bm has to be set before setTextView, which puts this field's bitmap into the
					// view.
					bm = convertViewToBitmap(dv, 226, 120);

					// 为转盘、还有服务状态图片,及信号描述设值
					setTextView(rv);

					// Clamps the raw dbm to [-110, -50] and maps it linearly: -50 shows 0%, -80
					// shows 30 * 100 / 60 = 50%, -110 shows 100%; the operator offset from
					// setTextView is not applied here.
					rv.setTextViewText(
							R.id.cfsw_percentage_tv,
							(-50 - Math.max(-110, Math.min(-50, app.dbm))) * 100 / 60
									+ "%");
					appWidgetManager.updateAppWidget(appWidgetId, rv);
				}

				break;

			default:
				break;
			}
		}

	};// handler

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		// the last widget is gone: its updates stop
		if (timer != null) {
			timer.cancel();
		}
	}

	public Bitmap convertViewToBitmap(View view, int bitmapWidth,
			int bitmapHeight) {
		Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
				Bitmap.Config.ARGB_8888);

		// ARGB_8888 takes 4 bytes a pixel, so the 226x120 dial uses 108,480 bytes on each redraw.
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * 设置mImageView显示
	 * 
	 * @param rv
	 * @param dv
	 */
	public void setImageView(RemoteViews rv, View dv) {
		// A missing width reads as 0, which takes the 210-wide redraw.
		screenWidth = sp.getInt("screenWidth", 0);
		if (screenWidth <= 480) {
			bm = convertViewToBitmap(this.dv, 210, 120);
		}
		rv.setImageViewBitmap(R.id.cfsw_desktopview, bm);
	}

	public void setTextView(RemoteViews rv) {
		if ("中国电信".equals(app.OperatorName)) {
			// When the operator name equals this literal, the reading is raised by 12 before
			// banding, so -95 becomes -83.
			sign = app.dbm + 12;
		} else {
			sign = app.dbm;
		}
		if (sign >= -50) {
			sign = -50;
		} else if (sign <= -110) {
			sign = -110;
		}

		rv.setImageViewBitmap(R.id.cfsw_desktopview, bm);
		rv.setTextViewText(R.id.cfsw_call_tv, "通话:不宜");
		rv.setTextViewText(R.id.cfsw_radiation_tv, "辐射:较高");
		

		// Bands: below -100 gives background 6, -100 to -96 gives 5, -95 to -91 gives 4, -90 to
		// -81 gives 3, -80 and stronger gives 2; -83 falls in the band for 3.
		if (sign < -100) {
			rv.setTextViewText(R.id.cfsw_call_tv, "通话:不宜");
			rv.setTextViewText(R.id.cfsw_radiation_tv, "辐射:很强");
			rv.setImageViewResource(R.id.cfsw_signalbg, R.drawable.cfsw_signalbg6);
		} else if (sign < -95 && sign >= -100) {
			rv.setTextViewText(R.id.cfsw_call_tv, "通话:慎重");
			rv.setTextViewText(R.id.cfsw_radiation_tv, "辐射:较强");
			rv.setImageViewResource(R.id.cfsw_signalbg, R.drawable.cfsw_signalbg5);
		} else if (sign < -90 && sign >= -95) {
			rv.setTextViewText(R.id.cfsw_call_tv, "通话:谨慎");
			rv.setTextViewText(R.id.cfsw_radiation_tv, "辐射:中等");
			rv.setImageViewResource(R.id.cfsw_signalbg, R.drawable.cfsw_signalbg4);
		} else if (sign < -80 && sign >= -90) {
			rv.setTextViewText(R.id.cfsw_call_tv, "通话:可以");
			rv.setTextViewText(R.id.cfsw_radiation_tv, "辐射:轻微");
			rv.setImageViewResource(R.id.cfsw_signalbg, R.drawable.cfsw_signalbg3);
		} else {
			rv.setTextViewText(R.id.cfsw_call_tv, "通话:适宜");
			rv.setTextViewText(R.id.cfsw_radiation_tv, "辐射:极小");
			rv.setImageViewResource(R.id.cfsw_signalbg, R.drawable.cfsw_signalbg2);
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		app = (ChaFuSheApplication) context.getApplicationContext();
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		// 得到widget管理器
		this.appWidgetManager = appWidgetManager;
		// 得到所有widget的组件IDS
		this.appWidgetIds = appWidgetIds;
		// 赋值Context
		this.context = context;
		// A cancelled Timer cannot be scheduled again, so a fresh one is made after any earlier
		// schedule is stopped.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(timerTask, 500, 10000);
	}

}
