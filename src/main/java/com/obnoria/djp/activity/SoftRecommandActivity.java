/*
 * Builds a screen with a paged poster banner and dot indicators above a grid of entries, both
 * filled from JSON fetched by two POST requests started in onCreate. Each reply listener saves a
 * non-empty body to the "softrecommand" preferences and posts it to softRecommandHandler; on
 * failure it posts a code that makes the handler reload the last saved copy instead. The handler
 * parses through softRecommandShow or softListShow into softsRecommand and softsList, which the
 * touch, grid-click and page-change callbacks then index to open detail screens and move the
 * highlighted dot. A timer steps indexY, which is applied as a scroll position on every handled
 * message.
 */
package com.obnoria.djp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.obnoria.djp.adapter.GridViewAdapter;
import com.obnoria.djp.adapter.ViewPagerAdapter;
import com.obnoria.djp.dao.SoftDetailObject;
import com.obnoria.djp.net.HttpManager;
import com.obnoria.djp.net.HttpRequestListener;
import com.obnoria.djp.parser.SoftDetailParser;
import com.obnoria.djp.utils.SlideImageLayout;
import com.obnoria.djp.view.GridViewExtend;
import com.obnoria.djp.utils.ScrollViewExtend;
import com.obnoria.djp.utils.UIEventListener;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.youmi.android.spot.SpotDialogLinstener;
import net.youmi.android.spot.SpotManager;

public class SoftRecommandActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener, HttpRequestListener,
		ViewPager.OnPageChangeListener{

	/**
	 * A daemon timer, so its thread does not keep the process alive; onDestroy cancels it.
	 */
	Timer mTimer = new Timer(true);
	private HttpManager mHttpManager;

	private ImageLoader imageLoader;
	private DisplayImageOptions bannerOptions;
	private DisplayImageOptions coverOptions;
	Map<String, SoftReference<Bitmap>> imageCache;

	private boolean isPosterImg;
	private boolean isTopImg;
	private boolean isFirst;
	private float initX;
	private float initY;
	SharedPreferences spf;

	String[] posterImgUrl;

	private List<View> imagePageViews = null;
	private ViewPager viewPager = null;
	private TextView tvSlideText;
	private int viewPagerPos;
	private ViewGroup circleViewGroup = null;
	private ImageView[] circleViews = null;

	private SlideImageLayout slideImageLayout = null;
	private GridViewExtend gridView = null;

	private GridViewAdapter gridViewAdapter;
	private ViewPagerAdapter viewPagerAdapter;

	private List<SoftDetailObject> softsRecommand = null;
	private List<SoftDetailObject> softsList = null;

	ScrollViewExtend scrollView;
	volatile int	indexY = 0;// stepped on the timer's thread, read on the main thread

	/**
	 * Created without a Looper argument, so it binds to the thread that constructs the activity
	 * and runs these branches there, where the views may be touched. The reply listeners reach the
	 * views only by posting messages here.
	 */
	Handler softRecommandHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message, whatever its code, first scrolls to the timer's latest indexY; the
			// timer itself never scrolls.
			scrollView.smoothScrollTo(0, indexY);
			switch (msg.what) {
			// 轮播图请求未拿到数据，使用本地缓存
			case UIEventListener.UI_EVENT_GET_NETWORK_DATA_FAILURE:
			case UIEventListener.UI_EVENT_GET_DATA_ERROR:
			case UIEventListener.UI_EVENT_NOT_NETWORK: {
				// A missing cache gives null, which softRecommandShow ignores, so the banner stays
				// empty.
				spf = getSharedPreferences("softrecommand", MODE_PRIVATE);
				String posterFailStr = spf.getString("softposter", null);
				softRecommandShow(posterFailStr);
				break;
			}
			case UIEventListener.UI_EVENT_GET_NETWORK_DATA_SUCCESS: {
				String msgStr = (String) msg.obj;
				softRecommandShow(msgStr);
				break;
			}
			case UIEventListener.UI_EVENT_LIST_SOFT_TEL: {
				String softStr = (String) msg.obj;
				softListShow(softStr);
				break;
			}
			// 软件列表请求未拿到数据，使用本地缓存
			case UIEventListener.UI_EVENT_SOFTLIST_NETWORK_ERROR: {
				spf = getSharedPreferences("softrecommand", MODE_PRIVATE);
				String softFailStr = spf.getString("softlist", null);
				softListShow(softFailStr);
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * Parses the JSON into softsList and sets a fresh adapter only if the list then has entries;
	 * null or empty input changes nothing.
	 */
	public void softListShow(String str) {
		if (str != null && str.length() > 0) {
			SoftDetailParser softsParser = new SoftDetailParser();
			softsParser.parser(str, softsList);
			if (softsList.size() > 0) {
				gridViewAdapter = new GridViewAdapter(this, softsList,
						coverOptions, imageLoader);
				gridView.setAdapter(gridViewAdapter);
			}
		}
	}

	/**
	 * For each parsed poster it builds an absolute image URL from the host and the item's path,
	 * and adds one dot view, sized from the dimension resources, to circleViewGroup, so dots and
	 * pages share the same index. The caption starts with the first item's name because
	 * onPageSelected updates it only when a page gets selected.
	 */
	public void softRecommandShow(String str) {
		if (str != null && str.length() > 0) {
			SoftDetailParser parser = new SoftDetailParser();
			parser.parser(str, softsRecommand);
			if (softsRecommand.size() > 0) {
				slideImageLayout = new SlideImageLayout(this);
				circleViews = new ImageView[softsRecommand.size()];
				slideImageLayout.setCircleImageLayout(softsRecommand.size());
				posterImgUrl = new String[softsRecommand.size()];
				for (int i = 0; i < softsRecommand.size(); i++) {
					posterImgUrl[i] = "http://" + HttpManager.WEBHOST + "/checkRadiation"
							+ softsRecommand.get(i).getPosterImg();
					circleViews[i] = slideImageLayout.getCircleImageLayout(i);
					int width, height;
					width = (int) getResources().getDimension(
							R.dimen.radiation_recommand_circle_width);
					height = (int) getResources().getDimension(
							R.dimen.radiation_recommand_circle_height);
					circleViewGroup.addView(slideImageLayout.getLinearLayout(
							circleViews[i], width, height));
				}
				tvSlideText.setText(softsRecommand.get(0).getName());
				viewPagerAdapter = new ViewPagerAdapter(SoftRecommandActivity.this,
						posterImgUrl, bannerOptions, imageLoader);
				viewPager.setAdapter(viewPagerAdapter);
			}
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.soft_recommand);

		getViewId();
		indexBottomBAR = findViewById(R.id.index_bottom_bar);
		setBottomBarView(this);
		setBottomSetting();

		if (isFirst) {
			spf = getSharedPreferences("softrecommand", MODE_PRIVATE);
			String posterStr = spf.getString("softposter", null);
			String softStr = spf.getString("softlist", null);
			softListShow(softStr);
			softRecommandShow(posterStr);
			isFirst = false;
		}
		// Loads and shows the ad library's spot ads; the listener ignores every outcome.
		SpotManager.getInstance(this).loadSpotAds();
		SpotManager.getInstance(this).showSpotAds(this, new SpotDialogLinstener() {
			
			@Override
			public void onShowSuccess() {
				
			}
			
			@Override
			public void onShowFailed() {
				
			}
			
			@Override
			public void onClicked() {
				
			}
		});
		/*
		 * 请求服务器端的轮播图接口的数据
		 */
		getListIndexTel();
		/*
		 * 请求服务器端的软件列表
		 */
		getListSoftTel();

		// Records the visit under the same event key both in the analytics library and through
		// savePageCount with the current time.
		MobclickAgent.onEvent(this, "3000");
		savePageCount(this, String.valueOf(System.currentTimeMillis()), "3000");
	}

	public void getViewId() {
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		bannerOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.softrecommand_banner)
				.showImageOnFail(R.drawable.softrecommand_banner)
				.showImageOnLoading(R.drawable.softrecommand_banner)
				.showStubImage(R.drawable.softrecommand_banner)
				.cacheOnDisc(true).cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)) // 淡入
				.build();

		coverOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.softrecommand_cover)
				.showImageOnFail(R.drawable.softrecommand_cover)
				.showImageOnLoading(R.drawable.softrecommand_cover)
				.showStubImage(R.drawable.softrecommand_cover).cacheOnDisc(true)
				.cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)) // 淡入
				.build();

		imageCache = new HashMap<String, SoftReference<Bitmap>>();
		imagePageViews = new ArrayList<View>();

		softsRecommand = new ArrayList<SoftDetailObject>();
		softsList = new ArrayList<SoftDetailObject>();

		viewPager = (ViewPager) findViewById(R.id.soft_recommand_top_vp);
		tvSlideText = (TextView) findViewById(R.id.soft_recommand_top_name_tv);
		gridView = (GridViewExtend) findViewById(R.id.soft_recommand_more_gv);
		circleViewGroup = (ViewGroup) findViewById(R.id.soft_recommand_top_circles_ll);
		viewPager.setOnPageChangeListener(this);
		viewPager.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Stores the press point so that ACTION_UP can tell a tap from a swipe.
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					initX = event.getX();
					initY = event.getY();
					
				}else if(event.getAction()==MotionEvent.ACTION_MOVE){
				}
				else if(event.getAction()==MotionEvent.ACTION_UP){
					// 几乎没有移动时视为点击，打开当前轮播项的详情
					if(Math.abs(event.getX()-initX)<=10&&Math.abs(event.getY()-initY)<10
							&& viewPager.getCurrentItem() < softsRecommand.size()){
						// Runs only for a tap: a release within 10 px horizontally and under 10 px
						// vertically of the press. For example, a press at (100, 50) and a release
						// at (108, 55) opens the current item, while a release at (130, 55) does
						// not. The size check keeps a tap made before any posters load from
						// indexing an empty list.
						Intent intent = new Intent(SoftRecommandActivity.this, SoftwareDetail.class);
						Bundle bundle = new Bundle();
						bundle.putInt("dumpFlag", 2);
						bundle.putInt("id", softsRecommand.get(viewPager.getCurrentItem()).getId());
						intent.putExtra("bundle", bundle);
						startActivity(intent);
					}
				}
				// Returning false leaves the event to the ViewPager, so swipes still change pages.
				return false;
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent =new Intent(SoftRecommandActivity.this,SoftwareDetail.class);
				Bundle bundle = new Bundle();
				bundle.putInt("dumpFlag", 2);
				// position indexes softsList, the same list the current adapter was built from.
				bundle.putInt("id", softsList.get(position).getId());
				intent.putExtra("bundle", bundle);
				startActivity(intent);
			}
		});
		gridView.setFocusable(false);
		
		scrollView = (ScrollViewExtend) findViewById(R.id.soft_recommand_sve);
		scrollView.smoothScrollTo(0, indexY);
		// After 1 s, and then every 100 ms, this adds 10 to indexY until it reaches 450 and resets
		// it to 0 on the next tick: ..., 440, 450, 0, 10. The value only takes effect when the
		// handler runs.
		mTimer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				if(indexY>=450)
					indexY = 0;
				else{
					indexY+=10;
				}
			}
		}, 1000,100);
	}

	// 请求轮播图数据
	public void getListIndexTel() {

		isPosterImg = true;
		// This activity is the listener, so the banner reply comes back through action().
		mHttpManager = new HttpManager(this, this,
				"/checkRadiation/listIndexTel", null,
				2);
		mHttpManager.postRequest();
	}

	// 请求服务器端的软件列表
	public void getListSoftTel() {

		Map<String, String> params = new HashMap<String, String>();
		params.put("start", "0");
		params.put("limit", "20");

		// A separate listener keeps the list reply apart from the banner reply, which goes to
		// action(). The field now refers to this request.
		mHttpManager = new HttpManager(this, new HttpRequestListener() {

			@Override
			public void action(int actionCode, Object result) {

				Message msg = new Message();
				switch (actionCode) {
				// 以下状态都回退到本地缓存的软件列表
				case HttpRequestListener.EVENT_NOT_NETWORK:
					msg.what = UIEventListener.UI_EVENT_NOT_NETWORK;
				case HttpRequestListener.EVENT_GET_DATA_ERROR:
					msg.what = UIEventListener.UI_EVENT_GET_DATA_ERROR;
				case HttpRequestListener.EVENT_NETWORK_ERROR:
					isTopImg=true;
					isPosterImg=false;
					// The cases fall through, so each of the three failure codes overwrites
					// msg.what and ends here, sending UI_EVENT_SOFTLIST_NETWORK_ERROR. The earlier
					// assignments never reach the handler.
					msg.what = UIEventListener.UI_EVENT_SOFTLIST_NETWORK_ERROR;
					softRecommandHandler.sendMessage(msg);
					
					break;

				case HttpRequestListener.EVENT_GET_DATA_SUCCESS:
					// 网络请求成功后获得的JSON文档
					String resultStr = (String) result;
					Log.e("tag", "softList =" + resultStr);
					spf = getSharedPreferences("softrecommand", MODE_PRIVATE);
					// Only a response with a body replaces the saved list.
					if (resultStr.length() > 0) {
						// Saved before posting, so a later failure reloads this reply; commit
						// writes synchronously.
						spf.edit().putString("softlist", resultStr).commit();
						msg.obj = resultStr;

						msg.what = UIEventListener.UI_EVENT_LIST_SOFT_TEL;
						softRecommandHandler.sendMessage(msg);
					}

					break;
				default:
					break;
				}
			}

		}, "/checkRadiation/listSoftTel", params,
				2);
		mHttpManager.postRequest();
	}

	@Override
	public void onDestroy() {
		// Stops the timer thread, which would otherwise keep stepping indexY after the screen is
		// gone.
		mTimer.cancel();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back clears the activity stack through the screen manager and opens
			// RadiationActivity; the key is still passed to the base class afterwards.
			app.screenManager.popAllActivityExceptOne(null);
			Intent intent = new Intent(this, RadiationActivity.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void action(int actionCode, Object result) {

		Message msg = new Message();
		switch (actionCode) {
		// 以下状态都回退到本地缓存的轮播图
		case HttpRequestListener.EVENT_NOT_NETWORK:
			msg.what = UIEventListener.UI_EVENT_NOT_NETWORK;
		case HttpRequestListener.EVENT_GET_DATA_ERROR:
			msg.what = UIEventListener.UI_EVENT_GET_DATA_ERROR;
		case HttpRequestListener.EVENT_NETWORK_ERROR:
			isPosterImg=true;
			isTopImg = false;
			// Through fall-through, all three failure codes reach here and send
			// UI_EVENT_GET_NETWORK_DATA_FAILURE, which the handler answers with the saved poster
			// JSON.
			msg.what = UIEventListener.UI_EVENT_GET_NETWORK_DATA_FAILURE;
			softRecommandHandler.sendMessage(msg);
			break;

		case HttpRequestListener.EVENT_GET_DATA_SUCCESS:
			// 网络请求成功后获得的JSON文档
			String resultStr = (String) result;
			Log.e("tag", "resultStr =" + resultStr);
			spf = getSharedPreferences("softrecommand", MODE_PRIVATE);
			// Only poster JSON with a body replaces the earlier copy.
			if (resultStr.length() > 0) {
				// Stored under "softposter", the key that the handler's failure branch reads back.
				spf.edit().putString("softposter", resultStr).commit();
				msg.obj = resultStr;

				msg.what = UIEventListener.UI_EVENT_GET_NETWORK_DATA_SUCCESS;
				softRecommandHandler.sendMessage(msg);
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Pages exist only after softRecommandShow has set the adapter, and it creates
		// slideImageLayout and circleViews before doing so, so both are set by the time this runs.
		viewPagerPos = position;
		slideImageLayout.setPageIndex(viewPagerPos);
		tvSlideText.setText(softsRecommand.get(viewPagerPos).getName());
		// Marks every dot pink and then turns all but the selected one gray. For example, position
		// 2 of 4 leaves dots 0, 1 and 3 gray and dot 2 pink.
		for (int i = 0; i < circleViews.length; i++) {
			circleViews[i]
					.setBackgroundResource(R.drawable.soft_recommand_pink_point);
			if (position != i) {
				circleViews[i]
						.setBackgroundResource(R.drawable.soft_recommand_gray_point);
			}
		}

	}
}
