/*
 * Drives the topic-posting screen through its checks, its attachments and its exit, then reads
 * back from the shared AppServer's topic list to see what was actually posted. Every post goes
 * through send, which types into the content box and taps send. A valid post either opens the
 * nickname dialog or, when the "topicContent" preferences already hold a userName, posts at once
 * and toasts success later, so tests poll for that toast. Network state is set on the application
 * through TestChaFuSheApplication.setNetwork. Gallery picks resolve their file path through
 * MediaStoreHost and its static picked field.
 */
package com.obnoria.djp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.iflytek.speech.RecognizerResult;
import com.obnoria.djp.AppTestSupport;
import com.obnoria.djp.utils.FormFile;
import com.obnoria.djp.utils.PostFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommunityTopicSendTest {
	/**
	 * One server instance is shared by every test, so topics from earlier tests stay in its list;
	 * newestSquareTopic only ever looks at the first entry.
	 */
	private static final AppServer SERVER = AppTestSupport.SERVER;
	private final ChaFuSheApplication app = (ChaFuSheApplication) RuntimeEnvironment.getApplication();

	private CommunityTopicSendActivity open() {
		return Robolectric.buildActivity(CommunityTopicSendActivity.class).setup().get();
	}

	private static void send(CommunityTopicSendActivity activity, String text) {
		((EditText) activity.findViewById(R.id.topic_send_content_et)).setText(text);
		activity.findViewById(R.id.community_title_send_btn).performClick();
	}

	/**
	 * A solid-colour 200x120 image, really encoded as JPEG at quality 90, so the code under test
	 * decodes and scales a real file rather than an empty one.
	 */
	private static byte[] jpeg(int color) {
		Bitmap bitmap = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	private static JSONObject newestSquareTopic() throws Exception {
		// Asks section 2 for one topic starting at 0, which is the newest one; getJSONObject(0)
		// throws if the list comes back empty.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("t2.sectionId", "2");
		params.put("start", "0");
		params.put("limit", "1");
		return new JSONObject(SERVER.answer("/checkRadiation/getTopicList.action", params))
				.getJSONArray("topiclist").getJSONObject(0);
	}

	@Test
	public void checksInOrderThenTheNicknameDialogSends() throws Exception {
		// With the network type set to -1 the post is refused with the network toast even though
		// the text is valid, so connectivity is checked before the content.
		TestChaFuSheApplication.setNetwork(app, -1, 0, null);
		CommunityTopicSendActivity activity = open();
		send(activity, "有内容");
		assertEquals("请检查网络状况", ShadowToast.getTextOfLatestToast());
		TestChaFuSheApplication.setNetwork(app, android.net.ConnectivityManager.TYPE_WIFI, 0, null);
		// Spaces only gets the empty-content toast, so the text is trimmed before the emptiness
		// check.
		send(activity, "   ");
		assertEquals("请输入帖子内容", ShadowToast.getTextOfLatestToast());
		// A 251-character string, built by replacing the NULs of a new char array; it draws the
		// too-long toast, so the limit is at most 250.
		send(activity, new String(new char[251]).replace('\0', '长'));
		assertEquals("帖子内容过长", ShadowToast.getTextOfLatestToast());

		// No userName has been stored yet, so a valid post opens dialog 268 instead of sending.
		send(activity, "第一次发帖");
		assertEquals(Integer.valueOf(268), shadowOf(activity).getLastShownDialogId());
		// Robolectric's showDialog only calls onCreateDialog(int); Android calls the (int, Bundle)
		// form this screen overrides, so the test builds the dialog the way Android would
		Dialog dialog = activity.onCreateDialog(268, null);
		dialog.show();
		((EditText) dialog.findViewById(R.id.dialog_intput_name_et)).setText("新人");
		// Confirming stores the name under "topicContent"/"userName" and then posts; the success
		// toast can take up to 5000 ms to arrive.
		dialog.findViewById(R.id.dialog_input_name_truebtn).performClick();
		assertEquals("新人", app.getSharedPreferences("topicContent", 0).getString("userName", ""));
		assertTrue(AppTestSupport.waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertTrue(activity.isFinishing());
		// Each call sends a separate request to the server; both read the same newest topic.
		assertEquals("第一次发帖", newestSquareTopic().getString("content"));
		assertEquals("新人", newestSquareTopic().getString("userName"));
	}

	/** The host's media store: answers the picked image's path. */
	public static class MediaStoreHost extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider instance itself; the test sets the path
		 * before the result is delivered.
		 */
		static String picked;

		public boolean onCreate() {
			return true;
		}

		/**
		 * Ignores the URI, selection and sort order and answers one row holding picked;
		 * MatrixCursor.addRow throws unless the projection has exactly one column.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { picked });
			return cursor;
		}

		public String getType(Uri uri) {
			return "image/jpeg";
		}

		/**
		 * Writes are not supported here: insert returns null and delete and update report zero
		 * rows.
		 */
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void galleryPictureIsThumbnailedAndPostedWithTheTopic() throws Exception {
		app.getSharedPreferences("topicContent", 0).edit().putString("userName", "摄影师").commit();
		CommunityTopicSendActivity activity = open();
		// The image button starts a pick activity for a result; the test takes that request and
		// answers it itself.
		activity.findViewById(R.id.topic_send_image_ib).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		File picture = File.createTempFile("picked", ".jpg");
		FileOutputStream out = new FileOutputStream(picture);
		out.write(jpeg(0xff43a047));
		out.close();
		Uri uri = Uri.parse("content://media/external/images/media/7");
		// The provider reports this temp file's path for the content URI, so the activity decodes
		// the green JPEG written above.
		MediaStoreHost.picked = picture.getPath();
		Robolectric.setupContentProvider(MediaStoreHost.class, "media");
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		// The condition is always false, so this is only a pause of about 100 ms that lets the
		// thumbnail load; the return value is ignored.
		AppTestSupport.waitFor(() -> false, 100);
		ImageView thumbnail = (ImageView) activity.findViewById(R.id.topic_send_photo_show_iv);
		assertEquals(View.VISIBLE, thumbnail.getVisibility());
		assertEquals(50, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());

		send(activity, "看这张照片");
		assertTrue(AppTestSupport.waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
		JSONObject topic = newestSquareTopic();
		assertEquals("看这张照片", topic.getString("content"));
		// The stored fileName begins with the server's own base URL, which shows the picture went
		// up with the topic and was given a server address.
		assertTrue(topic.getString("fileName").startsWith("http://127.0.0.1:" + SERVER.getPort() + "/"));
	}

	@Test
	public void cameraPictureComesBackAsAThumbnail() throws Exception {
		CommunityTopicSendActivity activity = open();
		// The photo button opens CameraActivity for a result; its intent is reused below to build
		// the camera and to hand the result back.
		activity.findViewById(R.id.topic_send_photo_ib).performClick();
		Intent cameraIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(CameraActivity.class.getName(), cameraIntent.getComponent().getClassName());

		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, cameraIntent).setup().get();
		// Takes the first child of the content frame, then that layout's first child as the
		// PreviewView, so this relies on the camera layout's child order.
		ViewGroup layout = (ViewGroup) ((ViewGroup) camera.findViewById(android.R.id.content)).getChildAt(0);
		PreviewView preview = (PreviewView) layout.getChildAt(0);
		// Called directly because no real surface is ever created here; shooting is only allowed
		// once isCanShut is true.
		preview.surfaceCreated(preview.getHolder());
		assertTrue(preview.isCanShut);
		// the camera's JPEG, as the device hands it to the picture callback
		camera.onPicture(jpeg(0xffe53935));
		// The camera finishes with a result whose picPath names a non-empty file on disk.
		assertTrue(camera.isFinishing());
		Intent result = shadowOf(camera).getResultIntent();
		assertNotNull(result.getStringExtra("picPath"));
		assertTrue(new File(result.getStringExtra("picPath")).length() > 0);

		// The same result is passed back to the posting screen, which shows a thumbnail 50 pixels
		// high.
		shadowOf(activity).receiveResult(cameraIntent, Activity.RESULT_OK, result);
		AppTestSupport.waitFor(() -> false, 100);
		ImageView thumbnail = (ImageView) activity.findViewById(R.id.topic_send_photo_show_iv);
		assertEquals(View.VISIBLE, thumbnail.getVisibility());
		assertEquals(50, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getHeight());
	}

	@Test
	public void voiceResultLandsInTheTextBox() {
		CommunityTopicSendActivity activity = open();
		activity.findViewById(R.id.topic_send_voice_ib).performClick();
		ArrayList<RecognizerResult> results = new ArrayList<RecognizerResult>();
		results.add(new RecognizerResult("今天信号很好", 95));
		// Calls the recognizer callback directly after the voice button is tapped; the single
		// result's text replaces the content box.
		activity.onResults(results, true);
		assertEquals("今天信号很好", ((EditText) activity.findViewById(R.id.topic_send_content_et)).getText().toString());
	}

	@Test
	public void secondBackWithinTwoSecondsLeaves() {
		CommunityTopicSendActivity activity = open();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press only warns with a toast; a second press, sent here at once and so
		// well within two seconds, finishes the screen.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(activity.isFinishing());
		assertEquals("再次点击将返回,未发送的内容将不会保留!", ShadowToast.getTextOfLatestToast());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sendTappedTwiceSendsTwice() throws Exception {
		// A stored name means both taps post without the nickname dialog; the test only checks
		// that a success toast appears and which name the newest topic carries, not how many
		// topics were created.
		app.getSharedPreferences("topicContent", 0).edit().putString("userName", "急性子").commit();
		CommunityTopicSendActivity activity = open();
		send(activity, "点了两次");
		send(activity, "点了两次");
		assertTrue(AppTestSupport.waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals("急性子", newestSquareTopic().getString("userName"));
	}

	@Test
	public void serverRefusesABodyWithoutContent() throws Exception {
		File picture = File.createTempFile("only", ".jpg");
		// Posts straight to the host named by the djp.webhost property, with no form fields and
		// one empty file part; the raw answer must begin with a 400 status line.
		String answer = PostFile.post("http://" + System.getProperty("djp.webhost") + "/checkRadiation/newTopic.action",
				new HashMap<String, String>(), Collections.singletonList(new FormFile("p.jpg", picture, "upload", "image/jpeg")));
		assertTrue(answer, answer.startsWith("HTTP/1.1 400"));
	}
}
