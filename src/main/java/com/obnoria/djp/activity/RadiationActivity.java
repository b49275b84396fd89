/*
 * Runs the radiation-check screen. It reads a stored user code or requests a new one, fetches
 * today's notice, and on a tap of the start button plays an animation chain that ends with a
 * pointer turned by an angle derived from the signal strength dbm. The chain runs the
 * round-pointer animation, then the 3D flip in applyRotation, then pointRotateAnimation started by
 * DisplayNextView; its end posts UI_EVENT_POINT_ROTATE so the handler calls pointRotate and
 * re-enables the button. flag tracks progress through the chain, and dbmReceiver, active only
 * between onStart and onStop, re-animates the pointer on new readings once the chain has finished.
 */
package com.obnoria.djp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.obnoria.djp.dao.Result;
import com.obnoria.djp.dao.TodayNotify;
import com.obnoria.djp.net.HttpManager;
import com.obnoria.djp.net.HttpRequestListener;
import com.obnoria.djp.net.ParserJson;
import com.obnoria.djp.parser.UserCodeParser;
import com.obnoria.djp.utils.Tools;
import com.obnoria.djp.utils.UIEventListener;

import java.util.HashMap;
import java.util.Map;

import net.youmi.android.AdManager;

public class RadiationActivity extends BaseActivity implements View.OnClickListener,
		HttpRequestListener {
	// 开始图标
	private ImageButton radiationStartIB;
	// 圆圈指针
	private ImageView radiationRoundPointIV;
	// 开始图标上的数字
	private ImageButton radiationShowIB;
	// 今日推送信息
	private TextView todayShowTV;
	// 最爱软件图标
	private ImageButton radiationMostLoveIB;
	// 电磁波防护图标
	private ImageButton radiationProtectIB;
	// 分享图标
	private ImageButton radiationShareIB;
	// 上部圆形指针
	private ImageView radiationPointIV;
	private HttpManager mHttpManager;
	private Result result;
	private SharedPreferences spf = null;
	private String userCode;
	/**
	 * Topic opened when the notice text is tapped; stays 1 until a notice is parsed.
	 */
	private int topicId = 1;
	private TodayNotify mTodayNotify;
	private IWXAPI weixinApi;
	private Bitmap shotBitmap;
	/**
	 * Signal strength in dBm, copied from app.dbm in onCreate and again on each radiation
	 * broadcast.
	 */
	int dbm = 0;
	/**
	 * Set on the first start tap and cleared in pointRotate when the chain ends, so taps on the
	 * start button during the animations are ignored.
	 */
	boolean isStarted = false;
	int pointRotate;
	/**
	 * 1 after onCreate, 2 once the first pointer swing has started from 0, and 3 once the 3D flip
	 * has ended; only 3 lets broadcasts move the pointer.
	 */
	private int flag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.radiation);
		AdManager.getInstance(this).init("YOUR_YOUMI_APP_ID",
				"YOUR_YOUMI_APP_SECRET", false);
		indexBottomBAR = findViewById(R.id.index_bottom_bar);
		setBottomBarView(this);
		setBottomRadiation();

		spf = getSharedPreferences("userInfo", MODE_PRIVATE);
		String data = spf.getString("userCode", "0");
		// "0" is the default for a missing key, so it marks a device without a stored code.
		if (!"0".equals(data)) {
			app.userCode = data;

		} else {
			telUser();// 没有userCode，向服务器请求userCode
		}
		findViewId();
		// 获取今日推送信息
		getTodayNotify();
		// 微信注册
		registerWeixin();

		dbm = app.dbm;
		flag = 1;

	}
	
	@Override
	protected void onStart() {
		super.onStart();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.obnoria.djp.radiation");
		intentFilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		// Paired with the unregister in onStop, so the receiver runs only while the screen is
		// started; unregistering a receiver that was never registered throws.
		registerReceiver(dbmReceiver, intentFilter);
		
	}
	@Override
	protected void onStop() {
		super.onStop();
		
		unregisterReceiver(dbmReceiver);
	}
	
	public void findViewId() {

		// 开始图标
		radiationStartIB = (ImageButton) findViewById(R.id.radiation_start_ib);
		radiationStartIB.setOnClickListener(this);
		// 圆圈指针
		radiationRoundPointIV = (ImageView) findViewById(R.id.radiation_round_point_iv);
		radiationRoundPointIV.setOnClickListener(this);
		// 开始图标上的数字
		radiationShowIB = (ImageButton) findViewById(R.id.radiation_show_ib);
		// 今日推送信息
		todayShowTV = (TextView) findViewById(R.id.radiation_today_show_tv);
		todayShowTV.setVisibility(View.INVISIBLE);
		todayShowTV.setOnClickListener(this);
		// 最爱软件图标
		radiationMostLoveIB = (ImageButton) findViewById(R.id.radiation_most_love_ib);
		radiationMostLoveIB.setOnClickListener(this);
		// 电磁波防护图标
		radiationProtectIB = (ImageButton) findViewById(R.id.radiation_protected_ib);
		radiationProtectIB.setOnClickListener(this);
		// 分享图标
		radiationShareIB = (ImageButton) findViewById(R.id.radiation_shared_ib);
		radiationShareIB.setOnClickListener(this);
		// 上部圆形指针
		radiationPointIV = (ImageView) findViewById(R.id.radiation_point_iv);
	}

	public void changeStartBg(int newDbm) {
		// Weaker signal (more negative dBm) picks the "height" image. The exact values -90 and -70
		// open the next weaker-radiation range.
		if (newDbm <= -110) {
			// Examples: -100 picks the jiaoqiang image, -60 still counts as light, and -59 or any
			// positive value falls through to the small image.
			radiationStartIB.setBackgroundResource(R.drawable.radiation_height);
		} else if (newDbm > -110 && newDbm < -90) {
			radiationStartIB
					.setBackgroundResource(R.drawable.radiation_jiaoqiang);
		} else if (newDbm >= -90 && newDbm < -70) {
			radiationStartIB.setBackgroundResource(R.drawable.radiation_mediam);
		} else if (newDbm >= -70 && newDbm <= -60) {
			radiationStartIB.setBackgroundResource(R.drawable.radiation_light);
		} else {
			radiationStartIB.setBackgroundResource(R.drawable.radiation_small);
		}

	}

	public void pointRotate(float rotate) {
		// Reached from the handler after the pointer swing ends, so clearing this lets the start
		// button run the chain again.
		isStarted = false;
		Matrix matrix = new Matrix();
		matrix.setRotate(rotate, radiationPointIV.getWidth() / 2,
				radiationPointIV.getHeight() / 2);// 围绕原图的中心旋转
		RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
		// The rotation is about the pointer's own centre and is then shifted by half the start
		// button's width and height.
		matrix.postTranslate(radiationStartIB.getWidth() / 2,
				radiationStartIB.getHeight() / 2);
		radiationPointIV.setImageMatrix(matrix);
		radiationPointIV.invalidate();
	}

	@Override
	public void onClick(View v) {
		if (v == radiationStartIB) {
			if (!isStarted) {
				isStarted = true;
				radiationStartIB.clearAnimation();
				Animation mAnimation = AnimationUtils.loadAnimation(this,
						R.anim.radiation_start_bg);
				radiationStartIB.setAnimation(mAnimation);
				radiationStartIB.startAnimation(mAnimation);

				// The start button is hidden while the round pointer plays, and the listener below
				// swaps the two back.
				radiationStartIB.setVisibility(View.GONE);
				radiationRoundPointIV.setVisibility(View.VISIBLE);
				Animation mAnimation1 = AnimationUtils.loadAnimation(this,
						R.anim.radiation_point_bg);
				mAnimation1.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) {
					}

					public void onAnimationRepeat(Animation animation) {
					}

					public void onAnimationEnd(Animation animation) {
						radiationRoundPointIV.setVisibility(View.GONE);
						radiationStartIB.setVisibility(View.VISIBLE);
						changeStartBg(dbm);
						// The background is chosen from the dbm known at this moment, and the flip
						// then continues the chain in DisplayNextView.
						applyRotation(0, 0, 360);
					}
				});
				radiationRoundPointIV.setAnimation(mAnimation1);
				radiationRoundPointIV.startAnimation(mAnimation1);
			}

		} else if (v == todayShowTV) {
			Intent intent = new Intent(this, CommunityTopicDetailActivity.class)
					.putExtra("topicId", topicId).putExtra("pageone", "1");
			startActivity(intent);
		} else if (v == radiationMostLoveIB) {
			Intent intent = new Intent(this, SoftwareDetail.class);
			Bundle bundle = new Bundle();
			bundle.putInt("dumpFlag", 1);
			intent.putExtra("bundle", bundle);
			startActivity(intent);
		} else if (v == radiationProtectIB) {
			Intent intent = new Intent(this, SettingRadPreActivity.class);
			startActivity(intent);
		} else if (v == radiationShareIB) {
			// Takes a fresh screenshot at tap time, so the shared image shows the current screen.
			shotBitmap = Tools.windowShot(this);
			sendToWeixin("辐射查查看", shotBitmap);
		} else {
			super.onClick(v);
		}
	}

	public void registerWeixin() {
		weixinApi = WXAPIFactory.createWXAPI(this,
				"YOUR_WEIXIN_APP_ID", true);
		weixinApi.registerApp("YOUR_WEIXIN_APP_ID");
	}

	// 发送图片到微信
	public void sendToWeixin(String text, Bitmap bm) {

		WXImageObject imgObject = new WXImageObject(bm);

		WXMediaMessage mediaMessage = new WXMediaMessage();
		mediaMessage.mediaObject = imgObject;

		mediaMessage.description = text;
		mediaMessage.title = "正在测试微信分享";

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the request's transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = mediaMessage;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		weixinApi.sendReq(req);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Keeps shotBitmap refreshed whenever window focus changes.
		shotBitmap = Tools.windowShot(this);
	}

	// 今日推送信息接口
	private void getTodayNotify() {
		mHttpManager = new HttpManager(this, new HttpRequestListener() {
			// actionCode is not checked, so any callback, failure events included, is treated as a
			// reply and parsed.
			public void action(int actionCode, Object object) {
				String strObj = (String) object;
				mTodayNotify = new TodayNotify();
				try {
					result = ParserJson.parserTodayResult(strObj, mTodayNotify);
				} catch (Exception e) {
					e.printStackTrace();
					// no notice read: the handler keeps the text and topic it has
					mTodayNotify = null;
				}

				Message msg = new Message();
				msg.what = UIEventListener.UI_EVENT_GET_TODAYNOTIFY;
				// Goes through the queue, so the notice's text is set on the main thread.
				radiationHandler.sendMessage(msg);
			}
		}, "/checkRadiation/geteo2.action", null, 2);
		mHttpManager.getRequest();
	}

	/**
	 * 获取用户code
	 */
	public void telUser() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("imei", Tools.getIMEI(this));
		params.put("age", "9");
		params.put("gender", "9");
		params.put("wtype", "9");
		mHttpManager = new HttpManager(this, this,
				"/checkRadiation/teluser!newUser.action", params,
				2);
		// The reply reaches action in this class, which hands the parsed code to radiationHandler
		// for storing.
		mHttpManager.postRequest();
	}

	private void applyRotation(int position, float start, float end) {
		// The pivot is the start button's centre, and the flip turns it from start to end degrees
		// over two seconds.
		final float centerX = radiationStartIB.getWidth() / 2.0f;
		final float centerY = radiationStartIB.getHeight() / 2.0f;

		final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end,
				centerX, centerY, 360.0f, true);
		rotation.setDuration(2000);
		// Keeps the button at its final angle after the flip.
		rotation.setFillAfter(true);
		rotation.setAnimationListener(new DisplayNextView(position));
		radiationStartIB.startAnimation(rotation);
	}

	Handler radiationHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UIEventListener.UI_EVENT_GET_NETWORK_DATA_SUCCESS:
				spf = getSharedPreferences("userInfo", MODE_PRIVATE);
				String data = spf.getString("userCode", "0");
				SharedPreferences.Editor editor = spf.edit();
				// Only a missing stored code is written, so a code saved earlier stays in
				// preferences even though app.userCode takes the new value.
				if ("0".equals(data)) {
					editor.putString("userCode", userCode);
				}
				app.userCode = userCode;
				editor.commit();
				break;
			case UIEventListener.UI_EVENT_GET_TODAYNOTIFY:
				try {
					if (mTodayNotify != null) {
						topicId = mTodayNotify.topicId;
						todayShowTV.setText(mTodayNotify.message);
					}
				} catch (Exception e) {

				}
				break;
			case UIEventListener.UI_EVENT_POINT_ROTATE:
				pointRotate(0);
				break;
			case 5000:
				showDialog(UIEventListener.UI_EVENT_CHECK_THE_UPDATE);
				break;
			}
			super.handleMessage(msg);
		}
	};

	private final class DisplayNextView implements Animation.AnimationListener {
		private final int mPosition;

		private DisplayNextView(int position) {
			mPosition = position;
		}

		public void onAnimationStart(Animation animation) {
		}

		/**
		 * Third step of the chain: shows the pointer, starts its swing, refreshes the screenshot
		 * and sets flag to 3 so later radiation broadcasts move the pointer as well.
		 */
		public void onAnimationEnd(Animation animation) {
			radiationPointIV.setVisibility(View.VISIBLE);
			pointRotateAnimation();
			shotBitmap = Tools.windowShot(RadiationActivity.this);
			flag = 3;
		}

		public void onAnimationRepeat(Animation animation) {
		}
	}

    public void pointRotateAnimation(){
        spf = getSharedPreferences("userInfo", MODE_PRIVATE);
        // The previous end angle is stored as a string, so each swing starts where the last one
        // stopped.
        int lastRotate = Integer.parseInt(spf.getString("lastrotate", "0"));
        // The first swing after onCreate ignores the stored angle and starts from 0.
        if(flag==1){
            lastRotate = 0;
            flag = 2;
        }

        String operatorName = Tools.getOperatorName(this);
        // 按运营商取基准信号强度
        int baseDbm = 0;
        // Two operator names use a base of -75 and the third uses -85; any other name, or null,
        // leaves the base at 0.
        if( operatorName != null){
            if(operatorName.equals("中国移动")||operatorName.equals("中国联通")){
                baseDbm=-75;
            }else if(operatorName.equals("中国电信")){
                baseDbm=-85;
            }
        }

		// Example: a base of -75 and dbm -95 give an offset of -20, times 4 is -80, negated to 80
		// degrees. A dbm of -30 gives 45 × 4 = 180, negated to -180 and clamped to -150, so the
		// angle always stays within -150..150.
		int dbmOffset = dbm - baseDbm;
		pointRotate = dbmOffset * 4;
		pointRotate = -pointRotate;
		if (pointRotate > 0) {
			if (pointRotate > 150) {
				pointRotate = 150;
			}
		} else if (pointRotate < 0) {
			if (pointRotate < -150) {
				pointRotate = -150;
			}
		} else {
			pointRotate = 0;
		}

        RotateAnimation rotateAnimation = new RotateAnimation(lastRotate, pointRotate, RotateAnimation.RELATIVE_TO_SELF,0.5f,RotateAnimation.RELATIVE_TO_SELF,4.73f);
        // A two-second swing held at its end angle; when it ends it posts UI_EVENT_POINT_ROTATE,
        // so pointRotate finishes the chain through the handler.
        rotateAnimation.setDuration(2000);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Message mMessage = new Message();
                mMessage.what = UIEventListener.UI_EVENT_POINT_ROTATE;
                radiationHandler.sendMessage(mMessage);
            }



            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Saved before the animation plays, so the next swing starts from this target even if this
        // one is cut short.
        spf.edit().putString("lastrotate",pointRotate+"").commit();
        radiationPointIV.setAnimation(rotateAnimation);
        radiationPointIV.startAnimation(rotateAnimation);
    }


	@Override
	public void action(int actionCode, Object object) {
		String resultStr = (String) object;
		Message msg = new Message();
		switch (actionCode) {
		case HttpRequestListener.EVENT_GET_DATA_SUCCESS:
			// On any other event, userCode keeps its previous value while the handler below still
			// runs.
			userCode = UserCodeParser.getUserCode(resultStr);
			break;
		}
		msg.what = UIEventListener.UI_EVENT_GET_NETWORK_DATA_SUCCESS;
		// handleMessage is called directly rather than queued, so the preference update runs on
		// whichever thread delivers this callback.
		radiationHandler.handleMessage(msg);

	}
	 BroadcastReceiver dbmReceiver = new BroadcastReceiver() {

	        @Override
	        public void onReceive(Context context, Intent intent) {
	            // Only the app's own radiation action changes state, so airplane-mode broadcasts
	            // pass through with no effect.
	            if ("com.obnoria.djp.radiation".equals(intent.getAction())) {
	            	dbm = app.dbm;
	            	// Before the first full chain finishes (flag 1 or 2), only dbm is updated;
	            	// afterwards the pointer, button image and screenshot follow each new reading.
	            	if(flag==3){
	            		pointRotateAnimation();
	            		changeStartBg(dbm);
	                    shotBitmap = Tools.windowShot(RadiationActivity.this);
	            	}
	            }
	        }
	    };
}
