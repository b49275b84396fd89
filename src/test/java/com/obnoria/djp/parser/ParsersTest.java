/*
 * Feeds hand-written JSON answers to the app's parsers and checks what each one returns or fills
 * in. Parsers that take a list or a detail object fill it in and report success through
 * Result.code, 1 on success and 0 on failure. The cases cover good answers, a status-0 answer,
 * non-JSON text and an answer where one nested item lacks fields.
 */
package com.obnoria.djp.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obnoria.djp.dao.Result;
import com.obnoria.djp.dao.SoftDetailObject;
import com.obnoria.djp.dao.SpecialPost;
import com.obnoria.djp.dao.TopicDetail;
import com.obnoria.djp.dao.TopicReply;
import com.obnoria.djp.dao.WebViewObject;
import com.obnoria.djp.net.ParserJson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

	@Test
	public void userCodeOnlyFromAGoodAnswer() {
		// A status of 1 yields the userCode; a status of 0 or unparseable text yields null rather
		// than an exception.
		assertEquals("1001", UserCodeParser.getUserCode("{\"status\":1,\"msg\":\"ok\",\"userCode\":\"1001\"}"));
		assertNull(UserCodeParser.getUserCode("{\"status\":0,\"msg\":\"no\"}"));
		assertNull(UserCodeParser.getUserCode("not json"));
	}

	@Test
	public void dailyPickUrl() throws Exception {
		List<WebViewObject> list = new ArrayList<WebViewObject>();
		// The parsed items are added to the caller's list; the returned Result only carries the
		// status.
		Result result = WebviewParser.parserWebviewResult(
				"{\"status\":1,\"msg\":\"ok\",\"result\":[{\"id\":\"7\",\"titleName\":\"t\",\"url\":\"http://h/p.html\"}]}", list);
		assertEquals(1, result.code);
		assertEquals("http://h/p.html", list.get(0).getUrl());
	}

	@Test
	public void topicDetailWithAnUnreadableReplyIsAFailure() {
		List<TopicReply> replies = new ArrayList<TopicReply>();
		// The topic is complete, but its one reply has only "content", and that alone turns the
		// whole result into code 0.
		Result result = ParserJson.getTopicDetail("{\"status\":1,\"msg\":\"ok\",\"topic\":{\"content\":\"c\","
				+ "\"saveTime\":\"1\",\"userName\":\"u\",\"fileName\":\"\",\"sectionId\":1,\"topicId\":3,\"browse\":2,"
				+ "\"userCode\":\"9\",\"replyCount\":1},\"reply\":[{\"content\":\"r\"}]}", new TopicDetail(), replies);
		assertEquals(0, result.code);
	}

	@Test
	public void topicListWithReplies() throws Exception {
		List<SpecialPost> posts = new ArrayList<SpecialPost>();
		// The second topic has no "reply" key at all, which must give an empty reply list rather
		// than null.
		Result result = HomePageListParser.parserHPageListResult("{\"status\":1,\"msg\":\"ok\",\"topiclist\":["
				+ "{\"topicId\":3,\"userName\":\"a\",\"content\":\"c\",\"replyCount\":1,\"fileName\":\"\",\"reply\":["
				+ "{\"content\":\"r\",\"topicId\":3,\"saveTime\":1700000000000,\"userCode\":\"9\",\"userName\":\"b\","
				+ "\"type\":\"1\",\"floor\":1,\"toReplyName\":\"\"}]},"
				+ "{\"topicId\":2,\"userName\":\"d\",\"content\":\"e\",\"replyCount\":0,\"fileName\":\"http://h/x.jpg\"}]}", posts);
		assertEquals(1, result.code);
		assertEquals(2, posts.size());
		assertEquals(3, posts.get(0).getTopicId());
		assertEquals("b", posts.get(0).getTopicReplys().get(0).getUserName());
		// The reply's saveTime is a number past the int range, so it has to be read as a long.
		assertEquals(1700000000000L, posts.get(0).getTopicReplys().get(0).getSaveTime());
		assertEquals(0, posts.get(1).getTopicReplys().size());
		assertEquals("http://h/x.jpg", posts.get(1).getFileName());
	}

	@Test
	public void softsListAndDetail() {
		// One soft object serves both parsers: inside a "result" array for the list parser, and as
		// "result" itself for the detail parser.
		String soft = "{\"id\":5,\"name\":\"n\",\"type\":\"t\",\"introduce\":\"i\",\"goodCount\":\"2\","
				+ "\"downloadCount\":\"3\",\"isRecommand\":\"1\",\"isIndex\":\"0\",\"saveTime\":\"s\",\"icon\":\"/ic.png\","
				+ "\"detailsImg\":\"/a.png,/b.png\",\"topImg\":\"/t.png\",\"posterImg\":\"/p.png\",\"softUrl\":\"/x.apk\"}";
		List<SoftDetailObject> list = new ArrayList<SoftDetailObject>();
		new SoftDetailParser().parser("{\"status\":1,\"msg\":\"ok\",\"result\":[" + soft + "]}", list);
		assertEquals(5, list.get(0).getId());
		// detailsImg stays one comma-joined string; it is not split into separate paths.
		assertEquals("/a.png,/b.png", list.get(0).getDetailsImg());

		SoftDetailObject detail = new SoftDetailObject();
		assertEquals(1, new SoftDetailParser().softDetailParser("{\"status\":1,\"msg\":\"ok\",\"result\":" + soft + "}", detail).code);
		assertEquals("/x.apk", detail.getSoftUrl());
		SoftDetailObject unknown = new SoftDetailObject();
		assertEquals(0, new SoftDetailParser().softDetailParser("{\"status\":0,\"msg\":\"no soft\"}", unknown).code);
		// On status 0 the detail object is left untouched, so its name is still null.
		assertNull(unknown.getName());
	}
}
