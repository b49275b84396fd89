/*
 * Runs a download speed test behind a gauge view. A tap on the gauge checks connectivity, may ask
 * about data charges, and then starts a background thread that downloads a file through
 * FileDownloader. Progress callbacks compute speeds and post them to speedsHandler, which turns
 * the pointer and updates the peak and current readings. A manual stop uploads the speeds through
 * HttpManager, and action() parses the reply and forwards it to the same handler. A broadcast
 * receiver keeps netType and the shown network type in step with connectivity changes.
 */
package com.obnoria.djp.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnoria.djp.dao.Result;
import com.obnoria.djp.downloader.DownloadProgressListener;
import com.obnoria.djp.downloader.FileDownloader;
import com.obnoria.djp.net.HttpManager;
import com.obnoria.djp.net.HttpRequestListener;
import com.obnoria.djp.net.ParserJson;
import com.obnoria.djp.utils.Constant;
import com.obnoria.djp.utils.Tools;
import com.obnoria.djp.view.VelocimeterView;
import com.obnoria.djp.utils.UIEventListener;

import java.io.File;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class MoreWirespeedActivity extends BaseActivity implements
		View.OnClickListener, HttpRequestListener {
	// 更多网络测速
	ImageView speedPointerIV; // 速度计中的指针
	/**
	 * Set by Tools.getRotate from the rounded current speed and passed to the gauge;
	 * onActivityResult puts it back to 0.
	 */
	float degree = 0; // 指针的角度
	Button speedTitleShareBTN; // 标题栏中的的分享按钮
	TextView speedOperatorValueTV; // 运营商的名称
	TextView speedNetworkValueTV; // 上网方式
	TextView speedDownloadValueTV; // 最高下载速度
	TextView speedUploadValueTV; // 平均下载速度
	RelativeLayout speedSpeedsRL; // 重新进入的速度计上的时候
	VelocimeterView speedView; // 自定义的view

	/**
	 * Created on the download thread for each test; cancelDownLoad closes it.
	 */
	private FileDownloader loader;
	private Thread downLoadThread;
	/**
	 * True from download() until a manual stop, a download failure or a successful upload reply;
	 * it decides whether a gauge tap starts or stops a test.
	 */
	private boolean isLoading;
	String textBtn = "开始测试"; // 测速仪表盘上的中间的Text
	/**
	 * Cleared when the file completes or on cancel; after that, progress callbacks post no more
	 * speed updates.
	 */
	private boolean isDownLoad = true; // 标示是否下载完毕
	/**
	 * Set by cancelDownLoad so that the exception raised when the loader is closed does not reset
	 * the gauge a second time.
	 */
	private boolean isCancelled = false;
	/**
	 * Set to the Wi-Fi URL on a tap, or to a 2G/3G URL when the charge dialog is built; the
	 * download thread reads it.
	 */
	String path = ""; // 下载路径
	/**
	 * A progress size equal to this value marks the download as complete.
	 */
	private int fileSize = 0; // 接受的总共大小
	long downLoadedSize;
	public int dataLength = 0; // 下载的大小
	private Thread uploadThread;
	private String isStopByself = "被"; // 是人为停止的还是意外统治的
	/**
	 * Current speed in KB/s as received by the handler; sendDownLoad rounds it to one decimal
	 * before upload.
	 */
	double downLoadSpeed = 0; // 当前下载的速度
	int upLoadSpeed = 0; // 当前上传的速度
	double maxSpeed = 0; // 当前最大的速度
	/**
	 * Measured from app.btnStartTime instead of app.startTime, so it includes the time spent
	 * before the first byte arrived.
	 */
	double oldSpeed = 0; // 当用流量的时候下载的速度
	double oldmaxSpeed = 0; // 当用流量的时候最大的速度

	Timer timer;
	/**
	 * Read in onCreate and refreshed by the receiver; the download thread picks the URL, proxy and
	 * timeout from it.
	 */
	int netType; // 判断的属于2g,3g,wifi
	ChaFuSheApplication app;
	HttpManager mHttpManager;

	networkChange receiver;

	/**
	 * The parsed reply to the last upload; the handler resets the gauge only when its code is 0.
	 */
	Result result;

	/**
	 * Any returning result puts the readings and the gauge back in the idle state, with the
	 * pointer at zero.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		speedDownloadValueTV.setText("0KB/s");
		speedUploadValueTV.setText("0KB/s");
		textBtn = "开始测试";
		isLoading = false;
		degree = 0;
		if (speedView != null) {
			speedView.drawSpeedView(degree, textBtn);
		}
	}

	/**
	 * Save directory for the download: the external storage root when it is mounted, otherwise the
	 * data directory.
	 */
	public String filePath() {
		String filePath = "";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			filePath = "" + Environment.getExternalStorageDirectory();
		} else {
			filePath = "" + Environment.getDataDirectory();
		}
		return filePath;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (ChaFuSheApplication) getApplication();
		setContentView(R.layout.more_networkspeed);
		receiver = new networkChange();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.obnoria.djp.MoreWirespeedActivity");
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		// Both actions are registered, but onReceive handles only the connectivity action;
		// onDestroy unregisters this receiver.
		registerReceiver(receiver, filter);
		getViewById();
		netType = Tools.inNetWorkAvailable(MoreWirespeedActivity.this);
	}

	/*
	 * 初始化
	 */
	public void getViewById() {
		speedView = (VelocimeterView) findViewById(R.id.more_wirespeed_view);
		speedView
				.setOnSpeedClickListener(new VelocimeterView.OnSpeedListener() {

					@Override
					public void OnClicked() {
						// Idle gauge: a result of 0 shows the no-network dialog, 2 or 3 shows the
						// charge dialog (which chooses the path and starts on confirm), and
						// anything else starts at once with the Wi-Fi path. The local netType
						// hides the field and does not update it.
						if (!isLoading) {
							// Once a test has been stopped by hand, isStopByself holds "主" until the
							// server has answered its result, and taps on the idle gauge return here
							// without starting a new test.
							if ("主".equals(isStopByself)) {
								return;
							}
							int netType = Tools
									.inNetWorkAvailable(MoreWirespeedActivity.this);
							if (netType == 0) {
								// 无网络提示框
								showDialog(UIEventListener.UI_EVENT_CURRENT_NOT_NETWORK);
							} else if (netType == 2 || netType == 3) {
								// 流量费用提示框
								showDialog(UIEventListener.UI_EVENT_GPRS_NOTIFY);
							} else {
								path = Constant.DOWNWIFIPATH;
								Toast.makeText(MoreWirespeedActivity.this,
										"开始测试", Toast.LENGTH_LONG).show();
								textBtn = "停止测试";
								if (speedView != null) {
									speedView.drawSpeedViewText(textBtn);
								}
								download(new File(filePath()));
							}
						} else {
							// Running gauge: the speeds are uploaded before cancelDownLoad, so the
							// values sent are the last ones shown. isLoading is cleared so the
							// next tap does not try to stop again.
							textBtn = "开始测试";
							if (speedView != null) {
								speedView.drawSpeedViewText(textBtn);
							}
							isStopByself = "主";
							Toast.makeText(MoreWirespeedActivity.this, "停止测试",
									Toast.LENGTH_LONG).show();
							sendDownLoad();
							isLoading = false;
							cancelDownLoad();
						}
					}
				});
		speedOperatorValueTV = (TextView) findViewById(R.id.networkspeed_information_operators_id);
		speedOperatorValueTV.setText(app.OperatorName);
		speedNetworkValueTV = (TextView) findViewById(R.id.networkspeed_information_internet_connection_id);
		speedNetworkValueTV.setText(app.NetworkType);
		speedDownloadValueTV = (TextView) findViewById(R.id.networkspeed_information_maximum_rate_id);
		speedUploadValueTV = (TextView) findViewById(R.id.networkspeed_information_average_rate_id);
	}

	/**
	 * Posts the current speeds with the device and location data. s_operators joins five values
	 * with backslashes and s_download_speed joins five numbers with slashes; the reply comes back
	 * through action().
	 */
	public void sendDownLoad() {
		Map<String, String> params = new HashMap<String, String>();
		params.put(
				"s_operators",
				app.OperatorName + "\\" + app.cityName + "\\"
						+ app.localityName + "\\"
						+ Tools.getRelease(MoreWirespeedActivity.this) + "\\"
						+ "主");
		params.put("s_imei", app.IMEI + "\\" + Tools.getPhoneType());
		params.put("s_imsi", app.IMSI);
		String netssidtype = "";
		// A result of 1 is reported as Wi-Fi with its SSID; any other value uses the operator
		// network type.
		if (Tools.inNetWorkAvailable(MoreWirespeedActivity.this) == 1) {
			netssidtype = "WIFI" + "(" + Tools.getSSID(MoreWirespeedActivity.this)
					+ ")";
		} else {
			netssidtype = Tools.getNetworkerType4Operator(MoreWirespeedActivity.this);
		}
		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setMaximumFractionDigits(1);
		try {
			// These lines round to one decimal by formatting and parsing back with the same
			// locale's format, so grouping or a comma decimal (e.g. "1,234.6") reads back too.
			downLoadSpeed = nf.parse(nf.format(downLoadSpeed)).doubleValue();
			maxSpeed = nf.parse(nf.format(maxSpeed)).doubleValue();
		} catch (Exception e) {
		}
		params.put("s_network_type", netssidtype);
		params.put("s_download_speed", downLoadSpeed + "/" + maxSpeed + "/"
				+ oldSpeed + "/" + oldmaxSpeed + "/" + app.timeDifference);
		params.put("s_longitude", app.longitude + "");
		params.put("s_latitude", app.latitude + "");

		mHttpManager = new HttpManager(this, MoreWirespeedActivity.this,
				"/comment/saveDownloadSpeed.action?", params, 2);
		mHttpManager.postRequest();
	}

	/**
	 * Stops the timer and the download, then unregisters the receiver registered in onCreate.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
		cancelDownLoad();
		unregisterReceiver(receiver);
	}

	/**
	 * Created while the activity is constructed, so it handles messages on the UI thread; the
	 * download thread posts speeds here instead of touching views.
	 */
	Handler speedsHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UIEventListener.UI_EVENT_DOWN_LOADER_NEW_VERSION_SIZE: // 刷新当前速度
				NumberFormat nf = NumberFormat.getNumberInstance();
				nf.setMaximumFractionDigits(1);
				// msg.obj is a Double in KB/s. The text and the pointer use the one-decimal value,
				// while maxSpeed keeps the unrounded peak.
				String speedText = nf.format(msg.obj);
				try {
					degree = Tools.getRotate(nf.parse(speedText).floatValue());
				} catch (Exception e) {
				}
				if (speedView != null) {
					speedView.drawSpeedViewDegrees(degree);
				}
				downLoadSpeed = (Double) msg.obj;
				if (maxSpeed < downLoadSpeed) {
					maxSpeed = downLoadSpeed;
				}
				speedDownloadValueTV.setText(nf.format(maxSpeed) + "KB/s");
				speedUploadValueTV.setText(speedText + "KB/s");
				break;
			case UIEventListener.UI_EVENT_DOWNLOAD_INFO: // 测速结果已上传
				// Any upload reply clears the manual-stop marker so the next tap can start a test.
				isStopByself = "被";
				if (result != null && result.code == 0) {
					isLoading = false;
					textBtn = "开始测试";
					if (speedView != null) {
						speedView.drawSpeedViewText(textBtn);
					}
				}
				break;
			default:
				// any other answer to the stopped test's upload also lets a new test start
				isStopByself = "被";
				break;
			}
		}
	};

	/**
	 * 开一个线程从服务器上下载文件
	 * 
	 * @param saveDir
	 */
	protected void download(final File saveDir) {
		// The flags are set before the thread starts, so a tap right after this one already sees a
		// running test.
		isLoading = true;
		isDownLoad = true;
		isCancelled = false;// a new test is not cancelled, whatever the last one was
		downLoadThread = new Thread(new Runnable() {
			@Override
			public void run() {
				boolean useProxy = false;
				int timeOut = 0;
				String pathUrl = "";
				String host = "";
				if (netType == 1 || netType == 3) {
					useProxy = false;
					pathUrl = path;
					timeOut = 59000;
				} else if (netType == 2) {
					if (path.startsWith("http://")) {
						String copy = path.substring(7);
						int index = copy.indexOf("/");
						host = copy.substring(0, index);
						pathUrl = "http://10.0.0.172/"
								+ copy.substring(index + 1, copy.length());
					}
					useProxy = true;
					timeOut = 60000;
				} else {
					isCancelled = false;
				}
				// Start of the whole test, used for oldSpeed; the instant speed is measured from
				// app.startTime.
				app.btnStartTime = System.currentTimeMillis();
				loader = new FileDownloader(MoreWirespeedActivity.this,
						pathUrl, host, saveDir, 3, useProxy, timeOut,
						speedsHandler, app);
				fileSize = loader.getFileSize();
				downLoadedSize = loader.downloadSize;
				try {
					loader.download(new DownloadProgressListener() {
						@Override
						public void onDownloadSize(long size) {
							Message msg = new Message();
							app.endTime = System.currentTimeMillis();
							// Completion: the activity finishes and opens the share screen with
							// all four speeds. isDownLoad is cleared so this callback posts
							// nothing further.
							if (size != 0 && size == fileSize) {
								isDownLoad = false;
								finish();
								Intent i = new Intent(
										MoreWirespeedActivity.this,
										ShareSpeedAcitivity.class);
								i.putExtra("downLoadSpeed", downLoadSpeed);
								i.putExtra("maxSpeed", maxSpeed);
								i.putExtra("oldSpeed", oldSpeed);
								i.putExtra("oldmaxSpeed", oldmaxSpeed);
								startActivityForResult(i, 0);
								cancelDownLoad();
							}
							if (isDownLoad) {
								// All operands are long, so each division truncates. Example:
								// 512000 bytes after 2000 ms gives 512000000000 / 2000 =
								// 256000000, and / 1024 = 250000; times 0.001 that is 250 KB/s.
								double speed = (size * 1000 * 1000)
										/ (app.endTime - app.startTime) / 1024;
								oldSpeed = (size * 1000 * 1000)
										/ (app.endTime - app.btnStartTime)
										/ 1024;
								oldSpeed = oldSpeed * 0.001;
								if (oldmaxSpeed < oldSpeed) {
									oldmaxSpeed = oldSpeed;
								}
								msg.what = UIEventListener.UI_EVENT_DOWN_LOADER_NEW_VERSION_SIZE;
								msg.obj = speed * 0.001;
								speedsHandler.sendMessage(msg);
							}

						}

						@Override
						public void onUpLoadSize(long size) {
						}
					});
				} catch (Exception e) {
					// Only a failure the user did not cause resets the gauge, posted to the UI
					// thread because views cannot be touched from this thread.
					if (!isCancelled) {
						isCancelled = false;
						// the download failed by itself: the gauge goes back to its start state
						speedsHandler.post(new Runnable() {
							public void run() {
								isLoading = false;
								textBtn = "开始测试";
								if (speedView != null) {
									speedView.drawSpeedViewText(textBtn);
								}
							}
						});
					}
				}
			}
		});
		downLoadThread.start();
	}

	/**
	 * The flags are set even when no thread is running. When a thread is alive, the loader is
	 * closed, the thread is interrupted, and the reference is dropped, so a later cancel finds
	 * nothing to stop.
	 */
	public void cancelDownLoad() {
		try {
			// isCancelled and isDownLoad are set even when no thread is running, so a late progress
			// callback sends no more speed updates.
			isCancelled = true;
			isDownLoad = false;
			if ((downLoadThread != null) && (downLoadThread.isAlive())) {
				if (loader != null) {
					loader.close();
				}
				downLoadThread.interrupt();
				downLoadThread = null;
				System.gc();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// 2G types choose DOWNGPRSPATH and 3G types choose DOWN3GPRS. An unlisted type keeps the
		// "GPRS" label and leaves path as it was.
		if (id == UIEventListener.UI_EVENT_GPRS_NOTIFY) {
			String netWorktype = Tools.getNetworkerType(this);
			String netName = "GPRS";
			if ("GSM".equals(netWorktype)) {
				netName = "2G网络";
				path = Constant.DOWNGPRSPATH;
			} else if ("CDMA".equals(netWorktype)) {
				netName = "2G网络";
				path = Constant.DOWNGPRSPATH;
			} else if ("EDGE".equals(netWorktype)) {
				netName = "2G网络";
				path = Constant.DOWNGPRSPATH;
			} else if ("IDEN".equals(netWorktype)) {
				netName = "2G网络";
				path = Constant.DOWNGPRSPATH;
			} else if ("EVDO".equals(netWorktype)) {
				netName = "3G网络";
				path = Constant.DOWN3GPRS;
			} else if ("EVDO".equals(netWorktype)) {
				netName = "3G网络";
				path = Constant.DOWN3GPRS;
			} else if ("HSDPA".equals(netWorktype)) {
				netName = "3G网络";
				path = Constant.DOWN3GPRS;
			} else if ("HSPA".equals(netWorktype)) {
				netName = "3G网络";
				path = Constant.DOWN3GPRS;
			} else if ("HSUPA".equals(netWorktype)) {
				netName = "3G网络";
				path = Constant.DOWN3GPRS;
			} else if ("UMTS".equals(netWorktype)) {
				netName = "3G网络";
				path = Constant.DOWN3GPRS;
			}
			// showDialog caches the dialog by id, so path is chosen only when the dialog is built;
			// the cancel button calls removeDialog so the next request builds it again.
			dialog = new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage(
							"您采用" + netName
									+ "上网，将产生部分流量费用是否继续?")
					.setPositiveButton("继续",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Confirming starts the test with the path chosen above;
									// download() sets isLoading.
									textBtn = "停止测试";
									if (speedView != null) {
										speedView.drawSpeedViewText(textBtn);
									}
									download(new File(filePath()));
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									removeDialog(UIEventListener.UI_EVENT_GPRS_NOTIFY);
								}
							}).create();
		} else if (id == UIEventListener.UI_EVENT_CURRENT_NOT_NETWORK) {
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.notice_message)
					.setMessage(R.string.apn_set)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Opens the system wireless settings so the user can connect.
									startActivity(new Intent(
											Settings.ACTION_WIRELESS_SETTINGS));
								}
							})
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									removeDialog(UIEventListener.UI_EVENT_CURRENT_NOT_NETWORK);
								}
							}).create();
		} else {
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}


	@Override
	public void action(int actionCode, Object object) {
		Message msg = new Message();
		switch (actionCode) {
		case HttpRequestListener.EVENT_GET_DATA_SUCCESS:
			// A non-empty body is parsed into result and sent as UI_EVENT_DOWNLOAD_INFO. If
			// parsing throws, the previous result stays. An empty body sends a message whose what
			// keeps its default value.
			String resultStr = (String) object;
			if (resultStr.length() > 0) {
				try {
					this.result = ParserJson.parserDownLoadResult(resultStr);
				} catch (Exception e) {
					e.printStackTrace();
				}
				msg.what = UIEventListener.UI_EVENT_DOWNLOAD_INFO;
			}
			speedsHandler.sendMessage(msg);
			break;
		case HttpRequestListener.EVENT_NOT_NETWORK:
			msg.what = UIEventListener.UI_EVENT_NOT_NETWORK;
		case HttpRequestListener.EVENT_GET_DATA_ERROR:
			msg.what = UIEventListener.UI_EVENT_GET_DATA_ERROR;
		case HttpRequestListener.EVENT_NETWORK_ERROR:
			msg.what = UIEventListener.UI_EVENT_GET_NETWORK_DATA_FAILURE;
			speedsHandler.sendMessage(msg);
			break;
		default:
			break;
		}
	}

	/**
	 * On a connectivity change, netType and the shown network type are refreshed. A value outside
	 * 0–3 leaves app.NetworkType unchanged, but it is still written to the view.
	 */
	class networkChange extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					ConnectivityManager.CONNECTIVITY_ACTION)) {
				netType = Tools
						.inNetWorkAvailable(MoreWirespeedActivity.this);
				if (netType == 0) {
					app.NetworkType = "未连接";
				} else if (1 == netType) {
					app.NetworkType = "WIFI";
				} else if (2 == netType || 3 == netType) {
					app.NetworkType = Tools
							.getNetworkerType4Operator(MoreWirespeedActivity.this);
				}
				speedNetworkValueTV.setText(app.NetworkType);
			}
		}
	}
}
