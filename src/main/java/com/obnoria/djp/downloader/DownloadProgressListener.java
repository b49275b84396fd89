/*
 * Callbacks that receive a download size and an upload size as longs.
 */
package com.obnoria.djp.downloader;

public  interface DownloadProgressListener {
    public void onDownloadSize(long size);
    public void onUpLoadSize(long size);
}
