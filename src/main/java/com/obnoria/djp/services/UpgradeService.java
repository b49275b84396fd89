/*
 * Downloads the file at app.upgradePath into external storage on a worker thread and shows its
 * progress in an ongoing notification. onCreate marks a download as running ("iscurrentdownload"
 * in "userInfo", and app.isUpgrade). onStart builds notification 403820 from the bundle's flag
 * ("1" for a named file, "2" for an upgrade) and calls download. The worker picks direct or proxy
 * access from the network type, then posts size or failure messages to mProgressHandler. The
 * handler moves the progress bar; on completion or failure it posts a final notification, stops
 * the service and clears the running marks.
 */
package com.obnoria.djp.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.obnoria.djp.activity.ChaFuSheApplication;
import com.obnoria.djp.activity.R;
import com.obnoria.djp.downloader.DownloadProgressListener;
import com.obnoria.djp.downloader.FileDownloader;
import com.obnoria.djp.utils.Constant;
import com.obnoria.djp.utils.Tools;
import com.obnoria.djp.utils.UIEventListener;

import java.io.File;

public class UpgradeService extends Service {
	private ChaFuSheApplication app;
	private NotificationManager nftmgr;
	private FileDownloader loader;
	private Notification upgradeNTF;
	/**
	 * When set, the next size message is dropped and the flag is cleared.
	 */
	private boolean isFail = false;
	/**
	 * Total size from FileDownloader, written by the worker thread before any progress arrives; 0
	 * until then.
	 */
	private int fileSize = 0;
	/**
	 * Starts as app.upgradePath; the proxy branch in download rewrites it in place.
	 */
	String path = "";
	private SharedPreferences spf = null;
	String flag;
	String name;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		spf = getSharedPreferences("userInfo", MODE_PRIVATE);
		// commit writes at once, so other components see the running mark before the download
		// begins.
		spf.edit().putBoolean("iscurrentdownload",true).commit();
		app = (ChaFuSheApplication) getApplication();
		app.isUpgrade = true;
		path = app.upgradePath;
		nftmgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);// 获得通知管理器
		// Clears any earlier success or failure notification from this app before a new download
		// starts.
		nftmgr.cancelAll();
		app.isUpgrade = true;
	}
	 @Override
	  public void onStart(Intent intent, int startId)
	  {
	    super.onStart(intent, startId);
	    Bundle bundle = intent.getBundleExtra("bundle");
	    // The caller must supply a bundle whose "flag" is "1" or "2"; upgradeNTF is created only
	    // in those branches and is used right after.
	    flag = bundle.getString("flag");
	    if (flag.equals("1"))
	    {
	      this.name = bundle.getString("name");
	      this.upgradeNTF = new Notification(R.drawable.icon, 
	        this.name+"正在下载中", System.currentTimeMillis());
	    }
	    else if (flag.equals("2"))
	    {
	      this.upgradeNTF = new Notification(R.drawable.icon, 
	        getString(R.string.upgrade_notice), 
	        System.currentTimeMillis());
	    }
	    // The progress notification cannot be swiped away; only completion or failure removes it.
	    this.upgradeNTF.flags = Notification.FLAG_NO_CLEAR;

	    PendingIntent pending = PendingIntent.getActivity(this, 0, new Intent(""), 0);
	    
	    this.upgradeNTF.contentView = new RemoteViews(getPackageName(), 
	      R.layout.downloader_notification);
	    this.upgradeNTF.contentView.setTextViewText(R.id.downloader_notification_tv, 
	      this.name+"正在下载中");

	    // The bar range is 0 to 100, matching the percent computed in the handler.
	    this.upgradeNTF.contentView.setProgressBar(R.id.downloader_notification_pb, 
	      100, 0, false);
	    this.upgradeNTF.contentIntent = pending;

	    // Every progress update reuses id 403820, so they replace one notification; 403821 and
	    // 403822 are the success and failure ids.
	    this.nftmgr.notify(403820, this.upgradeNTF);
	    
	    
	    // Saves into the external storage root; the completion branch looks for the file there
	    // under the last segment of path.
	    download(Environment.getExternalStorageDirectory());
	  }
	 /**
	  * Created with the thread that builds the service, so every message from the worker is
	  * handled on that thread and all notification updates happen there.
	  */
	 private Handler mProgressHandler = new Handler()
	  {
	    public void handleMessage(Message msg)
	    {
	      if (!Thread.currentThread().isInterrupted()) {
	        switch (msg.what)
	        {
	        case UIEventListener.UI_EVENT_DOWN_LOADER_NEW_VERSION_SIZE:
	        	if(isFail){
	        		isFail = false;
	        		return;
	        	}
	          long size = msg.getData().getLong("size");
	          // A reported size exactly equal to fileSize means the download is done; any other
	          // size counts as progress.
	          if (size == UpgradeService.this.fileSize)
	          {
	            UpgradeService.this.upgradeNTF.flags = Notification.FLAG_AUTO_CANCEL;

	            UpgradeService.this.nftmgr.cancel(403820);
	            UpgradeService.this.app.isUpgrade = false;
	            Notification upgradeSuccessNTF = null;
	            if (flag.equals("1"))
	            {
	              upgradeSuccessNTF = new Notification(R.drawable.icon, 
	            		  UpgradeService.this.name+"下载已完成", 
	            		  System.currentTimeMillis());
	              upgradeSuccessNTF.flags = Notification.FLAG_AUTO_CANCEL;

	              upgradeSuccessNTF.defaults = Notification.DEFAULT_VIBRATE;
	              upgradeSuccessNTF.contentView = new RemoteViews(UpgradeService.this.getPackageName(), 
	                R.layout.downloader_success_notification);
	              upgradeSuccessNTF.contentView.setTextViewText(R.id.downloader_success_notification_tv, 
	            		  UpgradeService.this.name+"下载已完成");

	              upgradeSuccessNTF.contentView.setTextViewText(R.id.downloader_success_notification_content_tv, 
	            		  UpgradeService.this.name+"下载已完成");
	            }
	            else if (flag.equals("2"))
	            {
	              upgradeSuccessNTF = new Notification(R.drawable.icon, 
	                UpgradeService.this.getString(R.string.upgrade_finish), 
	                System.currentTimeMillis());
	              upgradeSuccessNTF.flags = Notification.FLAG_AUTO_CANCEL;

	              upgradeSuccessNTF.defaults = Notification.DEFAULT_VIBRATE;
	              upgradeSuccessNTF.contentView = new RemoteViews(UpgradeService.this.getPackageName(), 
	                R.layout.downloader_success_notification);
	              upgradeSuccessNTF.contentView.setTextViewText(R.id.downloader_success_notification_content_tv, 
	                UpgradeService.this.getString(R.string.upgrade_finish));
	            }
	            Intent intent = new Intent();

	            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            intent.setAction(Intent.ACTION_VIEW);
	            Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), 
	              UpgradeService.this.path.substring(UpgradeService.this.path.lastIndexOf('/') + 1)));
	            // The package-archive type makes the tap hand the file to the system installer.
	            intent.setDataAndType(uri, "application/vnd.android.package-archive");
	            PendingIntent pending = PendingIntent.getActivity(UpgradeService.this, 0, intent, 0);

	            upgradeSuccessNTF.contentIntent = pending;
	            UpgradeService.this.nftmgr.notify(403821, upgradeSuccessNTF);
	            // Stops through the action named in Constant.UPGRADESERVICE, not an explicit
	            // class.
	            UpgradeService.this.stopService(new Intent(Constant.UPGRADESERVICE));
	            UpgradeService.this.spf.edit().putBoolean("iscurrentdownload",false).commit();
	          }
	          else
	          {
	            // Float division keeps the fraction: 512,000 of 2,048,000 bytes gives 0.25 * 100 =
	            // 25, shown as 25%; integer division would stay at 0 until the end.
	            int result = (int)((float) size / UpgradeService.this.fileSize * 100.0F);
	            UpgradeService.this.upgradeNTF.contentView.setTextViewText(R.id.downloader_notification_progress_num_tv, 
	              "下载" + result + "%");

	            UpgradeService.this.upgradeNTF.contentView.setProgressBar(R.id.downloader_notification_pb, 
	              100, result, false);

	            UpgradeService.this.nftmgr.notify(403820, UpgradeService.this.upgradeNTF); } break;
	        case UIEventListener.UI_EVENT_DOWN_LOADER_NEW_VERSION_FAILURE:
	        	String error = msg.getData().getString("error");

	        	UpgradeService.this.app.isUpgrade = false;

	        	// Removes all of this app's notifications, including the progress one, before the
	        	// failure notice is posted.
	        	UpgradeService.this.nftmgr.cancelAll();
	        	Notification upgradeFailureNTF = new Notification(R.drawable.icon, 
	        			error, 
	        			System.currentTimeMillis());
	        	upgradeFailureNTF.flags = Notification.FLAG_AUTO_CANCEL;
	        	upgradeFailureNTF.contentView = new RemoteViews(UpgradeService.this.getPackageName(), 
	        			R.layout.downloader_success_notification);
	        	upgradeFailureNTF.contentView.setTextViewText(R.id.downloader_success_notification_content_tv, 
	        			error);
	        	PendingIntent pending = PendingIntent.getActivity(UpgradeService.this, 0, new Intent(""), 0);

	        	upgradeFailureNTF.contentIntent = pending;

	        	UpgradeService.this.nftmgr.notify(403822, upgradeFailureNTF);
	        	UpgradeService.this.stopService(new Intent(Constant.UPGRADESERVICE));
	        	UpgradeService.this.spf.edit().putBoolean("iscurrentdownload",false).commit();
	        }
	      }
	      super.handleMessage(msg);
	    }
	  };

	  

	  protected void download(final File saveDir)
	  {
	    this.downLoadThread = new Thread(new Runnable() {
	      public void run() {
	        String host = "";
	        // The network type decides access: 1 or 3 go direct with an 8,000 ms timeout, 2 goes
	        // through the proxy with 60,000 ms, and anything else fails at once.
	        int net = Tools.inNetWorkAvailable(UpgradeService.this);
	        boolean setProxy = false;
	        int timeout = 0;
	        // 2：经 10.0.0.172 代理下载；1、3：直接下载；其他：网络异常
	        switch(net){
	        case 1:
	        case 3:
	        	 setProxy = false;
	               timeout = 8000;
	        	break;
	        case 2:
	        	 if (path.startsWith("http://")) {
	                   int len = "http://".length();
	                 String hostAndPath = path.substring(len);
	                   int slashIndex = hostAndPath.indexOf("/");
	                 host = hostAndPath.substring(0, slashIndex);
	                 path = "http://10.0.0.172/" + hostAndPath.substring(slashIndex + 1, 
	                	  hostAndPath.length());
	               }
	        	
	        	setProxy = true;
	            timeout = 60000;
	        	break;
	        default:
	        	  Message msg = new Message();
	                 msg.what = UIEventListener.UI_EVENT_DOWN_LOADER_NEW_VERSION_FAILURE;
	                  Bundle bun = new Bundle();
	                  bun.putString("error", "网络异常");
	                  msg.setData(bun);
	                 // The failure goes through the handler so notification work stays on its
	                 // thread; the return skips creating a loader.
	                 UpgradeService.this.mProgressHandler.sendMessage(msg);
	                 return;
	        }
	       
	       
	        
	        UpgradeService.this.loader = new FileDownloader(UpgradeService.this, path, host, 
	          saveDir, 3, setProxy, timeout, UpgradeService.this.mProgressHandler, UpgradeService.this.app);

	        // Must be set before download starts, since the handler compares every reported size
	        // with it.
	        UpgradeService.this.fileSize = UpgradeService.this.loader.getFileSize();
	        try
	        {
	          UpgradeService.this.loader.download(new DownloadProgressListener()
	          {
	            // Receives the running byte count from the download; each value becomes one size
	            // message.
	            public void onDownloadSize(long size) {
	              Message msg = new Message();
	              msg.what = UIEventListener.UI_EVENT_DOWN_LOADER_NEW_VERSION_SIZE;
	              Bundle bundle = new Bundle();
	              bundle.putLong("size", size);
	              msg.setData(bundle);
	              UpgradeService.this.mProgressHandler.sendMessage(msg);
	            }
	            public void onUpLoadSize(long size) {
	            }
	          });
	        }
	        catch (Exception e) {
	          // Any exception from the download ends in the generic download-failed notification,
	          // which also stops the service.
	          Message msg = new Message();
	          msg.what = UIEventListener.UI_EVENT_DOWN_LOADER_NEW_VERSION_FAILURE;
	          Bundle bundle = new Bundle();
	          bundle.putString("error", "下载失败");
	          msg.setData(bundle);
	          UpgradeService.this.mProgressHandler.sendMessage(msg);
	        }
	      }
	    });
	    this.downLoadThread.start();
	  }

	  private Thread downLoadThread;
}
