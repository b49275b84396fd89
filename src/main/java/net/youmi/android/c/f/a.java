/*
 * Manages a cache directory with an optional total size limit (a, bytes) and per-file age limit
 * (b, milliseconds), where -1 means no limit. The constructor checks the path, creates the
 * directory and, if at least one limit is positive, starts a thread running b, which deletes
 * expired files and trims the directory. a(String) and b(String) map a key to a path or File
 * inside it.
 */
package net.youmi.android.c.f;

import java.io.File;
import java.io.IOException;

/**
 * 对文件缓存控制
 */

public class a {
	/** 单个文件存活时间，毫秒，-1为不限制 */
	private long b = -1;

	/** 缓存目录最大总尺寸，字节，-1为不限制 */
	long a = -1;

	/** 保存路径 */
	File c;

	/**
	 * 构造函数
	 * 
	 * @param directory
	 *            保存路径
	 * @param maxSize
	 *            保存最大尺寸
	 * @param maxAge
	 *            保存最大时间
	 * @throws IOException
	 */
	public a(File directory, long maxSize, long maxAge)
			throws IOException {
		if (directory == null) {
			throw new IOException("directory must not be null");
		}

		if (directory.exists()) {
			if (!directory.isDirectory()) {
				throw new IOException("please set a file cache directory");
			}
		}

		this.c = directory;
		this.a = maxSize;
		this.b = maxAge;

		b();

		c();
	}

	/**
	 * 返回该文件是否过期
	 * 
	 * @param file
	 *            文件
	 */
	boolean a(File file) {
		// b > 0 already excludes -1, so a zero or negative age never expires anything; with b =
		// 60000, a file last modified over a minute ago is expired.
		if (file != null && b != -1 && b > 0) {
			if ((System.currentTimeMillis() - file.lastModified()) > b) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 保证目录建立
	 */
	private void b() {
		try {
			if (c != null) {
				if (c.exists() == false) {
					c.mkdirs();
				}
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * 开启清理过期缓存的任务的独立线程
	 */
	private void c() {
		try {
			boolean inValid = a == -1 && b == -1;
			if (inValid == false) {
				// Both limits zero or negative also skips the thread.
				inValid = a <= 0 && b <= 0;
			}
			if (inValid) {
				return;
			}

			Runnable runnable = new b(this);

			new Thread(runnable).start();
		} catch (Throwable e) {
		}
	}

	/**
	 * 根据文件名返回路径的抽象路径名
	 * 
	 * @param key
	 */
	public String a(String key) {
		// The key is appended after '/' as it is, with no checks.
		return c.getAbsolutePath() + "/" + key;
	}

	/**
	 * 列举缓存目录的所有文件
	 */
	public File[] a() {
		// File.listFiles returns null when the directory is missing or cannot be read.
		return c.listFiles();
	}

	/**
	 * 根据文件名返回File对象
	 * 
	 * @param key
	 */
	public File b(String key) {
		File file = null;

		// Errors are swallowed, so the result can be null.
		try {
			String path = a(key);
			file = new File(path);
		} catch (Throwable e) {
		}
		return file;
	}
}
