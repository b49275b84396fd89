/*
 * Background cleanup for cache a. It deletes each expired entry, then sorts the remaining files
 * with c and deletes them in that order until their total length is within the size limit. Errors
 * are swallowed, so the thread ends quietly.
 */
package net.youmi.android.c.f;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class b implements Runnable {

	final a a_3;

	b(a fileCache) {
		this.a_3 = fileCache;
	}

	@Override
	public void run() {
		try {
			File cacheDirectory = a_3.c;
			if (cacheDirectory.exists() == false) {
				if (cacheDirectory.mkdirs() == false) {
					return;
				}
			}

			// 长度控制
			File[] files = a_3.a();
			if (files == null) {
				return;
			}

			long size = 0L;

			// 遍历所有文件，删除过期的缓存，并且记录有效文件
			List<File> fileList = new ArrayList<File>();
			for (int i = 0; i < files.length; i++) {

				File file = files[i];

				// 如果文件已经过期，直接删除
				if (a_3.a(file)) {
					try {
						file.delete();
					} catch (Throwable t) {
					}
				} else if (file.exists()) {

					// 如果文件没有过期，根据大小记录进行下一步逻辑判断
					if (a_3.a != -1
							&& a_3.a > 0) {
						size += file.length();
						fileList.add(file);
					}
				}
			}

			// 按比较器的顺序排列未过期的文件
			Collections.sort(fileList, new c(a_3));

			// 依次删除文件，直到总大小不超过上限
			Iterator<File> iter = fileList.iterator();

			// 最多尝试删除10000次
			int removeTryCount = 10000;
			// With limit 100 and files of 60, 50 and 30 bytes, size starts at 140; removing a
			// 60-byte first file leaves 80 and stops the loop.
			while (size > a_3.a
					&& iter.hasNext()) {
				try {
					File file = iter.next();
					size -= file.length();
					iter.remove();
					try {
						file.delete();
					} catch (Throwable t) {
					}
				} catch (Throwable t) {
				}
				removeTryCount--;
				// Caps the loop at 10001 passes even if size never drops.
				if (removeTryCount < 0) {
					return;
				}
			}

		} catch (Throwable e) {
		}
	}
}
