/*
 * Shows one software item's detail screen: screenshots in a ViewPager, a styled name, type and
 * download-count block, an icon, and an introduction that can be expanded and collapsed, with
 * buttons to like, download and go back. onCreate reads "dumpFlag" from the launching intent's
 * "bundle" extra. It renders the JSON last cached in the "softdetail" preferences, then posts a
 * request. On success, action() caches the reply and passes it through softwareHandler back into
 * softDetailShow and getSoftInfo, which fill the views and set the id, name and urlPath that the
 * like and download buttons use later. Taps and vertical flings on the pager hide or reveal the
 * title and footer bars.
 */
package com.obnoria.djp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obnoria.djp.adapter.ImagesAdpter;
import com.obnoria.djp.dao.SoftDetailObject;
import com.obnoria.djp.net.HttpManager;
import com.obnoria.djp.net.HttpRequestListener;
import com.obnoria.djp.parser.SoftDetailParser;
import com.obnoria.djp.utils.Constant;
import com.obnoria.djp.utils.UIEventListener;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoftwareDetail extends BaseActivity implements View.OnClickListener,GestureDetector.OnGestureListener, View.OnTouchListener,HttpRequestListener{

	//软件详情已打开
	boolean isOpen = true;
	//软件详情已关闭 
	boolean isClose = true;
	ViewPager mViewPager;
	private ViewGroup llSmallImg;
	RelativeLayout randiationRL1,randiationRL3;
	private ImageView ivIntroduceImg;
	private TextView tvName,tvExpand;//展开与收起
	private TextView tvSoftIntroduce;//文本简介
	private Button btnDownload;//下载
	private Button btnGood,//点赞
	btnBigBack,//返回
	btnBack = null;//返回
	/**
	 * True while the shortened introduction is shown and tvExpand offers to expand it. onClick
	 * flips it on every tap of tvExpand.
	 */
	private boolean isExpand = true;//是否是展开的
	/**
	 * True until the first like is sent. After addGood has run once it stays false, so later taps
	 * only reset the button background and send no request.
	 */
	private boolean isGood = true;//是否点过赞
	private GestureDetector detector;
	private ImagesAdpter viewpageAdapter;
	private ImageLoader imageLoader;
	Drawable[] smallDraw;
	Map<String,SoftReference<Bitmap>> imageCache;
	@SuppressWarnings("deprecation")
	BitmapDrawable bmIcon;
	/**
	 * Where the last ACTION_DOWN on the pager landed. onTouch compares it with the ACTION_UP
	 * position to tell a tap from a drag.
	 */
	float initX , initY;
	String introInfo; //介绍信息
	/**
	 * Server-relative package path set by getSoftInfo. The download button prefixes it with the
	 * host and "/checkRadiation".
	 */
	String urlPath;//下载路径
	private String path;//下载路径
	private SoftDetailObject softObject;
	private List<SoftDetailObject> list;
	private DisplayImageOptions topOptions , iconOptions;
	private HttpManager mHttpManager;
	private SharedPreferences spf;
	/**
	 * 1 shows the recommended list cached under "softdetailMyLovestr". 2 shows one item by id,
	 * cached under "softdetailstr". Any other value renders nothing and sends no request.
	 */
	private int dumpFlag;
	ChaFuSheApplication app;
	/**
	 * Both id and name are overwritten by each item getSoftInfo renders. They feed the like and
	 * download requests and the download service.
	 */
	int id;
	String name;
	private boolean isFirst;
	List<Integer> paths=new ArrayList<Integer>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.software);
		app=(ChaFuSheApplication) getApplication();
		getViewById();
		Bundle bundle = this.getIntent().getBundleExtra("bundle");
		// The cast unboxes an Object, so the caller must store an Integer under "dumpFlag"; a
		// missing entry fails on unboxing.
		dumpFlag = (Integer) bundle.get("dumpFlag");
		if(dumpFlag == 1){
			spf = getSharedPreferences("softdetail", MODE_PRIVATE);
			String noNetStr = spf.getString("softdetailMyLovestr", null);
			// The cached copy is drawn first so the screen has content before the network reply
			// arrives. With nothing cached, softDetailShow does nothing.
			softDetailShow(noNetStr);
			getMostLove();
		}
		else if(dumpFlag == 2){
			id = (Integer) bundle.get("id");
			spf = getSharedPreferences("softdetail", MODE_PRIVATE);
			String detailStr = spf.getString("softdetailstr", null);
			softDetailShow(detailStr);
			getSoftTel(id);
		}
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				mViewPager.setCurrentItem(mViewPager.getCurrentItem());
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
		
			}
		});
		// Pager touches go to onTouch, which toggles the bars on a tap and passes every event to
		// detector so onFling can see swipes. Touches are only delivered after onCreate returns,
		// by which time detector exists.
		mViewPager.setOnTouchListener(this);
		detector=new GestureDetector(this);
	}
	
	/**
	 * Parses the reply with the parser method that matches dumpFlag, then renders it. Null or
	 * empty text is ignored, so a missing cache leaves the views as they are.
	 */
	public void softDetailShow(String msgStr){
		if(msgStr != null && msgStr.length()>0){
			if(dumpFlag == 1){
				SoftDetailParser favParser = new SoftDetailParser();
				// Each parsed item goes through getSoftInfo in turn. The views therefore end up
				// showing the last item that has screenshot paths, and name and id come from the
				// last item whose path string is non-null.
				favParser.parser(msgStr,list);
				if(list.size()>0){
					for(int i = 0 ;i<list.size(); i ++){
						SoftDetailObject mobject = list.get(i);
						getSoftInfo(mobject);
					}
				}
			}
			else if(dumpFlag == 2){
				SoftDetailParser parser = new SoftDetailParser();
				parser.softDetailParser(msgStr,softObject);
				getSoftInfo(softObject);
			}
		}	
	}
	
	/**
	 * The Handler is created with the activity, so messages sent from the HTTP callbacks are
	 * handled on that thread, where views may be updated.
	 */
	Handler softwareHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case UIEventListener.UI_EVENT_GET_NETWORK_DATA_FAILURE:
			case UIEventListener.UI_EVENT_GET_DATA_ERROR:
			case UIEventListener.UI_EVENT_NOT_NETWORK:
				// On any failure, the cached reply for the current mode is rendered again before
				// the retry toast appears.
				if(dumpFlag == 1){
					spf = getSharedPreferences("softdetail", MODE_PRIVATE);
					String noNetStr = spf.getString("softdetailMyLovestr", null);
					softDetailShow(noNetStr);
				}
				else if(dumpFlag == 2){
					spf = getSharedPreferences("softdetail", MODE_PRIVATE);
					String detailStr = spf.getString("softdetailstr", null);
					softDetailShow(detailStr);
				}
				Toast.makeText(SoftwareDetail.this, "糟糕，网络不给力，再试试吧", Toast.LENGTH_LONG).show();
				break;
				
			case UIEventListener.UI_EVENT_GET_NETWORK_DATA_SUCCESS: 	
				//得到数据，服务器解析出来的
				String msgStr = (String) msg.obj;
				softDetailShow(msgStr);
				break;	
			}
		}	
	};
	
	/**
	 * name and id are taken whenever the screenshot string is non-null, but nothing on screen
	 * changes unless that string is also non-empty.
	 */
	public void getSoftInfo(SoftDetailObject softObject){
			String detailImgs = softObject.getDetailsImg();
			if(detailImgs!=null){
				name = softObject.getName();
				id = softObject.getId();
				if(detailImgs.length()>0){
				String[] detailImg;
				// Screenshot paths arrive joined by commas, and a single path becomes a
				// one-element array. For example, "/a.png,/b.png" yields two pager pages.
				if(detailImgs.contains(",")){
					detailImg=detailImgs.split(",");
				}else{
					detailImg=new String[]{detailImgs};
				}
				String[] imgUrl=new String[detailImg.length];
				for(int i=0;i<detailImg.length;i++){
					imgUrl[i]="http://" + HttpManager.WEBHOST + "/checkRadiation"+detailImg[i];
				}
				// smallDraw gets one slot per screenshot and is handed to the adapter along with
				// the URLs.
				smallDraw=new Drawable[detailImg.length];
				viewpageAdapter=new ImagesAdpter(SoftwareDetail.this,imgUrl,topOptions,imageLoader,smallDraw);
				mViewPager.setAdapter(viewpageAdapter);
				mViewPager.setCurrentItem(0);
				urlPath = softObject.getSoftUrl();//下载地址
				String baseInfo = softObject.getName()+"\n类型:"+softObject.getType()+"\n"
						+softObject.getDownloadCount()+"人已下载";
				setSoftBaseInfo(baseInfo,softObject);
				introInfo = "【软件介绍】" + "\n\t" + softObject.getIntroduce();
				// Long introductions start collapsed at half their length. For example, a
				// 160-character text shows its first 80 characters and reveals tvExpand, and
				// setIntroText later switches between the full length and that same half.
				if(introInfo.length() > 100){
					String newText = introInfo.substring(0, introInfo.length()/2);
					introText(newText);
					tvExpand.setVisibility(View.VISIBLE);
				}else{
					tvExpand.setVisibility(View.INVISIBLE);
					introText(introInfo);
				}
				String iconPath = "http://" + HttpManager.WEBHOST + "/checkRadiation"+softObject.getIcon();			
		    	imageLoader.displayImage(iconPath, ivIntroduceImg, iconOptions);
				}
			}
	}
	
	/**
	 * Span offsets follow the layout of baseInfo. With name "Foo", type "Tool" and count 12:
	 * nameIndex=3, roleIndex=3+8=11 and numIndex=11+3=14. "类型:Tool" (4–10) gets roleColor, "12"
	 * (12–13) turns red, "人已下载" gets roleColor, and everything after the name is shrunk to 0.8.
	 */
	public void setSoftBaseInfo(String baseInfo,SoftDetailObject softObject){
		SpannableString spannable = new SpannableString(baseInfo);
		int nameIndex = softObject.getName().length();
		int roleIndex = nameIndex + ("\n类型" + ":" + softObject.getType()).length();
		int numIndex = roleIndex + ("\n"+softObject.getDownloadCount()).length();
		int roleColor = getResources().getColor(R.color.soft_detail_role_color);
		//设置不同样式,scale越大，字体越大
		spannable.setSpan(new RelativeSizeSpan(1f), 0, nameIndex-1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		spannable.setSpan(new ForegroundColorSpan(roleColor), nameIndex+1, roleIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		spannable.setSpan(new RelativeSizeSpan(0.8f), nameIndex+1, baseInfo.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		spannable.setSpan(new ForegroundColorSpan(Color.RED), roleIndex+1, numIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		spannable.setSpan(new ForegroundColorSpan(roleColor), numIndex, baseInfo.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		tvName.setText(spannable);
	}
	
	public void introText(String str){
		// The first six characters are the "【软件介绍】" heading that getSoftInfo prepends; they are
		// enlarged, index 6 (the line break) is skipped, and the rest is tinted. Text of six
		// characters or fewer leaves tvSoftIntroduce unchanged.
		if(str.length()>6){
			SpannableString introSpan = new SpannableString(str);
			introSpan.setSpan(new RelativeSizeSpan(1.2f), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			introSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.soft_detail_role_color)), 7, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvSoftIntroduce.setText(introSpan);
		}	
	}

	/**
	 * Besides binding views and click listeners, this creates the softObject and list that
	 * softDetailShow fills and prepares the image loader. It must therefore run before any call to
	 * softDetailShow.
	 */
	public void getViewById(){
		softObject = new SoftDetailObject();
		list = new ArrayList<SoftDetailObject>();
		imageCache=new HashMap<String, SoftReference<Bitmap>>();
		randiationRL1 = (RelativeLayout) findViewById(R.id.randiation_rl1);
		randiationRL3 = (RelativeLayout) findViewById(R.id.randiation_rl3);
		llSmallImg = (ViewGroup) findViewById(R.id.randiation_detail_small_ll);
		mViewPager=(ViewPager) findViewById(R.id.pager);
		mViewPager.setOnClickListener(this);
		ivIntroduceImg = (ImageView) findViewById(R.id.randiation_detail_info_image_iv);
		tvName = (TextView) findViewById(R.id.randiation_detail_info_name_tv);
		tvExpand = (TextView) findViewById(R.id.randiation_detail_introduce_expand_tv);
		tvExpand.setOnClickListener(this);
		tvSoftIntroduce = (TextView) findViewById(R.id.randiation_detail_introduce_tv);
		btnDownload = (Button) findViewById(R.id.randiation_detail_info_download_btn);
		btnDownload.setOnClickListener(this);
		btnGood = (Button) findViewById(R.id.randiation_detail_info_good_btn);
		btnGood.setOnClickListener(this);
		btnBack = (Button) findViewById(R.id.randiation_rl1_back_btn);
		btnBack.setOnClickListener(this);
		btnBigBack = (Button) findViewById(R.id.randiation_rl1_back_big_btn);
		btnBigBack.setOnClickListener(this);
		imageLoader=ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(SoftwareDetail.this));
		// topOptions serves screenshots and iconOptions the icon. Both cache in memory and on
		// disk, show a placeholder while loading, on an empty URI and on failure, and decode as
		// RGB_565 at two bytes per pixel.
		topOptions = new DisplayImageOptions.Builder() 
		.cacheInMemory(true) 
		.cacheOnDisc(true)  
		.showImageForEmptyUri(R.drawable.softrecommand_top)  
		.showImageOnFail(R.drawable.softrecommand_top)  
		.showImageOnLoading(R.drawable.softrecommand_top)  
		.bitmapConfig(Bitmap.Config.RGB_565) 
		.build();
		iconOptions = new DisplayImageOptions.Builder() 
		.cacheInMemory(true) 
		.cacheOnDisc(true)  
		.showImageForEmptyUri(R.drawable.softrecommand_icon)  
		.showImageOnFail(R.drawable.softrecommand_icon)  
		.showImageOnLoading(R.drawable.softrecommand_icon)  
		.bitmapConfig(Bitmap.Config.RGB_565) 
		.build();
	}
	
	/**
	 * Posts "s.id" to getSoftTel. The reply comes back through this activity's action().
	 */
	public void getSoftTel(int id){
		Map<String, String> params = new HashMap<String, String>();
		params.put("s.id", "" + id);
		mHttpManager = new HttpManager(this, this, "/checkRadiation/getSoftTel?", params, 2);
		mHttpManager.postRequest();
	}
	
	/**
	 * The recommended list takes no parameters, so params stays null. The reply also arrives in
	 * action().
	 */
	public void getMostLove(){
		Map<String, String> params = null;
		mHttpManager = new HttpManager(this, this, "/checkRadiation/listRecommendedTel", params, 2);
		mHttpManager.postRequest();
	}
	
	/**
	 * Slides the title bar up and the footer down, then hides them. The title becomes GONE, while
	 * the footer becomes INVISIBLE and keeps its layout space.
	 */
	public void viewOpen(){
		isOpen = true;
		isClose = false;
		Animation mAnimation1;
		mAnimation1 = AnimationUtils.loadAnimation(this,R.anim.software_title_up);
		randiationRL1.setAnimation(mAnimation1);
		randiationRL1.startAnimation(mAnimation1);
		randiationRL1.setVisibility(View.GONE);
		Animation mAnimation2;
		mAnimation2=AnimationUtils.loadAnimation(this, R.anim.software_footer_down);
		randiationRL3.setAnimation(mAnimation2);
		mAnimation2.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {	
			}	
			@Override
			public void onAnimationRepeat(Animation animation) {		
			}	
			@Override
			public void onAnimationEnd(Animation animation) {		
			}
		});
		randiationRL3.startAnimation(mAnimation2);
		randiationRL3.setVisibility(View.INVISIBLE);
	}
	
	//关闭软件详细信息
	public void viewClose(){
		// Both bars are made visible before their slide-in animations start, so the animations
		// have a view to draw.
		isOpen = false;
		isClose = true;
		randiationRL1.setVisibility(View.VISIBLE);
		Animation mAnimation1;
		mAnimation1 = AnimationUtils.loadAnimation(this,R.anim.software_title_down);
		randiationRL1.setAnimation(mAnimation1);
		randiationRL1.startAnimation(mAnimation1);
	     
		randiationRL3.setVisibility(View.VISIBLE);
		Animation mAnimation2 = AnimationUtils.loadAnimation(this,R.anim.software_footer_up);
		randiationRL3.setAnimation(mAnimation2);
		randiationRL3.startAnimation(mAnimation2);
	}
	
	/**
	 * end is a character count into introInfo: the full length when expanding, half when
	 * collapsing. The drawable on the right of tvExpand shows which action comes next.
	 */
	public void setIntroText(int end,String expandStr,Drawable right){
		String newText = introInfo.substring(0, end);
		introText(newText);
		tvExpand.setText(expandStr);
		tvExpand.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
	}//展开与收起
	
	public void setGood(int drawable){
		btnGood.setBackgroundResource(drawable);
	}//点赞
	
	/**
	 * Sends one like for id. This request has its own listener, but it reports through the same
	 * softwareHandler as the detail requests.
	 */
	public void addGood(int id){
		Map<String, String> params = new HashMap<String, String>();
		params.put("s.id", "" + id);
		mHttpManager = new HttpManager(this, new HttpRequestListener(){

			@Override
			public void action(int actionCode, Object object) {
				Message msg = new Message();
				switch (actionCode) {
					// The three failure codes fall through, so each one reaches the send with what
					// set to UI_EVENT_GET_NETWORK_DATA_FAILURE. The handler then re-renders the
					// cache and shows the toast.
					case HttpRequestListener.EVENT_NOT_NETWORK:
						msg.what = UIEventListener.UI_EVENT_NOT_NETWORK;
					case HttpRequestListener.EVENT_GET_DATA_ERROR:
						msg.what = UIEventListener.UI_EVENT_GET_DATA_ERROR;
					case HttpRequestListener.EVENT_NETWORK_ERROR:
						msg.what = UIEventListener.UI_EVENT_GET_NETWORK_DATA_FAILURE;
						softwareHandler.sendMessage(msg);
						break;
					//获取数据成功
					case HttpRequestListener.EVENT_GET_DATA_SUCCESS:
						String str = (String) object;
						Log.e("tag", "detailStr ="+str);
						if(str.length()>0){
							msg.obj = str;
							msg.what = UIEventListener.UI_EVENT_ADD_GOOD;
							softwareHandler.sendMessage(msg);
						}
						break;
				}			
			}	
		}, "/checkRadiation/addSoftZan", params, 2);
		mHttpManager.postRequest();
	}
	
	/**
	 * Records a download click for id. It runs independently of the download service that onClick
	 * starts straight after.
	 */
	public void downloadSoft(int id){
		Map<String, String> params = new HashMap<String, String>();
		params.put("s.id", "" + id);
		mHttpManager = new HttpManager(this, new HttpRequestListener(){

			@Override
			public void action(int actionCode, Object object) {
				Message msg = new Message();
				switch (actionCode) {
					case HttpRequestListener.EVENT_NOT_NETWORK:
						msg.what = UIEventListener.UI_EVENT_NOT_NETWORK;
					case HttpRequestListener.EVENT_GET_DATA_ERROR:
						msg.what = UIEventListener.UI_EVENT_GET_DATA_ERROR;
					case HttpRequestListener.EVENT_NETWORK_ERROR:
						msg.what = UIEventListener.UI_EVENT_GET_NETWORK_DATA_FAILURE;
						softwareHandler.sendMessage(msg);
						break;
					//获取数据成功
					case HttpRequestListener.EVENT_GET_DATA_SUCCESS:
						String str = (String) object;
						Log.e("tag", "detailStr ="+str);
						if(str.length()>0){
							msg.obj = str;
							msg.what = UIEventListener.UI_EVENT_DOWNLOAD_SOFT;
							softwareHandler.sendMessage(msg);
						}
						break;
				}			
			}	
		}, "/checkRadiation/clickSoftXiazai", params, 2);
		mHttpManager.postRequest();
	}

	@Override
	public void onClick(View v) {
		if(v == btnDownload){
			// The click is reported without waiting for the reply. The full package URL is then
			// stored in app.upgradePath and the service for Constant.UPGRADESERVICE starts with
			// flag "1" and the item name in a "bundle" extra.
			downloadSoft(id);
			//需要传送apk下载路径过去
			
			path = "http://" + HttpManager.WEBHOST + "/checkRadiation" + urlPath;
			app.upgradePath=path;
			Intent intent=new Intent(Constant.UPGRADESERVICE);
			Bundle bundle=new Bundle();
			bundle.putString("flag","1");
			bundle.putString("name", name);
			intent.putExtra("bundle",bundle);
			startService(intent);
		}
		else if(v == btnGood){
			//点赞
			if(isGood){
				//压根就没请求过数据
				setGood(R.drawable.soft_detail_good_bg);
				addGood(id);
				isGood = false;
			}else{
				//请求过数据: the like is already counted and the server has no undo, so it stays
				setGood(R.drawable.soft_detail_good_bg);
			}
		}
		else if(v == tvExpand){
			// Expanding shows the whole text and offers "收起". Collapsing cuts back to half and
			// offers "展开".
			if(isExpand){
				Drawable defaultDrawable = getResources().getDrawable(R.drawable.soft_detail_pack_up_bg);
				setIntroText(introInfo.length(),"收起",defaultDrawable);
				isExpand = false;
			}else{
				Drawable defaultDrawable = getResources().getDrawable(R.drawable.soft_detail_expand_bg);
				setIntroText(introInfo.length()/2,"展开",defaultDrawable);
				isExpand = true;
			}	
		}
		else if( v == btnBack  || v == btnBigBack){
			// The back button and the back key take the same path: screenManager is called with
			// null, then SoftRecommandActivity is started.
			app.screenManager.popAllActivityExceptOne(null);
			Intent intent=new Intent(SoftwareDetail.this,SoftRecommandActivity.class);
			startActivity(intent);
		}		  
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A fling counts only when horizontal travel is at most 50 px. For example, a 300 px
		// upward swipe with 20 px drift calls viewClose when isOpen is true and returns true. A
		// wider fling returns false.
		float x = Math.abs(e1.getX()-e2.getX());//得到x的绝对值；
		boolean handled = false;
		if (x > 50) {
			handled = false;
		} else {
			// An upward swipe (start lower than end) shows the bars, and a downward one hides
			// them. A fling with equal start and end Y is reported as unhandled.
			if (e1.getY() > e2.getY()) {// 上拉
				if(isOpen){
					viewClose();
				}
				handled = true;
			} else if (e1.getY() < e2.getY()) // 下拉
			{
				if(isClose){
					viewOpen();
				} 
				handled = true;
			}
		}
		return handled;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			initX = event.getX();
			initY = event.getY();
		}else if(event.getAction() == MotionEvent.ACTION_MOVE){

		}else if(event.getAction() == MotionEvent.ACTION_UP){
			float x = Math.abs(event.getX() - initX);
			float y = Math.abs(event.getY() - initY);
			// A tap means at most 10 px of horizontal and under 10 px of vertical movement. For
			// example, down at (100,200) and up at (105,208) toggles the bars, while a 15 px drag
			// does not.
			if(x <=10 && y < 10){
				if(isOpen){
					viewClose();
				}else if(isClose){
					viewOpen();
				}
			}
		}
		// This listener returns the detector's result, so the pager processes the event itself
		// only when the detector reports it unhandled.
		return detector.onTouchEvent(event);
	}
	
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) 
	 {
		 if(keyCode == KeyEvent.KEYCODE_BACK)
		 {
			 app.screenManager.popAllActivityExceptOne(null);
			 Intent intent=new Intent(SoftwareDetail.this,SoftRecommandActivity.class);
			 startActivity(intent);
		 }
	  
		 return super.onKeyDown(keyCode, event);
	 }

	/**
	 * Receives the replies to getSoftTel and getMostLove. Only a successful reply updates the
	 * cache for the current mode.
	 */
	@Override
	public void action(int actionCode, Object object) {
		Message msg = new Message();
		switch (actionCode) {
			case HttpRequestListener.EVENT_NOT_NETWORK:
				msg.what = UIEventListener.UI_EVENT_NOT_NETWORK;
			case HttpRequestListener.EVENT_GET_DATA_ERROR:
				msg.what = UIEventListener.UI_EVENT_GET_DATA_ERROR;
			case HttpRequestListener.EVENT_NETWORK_ERROR:
				msg.what = UIEventListener.UI_EVENT_GET_NETWORK_DATA_FAILURE;
				softwareHandler.sendMessage(msg);
				break;
			//获取数据成功
			case HttpRequestListener.EVENT_GET_DATA_SUCCESS:
				String str = (String) object;
				Log.e("tag", "detailStr ="+str);
				// Only a non-empty reply is forwarded for display, but the cache is written either
				// way. An empty reply therefore replaces the cache with an empty string, which
				// softDetailShow later ignores.
				if(str.length()>0){
					msg.obj = str;
					msg.what = UIEventListener.UI_EVENT_GET_NETWORK_DATA_SUCCESS;
					softwareHandler.sendMessage(msg);
				}
				if(dumpFlag == 1){
					spf = getSharedPreferences("softdetail", MODE_PRIVATE);
					spf.edit().putString("softdetailMyLovestr", str).commit();
				}
				else if(dumpFlag == 2){
					spf = getSharedPreferences("softdetail", MODE_PRIVATE);
					spf.edit().putString("softdetailstr", str).commit();
				}
				break;
		}
	}
}
