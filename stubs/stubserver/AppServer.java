/*
 * Stand-in for the app's own server (the /checkRadiation/... and /comment/... paths), which
 * cannot be had here: a small working replacement that keeps its state in memory and answers
 * in the JSON the app's parsers read, computed from each request and that state. Tests and the
 * start run it in-process on a free port of 127.0.0.1, once per JVM, and point the djp.webhost
 * setting (HttpManager.WEBHOST) at it.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppServer {
	private static final java.nio.charset.Charset UTF8 = java.nio.charset.StandardCharsets.UTF_8;
	private static AppServer instance;

	private final HttpServer http;
	/** user code by IMEI */
	private final Map<String, String> userCodes = new HashMap<String, String>();
	/** profile (userName, gender, age) by user code */
	public final Map<String, JSONObject> profiles = new HashMap<String, JSONObject>();
	/** button and page counts as posted, each an object of btnCode or pageCode, userCode, ... */
	public final List<JSONObject> btnCounts = new ArrayList<JSONObject>(), pageCounts = new ArrayList<JSONObject>();
	/** radiation counts by user code, then by day (yyyyMMdd) */
	public final Map<String, Map<String, Integer>> radiation = new HashMap<String, Map<String, Integer>>();
	/** speed test results, as posted (the s_* fields) */
	public final List<Map<String, String>> speedResults = new ArrayList<Map<String, String>>();
	/** the app's latest version, and the oldest one that may keep running without it */
	public static final int LATEST_VERSION = 3190, OLDEST_UNFORCED = 3100;
	private int nextUserCode = 1001;
	/** topics, oldest first */
	final List<Topic> topics = new ArrayList<Topic>();
	/** files it serves (pictures, downloads) by path */
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** the softs as SoftDetailObject's fields, in Softs' order */
	final List<JSONObject> softs = new ArrayList<JSONObject>();

	/** A community topic: section 1 is the special section, 2 the square. */
	static class Topic {
		int topicId;
		int sectionId;
		String userCode;
		String userName;
		String content;
		String fileName = "";
		long saveTime;
		int browse;
		/** replies, oldest first */
		final List<Reply> replies = new ArrayList<Reply>();
	}

	/** A reply under a topic; type "2" marks an elite reply. */
	static class Reply {
		int floor;
		String userCode;
		String userName;
		String content;
		String toReplyName;
		String type = "1";
		long saveTime;
	}

	/** Starts the server once per JVM and points djp.webhost at it. */
	public static synchronized AppServer start() throws IOException {
		if (instance == null) {
			instance = new AppServer();
			System.setProperty("djp.webhost", "127.0.0.1:" + instance.getPort());
		}
		return instance;
	}

	private AppServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::handle);
		http.start();
		seedTopics();
		seedSofts();
		byte[] apk = new byte[60000];
		new java.util.Random(LATEST_VERSION).nextBytes(apk);
		files.put("/checkRadiation/apk/app" + LATEST_VERSION + ".apk", apk);
		byte[] speedTest = new byte[600000];
		new java.util.Random(7).nextBytes(speedTest);
		files.put("/comment/apk/gprsimg.zip", speedTest);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	private void seedTopics() {
		String[] advice = { "手机信号越弱，通话时的辐射越强，信号差时尽量少打长电话。",
				"睡觉时把手机放在离枕头一米以外，或打开飞行模式。", "打电话时用耳机，能让手机离头部远一些。",
				"电梯和地铁里信号弱，手机会加大发射功率。", "接通电话的头几秒发射功率最大，等接通后再贴近耳朵。" };
		long time = System.currentTimeMillis() - 24 * 3600000L;
		for (int i = 0; i < 12; i++) {
			int section = i % 4 == 3 ? 2 : 1;
			String fileName = i == 0 ? picture("/checkRadiation/upload/topic1.png", 0x1e88e5) : "";
			Topic topic = addTopic(section, String.valueOf(900 + i), section == 1 ? "编辑部" : "网友" + i,
					"第" + (i + 1) + "帖：" + advice[i % advice.length], fileName, time += 3600000L);
			for (int j = 0; j < (i == 0 ? 7 : i % 3); j++) {
				addReply(topic, String.valueOf(800 + j), "读者" + (j + 1), "说得对，第" + (j + 1) + "次学到了。", "");
			}
		}
	}

	private void seedSofts() {
		try {
			for (String[] soft : Softs.SOFTS) {
				String id = soft[0];
				int colour = Integer.parseInt(soft[8], 16);
				String[] pictures = { "icon.png", "top.png", "poster.png", "d1.png", "d2.png" };
				for (String picture : pictures) {
					files.put("/checkRadiation" + Softs.path(id, picture), png(160, 120, colour));
				}
				byte[] apk = new byte[40000 + 1000 * Integer.parseInt(id)];
				new java.util.Random(colour).nextBytes(apk);
				files.put("/checkRadiation" + Softs.path(id, "soft" + id + ".apk"), apk);
				softs.add(new JSONObject().put("id", Integer.parseInt(id)).put("name", soft[1]).put("type", soft[2])
						.put("introduce", soft[3]).put("goodCount", soft[4]).put("downloadCount", soft[5])
						.put("isRecommand", soft[6]).put("isIndex", soft[7]).put("saveTime", "2026-12-01")
						.put("icon", Softs.path(id, "icon.png")).put("topImg", Softs.path(id, "top.png"))
						.put("posterImg", Softs.path(id, "poster.png"))
						.put("detailsImg", Softs.path(id, "d1.png") + "," + Softs.path(id, "d2.png"))
						.put("softUrl", Softs.path(id, "soft" + id + ".apk")));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The soft with that id, or null. */
	private JSONObject soft(String id) {
		for (JSONObject soft : softs) {
			if (String.valueOf(soft.optInt("id")).equals(id)) {
				return soft;
			}
		}
		return null;
	}

	/** The softs whose flag is "1" (all when flag is null), in a status-1 answer. */
	private String softList(String flag, Map<String, String> params) throws JSONException {
		List<JSONObject> chosen = new ArrayList<JSONObject>();
		for (JSONObject soft : softs) {
			if (flag == null || "1".equals(soft.optString(flag))) {
				chosen.add(soft);
			}
		}
		return status(1, "ok").put("result", new JSONArray(flag == null ? window(chosen, params) : chosen)).toString();
	}

	/** Adds one to a soft's count field; answers the soft. */
	private String countUp(Map<String, String> params, String field) throws JSONException {
		JSONObject soft = soft(params.get("s.id"));
		if (soft == null) {
			return status(0, "no such soft").toString();
		}
		soft.put(field, String.valueOf(Integer.parseInt(soft.getString(field)) + 1));
		return status(1, "ok").put("result", soft).toString();
	}

	/** Keeps a plain picture of that colour at path; returns its full URL. */
	synchronized String picture(String path, int rgb) {
		files.put(path, png(120, 90, rgb));
		return "http://127.0.0.1:" + getPort() + path;
	}

	synchronized Reply addReply(Topic topic, String userCode, String userName, String content,
			String toReplyName) {
		Reply reply = new Reply();
		reply.floor = topic.replies.size() + 1;
		reply.userCode = userCode;
		reply.userName = userName;
		reply.content = content;
		reply.toReplyName = toReplyName;
		reply.saveTime = System.currentTimeMillis();
		topic.replies.add(reply);
		return reply;
	}

	synchronized Topic addTopic(int sectionId, String userCode, String userName, String content,
			String fileName, long saveTime) {
		Topic topic = new Topic();
		topic.topicId = topics.size() + 1;
		topic.sectionId = sectionId;
		topic.userCode = userCode;
		topic.userName = userName;
		topic.content = content;
		topic.fileName = fileName;
		topic.saveTime = saveTime;
		topics.add(topic);
		return topic;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			byte[] file;
			synchronized (this) {
				file = files.get(path);
			}
			if (file != null) {
				// the speed test's file comes at about 1 MB/s a connection, as over a mobile network
				sendFile(exchange, file, path.startsWith("/comment/") ? 8 : 0);
				return;
			}
			if (path.equals("/checkRadiation/newTopic.action")) {
				newTopic(exchange);
				return;
			}
			Map<String, String> params = params(exchange);
			String answer = answer(path, params);
			if (answer == null) {
				send(exchange, 404, "no such path: " + path);
			} else {
				send(exchange, 200, answer);
			}
		} catch (Exception e) {
			send(exchange, 500, String.valueOf(e));
		}
	}

	/**
	 * A new square topic from a multipart body: the field jsonData (content, userCode, userName)
	 * and an optional picture in the file part "upload". Refused (400) without jsonData or content.
	 */
	private void newTopic(HttpExchange exchange) throws Exception {
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		Map<String, byte[]> parts = new HashMap<String, byte[]>();
		if (type != null && type.contains("boundary=")) {
			parts = multipart(readAll(exchange.getRequestBody()), type.substring(type.indexOf("boundary=") + 9));
		}
		JSONObject data = parts.containsKey("jsonData") ? new JSONObject(new String(parts.get("jsonData"), "UTF-8")) : null;
		if (data == null || data.optString("content").trim().isEmpty()) {
			send(exchange, 400, status(0, "no content").toString());
			return;
		}
		synchronized (this) {
			Topic topic = addTopic(2, data.optString("userCode"), data.optString("userName"), data.optString("content"),
					"", System.currentTimeMillis());
			if (parts.containsKey("upload")) {
				String picturePath = "/checkRadiation/upload/topic" + topic.topicId + ".jpg";
				files.put(picturePath, parts.get("upload"));
				topic.fileName = "http://127.0.0.1:" + getPort() + picturePath;
			}
		}
		send(exchange, 200, status(1, "ok").toString());
	}

	/** The parts of a multipart body by field name. */
	private static Map<String, byte[]> multipart(byte[] body, String boundary) throws IOException {
		Map<String, byte[]> parts = new HashMap<String, byte[]>();
		String text = new String(body, "ISO-8859-1");
		String delimiter = "--" + boundary;
		int at = text.indexOf(delimiter);
		while (at >= 0) {
			int headersStart = at + delimiter.length() + 2;
			int headersEnd = text.indexOf("\r\n\r\n", headersStart);
			int next = text.indexOf("\r\n" + delimiter, headersStart);
			if (headersEnd < 0 || next < 0) {
				break;
			}
			String headers = text.substring(headersStart, headersEnd);
			int name = headers.indexOf("name=\"");
			if (name >= 0) {
				String field = headers.substring(name + 6, headers.indexOf('"', name + 6));
				parts.put(field, text.substring(headersEnd + 4, next).getBytes("ISO-8859-1"));
			}
			at = next + 2;
		}
		return parts;
	}

	/** The JSON answer for a path, or null for an unknown path. */
	public synchronized String answer(String path, Map<String, String> params) throws JSONException {
		if (path.equals("/checkRadiation/teluser!newUser.action")) {
			String imei = params.containsKey("imei") ? params.get("imei") : "";
			String code = userCodes.get(imei);
			if (code == null || imei.isEmpty()) {
				code = String.valueOf(nextUserCode++);
				userCodes.put(imei, code);
			}
			profiles.put(code, new JSONObject().put("age", params.get("age")).put("gender", params.get("gender")));
			return status(1, "ok").put("userCode", code).toString();
		} else if (path.equals("/checkRadiation/teluser!updateUser.action")) {
			JSONObject profile = profiles.get(params.get("userCode"));
			if (profile == null) {
				return status(0, "unknown user").toString();
			}
			profile.put("userName", params.get("userName")).put("gender", params.get("gender")).put("age", params.get("age"));
			return new JSONObject().put("status", "1").put("msg", "ok").toString();
		} else if (path.equals("/checkRadiation/version!ckup.action")) {
			int version = Integer.parseInt(params.get("v_version"));
			if (version >= LATEST_VERSION) {
				return status(1, "no").toString();
			}
			JSONObject latest = new JSONObject().put("v_version", String.valueOf(LATEST_VERSION))
					.put("v_force", version < OLDEST_UNFORCED ? 1 : 0)
					.put("v_desc", "1. 辐射历史按周、按月查看\n2. 修正悬浮窗的显示")
					.put("v_address", "http://127.0.0.1:" + getPort() + "/checkRadiation/apk/app" + LATEST_VERSION + ".apk");
			return status(1, "update").put("result", latest).toString();
		} else if (path.equals("/checkRadiation/checkRadiation/btnclick!btnClickCount.action")) {
			JSONObject data = new JSONObject(params.get("jsonData"));
			JSONArray btns = data.getJSONArray("btnCountData"), pages = data.getJSONArray("pageCountData");
			for (int i = 0; i < btns.length(); i++) {
				btnCounts.add(btns.getJSONObject(i));
			}
			for (int i = 0; i < pages.length(); i++) {
				pageCounts.add(pages.getJSONObject(i));
			}
			return new JSONObject().put("status", "1").put("msg", "ok").toString();
		} else if (path.equals("/checkRadiation/checkRadiation/radiation!newRadiation1.action")) {
			JSONArray days = new JSONObject(params.get("jsonData")).getJSONArray("radiation");
			for (int i = 0; i < days.length(); i++) {
				JSONObject day = days.getJSONObject(i);
				String user = String.valueOf(day.getInt("userCode"));
				if (!radiation.containsKey(user)) {
					radiation.put(user, new HashMap<String, Integer>());
				}
				radiation.get(user).put(day(day.getLong("saveTime")), day.getInt("rcount"));
			}
			return new JSONObject().put("status", "1").put("msg", "ok").toString();
		} else if (path.equals("/checkRadiation/radiation!searchRadiation")) {
			Map<String, Integer> counts = radiation.get(params.get("userCode"));
			int dayCount = Integer.parseInt(params.get("dayCount"));
			JSONArray days = new JSONArray();
			for (int i = dayCount - 1; i >= 0; i--) {
				Integer count = counts == null ? null : counts.get(day(System.currentTimeMillis() - i * 86400000L));
				days.put(new JSONObject().put("rcount", count == null ? 0 : count));
			}
			return status(1, "ok").put("result", days).toString();
		} else if (path.equals("/comment/saveDownloadSpeed.action")) {
			Map<String, String> result = new HashMap<String, String>();
			for (Map.Entry<String, String> field : params.entrySet()) {
				if (field.getKey().startsWith("s_")) {
					result.put(field.getKey(), field.getValue());
				}
			}
			if (!result.containsKey("s_download_speed")) {
				return status(1, "no speed").toString();
			}
			speedResults.add(result);
			return status(0, "ok").toString();
		} else if (path.equals("/checkRadiation/everychosen!getCurrent.action")) {
			int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
			String page = "/checkRadiation/pick/" + day + ".html";
			files.put(page, ("<html><head><meta charset=\"utf-8\"><title>每日精选</title></head><body><h1>每日精选 第" + day
					+ "天</h1><p>" + topics.get(day % topics.size()).content + "</p></body></html>").getBytes(UTF8));
			JSONObject pick = new JSONObject().put("id", String.valueOf(day)).put("titleName", "每日精选")
					.put("url", "http://127.0.0.1:" + getPort() + page);
			return status(1, "ok").put("result", new JSONArray().put(pick)).toString();
		} else if (path.equals("/checkRadiation/geteo2.action")) {
			if (topics.isEmpty()) {
				return status(0, "no notice").toString();
			}
			Topic topic = topics.get(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % topics.size());
			JSONObject notice = new JSONObject().put("message", topic.content).put("topicId", topic.topicId);
			return status(1, "ok").put("result", notice).toString();
		} else if (path.equals("/checkRadiation/getTopicList.action")) {
			int section = Integer.parseInt(params.get("t2.sectionId"));
			List<Topic> inSection = new ArrayList<Topic>();
			for (int i = topics.size() - 1; i >= 0; i--) {
				if (topics.get(i).sectionId == section) {
					inSection.add(topics.get(i));
				}
			}
			JSONArray list = new JSONArray();
			for (Topic topic : window(inSection, params)) {
				JSONArray replies = new JSONArray();
				for (int i = 0; i < Math.min(2, topic.replies.size()); i++) {
					replies.put(json(topic, topic.replies.get(i)));
				}
				list.put(new JSONObject().put("topicId", topic.topicId).put("userName", topic.userName)
						.put("content", topic.content).put("replyCount", topic.replies.size())
						.put("fileName", topic.fileName).put("reply", replies));
			}
			return status(1, "ok").put("topiclist", list).toString();
		} else if (path.equals("/checkRadiation/getTopic.action")) {
			Topic topic = topic(params.get("t2.topicId"));
			if (topic == null) {
				return status(0, "no such topic").toString();
			}
			topic.browse++;
			return topicPage(topic, params);
		} else if (path.equals("/checkRadiation/addReply.action")) {
			JSONObject data = new JSONObject(params.get("jsonData"));
			Topic topic = topic(data.optString("topicId"));
			if (topic == null) {
				return status(0, "no such topic").toString();
			}
			addReply(topic, data.optString("userCode"), data.optString("userName"),
					data.optString("content"), data.optString("toReplyName"));
			return topicPage(topic, params);
		} else if (path.equals("/checkRadiation/listIndexTel")) {
			return softList("isIndex", params);
		} else if (path.equals("/checkRadiation/listSoftTel")) {
			return softList(null, params);
		} else if (path.equals("/checkRadiation/listRecommendedTel")) {
			return softList("isRecommand", params);
		} else if (path.equals("/checkRadiation/getSoftTel")) {
			JSONObject soft = soft(params.get("s.id"));
			return soft == null ? status(0, "no such soft").toString() : status(1, "ok").put("result", soft).toString();
		} else if (path.equals("/checkRadiation/addSoftZan")) {
			return countUp(params, "goodCount");
		} else if (path.equals("/checkRadiation/clickSoftXiazai")) {
			return countUp(params, "downloadCount");
		}
		return null;
	}

	private static String day(long time) {
		return new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date(time));
	}

	private Topic topic(String id) {
		for (Topic topic : topics) {
			if (String.valueOf(topic.topicId).equals(id)) {
				return topic;
			}
		}
		return null;
	}

	/** The topic and the window start..start+limit of its replies, newest first. */
	private String topicPage(Topic topic, Map<String, String> params) throws JSONException {
		List<Reply> newestFirst = new ArrayList<Reply>();
		for (int i = topic.replies.size() - 1; i >= 0; i--) {
			newestFirst.add(topic.replies.get(i));
		}
		JSONArray replies = new JSONArray();
		for (Reply reply : window(newestFirst, params)) {
			replies.put(json(topic, reply));
		}
		JSONObject json = new JSONObject().put("topicId", topic.topicId).put("sectionId", topic.sectionId)
				.put("userCode", topic.userCode).put("userName", topic.userName).put("content", topic.content)
				.put("fileName", topic.fileName).put("saveTime", String.valueOf(topic.saveTime))
				.put("browse", topic.browse).put("replyCount", topic.replies.size());
		return status(1, "ok").put("topic", json).put("reply", replies).toString();
	}

	private static JSONObject json(Topic topic, Reply reply) throws JSONException {
		return new JSONObject().put("topicId", topic.topicId).put("floor", reply.floor)
				.put("userCode", reply.userCode).put("userName", reply.userName).put("content", reply.content)
				.put("toReplyName", reply.toReplyName).put("type", reply.type).put("saveTime", reply.saveTime);
	}

	/** The items start..start+limit of the request's paging parameters. */
	private static <T> List<T> window(List<T> items, Map<String, String> params) {
		int start = Math.max(0, Integer.parseInt(params.containsKey("start") ? params.get("start") : "0"));
		int limit = Integer.parseInt(params.containsKey("limit") ? params.get("limit") : "10");
		return items.subList(Math.min(start, items.size()), Math.min(start + limit, items.size()));
	}

	static JSONObject status(int status, String msg) throws JSONException {
		return new JSONObject().put("status", status).put("msg", msg);
	}

	/** Parameters of the query and of a form-encoded body. */
	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		parseForm(exchange.getRequestURI().getRawQuery(), params);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			parseForm(new String(readAll(exchange.getRequestBody()), "UTF-8"), params);
		}
		return params;
	}

	private static void parseForm(String form, Map<String, String> params) throws IOException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}

	/** Serves a file whole, or the byte range a Range header asks for, pausing pace ms each 8 KB. */
	private static void sendFile(HttpExchange exchange, byte[] file, int pace) throws IOException {
		String range = exchange.getRequestHeaders().getFirst("Range");
		int start = 0, end = file.length - 1;
		if (range != null && range.startsWith("bytes=")) {
			String[] bounds = range.substring(6).split("-", -1);
			start = Integer.parseInt(bounds[0]);
			if (!bounds[1].isEmpty()) {
				end = Math.min(end, Integer.parseInt(bounds[1]));
			}
		}
		exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
		if (range != null) {
			exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + file.length);
		}
		exchange.sendResponseHeaders(range == null ? 200 : 206, end - start + 1);
		OutputStream out = exchange.getResponseBody();
		for (int at = start; at <= end; at += 8192) {
			out.write(file, at, Math.min(8192, end + 1 - at));
			out.flush();
			if (pace > 0) {
				try {
					Thread.sleep(pace);
				} catch (InterruptedException e) {
					break;
				}
			}
		}
		out.close();
	}

	/** A plain PNG picture of one colour. */
	static byte[] png(int width, int height, int rgb) {
		byte[] raw = new byte[(width * 3 + 1) * height];
		for (int y = 0, i = 0; y < height; y++) {
			raw[i++] = 0;
			for (int x = 0; x < width; x++) {
				raw[i++] = (byte) (rgb >> 16);
				raw[i++] = (byte) (rgb >> 8);
				raw[i++] = (byte) rgb;
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		ByteArrayOutputStream idat = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		while (!deflater.finished()) {
			idat.write(buffer, 0, deflater.deflate(buffer));
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' }, 0, 8);
		chunk(png, "IHDR", new byte[] { 0, 0, (byte) (width >> 8), (byte) width, 0, 0, (byte) (height >> 8),
				(byte) height, 8, 2, 0, 0, 0 });
		chunk(png, "IDAT", idat.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		byte[] typeBytes = type.getBytes();
		CRC32 crc = new CRC32();
		crc.update(typeBytes);
		crc.update(data);
		writeInt(out, data.length);
		out.write(typeBytes, 0, 4);
		out.write(data, 0, data.length);
		writeInt(out, (int) crc.getValue());
	}

	private static void writeInt(ByteArrayOutputStream out, int value) {
		out.write(value >>> 24);
		out.write(value >>> 16);
		out.write(value >>> 8);
		out.write(value);
	}

	private static void send(HttpExchange exchange, int code, String text) throws IOException {
		byte[] body = text.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
