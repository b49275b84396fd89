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

import org.json.JSONException;
import org.json.JSONObject;

public class AppServer {
	private static AppServer instance;

	private final HttpServer http;
	/** user code by IMEI */
	private final Map<String, String> userCodes = new HashMap<String, String>();
	private int nextUserCode = 1001;
	/** topics, oldest first */
	final List<Topic> topics = new ArrayList<Topic>();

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
		seedTopics();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	private void seedTopics() {
		String[][] seed = {
				{ "1", "编辑部", "手机信号越弱，通话时的辐射越强：信号差时尽量少打长电话。" },
				{ "1", "编辑部", "睡觉时把手机放在离枕头一米以外，或打开飞行模式。" },
				{ "2", "小明", "今天地铁里信号只有一格，辐射指数一下子升高了。" },
				{ "1", "编辑部", "打电话时用耳机，能让手机离头部远一些。" },
		};
		long time = System.currentTimeMillis() - seed.length * 3600000L;
		for (String[] s : seed) {
			addTopic(Integer.parseInt(s[0]), "0", s[1], s[2], "", time += 3600000L);
		}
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

	/** The JSON answer for a path, or null for an unknown path. */
	public synchronized String answer(String path, Map<String, String> params) throws JSONException {
		if (path.equals("/checkRadiation/teluser!newUser.action")) {
			String imei = params.containsKey("imei") ? params.get("imei") : "";
			String code = userCodes.get(imei);
			if (code == null || imei.isEmpty()) {
				code = String.valueOf(nextUserCode++);
				userCodes.put(imei, code);
			}
			return status(1, "ok").put("userCode", code).toString();
		} else if (path.equals("/checkRadiation/geteo2.action")) {
			if (topics.isEmpty()) {
				return status(0, "no notice").toString();
			}
			Topic topic = topics.get(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % topics.size());
			JSONObject notice = new JSONObject().put("message", topic.content).put("topicId", topic.topicId);
			return status(1, "ok").put("result", notice).toString();
		}
		return null;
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

	private static void send(HttpExchange exchange, int code, String text) throws IOException {
		byte[] body = text.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
