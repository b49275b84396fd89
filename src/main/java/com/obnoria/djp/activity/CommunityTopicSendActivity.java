/*
 * Lets the user compose a community post of up to 250 characters, optionally with a photo from the
 * camera screen or the gallery or with dictated text, and uploads it in the background. Picked
 * images arrive in onActivityResult and are forwarded as messages to topicSendHandler, which
 * downsamples them to about screen size, saves a JPEG copy under /sdcard and shows a thumbnail;
 * picPath carries the saved path from that step to the upload. Pressing send validates the input,
 * asks for a nickname if none is stored, then starts a thread whose run calls sendTopic, which
 * posts the text and any saved image and reports back through the same handler on the UI thread.
 * Leaving requires two back presses within two seconds.
 */
package com.obnoria.djp.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialogListener;
import com.umeng.analytics.MobclickAgent;
import com.obnoria.djp.utils.FormFile;
import com.obnoria.djp.net.HttpManager;
import com.obnoria.djp.utils.PostFile;
import com.obnoria.djp.utils.Tools;
import com.obnoria.djp.utils.UIEventListener;

import dalvik.system.VMRuntime;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发帖页面
 *
 */

public class CommunityTopicSendActivity extends BaseActivity implements RecognizerDialogListener,Runnable{
	/**
	 * Holds the camera result intent copied out of the handler message, so the extra can be read
	 * after onActivityResult has returned.
	 */
	private Intent imgIntent = null; 
	Button communityTitleBackBTN;//标题栏返回按钮
	Button communityTitleSendBTN;//标题栏发送按钮
	EditText topicSendContentET;//发帖内容
	TextView topicSendMainTV;//标题栏正中间的文字
	/**
	 * Path of the image to upload; while it is empty, the File built from it in sendTopic does not
	 * exist and the post goes out with no attachment.
	 */
	String picPath = "";
	SharedPreferences spf = null;//类似cookies，临时保存用户昵称，缓存用户发帖的内容
	SharedPreferences sp = null;//类似cookies，用来保存用户信息，还有当前手机分辨率
	/**
	 * Loaded from the topicContent preferences in onCreate; an empty value makes the send button
	 * open the nickname dialog instead of sending.
	 */
	String userName = "";//用户昵称
	String content = "";//用户发帖内容
	/**
	 * Shared by the hardware back key and the title back button, so one press of each within two
	 * seconds also leaves the screen.
	 */
	private long intervalTime;//记录上次点击返回的时间
	/**
	 * Holds the decoded photo and later its rounded thumbnail; onDestroy recycles whichever bitmap
	 * it holds last.
	 */
	Bitmap bitmap;

	ImageButton photoIB;//拍照按钮
	ImageButton imageIB;//相册按钮
	ImageButton voiceIB;//语音输入按钮
	
	ImageView photoShowIV;//从拍照或者相册中获取的照片显示的位置
	
	/*语音识别控件转换的对话框*/
	VoiceDialog mVoiceDialog;
	
	Thread mThread;// a new one for each send
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.communitytopicsend);
		/*设置虚拟机最小堆内存*/
		VMRuntime.getRuntime().setMinimumHeapSize(1024 * 1024 * 6);
		// Must run after setContentView, because the views it looks up come from that layout.
		getById();
		
		mVoiceDialog = new VoiceDialog(this);
		mVoiceDialog.setListener(CommunityTopicSendActivity.this);
		/*用户昵称缓存*/
		spf = getSharedPreferences("topicContent", MODE_PRIVATE);
		/*当前设备信息储存*/
		sp = getSharedPreferences("config", MODE_PRIVATE);
		
		// Restores the nickname entered earlier, so a returning user skips the nickname dialog.
		userName = spf.getString("userName", "");
		content = spf.getString("content", "");
	}

	/**
	 * Looks up the screen's views and routes their clicks to onClick, which tells them apart by
	 * comparing the view reference against these fields.
	 */
	public void getById() {
		/*标题栏返回*/
		communityTitleBackBTN = (Button) findViewById(R.id.community_title_back_btn);
		communityTitleBackBTN.setOnClickListener(this);
		/*标题栏发送*/
		communityTitleSendBTN = (Button) findViewById(R.id.community_title_send_btn);
		communityTitleSendBTN.setOnClickListener(this);
		/*用户输入的地方*/
		topicSendContentET = (EditText) findViewById(R.id.topic_send_content_et);
		/*发帖界面标题栏*/
		topicSendMainTV = (TextView) findViewById(R.id.topic_send_main_tv);
		topicSendMainTV.setOnClickListener(this);
		/*相册或者相机获取到的图片显示*/
		photoShowIV = (ImageView) findViewById(R.id.topic_send_photo_show_iv);
		/*跳转相机按钮*/
		photoIB = (ImageButton) findViewById(R.id.topic_send_photo_ib);
		photoIB.setOnClickListener(this);
		/*跳转图片按钮*/
		imageIB = (ImageButton) findViewById(R.id.topic_send_image_ib);
		imageIB.setOnClickListener(this);
		/*语音输入按钮*/
		voiceIB = (ImageButton) findViewById(R.id.topic_send_voice_ib);
		voiceIB.setOnClickListener(this);
		 
	}
	
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
         super.onActivityResult(requestCode, resultCode, data);  
         // One Message is built up front and filled in by whichever request code matches; an
         // unknown code or a cancelled result sends nothing.
         Message msg = new Message();
         String picturePath;
         Cursor cursor = null;
         if (resultCode == RESULT_OK && data != null) {     
               // Request code 10 belongs to CameraActivity started in onClick; the image path
               // travels as the "picPath" extra, so the whole intent is handed on.
               if(requestCode == 10){
                	   try {
                		   /*相机返回的数据交给handler处理*/
                		   msg.obj = data;
                		   msg.what = UIEventListener.UI_EVENT_PHOTO_CAMERA;
                		   topicSendHandler.sendMessage(msg);
                	   } catch (Exception e) {
							e.printStackTrace();
						}
               }else if(requestCode ==20) {
            	   try {
	            		Uri selectedImage = data.getData();     
	                    String[] filePathColumn = {MediaStore.Images.Media.DATA};    
	                    cursor = CommunityTopicSendActivity.this.getContentResolver().query(selectedImage, filePathColumn, null, null, null);     
	                    cursor.moveToFirst();     
	                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);     
	                    picturePath = cursor.getString(columnIndex);     
	                    cursor.close();     
	                    msg.what = UIEventListener.UI_EVENT_PHOTO_SYSTEM;
	                	msg.obj = picturePath;
	                	topicSendHandler.sendMessage(msg);	
            	   }catch (Exception e) {
            		   e.printStackTrace();
            		   // Closes the cursor on the failure path too, since the close in the try
            		   // block is skipped when an earlier step throws.
            		   if (cursor != null) {
            			   cursor.close();
            		   }
            		   Toast.makeText(this, "无法读取所选图片", Toast.LENGTH_SHORT).show();
         		}	                    	                 
               }          
         }
    }
	
	
	
	/**
	 * The first back press only shows a warning and records the time; a second press within 2000
	 * ms, for example at 1.5 s, passes the key to the base class so the activity closes. Keys
	 * other than back return false unhandled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		/*当点击手机的返回按钮*/
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			/*判断两次点击时间有没有超过两秒钟*/
			if (System.currentTimeMillis() - this.intervalTime > 2000L) {
				/*超过就提示再点击一次*/
				Toast.makeText(this, "再次点击将返回,未发送的内容将不会保留!", Toast.LENGTH_SHORT).show();
				this.intervalTime = System.currentTimeMillis();
			} else {
				/*否则返回上一页*/
				spf.edit().putString("", "").commit();
				spf.edit().putString("", "").commit();
				spf.edit().putString("", "").commit();
				flag = super.onKeyDown(keyCode, event);
			}
		}
		return flag;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Recycles only a bitmap that exists and is not already recycled, releasing its pixel
		// memory when the screen closes.
		if ((bitmap == null)||(bitmap.isRecycled())) {
			return;
		}
		bitmap.recycle();
	}
	@Override
	public Dialog onCreateDialog(int id, Bundle args) {
		// Builds the nickname dialog that onClick shows when no name is stored; any other id falls
		// through to the base class.
		if(id ==UIEventListener.UI_EVENT_INPUTNAME_DIALOG){
			View v = getLayoutInflater().inflate(R.layout.dialog_input_your_name, null);
			Dialog dialog = new Dialog(this, R.style.dialog);
			dialog.setContentView(v);
	        dialog.setCancelable(true);
	       final EditText etInputName =  (EditText) v.findViewById(R.id.dialog_intput_name_et);
	        Button dialogTrueBtn = (Button) v.findViewById(R.id.dialog_input_name_truebtn);
	        dialogTrueBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					userName = etInputName.getText().toString().trim();
					// A blank or whitespace-only name keeps the dialog open with a prompt, so a
					// post is never sent with an empty nickname from this path.
					if(userName.length()<=0){
						Toast.makeText(CommunityTopicSendActivity.this, "请输入昵称", Toast.LENGTH_LONG).show();
						return;
					}
					removeDialog(UIEventListener.UI_EVENT_INPUTNAME_DIALOG);
					Tools.hideSoftInput(CommunityTopicSendActivity.this);
					// The name is committed before the thread starts, because sendTopic reads the
					// nickname from these preferences, not from the field.
					spf.edit().putString("userName", userName).commit();
					showProgressBar();
					mThread = new Thread(CommunityTopicSendActivity.this);
					mThread.start();
				}
			});
	        return dialog;
		}
		return super.onCreateDialog(id, args);
	}

	ImageButton sendProgressBar;
	Animation mAnimation;
	/**
	 * Shows a spinning button as the progress indicator; the handler's OK and FAIL cases stop the
	 * animation and hide it again.
	 */
	public void showProgressBar(){
		Tools.hideSoftInput(CommunityTopicSendActivity.this);
		/*自制ProgressBar*/
		sendProgressBar = (ImageButton) findViewById(R.id.community_topic_send_reload_imbtn);
		sendProgressBar.setVisibility(View.VISIBLE);
		sendProgressBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.communitypostcontext_reload_imbtn1));
		// With this as listener, a tap on the spinner reaches the else branch of onClick and is
		// passed to the base class.
		sendProgressBar.setOnClickListener(this);
		mAnimation = AnimationUtils.loadAnimation(this,R.anim.communitypostcontext_loading);
		mAnimation.reset();
		mAnimation.setFillAfter(true);//不回到起始位置
		sendProgressBar.startAnimation(mAnimation);
	}
	
	/**
	 * Created in a field initializer, so it is bound to the thread that builds the activity and
	 * its messages are handled on the UI thread even when sent from the upload thread.
	 */
	Handler topicSendHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UIEventListener.UI_EVENT_PHOTO_CAMERA:
				 imgIntent = (Intent) msg.obj;//返回界面那里马上就开始用 所以现在就要把 data 值给拷贝出来 
         		 picPath = imgIntent.getStringExtra("picPath");
				 try {
					 	BitmapFactory.Options opts = new BitmapFactory.Options();//获取缩放比例      
					 	opts.inJustDecodeBounds = true;      
					 	bitmap = BitmapFactory.decodeFile(picPath, opts);
					 	// Chooses a subsample factor from the longer side against the stored
					 	// screen size: a 3264x2448 photo on a 720-wide screen gives 3264/720 = 4,
					 	// while a square image matches neither branch and keeps scale 1.
					 	int scale = 1;
					 	int originalWidth = opts.outWidth;
					 	int originalHeight = opts.outHeight;
					 	int screenWidth = sp.getInt("screenWidth", 0);
					 	int screenHeight = sp.getInt("screenHeight", 0);
					 	if(originalWidth > originalHeight && originalWidth > screenWidth){     
					 		scale = opts.outWidth/screenWidth;  
					 	}else if(originalWidth < originalHeight && originalHeight > screenHeight){     
					 		scale = opts.outHeight/screenHeight;    
					 	}
				 		// Integer division cannot go below 1 when a branch is taken, so this clamp
				 		// mainly guards the value handed to inSampleSize.
				 		if(scale <= 0){     
				 			scale = 1;      
				 		} 
				 		opts.inSampleSize = scale;        
				 		opts.inJustDecodeBounds = false;  
				 		// Second decode with inJustDecodeBounds off loads real pixels at the
				 		// chosen sample size; the first decode only filled outWidth and outHeight.
				 		bitmap = BitmapFactory.decodeFile(picPath, opts); 

				/*压缩后的图片另存，超过200K时降低质量重存*/
				File f = new File("/sdcard/FSCCK8/");
				if(!f.exists()){
					f.mkdirs();
				}
		      try {
		    	// Each camera photo overwrites this same file, so only the latest image is kept on
		    	// the card.
		    	File file = new File(f,"7758258.jpg");
		    	file.createNewFile();
				FileOutputStream fOut = new FileOutputStream(file);
				try {
					if(bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)){
						fOut.flush();
					}
				} finally {
					fOut.close();
				}
				picPath = file.getAbsolutePath();
				File picFile = new File(picPath);
				// If the full-quality file reaches 200 KB (204800 bytes), the same bitmap is
				// written again at quality 70 over that file to shrink the upload.
				if(picFile.length()>=200*1024){
					FileOutputStream fOut2 = new FileOutputStream(file);
					try {
						if(bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fOut2)){
							fOut2.flush();
						}
					} finally {
						fOut2.close();
					}
					picPath = picFile.getAbsolutePath();
				}
		    } catch (Exception e) {
				e.printStackTrace();
			}
				 	/*生成50x50的圆角缩略图显示*/
				 	bitmap = Tools.resizeBitmap(bitmap,50,50);
		     		bitmap = Tools.getRoundedCornerBitmap(bitmap, 5);
		    		photoShowIV.setImageBitmap(bitmap);
		     		photoShowIV.setVisibility(View.VISIBLE);
				 } catch (Exception e) {
					 e.printStackTrace();
				 }
				 break;
			// Gallery path from onActivityResult; it follows the same downsample, save and
			// thumbnail steps as the camera case but writes to a different file name.
			case UIEventListener.UI_EVENT_PHOTO_SYSTEM:
				picPath = msg.obj.toString();		 
				 try {
					 	BitmapFactory.Options opts = new BitmapFactory.Options();//获取缩放比例      
					 	opts.inJustDecodeBounds = true;      
					 	bitmap = BitmapFactory.decodeFile(picPath, opts);
					 	int scale = 1;
					 	int originalWidth = opts.outWidth;
					 	int originalHeight = opts.outHeight;
					 	int screenWidth = sp.getInt("screenWidth", 0);
					 	int screenHeight = sp.getInt("screenHeight", 0);
					 	if(originalWidth > originalHeight && originalWidth > screenWidth){     
					 		scale = opts.outWidth/screenWidth;  
					 	}else if(originalWidth < originalHeight && originalHeight > screenHeight){     
					 		scale = opts.outHeight/screenHeight;    
					 	}
				 		if(scale <= 0){     
				 			scale = 1;      
				 		} 
				 		opts.inSampleSize = scale;        
				 		opts.inJustDecodeBounds = false;  
				 		bitmap = BitmapFactory.decodeFile(picPath, opts); 

				/*压缩后的图片另存，超过200K时降低质量重存*/
				File f = new File("/sdcard/FSCCK8/");
				if(!f.exists()){
					f.mkdirs();
				}
		    	File file = new File(f,"798258.jpg");
		    	file.createNewFile();
		      try {
				FileOutputStream fOut = new FileOutputStream(file);
				try {
					if(bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)){
						fOut.flush();
					}
				} finally {
					fOut.close();
				}
		    } catch (Exception e) {
				e.printStackTrace();
			}
				picPath = file.getAbsolutePath();
				File picFile = new File(picPath);
				// Same 200 KB rule as the camera case: the file is rewritten at quality 70 and
				// picPath keeps pointing at it.
				if(picFile.length()>=200*1024){
				try {
					FileOutputStream fOut = new FileOutputStream(file);
					try {
						if(bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fOut)){
							fOut.flush();
						}
					} finally {
						fOut.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				picPath = picFile.getAbsolutePath();
			}
				 	/*生成50x50的圆角缩略图显示*/
				 	bitmap = Tools.resizeBitmap(bitmap,50,50);
		     		bitmap = Tools.getRoundedCornerBitmap(bitmap, 5);
		    		photoShowIV.setImageBitmap(bitmap);
		     		photoShowIV.setVisibility(View.VISIBLE);
				 } catch (Exception e) {
					 e.printStackTrace();
				 }
				 break;
			// Failure leaves the screen and its text in place, so the user can press send again.
			case UIEventListener.UI_EVENT_TOPIC_FAIL:
				sendProgressBar.clearAnimation();
		        sendProgressBar.setVisibility(View.GONE);
				Toast.makeText(CommunityTopicSendActivity.this, "发布失败", Toast.LENGTH_LONG).show();
				break;
			case UIEventListener.UI_EVENT_TOPIC_OK:
				sendProgressBar.clearAnimation();
		        sendProgressBar.setVisibility(View.GONE);
		        Toast.makeText(CommunityTopicSendActivity.this, "发布成功", Toast.LENGTH_LONG).show();
		        // On success the activity is removed and the text box cleared.
		        app.screenManager.popActivity(CommunityTopicSendActivity.this);
		        topicSendContentET.setText("");
				break;

		}
		}
	};
	
	/**
	 * 获取系统IMM对象，用来打开系统键盘
	 */
    private void getSoftInput() {
		// Waits 200 ms before asking for the keyboard, then cancels the timer so its background
		// thread ends after this single run.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				m.showSoftInput(topicSendContentET,0);
				timer.cancel();
			}
		}, 200);
	}
	
	@Override
	public void onClick(View v) {
		// Each branch below records an analytics event and a local click count together with the
		// button action.
		if(v == topicSendMainTV){
			getSoftInput();
			MobclickAgent.onEvent(this,"2401");
			saveBtnCount(this, System.currentTimeMillis()+"","2401");
		}else if(v == photoIB){//照相
			Intent cameraIntent = new Intent(this,CameraActivity.class);
			startActivityForResult(cameraIntent, 10);
			MobclickAgent.onEvent(this,"2402");
			saveBtnCount(this, System.currentTimeMillis()+"","2402");
		}else if(v == imageIB){//相册
			Intent i = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(i, 20);
			MobclickAgent.onEvent(this,"2403");
			saveBtnCount(this, System.currentTimeMillis()+"","2403");
		}else if(v == voiceIB){//语音
			mVoiceDialog.showIatDialog(topicSendContentET);
			MobclickAgent.onEvent(this,"2404");
			saveBtnCount(this, System.currentTimeMillis()+"","2404");
		}else if(v == communityTitleBackBTN){//标题栏返回
			// Same two-presses-within-two-seconds rule as onKeyDown, but the click is counted on
			// every press, not only when the screen closes.
			if (System.currentTimeMillis() - this.intervalTime > 2000L) {
				Toast.makeText(CommunityTopicSendActivity.this,"再次点击将返回,未发送的内容将不会保留!",Toast.LENGTH_SHORT).show();
				intervalTime = System.currentTimeMillis();
			} else {
				Tools.hideSoftInput(CommunityTopicSendActivity.this);
				app.screenManager.popActivity(this);
			}
			MobclickAgent.onEvent(this,"2405");
			saveBtnCount(this, System.currentTimeMillis()+"","2405");
		}else if(v == communityTitleSendBTN){//标题栏发送
			MobclickAgent.onEvent(this,"2406");
			saveBtnCount(this, System.currentTimeMillis()+"","2406");
			// Length is measured on trimmed text, so leading and trailing spaces neither make a
			// post non-empty nor count toward the limit.
			int contentLength = topicSendContentET.getText().toString().trim().length();
			// Checks run in order: network first, then empty text, then length; only 1 to 250
			// trimmed characters get past them.
			if (Tools.inNetWorkAvailable(this)==0) {
				Toast.makeText(CommunityTopicSendActivity.this,"请检查网络状况",Toast.LENGTH_LONG).show();
			}else if(contentLength<=0){//如果字数为0 提示用户输入帖子内容
				Toast.makeText(CommunityTopicSendActivity.this,"请输入帖子内容", Toast.LENGTH_LONG).show();
			}else if(contentLength>=251){//帖子不能超过一定的字数
				Toast.makeText(CommunityTopicSendActivity.this, "帖子内容过长", Toast.LENGTH_LONG).show();
			}else{//其他情况
				// Without a stored nickname the send continues from the dialog's confirm button
				// instead of here.
				if(userName.length()<=0){
					CommunityTopicSendActivity.this.showDialog(UIEventListener.UI_EVENT_INPUTNAME_DIALOG);
				}else{
					showProgressBar();
					mThread = new Thread(CommunityTopicSendActivity.this);
					mThread.start();
				}
			}
		}else{
			super.onClick(v);
		}
		
	}
	/**
	 * Writes the given bitmap as a quality-80 JPEG to the same file the gallery case uses and
	 * returns its absolute path, or null if creating or writing the file throws.
	 */
	public String changeImg(Bitmap bmp) {
		String newfilePath = null;
		try {
			File f = new File("/sdcard/FSCCK8/");
			if(!f.exists()){
				f.mkdirs();
			}
			File newFile = new File(f,"798258.jpg");
			newFile.createNewFile();
			FileOutputStream bos = new FileOutputStream(newFile.getAbsolutePath());    
			try {
				bmp.compress(Bitmap.CompressFormat.JPEG, 80, bos);  
				bos.flush();  
			} finally {
				bos.close();  
			}
			newfilePath = newFile.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newfilePath;
    }
	
	/**
	 * Runs on the worker thread started from onClick or the nickname dialog, so it does blocking
	 * network work and talks to the UI only through topicSendHandler.
	 */
	public void sendTopic() {
    	File file = new File(picPath);
    	List<FormFile> formFiles = new ArrayList<FormFile>();
		// The image is attached under the form field "upload" only when picPath names an existing
		// file.
		if(file.exists()){
			FormFile ff = new FormFile(file.getName(),file,"upload","image/jpeg");
	        formFiles.add(ff);
		}
		JSONObject jObject = new JSONObject();
		try {
			jObject.put("content",topicSendContentET.getText().toString().trim());
			jObject.put("userCode",app.userCode);
			// The nickname is read back from preferences, which the dialog has already committed
			// before this thread started.
			jObject.put("userName", spf.getString("userName", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsonData",jObject.toString());
		try {
			String ret = PostFile.post( "http://" + HttpManager.WEBHOST + "/checkRadiation/newTopic.action",params,formFiles);
			Message msg = new Message();
			// Success is judged only by the response text containing "200 OK"; any other text, or
			// an exception such as one from a null response, sends the failure message.
			if (ret.contains("200 OK")) {
				msg.what = UIEventListener.UI_EVENT_TOPIC_OK;
				topicSendHandler.sendMessage(msg);
			}else {
				msg.what = UIEventListener.UI_EVENT_TOPIC_FAIL;
				topicSendHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			topicSendHandler.sendEmptyMessage(UIEventListener.UI_EVENT_TOPIC_FAIL);
		}
    }
	@Override
	public void onEnd(SpeechError error) {
		
	}
	@Override
	public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
		// Recognition results are handed to the voice dialog together with the content box, which
		// it fills in.
		mVoiceDialog.setResult(results,topicSendContentET);
	}
	
	@Override
	public void run() {
		sendTopic();
	}
}
