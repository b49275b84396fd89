/*
 * Shows a two-page community screen, one post list per page, each backed by its own list and
 * paging offset, and keeps the top buttons and the pager in step. A tab button click or a page
 * swipe selects a section and calls getList, which posts a paged request tagged with that section.
 * action turns each network result into a Message, and handler merges the parsed page into that
 * section's list, or resets paging on failure. The section id, the pending-clear flag and the
 * parse result are shared by both pages, so only the currently selected section's answer is
 * applied.
 */
package com.obnoria.djp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.obnoria.djp.adapter.MyPagerAdapter;
import com.obnoria.djp.adapter.SpecialAdapter;
import com.obnoria.djp.dao.Result;
import com.obnoria.djp.dao.SpecialPost;
import com.obnoria.djp.net.HttpManager;
import com.obnoria.djp.net.HttpRequestListener;
import com.obnoria.djp.parser.HomePageListParser;
import com.obnoria.djp.view.MyListView;
import com.obnoria.djp.utils.UIEventListener;

import dalvik.system.VMRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 社区TAB
 * 
 */
public class CommunityActivity extends BaseActivity implements View.OnClickListener {

	private Button communitySendBtn;

	private List<View> listViews;
	private Animation mAnimation;// 加载动画

	private View specialBottomLayout;
	private ProgressBar specialBottomProgressBar;
	private TextView specialBottomTextView;

	private View squareBottomLayout;
	private ProgressBar squareBottomProgressBar;
	private TextView squareBottomTextView;

	private ViewPager mPager;// 页卡内容
	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号

	/**
	 * Tab buttons for the two sections; their backgrounds are swapped between the choose and
	 * unchoose drawables to mark which one is selected.
	 */
	private Button specialIB, squareIB;
	// 专辑，广场
	private Drawable specialDrawable, squareDrawable;

	// true：当前选中该选项（初始为专辑）
	private boolean specialBln = true, squareBln = false;

	private MyListView specialLV;

	private MyListView squareLV;

	/**
	 * Backing lists handed to the adapters; they are created once in getById and filled or cleared
	 * in place, so each adapter keeps showing the same list object.
	 */
	private List<SpecialPost> specialPosts;
	private List<SpecialPost> squarePosts;

	private SpecialAdapter specialAdapter, squareAdapter;

	private boolean clearListTopics = false;// list数据处理，ture：clear list数据
	/**
	 * start is the offset of the next page to request: load-more adds the limit to it (0, 7, 14,
	 * ...), and a refresh or tab switch sets it back to 0.
	 */
	private int specialStart = 0, specialLimit = 7;// 专辑请求数
	private int squareStart = 0, squareLimit = 7;// 广场请求数
	private int sectionId = 1;// 1：专辑，2：广场

	private HttpManager mHttpManager;
	/**
	 * Last value returned by the parser, shared by both sections; handleMessage applies a success
	 * only when it is non-null.
	 */
	private Result result;
	private SpecialPost specialPost;
	private SpecialPost squarePost;

	private RelativeLayout specialRelativeLayout, squareRelativeLayout;

	private ImageButton specialProgressBar, squareProgressBar;// 专辑，广场进度条加载图片
	/**
	 * Set to 1 by the send button and to 2 by an item click; it is never reset here, so every
	 * resume while it is 1 reloads the current section.
	 */
	private int flag = 0;// 判断点击发帖，跳转后，返回到社区页面时，刷新列表

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Raises the VM's minimum heap size to 6 MB before any layout is inflated.
		VMRuntime.getRuntime().setMinimumHeapSize(6 * 1024 * 1024);// Application
																	// 扩容(Java堆内存)
		setContentView(R.layout.community);
		// indexBottomBAR must be looked up before setBottomBarView and setBottomCommunity run.
		indexBottomBAR = findViewById(R.id.index_bottom_bar);
		setBottomBarView(this);
		setBottomCommunity();

		// Order matters: getById creates the post lists and buttons, InitViewPager creates the
		// list views, footers and reload views that handleMessage touches, and only then does
		// InitSpecial send the first request.
		getById();
		InitViewPager();

		InitSpecial();
		// Logs the page view 2000 and saves it with the current time in milliseconds.
		MobclickAgent.onEvent(CommunityActivity.this, "2000");
		savePageCount(
				CommunityActivity.this,
				String.valueOf(System.currentTimeMillis()), "2000");

	}

	/**
	 * Creates both empty post lists and hooks up the three title buttons to this activity's
	 * onClick.
	 */
	public void getById() {
		specialPosts = new ArrayList<SpecialPost>();
		squarePosts = new ArrayList<SpecialPost>();

		communitySendBtn = (Button) findViewById(R.id.community_title_send_btn);
		communitySendBtn.setOnClickListener(this);

		specialIB = (Button) findViewById(R.id.community_special_btn);
		specialIB.setOnClickListener(this);

		squareIB = (Button) findViewById(R.id.community_square_btn);
		squareIB.setOnClickListener(this);

	}

	@Override
	public void onResume() {
		// Returning from the send screen reloads the selected section from offset 0 and replaces
		// its list.
		if (flag == 1) {
			if (sectionId == 1) {
				specialStart = 0;
			} else {
				squareStart = 0;
			}

			clearListTopics = true;
			getList();
		}

		super.onResume();

	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v) {
		// Remembers that a topic is being sent so onResume reloads the list on return.
		if (v == communitySendBtn) {
			MobclickAgent.onEvent(CommunityActivity.this, "2209");
			flag = 1;
			startActivity(new Intent(CommunityActivity.this,
					CommunityTopicSendActivity.class));

		} else if (v == specialIB) {
			// Acts only when the other section is selected, so tapping the current tab does not
			// reload it; this branch and the swipe handler keep specialBln, squareBln, sectionId
			// and the pager in step.
			if (!specialBln) {
				MobclickAgent.onEvent(CommunityActivity.this, "2201");
				sectionId = 1;
				clearListTopics = true;
				specialStart = 0;
				getList();

				specialBln = true;
				squareBln = false;
				mPager.setCurrentItem(0);

				// 当前选项专辑
				specialDrawable = getResources().getDrawable(
						R.drawable.special_square_choose_left);
				specialIB.setBackgroundDrawable(specialDrawable);
				// 当前选项广场
				squareDrawable = getResources().getDrawable(
						R.drawable.special_square_unchoose_right);
				squareIB.setBackgroundDrawable(squareDrawable);

				communitySendBtn.setVisibility(View.VISIBLE);
			}
		} else if (v == squareIB) {
			if (!squareBln) {
				MobclickAgent.onEvent(CommunityActivity.this, "2202");
				sectionId = 2;
				clearListTopics = true;
				squareStart = 0;
				getList();

				specialBln = false;
				squareBln = true;
				mPager.setCurrentItem(1);
				// 当前选项专辑
				specialDrawable = getResources().getDrawable(
						R.drawable.special_square_unchoose_left);
				specialIB.setBackgroundDrawable(specialDrawable);
				// 当前选项广场
				squareDrawable = getResources().getDrawable(
						R.drawable.special_square_choose_right);
				squareIB.setBackgroundDrawable(squareDrawable);

				communitySendBtn.setVisibility(View.VISIBLE);
			}

		} else if (v == specialBottomLayout && !specialBottomProgressBar.isShown()) {
			// The isShown check stops a second load-more while one is running; a footer click
			// during loading falls through the remaining branches to super.onClick.
			MobclickAgent.onEvent(CommunityActivity.this, "2207");
			specialBottomProgressBar.setVisibility(View.VISIBLE);
			specialBottomTextView.setText(R.string.loading_str);
			// Moves to the next page, for example 0 to 7; a failed request sets it back in
			// handleMessage.
			specialStart += specialLimit;
			getList();
		} else if (v == squareBottomLayout && !squareBottomProgressBar.isShown()) {
			MobclickAgent.onEvent(CommunityActivity.this, "2208");
			squareBottomProgressBar.setVisibility(View.VISIBLE);
			squareBottomTextView.setText(R.string.loading_str);
			squareStart += squareLimit;
			getList();
		}

		else if (v == specialRelativeLayout || v == specialProgressBar) {
			// Tapping the reload area restarts the spinner and requests again, using whatever
			// offset and clear flag are current.
			MobclickAgent.onEvent(CommunityActivity.this, "2210");
			specialProgressBar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.communitypostcontext_reload_imbtn1));
			mAnimation = AnimationUtils.loadAnimation(this,
					R.anim.communitypostcontext_loading);
			mAnimation.reset();
			mAnimation.setFillAfter(true);
			specialProgressBar.startAnimation(mAnimation);

			getList();

		} else if (v == squareRelativeLayout || v == squareProgressBar) {
			MobclickAgent.onEvent(CommunityActivity.this, "2211");
			squareProgressBar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.communitypostcontext_reload_imbtn1));
			mAnimation = AnimationUtils.loadAnimation(this,
					R.anim.communitypostcontext_loading);
			mAnimation.reset();
			mAnimation.setFillAfter(true);
			squareProgressBar.startAnimation(mAnimation);
			getList();

		} else {
			// Any other view, such as the bottom bar, is handled by the base activity.
			super.onClick(v);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return super.onCreateDialog(id);
	}

	/**
	 * Builds the paging parameters from the selected section's start and limit and posts them;
	 * each call makes a new HttpManager, so several requests can be in flight at once.
	 */
	private void getList() {
		Map<String, String> mParams;
		mParams = new HashMap<String, String>();
		if (sectionId == 1) {
			mParams.put("t2.sectionId", sectionId + "");// 1：专辑，2：广场
			mParams.put("start", specialStart + "");
			mParams.put("limit", specialLimit + "");
		} else if (sectionId == 2) {
			mParams.put("t2.sectionId", sectionId + "");// 1：专辑，2：广场
			mParams.put("start", squareStart + "");
			mParams.put("limit", squareLimit + "");
		}

		// A new HttpManager is made per request. Its results come back through action() tagged
		// with the tab that asked, so handleMessage can drop an answer for a tab no longer shown.
		final int requestSectionId = sectionId;
		// requestSectionId is captured at call time, so a tab switch after the request does not
		// change the tag on its answer.
		mHttpManager = new HttpManager(CommunityActivity.this,
				new HttpRequestListener() {
					@Override
					public void action(int actionCode, Object object) {
						CommunityActivity.this.action(actionCode, object, requestSectionId);
					}
				}, "/checkRadiation/getTopicList.action", mParams,
				2);
		mHttpManager.postRequest();
	}

	/**
	 * 初始化专辑
	 */
	public void InitSpecial() {
		// Selects the first section and marks the list for replacement before the first load; it
		// must run after InitViewPager because the handler uses the views made there.
		communitySendBtn.setVisibility(View.VISIBLE);
		sectionId = 1;
		clearListTopics = true;

		getList();

	}

	/**
	 * 初始化ViewPager
	 */
	private void InitViewPager() {
		// Both pages are inflated from the same layout, so each page's views are found through its
		// own root view, not through findViewById on the activity.
		mPager = (ViewPager) findViewById(R.id.vPager);
		listViews = new ArrayList<View>();
		LayoutInflater mInflater = getLayoutInflater();
		View layout1 = mInflater.inflate(R.layout.community_posts_lv, null);
		specialLV = (MyListView) layout1
				.findViewById(R.id.community_mposts_lv);

		specialLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				MobclickAgent.onEvent(CommunityActivity.this, "2205");
				flag = 2;
				try {
					// The row position is shifted by one to get the post index; the size check
					// keeps that index below size, and position 0 gives index -1, whose exception
					// is caught and printed.
					if (specialPosts.size() >= position) {
						Intent startIntent = new Intent(CommunityActivity.this,
								CommunityTopicDetailActivity.class);
						startIntent.putExtra("topicId", specialPosts.get(
								position - 1).getTopicId());
						startIntent.putExtra("sectionId", 1);
						startActivity(startIntent);

					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}

		});

		// Pull-to-refresh reloads the first page and replaces the list when the answer arrives.
		specialLV.setonRefreshListener(new MyListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				specialStart = 0;
				clearListTopics = true;
				getList();
			}

		});
		specialLV.setDividerHeight(0);// 去掉分割线

		// foot
		specialBottomLayout = LayoutInflater.from(CommunityActivity.this)
				.inflate(R.layout.list_footer, null);
		specialBottomProgressBar = (ProgressBar) specialBottomLayout
				.findViewById(R.id.list_footer_progress_bar);
		specialBottomProgressBar.setVisibility(View.GONE);
		specialBottomTextView = (TextView) specialBottomLayout
				.findViewById(R.id.list_footer_text);
		specialBottomTextView.setText(R.string.topic_more);
		// The footer is added here, before handleMessage first sets an adapter, as older ListView
		// versions require.
		specialLV.addFooterView(specialBottomLayout);
		specialBottomLayout.setOnClickListener(CommunityActivity.this);

		listViews.add(layout1);

		// The reload area stays visible with a spinning image until a non-empty page arrives;
		// handleMessage then hides it.
		specialRelativeLayout = (RelativeLayout) layout1
				.findViewById(R.id.communitypostcontext_reload_rl);
		specialRelativeLayout.setOnClickListener(CommunityActivity.this);
		specialProgressBar = (ImageButton) layout1
				.findViewById(R.id.communitypostcontext_reload_imbtn);
		specialProgressBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.communitypostcontext_reload_imbtn1));
		specialProgressBar.setOnClickListener(CommunityActivity.this);

		// One Animation object is started on both pages' reload images, and it is reloaded each
		// time a reload is tapped.
		mAnimation = AnimationUtils.loadAnimation(this,
				R.anim.communitypostcontext_loading);
		mAnimation.reset();
		mAnimation.setFillAfter(true);
		specialProgressBar.startAnimation(mAnimation);

		View layout2 = mInflater.inflate(R.layout.community_posts_lv, null);
		squareLV = (MyListView) layout2.findViewById(R.id.community_mposts_lv);

		squareLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				MobclickAgent.onEvent(CommunityActivity.this, "2206");
				flag = 2;
				try {
					if (squarePosts.size() >= position) {
						Intent startIntent = new Intent(CommunityActivity.this,
								CommunityTopicDetailActivity.class);
						startIntent.putExtra("topicId", squarePosts.get(
								position - 1).getTopicId());
						startIntent.putExtra("sectionId", 2);
						startActivity(startIntent);

					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}

		});

		squareLV.setonRefreshListener(new MyListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				squareStart = 0;
				clearListTopics = true;
				getList();
			}
		});

		// foot
		squareBottomLayout = LayoutInflater.from(CommunityActivity.this)
				.inflate(R.layout.list_footer, null);
		squareBottomProgressBar = (ProgressBar) squareBottomLayout
				.findViewById(R.id.list_footer_progress_bar);
		squareBottomProgressBar.setVisibility(View.GONE);
		squareBottomTextView = (TextView) squareBottomLayout
				.findViewById(R.id.list_footer_text);
		squareBottomTextView.setText(R.string.topic_more);
		squareLV.addFooterView(squareBottomLayout);
		squareBottomLayout.setOnClickListener(CommunityActivity.this);
		squareLV.setDividerHeight(0);// 去掉分割线

		listViews.add(layout2);

		squareRelativeLayout = (RelativeLayout) layout2
				.findViewById(R.id.communitypostcontext_reload_rl);
		squareRelativeLayout.setOnClickListener(CommunityActivity.this);
		squareProgressBar = (ImageButton) layout2
				.findViewById(R.id.communitypostcontext_reload_imbtn);
		squareProgressBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.communitypostcontext_reload_imbtn1));
		squareProgressBar.setOnClickListener(CommunityActivity.this);
		// Starts the square page's spinner with the same animation object used for the special
		// page.
		squareProgressBar.startAnimation(mAnimation);

		// Page 0 holds the special list and page 1 the square list, matching sectionId 1 and 2.
		mPager.setAdapter(new MyPagerAdapter(this, listViews));
		mPager.setCurrentItem(0);

		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * ViewPager 选项切换
	 * 
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Computed once, when the listener is built, from offset, which is 0 in this class.
		 */
		int one = offset * 2;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {

			Animation animation = null;

			// Swiping mirrors the tab button clicks: moving from one page to the other selects
			// that section, reloads it from offset 0 and swaps the button drawables, unless that
			// section is already selected.
			switch (position) {

			case 0:
				if (currIndex == 1) {
					MobclickAgent.onEvent(CommunityActivity.this, "2203");
					animation = new TranslateAnimation(one, 0, 0, 0);
					if (!specialBln) {
						sectionId = 1;
						clearListTopics = true;
						specialStart = 0;
						getList();

						specialBln = true;
						squareBln = false;

						// 当前选项专辑

						specialDrawable = getResources().getDrawable(
								R.drawable.special_square_choose_left);

						specialIB.setBackgroundDrawable(specialDrawable);

						// 当前选项广场

						squareDrawable = getResources().getDrawable(
								R.drawable.special_square_unchoose_right);

						squareIB.setBackgroundDrawable(squareDrawable);

						communitySendBtn.setVisibility(View.VISIBLE);
					}
				}

				break;
			case 1:

				if (currIndex == 0) {
					MobclickAgent.onEvent(CommunityActivity.this, "2204");
					animation = new TranslateAnimation(offset, one, 0, 0);
					if (!squareBln) {
						sectionId = 2;
						clearListTopics = true;
						squareStart = 0;
						getList();

						specialBln = false;
						squareBln = true;

						// 当前选项专辑

						specialDrawable = getResources().getDrawable(
								R.drawable.special_square_unchoose_left);

						specialIB.setBackgroundDrawable(specialDrawable);

						// 当前选项广场

						squareDrawable = getResources().getDrawable(
								R.drawable.special_square_choose_right);

						squareIB.setBackgroundDrawable(squareDrawable);

						communitySendBtn.setVisibility(View.VISIBLE);
					}

				}
				break;

			}
			// currIndex records the page just selected so the next call can tell which direction
			// the swipe came from.
			currIndex = position;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
		}
	}

	/**
	 * Click listener that moves the pager to the page index fixed at construction.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	}

	/**
	 * 网络交互接口
	 */
	private void action(int actionCode, Object object, int requestSectionId) {
		// Network callbacks are turned into Messages for the handler, so that list and view
		// updates happen in handleMessage; arg1 names the tab that asked.
		Message msg = Message.obtain();
		// arg1 carries the section id that made the request; handleMessage compares it with the
		// current sectionId.
		msg.arg1 = requestSectionId;
		switch (actionCode) {

		// All three error events become the same failure message.
		case HttpRequestListener.EVENT_NOT_NETWORK:
			msg.what = UIEventListener.UI_EVENT_GET_NETWORK_DATA_FAILURE;
			handler.sendMessage(msg);
			break;

		case HttpRequestListener.EVENT_NETWORK_ERROR:
			msg.what = UIEventListener.UI_EVENT_GET_NETWORK_DATA_FAILURE;
			handler.sendMessage(msg);
			break;

		case HttpRequestListener.EVENT_GET_DATA_ERROR:
			msg.what = UIEventListener.UI_EVENT_GET_NETWORK_DATA_FAILURE;
			handler.sendMessage(msg);
			break;

		// On 260 the body is parsed into a fresh list that goes with the message, so an answer of
		// the other tab cannot swap it. An empty string skips parsing, but message 258 is still
		// sent either way.
		case HttpRequestListener.EVENT_GET_DATA_SUCCESS:// 请求成功
			// An empty body skips parsing, so msg.obj stays null and result keeps whatever the
			// previous parse left.
			String resultStr = (String) object;
			if (resultStr.length() > 0) {
				try {
					List<SpecialPost> page = new ArrayList<SpecialPost>();
					// The list is attached to the message before parsing fills it, so the handler
					// sees exactly the rows this response produced.
					msg.obj = page;
					result = HomePageListParser.parserHPageListResult(resultStr,
							page);
				} catch (Exception e) {
					e.printStackTrace();
					// a body the parser rejects is a failed request, not a page
					msg.what = UIEventListener.UI_EVENT_GET_NETWORK_DATA_FAILURE;
					handler.sendMessage(msg);
					break;
				}
			}
			// Sent for a parsed body and for an empty one alike; handleMessage decides what to
			// show from result and msg.obj.
			msg.what = UIEventListener.UI_EVENT_GET_NETWORK_DATA_SUCCESS;
			handler.sendMessage(msg);
			break;

		}

	}

	/**
	 * Runs on the main thread, because it is created there and is given no other Looper, so all
	 * list and view changes happen here.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// An answer for the tab that is no longer shown is dropped; showing that tab again
			// reloads it from its first page.
			if (msg.arg1 != sectionId) {
				return;
			}
			List<SpecialPost> tempLists = (List<SpecialPost>) msg.obj;

			// Both footers are reset on every message that passes the section check, whichever
			// section it belongs to.
			if (specialBottomProgressBar.isShown()) {
				specialBottomProgressBar.setVisibility(View.GONE);
				specialBottomTextView.setText(R.string.topic_more);
			}
			if (squareBottomProgressBar.isShown()) {
				squareBottomProgressBar.setVisibility(View.GONE);
				squareBottomTextView.setText(R.string.topic_more);
			}

			switch (msg.what) {
			case UIEventListener.UI_EVENT_GET_NETWORK_DATA_FAILURE:
				Toast.makeText(CommunityActivity.this, "糟糕，网络不给力，再试试吧！", Toast.LENGTH_SHORT)
						.show();

				// Only the tab named by the current sectionId has its refresh and reload indicator
				// stopped. A failed refresh or load-more changes nothing: the pending clear is
				// dropped and the tab's start goes back to the last page that is shown.
				clearListTopics = false;
				if (sectionId == 1) {
					// Puts start back on the last page already shown: 14 posts with limit 7 give
					// 13/7*7 = 7, 7 posts give 0, and 0 posts give -1/7*7 = 0, since Java division
					// truncates toward zero.
					specialStart = (specialPosts.size() - 1) / specialLimit * specialLimit;
					specialLV.onRefreshComplete();

					specialProgressBar.setBackgroundDrawable(getResources()
							.getDrawable(
									R.drawable.communitypostcontext_reload_imbtn2));
					specialProgressBar.clearAnimation();

				} else if (sectionId == 2) {
					squareStart = (squarePosts.size() - 1) / squareLimit * squareLimit;
					squareLV.onRefreshComplete();

					squareProgressBar.setBackgroundDrawable(getResources()
							.getDrawable(
									R.drawable.communitypostcontext_reload_imbtn2));
					squareProgressBar.clearAnimation();

				}

				break;

			case UIEventListener.UI_EVENT_GET_NETWORK_DATA_SUCCESS:// 请求成功
				// A null result skips the whole update, so the refresh indicator and pending clear
				// are left as they are.
				if (result != null) {
					try {
						if (sectionId == 1) {
							specialLV.onRefreshComplete();

							// The old rows are removed only now that a new page has arrived, so a
							// refresh or tab switch keeps showing the old list until the answer
							// comes.
							if (clearListTopics) {
								clearListTopics = false;
								if (specialPosts != null) {
									specialPosts.clear();
								}

							}
							// Rows are copied into the adapter's list and the message's list is
							// then emptied.
							if (tempLists != null && tempLists.size() != 0) {
								specialRelativeLayout.setVisibility(View.GONE);
								for (int i = 0; i < tempLists.size(); i++) {
									specialPosts.add(tempLists.get(i));

								}
								tempLists.clear();
							}

							// An empty section stops the spinner, shows the reload image and
							// leaves the reload area visible.
							if (specialPosts == null || specialPosts.size() < 1) {
								specialProgressBar.setBackgroundDrawable(getResources()
										.getDrawable(
												R.drawable.communitypostcontext_reload_imbtn2));
								specialProgressBar
										.clearAnimation();
								Toast.makeText(CommunityActivity.this,
										"沙发,快来抢吧！", Toast.LENGTH_SHORT).show();
							} else {
								// The adapter is created with the first non-empty page and later
								// pages only notify it, because it holds specialPosts itself.
								if (specialAdapter == null) {
									specialAdapter = new SpecialAdapter(
											CommunityActivity.this,
											specialPosts, specialLV,
											app.widthPixel, app.heightPixel);
									specialLV.setAdapter(specialAdapter);
								} else {
									specialAdapter.notifyDataSetChanged();
								}
							}

						} else if (sectionId == 2) {
							// Same steps as the special branch, applied to the square list,
							// adapter and reload views.
							squareLV.onRefreshComplete();

							if (clearListTopics) {
								clearListTopics = false;
								if (squarePosts != null) {
									squarePosts.clear();
								}

							}
							if (tempLists != null && tempLists.size() != 0) {
								squareRelativeLayout.setVisibility(View.GONE);
								for (int i = 0; i < tempLists.size(); i++) {
									squarePosts.add(tempLists.get(i));

								}
								tempLists.clear();
							}

							if (squarePosts == null || squarePosts.size() < 1) {
								squareProgressBar.setBackgroundDrawable(getResources()
										.getDrawable(
												R.drawable.communitypostcontext_reload_imbtn2));
								squareProgressBar
										.clearAnimation();
								Toast.makeText(CommunityActivity.this,
										"沙发,快来抢吧！", Toast.LENGTH_SHORT).show();
							} else {
								if (squareAdapter == null) {
									squareAdapter = new SpecialAdapter(
											CommunityActivity.this,
											squarePosts, squareLV,
											app.widthPixel, app.heightPixel);
									squareLV.setAdapter(squareAdapter);
								} else {
									squareAdapter.notifyDataSetChanged();
								}
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				break;

			default:
				break;
			}
		}
	};

}
