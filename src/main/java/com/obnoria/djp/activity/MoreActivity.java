/*
 * Activity for a "more" screen: big buttons open other screens or outside links, log analytics
 * events, and open dialogs for a version check, editing the user's gender, age and group, and
 * following official microblogs. A version check posts the app version through HttpManager.
 * action() parses the reply into result, and moreHandler then shows either the update dialog or
 * the up-to-date dialog. Dialog buttons and radio groups are fields assigned in onCreateDialog, so
 * onClick and onCheckedChanged can match them only after that dialog has been built. A forced
 * upgrade downloads on a worker thread that reports to mProgressHandler, which drives the progress
 * dialog and opens the saved package when the download is complete.
 */
package com.obnoria.djp.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.obnoria.djp.dao.Result;
import com.obnoria.djp.downloader.DownloadProgressListener;
import com.obnoria.djp.downloader.FileDownloader;
import com.obnoria.djp.net.HttpManager;
import com.obnoria.djp.net.HttpRequestListener;
import com.obnoria.djp.net.ParserJson;
import com.obnoria.djp.net.UpdateUserInterface;
import com.obnoria.djp.utils.Constant;
import com.obnoria.djp.utils.Tools;
import com.obnoria.djp.utils.UIEventListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 更多Acitivity
 */
public class MoreActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener, HttpRequestListener {
	/**
	 * Opens the "userInfo" preferences; it is assigned in findById and again in setHdbm, and holds
	 * user_cender, user_age, user_crowd_classification and iscurrentdownload.
	 */
	SharedPreferences spf = null;
	/**返回按钮（back）*/
	Button btnBack;

	/**返回（大按钮）*/
	Button btnBigBack;
	
	/** 更新 ,评分 , 版权信息,功能介绍 ,微博,辐射贡献值按钮（大） */
	ImageButton moreUpdateIB, moreScoreIB, moreCopyRightIB, moreInfoIB,
			moreMicroblogIB,moreNettestIB,moreDownloadIB;
	/**更改性别----确定   */
	Button btnChangeGenderT;
	/**更改性别 ----取消	 */
	Button btnChangeGenderC;
	/**有版本更新----确定    */
	Button btnVersionUpdate;
	/** 有版本更新----取消 */
	Button btnVersionCancle;
	/** 已是最新版本----取消 */
	Button btnNoVersionCancle;
	Intent startIntent;

	/** 关注新浪微博  */
	Button btnSina;

	/** 关注腾讯微博 */
	Button btnTengXun;

	/** 新浪微博(关注官方微博)链接 */
	final String urlLinkSina = "http://microblog-a.example/u/1000000000";

	/** 腾讯微博(关注官方微博)链接*/
	final String urlLinkTengXun = "http://microblog-b.example/radiation_app";
	/** 判断男女用户按钮 */
	RadioButton rbNan, rbNv;
	/**
	 * Assigned when the gender dialog is built; onCheckedChanged compares the reporting group to
	 * it by identity.
	 */
	RadioGroup rgGroup;
	/**孕妇群按钮  */
	RadioButton rbHRZ, rbWH, rbYHYY, rbYSY;
	/**
	 * Assigned when the group dialog is built; identity-compared in onCheckedChanged like rgGroup.
	 */
	RadioGroup rgWomen;
	/** 更改用户信息----确定 */
	Button btnChangeT;
	TextView InforChangeGenderTV;
	/**
	 * Labels from R.array.user_age used as spinner items; the spinner listener matches on this
	 * text, so the labels decide which age code gets saved.
	 */
	String[] age;
	Spinner spChangeGender;
	ArrayAdapter<String> adapter;
	/**
	 * Parsed version-check reply, set in action(); read by moreHandler, the update dialog,
	 * download, cancelDownLoad and mProgressHandler.
	 */
	Result result;
	UpdateUserInterface uif;
	View mView;//垂直的VIEW
	String user_age;
	HttpManager mHttpManager;
	
	/**
	 * The layout must be set before findViewById; the bottom bar is set up through BaseActivity
	 * helpers, and then the page visit is logged.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		indexBottomBAR = findViewById(R.id.index_bottom_bar);
		setBottomBarView(this);
		setBottomMore();
		findById();
		MobclickAgent.onEvent(MoreActivity.this,"4000");
		savePageCount(this,System.currentTimeMillis()+"","4000");
	}
	
	/**
	 * Loads the age labels and preferences before any dialog can be built, then wires each main
	 * button to this activity so onClick can dispatch by view identity.
	 */
	public void findById() {
		age = getResources().getStringArray(R.array.user_age);// 初始化年龄
		spf = getSharedPreferences("userInfo", MODE_PRIVATE);
		
		moreNettestIB = (ImageButton) findViewById(R.id.more_radiation_protection_ib);
		moreNettestIB.setOnClickListener(this);
		moreUpdateIB = (ImageButton) findViewById(R.id.more_update_ib);
		moreUpdateIB.setOnClickListener(this);
		moreScoreIB = (ImageButton) findViewById(R.id.more_score_ib);
		moreScoreIB.setOnClickListener(this);
		moreCopyRightIB = (ImageButton) findViewById(R.id.more_copyright_ib);
		moreCopyRightIB.setOnClickListener(this);
		moreInfoIB = (ImageButton) findViewById(R.id.more_info_ib);
		moreInfoIB.setOnClickListener(this);
		moreMicroblogIB = (ImageButton) findViewById(R.id.more_microblog_ib);
		moreMicroblogIB.setOnClickListener(this);
		moreDownloadIB=(ImageButton) findViewById(R.id.more_download_ib);
		moreDownloadIB.setOnClickListener(this);
		
		
		startIntent = new Intent();

		uif = new UpdateUserInterface(MoreActivity.this);

		btnBack = (Button) findViewById(R.id.more_title_back_btn);
		btnBack.setOnClickListener(this);
		btnBigBack = (Button) findViewById(R.id.more_title_back_big_btn);
		btnBigBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == moreNettestIB) {
			MobclickAgent.onEvent(MoreActivity.this,"4001");
			saveBtnCount(this,System.currentTimeMillis()+"","4001");
			Intent intent = new Intent(this, SettingRadPreActivity.class);
			startActivity(intent);
		}else if (v == moreUpdateIB) {
			MobclickAgent.onEvent(MoreActivity.this,"4002");
			saveBtnCount(this,System.currentTimeMillis()+"","4002");	
			// A return of 0 is treated as no network; download() interprets the other return
			// values.
			if(Tools.inNetWorkAvailable(MoreActivity.this)==0){
				Toast.makeText(MoreActivity.this, "网络异常\n请检查网络", Toast.LENGTH_LONG).show();
			}else{
			// Sends the current app version as v_version; the reply comes back through action(),
			// because this activity is passed as the listener.
			Map<String, String> params=new HashMap<String, String>();
				params.put("v_version",app.version);
				mHttpManager=new HttpManager(MoreActivity.this, this, "/checkRadiation/version!ckup.action", params, 2);
				mHttpManager.postRequest();
			}
		}else if (v == moreScoreIB) {
			MobclickAgent.onEvent(MoreActivity.this,"4003");
			saveBtnCount(this,System.currentTimeMillis()+"","4003");
			// If nothing can handle the market URI, startActivity throws and the toast is shown
			// instead.
			try
			{
				Intent intent=new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=com.obnoria.djp.activity"));
				startActivity(intent);
			}catch(Exception e)
			{
				Toast.makeText(MoreActivity.this, "您还未安装应用市场", Toast.LENGTH_LONG).show();
			}
			
		}else if (v == moreCopyRightIB) {
			MobclickAgent.onEvent(MoreActivity.this,"4004");
			saveBtnCount(this,System.currentTimeMillis()+"","4004");
			Intent intent = new Intent(this, AboutActivity.class);
			intent.putExtra("msg_count", "版权所有  翻版必究");
			intent.putExtra("msg_msn", "Copyright © 2012-2014");
			startActivity(intent);
		}else if (v == moreInfoIB) {
			MobclickAgent.onEvent(MoreActivity.this,"4005");
			saveBtnCount(this,System.currentTimeMillis()+"","4005");
			// The first showDialog for an id builds the dialog through onCreateDialog; later calls
			// reuse it until removeDialog is called.
			showDialog(UIEventListener.UI_EVENT_INFORMATION_CHANGE_GENDER);
		}else if (v == moreMicroblogIB) {
			MobclickAgent.onEvent(MoreActivity.this,"4006");
			saveBtnCount(this,System.currentTimeMillis()+"","4006");
			showDialog(UIEventListener.UI_EVENT_FOCUS_ON_MICRO_BO);
		}else if (v == moreDownloadIB) {
		try
		{
		// Opens a fixed package link in whatever app handles the view intent; failure to start is
		// only toasted.
		Uri uri = Uri.parse("http://dl.wandoujia.com/files/phoenix/latest/wandoujia-a69.apk");  
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
		startActivity(intent);
		}catch(Exception e)
		{
			Toast.makeText(MoreActivity.this, "下载失败,请重新下载", Toast.LENGTH_LONG).show();
		}
		}else if (v == btnVersionUpdate) {// 新版本升级按钮
			// Removing, not just dismissing, makes the next check rebuild the dialog with fresh
			// result.msg text.
			removeDialog(UIEventListener.UI_EVENT_CHECK_THE_UPDATE);
			// The package is saved to the root of external storage, so nothing starts unless it is
			// mounted.
			if (Environment
					.getExternalStorageState()
					.equals(Environment.MEDIA_MOUNTED)) {
				// Forced upgrades download inside this activity with a blocking progress dialog;
				// otherwise the URL is handed to the upgrade service through app.upgradePath,
				// unless the iscurrentdownload preference says a download is already running.
				if(result.force==1)//强制升级
				{
				showDialog(UIEventListener.UI_EVENT_DOWN_LOADER_NEW_VERSION);
				download(Environment.getExternalStorageDirectory());
				}
				else if(spf.getBoolean("iscurrentdownload", false)==false)
				{
				// path was set from result.url in moreHandler just before the update dialog was
				// shown.
				app.upgradePath=path;
				Intent intent=new Intent(Constant.UPGRADESERVICE);
				Bundle bundle=new Bundle();
				bundle.putString("flag","2");
				intent.putExtra("bundle", bundle);
				startService(intent);				
				}
				else
				{
					Toast.makeText(MoreActivity.this, "新版本正在下载中", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(MoreActivity.this, "SD卡不存在或写保护", Toast.LENGTH_LONG).show();
			}

		}else if (v == btnVersionCancle) {// 取消
			removeDialog(UIEventListener.UI_EVENT_CHECK_THE_UPDATE);

		}else if (v == btnChangeGenderT) {
			// 1.检验用户信息
			if (detectionInformationRationalization()) {
				// Removing the dialog makes the next opening rebuild it and preselect from the
				// saved preferences again.
				removeDialog(UIEventListener.UI_EVENT_INFORMATION_CHANGE_GENDER);
				// For the male choice, thresholds are recomputed from the saved age, then the
				// update is sent with gender "1" and the saved age code.
				if (rbNan.isChecked() == true) {
					setHdbm();
					uif.update(app.userCode, "", "1", spf.getString("user_age",
							""));
					Toast.makeText(MoreActivity.this, "信息更改成功", Toast.LENGTH_LONG).show();
				}
				if (rbNv.isChecked() == true) {
					if (spf.getString("user_age", "").equalsIgnoreCase("A1")
							|| (spf.getString("user_age", "")
									.equalsIgnoreCase("D1"))) {
						// no women's group to ask for these ages: saved and sent at once
						setHdbm();
						uif.update(app.userCode, "", "0", spf.getString("user_age", ""));
						Toast.makeText(MoreActivity.this, "信息更改成功", Toast.LENGTH_LONG).show();
					} else {
						// For other ages, the group dialog opens, and btnChangeT finishes the
						// update.
						showDialog(UIEventListener.UI_EVENT_INFORMATION_CHANGE);
					}
				}
			} else {
				Toast.makeText(MoreActivity.this, "请认真填写信息", Toast.LENGTH_LONG)
						.show();
			}

		}else if (v == btnChangeGenderC) {// 取消按钮
			removeDialog(UIEventListener.UI_EVENT_INFORMATION_CHANGE_GENDER);
			return;

		}else if (v == btnSina) {
			// Tries an outside viewer first; if none can start, the link opens in
			// QuestionnaireActivity with a "type" label and the url extra.
			try {
				Uri uri = Uri.parse(urlLinkSina);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			} catch (Exception e) {
				Intent intent = new Intent();
				intent.setClass(MoreActivity.this, QuestionnaireActivity.class);
				intent.putExtra("type", "新浪微博");
				intent.putExtra("url", urlLinkSina);
				startActivity(intent);
			}
			// The follow dialog is removed whether the outside viewer or the in-app fallback was
			// used.
			removeDialog(UIEventListener.UI_EVENT_FOCUS_ON_MICRO_BO);
		}else if (v == btnTengXun) {
			try {
				Uri uri = Uri.parse(urlLinkTengXun);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			} catch (Exception e) {
				Intent intent = new Intent();
				intent.setClass(MoreActivity.this, QuestionnaireActivity.class);
				intent.putExtra("type", "腾讯微博");
				intent.putExtra("url", urlLinkTengXun);
				startActivity(intent);
			}
			removeDialog(UIEventListener.UI_EVENT_FOCUS_ON_MICRO_BO);
		}/**
			 * 更改用户信息 确定
			 */
		else if (v == btnChangeT) {

			// One of the four group buttons must be checked; the chosen code is already stored by
			// onCheckedChanged, and update() is given only gender "0" and the age code.
			if ((rbHRZ.isChecked() == true) || (rbWH.isChecked() == true)
					|| (rbYHYY.isChecked() == true)
					|| (rbYSY.isChecked() == true)
			) {
				setHdbm();
				removeDialog(UIEventListener.UI_EVENT_INFORMATION_CHANGE);
				uif.update(app.userCode, "", "0", spf.getString("user_age", ""));
				Toast.makeText(MoreActivity.this, "信息更改成功", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(MoreActivity.this, "请根据自身情况做合适的选择",
						Toast.LENGTH_LONG).show();
				// Returning here leaves the group dialog open so the user can pick.
				return;
			}
		}else if (v == btnNoVersionCancle) {// 取消
			removeDialog(UIEventListener.UI_EVENT_CHECKED_NEW_VERSION_COMPLETED);
		}else if(v==btnBack||v==btnBigBack)
		{ Intent intent = new Intent(this, RadiationActivity.class);
        startActivity(intent);
		}else {
		super.onClick(v);
		}
}
   

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (rgGroup == group) {
			if (rbNan.getId() == checkedId) {
				spf.edit().putString("user_cender", "1").commit();
			} else if (rbNv.getId() == checkedId) {
				spf.edit().putString("user_cender", "0").commit();
			}
		} else if (rgWomen == group) {
			if (rbHRZ.getId() == checkedId) {
				spf.edit().putString("user_crowd_classification", "E").commit();
			} else if (rbWH.getId() == checkedId) {
				spf.edit().putString("user_crowd_classification", "G").commit();
			} else if (rbYHYY.getId() == checkedId) {
				spf.edit().putString("user_crowd_classification", "F").commit();
			} else if (rbYSY.getId() == checkedId) {
				spf.edit().putString("user_crowd_classification", "H").commit();
			}
		}

	}
	public boolean detectionInformationRationalization()
	{
		if(((rbNan.isChecked() == true) || (rbNv.isChecked() == true))
				&& (spf.getString("user_cender", "").equalsIgnoreCase("") == false)
				&& (spf.getString("user_age", "").equalsIgnoreCase("") == false))
		{	
			return true;
		}
		else 
			return false;
	}
	/**
	 * Runs once per id until removeDialog; it inflates the layout and captures its buttons into
	 * fields for onClick. Ids not handled here, including UI_EVENT_MARKING, fall through to the
	 * superclass.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		TextView tv;
		if (id == UIEventListener.UI_EVENT_WIRESPEED_SHARE) {// 辐射网社区推荐商家分享按钮
			// Shows the share layout with no click listeners wired here.
			View layout = getLayoutInflater().inflate(
					R.layout.dialog_networkshare_businessrecommend,
					null);
			dialog = new Dialog(MoreActivity.this,
					R.style.dialog);
			dialog.setContentView(layout);
			dialog.setCancelable(true);
			return dialog;

		} else if (id == UIEventListener.UI_EVENT_CHECK_THE_UPDATE) {
			// 有版本更新
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.dialog_download_version,
					null);
			dialog = new Dialog(MoreActivity.this, R.style.dialog);
			dialog.setContentView(layout);
			dialog.setCancelable(true);
			tv = (TextView) layout.findViewById(R.id.dialog_download_content_tv);
			// result.msg holds the update notes; this dialog is only requested from moreHandler
			// after result has been set.
			tv.setText("发现新版本\n"+result.msg);
			btnVersionUpdate = (Button) layout
					.findViewById(R.id.dialog_download_update_btn);
			btnVersionCancle = (Button) layout
					.findViewById(R.id.dialog_download_return_btn);
			btnVersionUpdate.setOnClickListener(this);
			btnVersionCancle.setOnClickListener(this);
			return dialog;
		}else if(id==UIEventListener.UI_EVENT_CHECKED_NEW_VERSION_COMPLETED){
			//已经是最新版本
			View layout = getLayoutInflater().inflate(
					R.layout.dialog_download_no_version, null);
			dialog = new Dialog(MoreActivity.this,
					R.style.dialog);
			dialog.setContentView(layout);
			dialog.setCancelable(true);
			// 取消
			btnNoVersionCancle = (Button) layout
			.findViewById(R.id.dialog_download_no_verson_return_btn);
			btnNoVersionCancle.setOnClickListener(this);
			return dialog;
		}else if(id==UIEventListener.UI_EVENT_DOWN_LOADER_NEW_VERSION) {
			// 强制升级的下载进度
			mProgressDialog = new ProgressDialog(MoreActivity.this);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setMessage(getString(R.string.upgrade_progress));
			mProgressDialog.setCancelable(false);
			return mProgressDialog;
		}else if(id==UIEventListener.UI_EVENT_MARKING) {
			// 交给父类处理
		} else if (id == UIEventListener.UI_EVENT_ALL_RIGHT_RESERVED) {
			LayoutInflater inflater = getLayoutInflater();
			// Reuses the update layout without wiring any buttons.
			View layout = inflater.inflate(R.layout.dialog_download_version,
					null);
			dialog = new Dialog(MoreActivity.this, R.style.dialog);
			dialog.setContentView(layout);
			dialog.setCancelable(true);
			return dialog;
		} else if (id == UIEventListener.UI_EVENT_INFORMATION_CHANGE_GENDER) {
			View layout = getLayoutInflater().inflate(
					R.layout.dialog_information_change_gender, null);
			dialog = new Dialog(MoreActivity.this, R.style.dialog);
			dialog.setContentView(layout);
			dialog.setCancelable(true);
			InforChangeGenderTV = (TextView) layout
					.findViewById(R.id.dialog_information_change_gender_tv);
			InforChangeGenderTV.setText(getResources().getString(
					R.string.dialog_infor_change));
			rbNan = (RadioButton) layout.findViewById(R.id.change_gender_nan_rb);
			rbNv = (RadioButton) layout.findViewById(R.id.change_gender_nv_rb);
			// The default "1" makes a user with no stored gender see the male button preselected.
			if (spf.getString("user_cender", "1").equalsIgnoreCase("0")) {
				rbNv.setChecked(true);
			} else {
				rbNan.setChecked(true);
			}
			rgGroup = (RadioGroup) layout.findViewById(R.id.change_gender_group);
			// The listener is attached after preselection, so building the dialog does not write
			// the gender back.
			rgGroup.setOnCheckedChangeListener(this);
			
			btnChangeGenderT = (Button) layout
					.findViewById(R.id.change_gender_true_btn1);// 确定
			btnChangeGenderT.setOnClickListener(this);
			btnChangeGenderT.setVisibility(View.VISIBLE);
			btnChangeGenderC = (Button) layout
					.findViewById(R.id.change_gender_cancle_btn1);// 取消
			btnChangeGenderC.setOnClickListener(this);
			btnChangeGenderC.setVisibility(View.VISIBLE);
			
			
			mView = layout.findViewById(R.id.dialog_vertical_view);
			mView.setVisibility(View.VISIBLE);

			spChangeGender = (Spinner) layout
					.findViewById(R.id.change_gender_spinner);

			adapter = new ArrayAdapter<String>(MoreActivity.this,
					android.R.layout.simple_spinner_item, age);
			adapter.setDropDownViewResource(R.layout.myspinnerdropdown);
			spChangeGender.setAdapter(adapter);

			// Preselects by stored code; positions 0 to 4 match codes A1 to E1, so the order of
			// R.array.user_age must stay in step.
			if (spf.getString("user_age", "").equals("A1")) {
				spChangeGender.setSelection(0, true);
			} else if (spf.getString("user_age", "").equals("B1")) {
				spChangeGender.setSelection(1, true);
			} else if (spf.getString("user_age", "").equals("C1")) {
				spChangeGender.setSelection(2, true);
			} else if (spf.getString("user_age", "").equals("D1")) {
				spChangeGender.setSelection(3, true);
			} else if (spf.getString("user_age", "").equals("E1")) {
				spChangeGender.setSelection(4, true);
			}
			spChangeGender
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							// Maps the chosen label to a code, for example "25~35岁" to "C1"; a
							// label not among the five leaves user_age unchanged.
							String str = parent.getAdapter().getItem(position).toString();
							if(str.equalsIgnoreCase("16岁以下"))
							{
								spf.edit().putString("user_age", "A1").commit();
							}else if(str.equalsIgnoreCase("16~24岁"))
							{

								spf.edit().putString("user_age", "B1").commit();
							}else if(str.equalsIgnoreCase("25~35岁"))
							{
								spf.edit().putString("user_age", "C1").commit();
							}else if(str.equalsIgnoreCase("36~50岁"))
							{
								spf.edit().putString("user_age", "D1").commit();
							}else if(str.equalsIgnoreCase("50岁以上"))
							{
								spf.edit().putString("user_age", "E1").commit();
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
			return dialog;
		} else if (id == UIEventListener.UI_EVENT_INFORMATION_CHANGE) {
			View layout = getLayoutInflater().inflate(
					R.layout.dialog_information_change, null);
			dialog = new Dialog(MoreActivity.this, R.style.dialog);
			dialog.setContentView(layout);
			dialog.setCancelable(true);
			rgWomen = (RadioGroup) layout
					.findViewById(R.id.dialog_information_rg);
			rgWomen.setOnCheckedChangeListener(this);
			rbHRZ = (RadioButton) layout.findViewById(R.id.dialog_huaiyunzhong_rb);
			rbWH = (RadioButton) layout.findViewById(R.id.dialog_hweiyun_rb);
			rbYSY = (RadioButton) layout.findViewById(R.id.dialog_yishengyu_rb);
			rbYHYY = (RadioButton) layout
					.findViewById(R.id.dialog_yihunyiyu_rb);
			btnChangeT = (Button) layout
					.findViewById(R.id.dialog_change_information_true_btn);
			btnChangeT.setOnClickListener(this);
			return dialog;
		} else if (id == UIEventListener.UI_EVENT_FOCUS_ON_MICRO_BO) {
			// 关注微博
			View layout = getLayoutInflater().inflate(
					R.layout.dialog_attention_weibo, null);
			dialog = new Dialog(MoreActivity.this, R.style.dialog);
			dialog.setContentView(layout);
			dialog.setCancelable(true);
			btnSina = (Button) layout.findViewById(R.id.dialog_sina_btn);
			btnSina.setOnClickListener(this);
			btnTengXun = (Button) layout.findViewById(R.id.dialog_tengxun_btn);
			btnTengXun.setOnClickListener(this);

			return dialog;
		}
		dialog = super.onCreateDialog(id);
		return dialog;
	}
	/** 用户选择确定执行的操作, 执行下载操作 通过网絡下載文件 */
	private Thread downLoadThread;// 下载线程
	/**
	 * Download URL, taken from result.url when an update is found.
	 */
	String path = "";
	/**
	 * Set by cancelDownLoad so that the exception the worker then hits is not reported as a
	 * failure.
	 */
	private boolean isCancelled = false;// 标识是否被按了取消键
	/** 下载是否失败 */
    private boolean isFail = false;
	/** 最大线程数 */
    private static final int CONCURRENCY = 3;
	private FileDownloader loader;
	private int fileSize = 0;// 文件大小
	/**
	 * Starts a worker thread. Network type 1 or 3 connects directly with a 12 s timeout, type 2
	 * uses a proxy with a 60 s timeout, and anything else posts a failure message and stops.
	 * Progress and failures reach the UI only through mProgressHandler.
	 */
	protected void download(final File saveDir) {
		downLoadThread = new Thread(new Runnable() {
			public void run() {
				boolean useProxy = false;
				int connectTimeout = 0;
				String host = "";

				// 开启网络连接
				int netType = Tools.inNetWorkAvailable(MoreActivity.this);
				if (netType == 1 || netType == 3) {
					useProxy = false;
					connectTimeout = 12000;
				} else if (netType == 2) {
					useProxy = true;
					connectTimeout = 60 * 1000;
					if (path.startsWith("http://")) {
						String startUrl = path.substring(7);
						int startP = startUrl.indexOf("/");
						host = startUrl.substring(0, startP);
					}
				} else {
					Message msg = new Message();
					msg.what = UIEventListener.UI_EVENT_DOWN_LOADER_NEW_VERSION_FAILURE;
					Bundle bundle = new Bundle();
					bundle.putString("error", "网络异常");
					msg.setData(bundle);
					mProgressHandler.sendMessage(msg);
					isCancelled = false;
					return;
				}
				loader = new FileDownloader(MoreActivity.this, path, host, saveDir,
						CONCURRENCY, useProxy, connectTimeout, mProgressHandler,app);
				// The file size becomes the progress maximum only for forced upgrades, matching
				// the one case that shows the progress dialog.
				fileSize = loader.getFileSize();
				if (result.force == 1) {
					mProgressDialog.setMax(fileSize);
				}
				try {
					loader.download(new DownloadProgressListener() {
						// Each callback posts a SIZE message; the handler uses the value directly
						// as the bar position.
						public void onDownloadSize(long size) {
							Message msg = new Message();
							msg.what = UIEventListener.UI_EVENT_DOWN_LOADER_NEW_VERSION_SIZE;
							Bundle bundle = new Bundle();
							bundle.putLong("size", size);
							msg.setData(bundle);
							mProgressHandler.sendMessage(msg);
						}

						@Override
						public void onUpLoadSize(long size) {
						}
					});
				} catch (Exception e) {
					// Failure is reported only when the user did not cancel.
					if (isCancelled == false) {
						Message msg = new Message();
						msg.what = UIEventListener.UI_EVENT_DOWN_LOADER_NEW_VERSION_FAILURE;
						Bundle bundle = new Bundle();
						bundle.putString("error", "下载失败");
						msg.setData(bundle);
						mProgressHandler.sendMessage(msg);
						isCancelled = false;
					}
				}
			}
		});
		downLoadThread.start();
	}

	/**
	 * 取消下載
	 */
	public void cancelDownLoad() {
		isCancelled = true;
		removeDialog(UIEventListener.UI_EVENT_DOWN_LOADER_NEW_VERSION);
		if (downLoadThread != null && downLoadThread.isAlive()) {
			if (loader != null) {
				loader.close();
			}
			downLoadThread.interrupt();
			downLoadThread = null;
			System.gc();
		}
		if (result.force == 1) {
			app.screenManager.popAllActivityExceptOne(null);
		}
	}

	/**
	 * 干扰阈值
	 */
	public void setHdbm() {
		spf = getSharedPreferences("userInfo", MODE_PRIVATE);
		String type = spf.getString("user_age", "无");
		if ("A1".equals(type) || "B1".equals(type)) {

			if ("GSM (2G)".equals(app.NetworkType)) 
			{
				app.hDbm = -90;

			} else if ("TD-SCDMA (3G)".equals(app.NetworkType)) 
			{

				app.hDbm = -92;

			}else if ("WCDMA (3G)".equals(app.NetworkType))
			{

				app.hDbm = -92;

			} else if ("CDMA2000 (3G)".equals(app.NetworkType)) {
				app.hDbm = -100;
			}
		} else if ("C1".equals(type) || "D1".equals(type)) {

			if (("GSM (2G)").equals(app.NetworkType)) {
				app.hDbm = -93;
			} else if ("TD-SCDMA (3G)".equals(app.NetworkType)) {
				app.hDbm = -95;
			} else if ("WCDMA (3G)".equals(app.NetworkType)) {
				app.hDbm = -95;
			} else if ("CDMA2000 (3G)".equals(app.NetworkType)) {
				app.hDbm = -107;
			}

		}
	}

	@Override
	public void action(int actionCode, Object object) {
		String resultStr = (String) object;
		Message msg = Message.obtain();
		switch (actionCode) {
		case HttpRequestListener.EVENT_GET_DATA_SUCCESS:
			if (resultStr.length() > 0) {
				try {
					result=ParserJson.parserUpdateVersionResult(resultStr);
					msg.what=UIEventListener.UI_EVENT_GET_NETWORK_DATA_SUCCESS;
					moreHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}
	/**
	 * Created on the activity's main thread, so its handleMessage runs there. A reply whose msg is
	 * exactly "no" means no update; any other reply stores the URL and offers the update.
	 */
	Handler moreHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UIEventListener.UI_EVENT_GET_NETWORK_DATA_SUCCESS:// 新版本跟新按钮返回
				if ("no".equals(result.msg)) {// 没有版本跟新   返回: no

					showDialog(UIEventListener.UI_EVENT_CHECKED_NEW_VERSION_COMPLETED);
				} else {
					path = result.url;
					                        
					showDialog(UIEventListener.UI_EVENT_CHECK_THE_UPDATE);// 发现新版本
				}
				break;
			}
		};
	};

	/**
	 * 使用Handler获取进度，更新下载条
	 */
	private ProgressDialog mProgressDialog;
	/**
	 * Receives the worker thread's messages. A failure sets isFail, and the next SIZE message is
	 * then dropped and clears the flag. In forced mode a failure closes every activity after the
	 * toast.
	 */
	private Handler mProgressHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case UIEventListener.UI_EVENT_DOWN_LOADER_NEW_VERSION_FAILURE:
					String error = msg.getData().getString("error");
					isFail = true;
					if (result.force == 1) {
						if (mProgressDialog.isShowing()) {
							mProgressDialog.dismiss();
						}
						removeDialog(UIEventListener.UI_EVENT_DOWN_LOADER_NEW_VERSION);
						Toast.makeText(MoreActivity.this, error,
								Toast.LENGTH_LONG).show();
						app.screenManager.popAllActivityExceptOne(null);
					}
					break;

				case UIEventListener.UI_EVENT_DOWN_LOADER_NEW_VERSION_SIZE:
					if (isFail) {
						// 当下载失败后，不再执行其它进度消息
						isFail = false;
						return;
					}
					// 设置进度条按读取的大小显示
					long size = msg.getData().getLong("size");
					if (result.force == 1) {
						// Size is cast to int because the progress dialog takes int positions.
						mProgressDialog.setProgress((int) size);
						// When the bar reaches its maximum, the package is opened from the
						// external storage root, named after the URL's last segment:
						// ".../dir/app.apk" gives "app.apk". This must match the folder given to
						// download().
						if (mProgressDialog.getMax() == mProgressDialog
								.getProgress()) {
							removeDialog(UIEventListener.UI_EVENT_DOWN_LOADER_NEW_VERSION);
							// 让当前的意图在新的任务栈中启动
							Intent it = new Intent();
							it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							it.setAction(Intent.ACTION_VIEW);
							Uri uri = Uri.fromFile(new File(Environment
									.getExternalStorageDirectory(), path
									.substring(
											path.lastIndexOf('/') + 1)));
							it.setDataAndType(uri,
									"application/vnd.android.package-archive");
							startActivity(it);
							app.screenManager.popAllActivityExceptOne(null);
						}
					}
					break;

				default:
					break;
				}
			}
			super.handleMessage(msg);
		}
	};

}
