/*
 * Posts one text field and one file through PostFile to a local HTTP server, which records the
 * request's Content-Type and raw body. The test then checks the multipart layout of that body and
 * that the returned text contains the server's status line and JSON body.
 */
package com.obnoria.djp.utils;

import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class PostFileTest {

	@Test
	public void fieldsAndFileReachTheServer() throws Exception {
		final ByteArrayOutputStream received = new ByteArrayOutputStream();
		// A one-element array, because the handler lambda can only write through a final
		// reference.
		final String[] contentType = new String[1];
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/up", exchange -> {
			contentType[0] = exchange.getRequestHeaders().getFirst("Content-Type");
			InputStream in = exchange.getRequestBody();
			// Reads the whole request body before replying, so the multipart bytes are complete
			// when the assertions run.
			in.transferTo(received);
			byte[] body = "{\"status\":1}".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			File picture = File.createTempFile("pic", ".jpg");
			Files.write(picture.toPath(), "JPEGDATA".getBytes("UTF-8"));
			Map<String, String> params = new HashMap<String, String>();
			params.put("jsonData", "{\"content\":\"你好\"}");
			String answer = PostFile.post("http://127.0.0.1:" + server.getAddress().getPort() + "/up", params,
					Collections.singletonList(new FormFile(picture.getName(), picture, "upload", "image/jpeg")));
			// The returned string starts with the raw status line, so post returns the response
			// head as well as the body.
			assertTrue(answer, answer.startsWith("HTTP/1.1 200 OK"));
			assertTrue(answer.contains("{\"status\":1}"));
			String body = received.toString("UTF-8");
			assertTrue(contentType[0].startsWith("multipart/form-data; boundary="));
			// Each text part is the name line, a blank line, the value and CRLF, and the Chinese
			// text must arrive as UTF-8.
			assertTrue(body.contains("name=\"jsonData\"\r\n\r\n{\"content\":\"你好\"}\r\n"));
			assertTrue(body.contains("name=\"upload\"; filename=\"" + picture.getName() + "\""));
			assertTrue(body.contains("Content-Type: image/jpeg\r\n\r\nJPEGDATA\r\n"));
		} finally {
			// Stops the server even when an assertion fails.
			server.stop(0);
		}
	}
}
