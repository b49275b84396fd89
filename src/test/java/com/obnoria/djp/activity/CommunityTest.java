/*
 * Robolectric tests drive the community list screen and the topic detail screen against the shared
 * AppServer, and reach private views and lists by field name through reflection. Each test builds
 * its activity and then polls with AppTestSupport.waitFor until a row count, toast or drawable
 * reaches the expected value, because the state being checked arrives only after the requests
 * answer. Network loss is simulated by switching the test application's reported network off and
 * on around clicks and pull gestures. Toasts, drawable resource ids and started intents are read
 * back through Robolectric shadows.
 */
package com.obnoria.djp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obnoria.djp.AppTestSupport;
import com.obnoria.djp.dao.SpecialPost;
import com.obnoria.djp.view.MyListView;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppServer;

/**
 * Native graphics mode makes views draw into real bitmaps, which bigPictureGetsItsBitmap needs
 * when it reads a pixel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommunityTest {
	/**
	 * Its port builds the picture URL in bigPictureGetsItsBitmap.
	 */
	private static final AppServer SERVER = AppTestSupport.SERVER;
	/**
	 * Tests set userCode and shared preferences on this instance, and setWifi changes its network
	 * through TestChaFuSheApplication.
	 */
	private final ChaFuSheApplication app = (ChaFuSheApplication) RuntimeEnvironment.getApplication();

	/**
	 * getDeclaredField looks only at the runtime class itself, so the named field must be declared
	 * there and not on a superclass. A reflection failure becomes an AssertionError, so the test
	 * fails without checked exceptions. HistoryWidgetShareTest reuses this method.
	 */
	static Object field(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Page 0 selects specialLV; any other value selects squareLV.
	 */
	private static MyListView list(CommunityActivity activity, int page) {
		return (MyListView) field(activity, page == 0 ? "specialLV" : "squareLV");
	}

	/** rows of a list, without its header and footer */
	private static int rows(ListView list) {
		// A list with no adapter counts as 0 rows. Otherwise header and footer views are left out,
		// so a count of 9 with one header and one footer gives 7.
		return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static boolean rowsAre(ListView list, int count) {
		// Polls for up to 5000 ms and answers false on timeout, so the caller's assertTrue turns a
		// slow or wrong count into a failure.
		return AppTestSupport.waitFor(() -> rows(list) == count, 5000);
	}

	@Test
	public void listPagesOfSevenMoreAndPullToRefresh() {
		CommunityActivity activity = Robolectric.buildActivity(CommunityActivity.class).setup().get();
		MyListView special = list(activity, 0);
		assertTrue(rowsAre(special, 7));
		SpecialPost first = (SpecialPost) special.getItemAtPosition(1);
		assertEquals(11, first.getTopicId());

		((View) field(activity, "specialBottomLayout")).performClick();
		assertTrue(rowsAre(special, 9));

		// All three events share one down time and drag straight down 600 pixels at x 10; the test
		// expects MyListView to treat this as a pull and reload.
		long now = SystemClock.uptimeMillis();
		special.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 0, 0));
		special.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 10, 600, 0));
		special.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 10, 600, 0));
		assertTrue(rowsAre(special, 7));
	}

	private void setWifi(boolean on) {
		// Off passes -1 in place of a network type.
		TestChaFuSheApplication.setNetwork(app, on ? ConnectivityManager.TYPE_WIFI : -1, 0, null);
	}

	@Test
	public void failedMoreOrRefreshKeepsThePagesShown() {
		CommunityActivity activity = Robolectric.buildActivity(CommunityActivity.class).setup().get();
		MyListView special = list(activity, 0);
		assertTrue(rowsAre(special, 7));
		View more = (View) field(activity, "specialBottomLayout");
		setWifi(false);
		more.performClick();
		// The condition never holds, so this only waits out 300 ms for the failed request to
		// finish; the false result is ignored.
		AppTestSupport.waitFor(() -> false, 300);
		setWifi(true);
		more.performClick();
		assertTrue(rowsAre(special, 9));

		setWifi(false);
		long now = SystemClock.uptimeMillis();
		special.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 0, 0));
		special.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 10, 600, 0));
		special.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 10, 600, 0));
		AppTestSupport.waitFor(() -> false, 300);
		setWifi(true);
		more.performClick();
		// After a full second the list must still show the same 9 rows.
		AppTestSupport.waitFor(() -> false, 1000);
		assertEquals(9, rows(special));
	}

	@Test
	public void tabsByButtonAndSwipeAndARowOpensItsTopic() {
		CommunityActivity activity = Robolectric.buildActivity(CommunityActivity.class).setup().get();
		assertTrue(rowsAre(list(activity, 0), 7));
		activity.findViewById(R.id.community_square_btn).performClick();
		MyListView square = list(activity, 1);
		assertTrue(rowsAre(square, 3));
		assertEquals(R.drawable.special_square_choose_right,
				shadowOf(activity.findViewById(R.id.community_square_btn).getBackground()).getCreatedFromResId());

		((ViewPager) activity.findViewById(R.id.vPager)).setCurrentItem(0);
		assertEquals(R.drawable.special_square_choose_left,
				shadowOf(activity.findViewById(R.id.community_special_btn).getBackground()).getCreatedFromResId());

		// Clicking row 1 of the square list must start CommunityTopicDetailActivity with that
		// row's topicId and a sectionId of 2.
		square.performItemClick(null, 1, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommunityTopicDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(((SpecialPost) square.getItemAtPosition(1)).getTopicId(), intent.getIntExtra("topicId", 0));
		assertEquals(2, intent.getIntExtra("sectionId", 0));
	}

	@Test
	public void failedRequestShowsTheReloadImage() {
		// The network is off before the activity is built, so the first load itself fails.
		TestChaFuSheApplication.setNetwork(app, -1, 0, null);
		CommunityActivity activity = Robolectric.buildActivity(CommunityActivity.class).setup().get();
		assertTrue(AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
		assertEquals("糟糕，网络不给力，再试试吧！", ShadowToast.getTextOfLatestToast());
		// The reload button is found from the special list's parent, so the test expects it in the
		// same page layout as the list.
		View reload = ((View) list(activity, 0).getParent()).findViewById(R.id.communitypostcontext_reload_imbtn);
		assertEquals(R.drawable.communitypostcontext_reload_imbtn2, shadowOf(reload.getBackground()).getCreatedFromResId());
		assertEquals(View.VISIBLE, ((View) reload.getParent()).getVisibility());
	}

	/**
	 * This method does not fail on timeout: it returns the activity whether or not a reply row
	 * appeared, and callers make their own assertions.
	 */
	private CommunityTopicDetailActivity detail(int topicId) {
		Intent intent = new Intent(app, CommunityTopicDetailActivity.class).putExtra("topicId", topicId);
		CommunityTopicDetailActivity activity = Robolectric.buildActivity(CommunityTopicDetailActivity.class, intent)
				.setup().get();
		AppTestSupport.waitFor(() -> rows((ListView) activity.findViewById(R.id.community_reply_lv)) > 0, 5000);
		return activity;
	}

	@Test
	public void detailShowsTheTopicAndItsRepliesInPagesOfFive() {
		CommunityTopicDetailActivity activity = detail(1);
		ListView replies = (ListView) activity.findViewById(R.id.community_reply_lv);
		assertEquals(5, rows(replies));
		assertEquals("编辑部", ((TextView) activity.findViewById(R.id.community_detail_nickname_tv)).getText().toString());
		assertEquals("7", ((TextView) activity.findViewById(R.id.community_detail_information_tv)).getText().toString());
		assertEquals(1, replies.getFooterViewsCount());
		((View) activity.findViewById(R.id.list_footer_text).getParent()).performClick();
		assertTrue(rowsAre(replies, 7));
		assertEquals(0, replies.getFooterViewsCount());
	}

	@Test
	public void failedDetailPageCanBeAskedForAgainAndReplyingBeforeTheTopicLoads() {
		CommunityTopicDetailActivity activity = detail(1);
		ListView replies = (ListView) activity.findViewById(R.id.community_reply_lv);
		View more = (View) activity.findViewById(R.id.list_footer_text).getParent();
		setWifi(false);
		more.performClick();
		AppTestSupport.waitFor(() -> false, 300);
		assertEquals(View.GONE, activity.findViewById(R.id.list_footer_progress_bar).getVisibility());
		// With a saved userName and a userCode, the reply is sent at once; without a saved name it
		// would stop at the nickname dialog that nicknameDialogSavesTheNameAndSends tests.
		app.getSharedPreferences("topicContent", 0).edit().putString("userName", "我").commit();
		app.userCode = "5558";
		reply(activity, "断网回复");
		AppTestSupport.waitFor(() -> false, 300);
		setWifi(true);
		more.performClick();
		assertTrue(rowsAre(replies, 7));
		assertEquals("断网回复", ((EditText) activity.findViewById(R.id.community_reply_et)).getText().toString());

		CommunityTopicDetailActivity unknown = Robolectric.buildActivity(CommunityTopicDetailActivity.class,
				new Intent(app, CommunityTopicDetailActivity.class).putExtra("topicId", 999)).setup().get();
		View reload = unknown.findViewById(R.id.community_topic_reload_imbtn);
		assertTrue(AppTestSupport.waitFor(() -> shadowOf(reload.getBackground()).getCreatedFromResId()
				== R.drawable.communitypostcontext_reload_imbtn2, 5000));

		setWifi(false);
		CommunityTopicDetailActivity empty = Robolectric.buildActivity(CommunityTopicDetailActivity.class,
				new Intent(app, CommunityTopicDetailActivity.class).putExtra("topicId", 2)).setup().get();
		reply(empty, "还没加载");
		AppTestSupport.waitFor(() -> false, 300);
		assertEquals(0, rows((ListView) empty.findViewById(R.id.community_reply_lv)));
	}

	/**
	 * Puts the text in the reply box and clicks send, and so takes every path the send button has.
	 */
	private void reply(CommunityTopicDetailActivity activity, String text) {
		((EditText) activity.findViewById(R.id.community_reply_et)).setText(text);
		activity.findViewById(R.id.community_reply_btn).performClick();
	}

	@Test
	public void replyRules() {
		app.getSharedPreferences("topicContent", 0).edit().putString("userName", "我").commit();
		CommunityTopicDetailActivity activity = detail(2);
		reply(activity, "  ");
		assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
		// new char[140] holds 140 NUL characters, so the replace yields 140 copies of the same
		// character.
		reply(activity, new String(new char[140]).replace('\0', '长'));
		assertEquals("输入的内容大于140字节", ShadowToast.getTextOfLatestToast());
		app.userCode = "901";
		reply(activity, "自己的帖子");
		assertEquals("不允许回复自己", ShadowToast.getTextOfLatestToast());

		app.userCode = "5555";
		reply(activity, "新的回复");
		ListView replies = (ListView) activity.findViewById(R.id.community_reply_lv);
		assertTrue(AppTestSupport.waitFor(() -> rows(replies) > 0
				&& "新的回复".equals(((com.obnoria.djp.dao.TopicReply) replies.getItemAtPosition(1)).getContent()), 5000));
		reply(activity, "太快了");
		assertEquals("请5秒后在回复!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void nicknameDialogSavesTheNameAndSends() {
		app.userCode = "5556";
		CommunityTopicDetailActivity activity = detail(3);
		reply(activity, "有昵称了");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog.findViewById(R.id.dialog_intput_name_et));
		((EditText) dialog.findViewById(R.id.dialog_intput_name_et)).setText("小红");
		dialog.findViewById(R.id.dialog_input_name_truebtn).performClick();
		assertEquals("小红", app.getSharedPreferences("topicContent", 0).getString("userName", ""));
		ListView replies = (ListView) activity.findViewById(R.id.community_reply_lv);
		assertTrue(AppTestSupport.waitFor(() -> "小红".equals(
				((com.obnoria.djp.dao.TopicReply) replies.getItemAtPosition(1)).getUserName()), 5000));
	}

	@Test
	public void replyingToARowFillsItsName() {
		app.userCode = "5557";
		CommunityTopicDetailActivity activity = detail(1);
		ListView replies = (ListView) activity.findViewById(R.id.community_reply_lv);
		replies.performItemClick(null, 1, 0);
		assertEquals("回复:读者7", ((EditText) activity.findViewById(R.id.community_reply_et)).getText().toString());
	}

	@Test
	public void bigPictureGetsItsBitmap() {
		String url = "http://127.0.0.1:" + SERVER.getPort() + "/checkRadiation/upload/topic1.png";
		detail(1);
		File cached = new File(Environment.getExternalStorageDirectory() + "/ChaFuShe/imgs", "topic1.png");
		assertTrue(AppTestSupport.waitFor(cached::exists, 5000));
		CommunityTopicBigImageAct big = Robolectric.buildActivity(CommunityTopicBigImageAct.class,
				new Intent(app, CommunityTopicBigImageAct.class).putExtra("fileName", url)).setup().get();
		View progress = big.findViewById(R.id.progress_large);
		assertTrue(AppTestSupport.waitFor(() -> progress.getVisibility() == View.GONE, 5000));
		View zoom = big.findViewById(R.id.zoomView);
		// The zoom view is measured and laid out by hand at 240 by 180, since nothing lays it out
		// in the test. Its centre pixel at 120, 90 is then compared.
		zoom.measure(View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(180, View.MeasureSpec.EXACTLY));
		zoom.layout(0, 0, 240, 180);
		Bitmap drawn = Bitmap.createBitmap(240, 180, Bitmap.Config.ARGB_8888);
		zoom.draw(new Canvas(drawn));
		int pixel = drawn.getPixel(120, 90);
		// Each colour channel may differ from the expected value by up to 4.
		assertEquals(0x1e, Color.red(pixel), 4);
		assertEquals(0x88, Color.green(pixel), 4);
		assertEquals(0xe5, Color.blue(pixel), 4);
	}
}
