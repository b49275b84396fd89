/*
 * Runs FileDownloader against a local HTTP server that answers Range requests from a known
 * 100000-byte array. It checks that exactly three ranged requests fetch the file and that the
 * bytes on disk match. It also checks that progress ends at the full size and that the
 * application's timing fields are filled in.
 */
package com.obnoria.djp.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obnoria.djp.activity.ChaFuSheApplication;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {
	private HttpServer server;
	/**
	 * Synchronized because the server handles requests on its own threads while the test thread
	 * reads the list.
	 */
	private final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void wholeFileInRangesWithProgress() throws Exception {
		final byte[] data = new byte[100000];
		for (int i = 0; i < data.length; i++) {
			// A position-dependent byte pattern (i = 9 gives 279, stored as byte 23), so a chunk
			// written at the wrong offset fails the array comparison.
			data[i] = (byte) (i * 31);
		}
		// Port 0 lets the system pick a free port; it is read back below to build the URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/files/test.apk", exchange -> {
			String range = exchange.getRequestHeaders().getFirst("Range");
			int start = 0, end = data.length - 1;
			// Only ranged requests are recorded; a request without Range gets 200 and the whole
			// array.
			if (range != null) {
				ranges.add(range);
				// Expects the "bytes=start-end" form with both ends given; for example
				// "bytes=0-33332" serves offsets 0 through 33332.
				String[] se = range.substring("bytes=".length()).split("-");
				start = Integer.parseInt(se[0]);
				end = Integer.parseInt(se[1]);
			}
			// The range is inclusive at both ends, hence the +1 in the length and in the write.
			exchange.sendResponseHeaders(range == null ? 200 : 206, end - start + 1);
			OutputStream out = exchange.getResponseBody();
			out.write(data, start, end - start + 1);
			out.close();
		});
		server.start();
		ChaFuSheApplication app = (ChaFuSheApplication) RuntimeEnvironment.getApplication();
		// Set before the download, so the later check that startTime is not earlier than
		// btnStartTime is meaningful.
		app.btnStartTime = System.currentTimeMillis();
		File dir = Files.createTempDirectory("dl").toFile();
		FileDownloader loader = new FileDownloader(app,
				"http://127.0.0.1:" + server.getAddress().getPort() + "/files/test.apk", "", dir, 3, false,
				5000, null, app);
		// The size is known before download starts; this request carries no Range, so it is not
		// counted in ranges.
		assertEquals(data.length, loader.getFileSize());
		final List<Long> sizes = new ArrayList<Long>();
		loader.download(new DownloadProgressListener() {
			public void onDownloadSize(long size) {
				sizes.add(size);
			}

			public void onUpLoadSize(long size) {
			}
		});
		// With 3 passed to the constructor, exactly three Range requests are expected.
		assertEquals(3, ranges.size());
		assertEquals(data.length, loader.downloadSize);
		// Only the last progress report is checked, and it must equal the full length.
		assertEquals(Long.valueOf(data.length), sizes.get(sizes.size() - 1));
		assertArrayEquals(data, Files.readAllBytes(new File(dir, "test.apk").toPath()));
		assertTrue(app.startTime >= app.btnStartTime);
		assertEquals(app.startTime - app.btnStartTime, app.timeDifference);
	}
}
