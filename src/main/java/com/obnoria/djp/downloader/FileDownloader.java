package com.obnoria.djp.downloader;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.obnoria.djp.activity.ChaFuSheApplication;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 多线程下载: fetches a file over HTTP in several byte ranges at once into saveDir, under the
 * URL's last segment, reporting the bytes received so far.
 */
public class FileDownloader {
	private static final String TAG = "FileDownloader";
	/** how often the running total is reported, in milliseconds */
	private static final int REPORT_INTERVAL = 100;

	private final String downloadUrl;
	private final String host;
	private final File saveFile;
	private final int threadNum;
	private final boolean useProxy;
	private final int timeout;
	private final ChaFuSheApplication app;
	private int fileSize = 0;
	/** bytes received so far */
	public long downloadSize = 0;
	private volatile boolean closed = false;
	private final List<HttpURLConnection> connections = new ArrayList<HttpURLConnection>();

	/**
	 * Asks the server for the file's size at once; getFileSize answers 0 when it could not.
	 */
	public FileDownloader(Context context, String downloadUrl, String host, File saveDir,
			int threadNum, boolean useProxy, int timeout, Handler handler,
			ChaFuSheApplication app) {
		this.downloadUrl = downloadUrl;
		this.host = host;
		this.threadNum = Math.max(1, threadNum);
		this.useProxy = useProxy;
		this.timeout = timeout;
		this.app = app;
		this.saveFile = new File(saveDir, downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1));
		try {
			HttpURLConnection conn = open();
			conn.setRequestMethod("GET");
			if (conn.getResponseCode() == 200) {
				fileSize = conn.getContentLength();
			}
			conn.disconnect();
		} catch (Exception e) {
			Log.w(TAG, "no size for " + downloadUrl, e);
		}
	}

	public int getFileSize() {
		return fileSize;
	}

	/**
	 * Downloads the whole file, calling listener with the running total every so often and once
	 * more at the end.
	 * 
	 * @throws Exception when the size is unknown, a part fails or the download was closed
	 */
	public void download(DownloadProgressListener listener) throws Exception {
		if (fileSize <= 0) {
			throw new Exception("unknown file size: " + downloadUrl);
		}
		saveFile.getParentFile().mkdirs();
		RandomAccessFile file = new RandomAccessFile(saveFile, "rw");
		file.setLength(fileSize);
		file.close();
		int block = (fileSize + threadNum - 1) / threadNum;
		List<Part> parts = new ArrayList<Part>();
		for (int i = 0; i < threadNum && i * block < fileSize; i++) {
			Part part = new Part(i * block, Math.min(fileSize, (i + 1) * block) - 1);
			parts.add(part);
			part.start();
		}
		boolean running = true;
		while (running) {
			Thread.sleep(REPORT_INTERVAL);
			running = false;
			for (Part part : parts) {
				running |= part.isAlive();
			}
			if (listener != null && downloadSize > 0 && running) {
				listener.onDownloadSize(downloadSize);
			}
		}
		for (Part part : parts) {
			if (part.error != null) {
				throw part.error;
			}
		}
		if (closed || downloadSize != fileSize) {
			throw new Exception("download stopped at " + downloadSize + " of " + fileSize);
		}
		if (listener != null) {
			listener.onDownloadSize(downloadSize);
		}
	}

	/** Stops every part; download then ends with an exception. */
	public void close() {
		closed = true;
		synchronized (connections) {
			for (HttpURLConnection conn : connections) {
				conn.disconnect();
			}
		}
	}

	private HttpURLConnection open() throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		if (useProxy) {
			conn.setRequestProperty("X-Online-Host", host);
		}
		return conn;
	}

	private synchronized void append(int length) {
		if (downloadSize == 0 && app != null) {
			app.startTime = System.currentTimeMillis();
			app.timeDifference = app.startTime - app.btnStartTime;
		}
		downloadSize += length;
	}

	/** One thread fetching the bytes start..end of the file. */
	private class Part extends Thread {
		private final long start;
		private final long end;
		Exception error;

		Part(long start, long end) {
			this.start = start;
			this.end = end;
		}

		@Override
		public void run() {
			RandomAccessFile file = null;
			try {
				HttpURLConnection conn = open();
				synchronized (connections) {
					connections.add(conn);
				}
				conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
				if (conn.getResponseCode() != 206) {
					throw new Exception("range not served: " + conn.getResponseCode());
				}
				InputStream in = conn.getInputStream();
				file = new RandomAccessFile(saveFile, "rw");
				file.seek(start);
				byte[] buffer = new byte[8192];
				long left = end - start + 1;
				int len;
				while (!closed && left > 0
						&& (len = in.read(buffer, 0, (int) Math.min(buffer.length, left))) != -1) {
					file.write(buffer, 0, len);
					left -= len;
					append(len);
				}
				in.close();
			} catch (Exception e) {
				error = e;
			} finally {
				if (file != null) {
					try {
						file.close();
					} catch (Exception e) {
						Log.w(TAG, e);
					}
				}
			}
		}
	}
}
