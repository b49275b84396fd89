/*
 * Builds a multipart/form-data body by hand over HttpURLConnection. It writes the text fields
 * first, then each file streamed from disk, then the closing boundary. It returns the server's
 * status line and body as one string.
 */
package com.obnoria.djp.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Sends a form with files as a multipart POST.
 */
public class PostFile {
	/**
	 * Separates the parts, so it must not occur inside any field value or file, or the body would
	 * be split there.
	 */
	private static final String BOUNDARY = "---------7d4a6d158c9";
	private static final String ENCODING = "UTF-8";

	/**
	 * @return the answer: its status line (e.g. "HTTP/1.1 200 OK") then its body
	 */
	public static String post(String actionUrl, Map<String, String> params, List<FormFile> files)
			throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(actionUrl).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Charset", ENCODING);
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		OutputStream out = conn.getOutputStream();
		// Each field is one part: a boundary line, a Content-Disposition header, a blank line, the
		// value and a CRLF. params and files must not be null, because both are iterated.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
					+ entry.getKey() + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes(ENCODING));
		}
		for (FormFile formFile : files) {
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
					+ formFile.getParameterName() + "\"; filename=\"" + formFile.getFileName()
					+ "\"\r\nContent-Type: " + formFile.getContentType() + "\r\n\r\n").getBytes(ENCODING));
			InputStream in = new FileInputStream(formFile.getFile());
			copy(in, out);
			in.close();
			out.write("\r\n".getBytes(ENCODING));
		}
		// The trailing "--" after the boundary marks the end of the body.
		out.write(("--" + BOUNDARY + "--\r\n").getBytes(ENCODING));
		out.flush();
		out.close();
		int code = conn.getResponseCode();
		// Codes of 400 and above carry their body on the error stream, which can be null, hence
		// the check below.
		InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (in != null) {
			copy(in, body);
			in.close();
		}
		// The body is decoded as UTF-8 whatever charset the server declares.
		String answer = conn.getHeaderField(0) + "\r\n" + body.toString(ENCODING);
		conn.disconnect();
		return answer;
	}

	private static void copy(InputStream in, OutputStream out) throws Exception {
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
	}
}
