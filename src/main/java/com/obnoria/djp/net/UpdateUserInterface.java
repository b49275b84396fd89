/*
 * Sends a user's code, name, gender and age as a form POST through HttpManager and passes the
 * outcome to a Handler. action runs on HttpManager's worker thread, so it only stores status and
 * msg from the JSON reply in fields and posts a message. It posts what 1 for no network or any
 * error, and what 2 for success. handleMessage reads those fields on the Handler's thread and acts
 * on what 2 only.
 */
package com.obnoria.djp.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.obnoria.djp.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserInterface extends BaseActivity implements HttpRequestListener {
	private Context context;
	private String userName;
	private String gender;
	private String age;
	
	public UpdateUserInterface(Context context) {
		this.context = context;
	}

	
	public void update(String userCode,String userName,String gender,String age) {
		Map<String, String> mParams = new HashMap<String, String>();
		mParams.put("userCode", userCode);
		mParams.put("userName", userName);
		mParams.put("gender", gender);
		mParams.put("age", age);
		// request flag 2 targets the web host
		mHttpManager = new HttpManager(context, this, "/checkRadiation/teluser!updateUser.action",
				mParams, 2);
		mHttpManager.postRequest();
	}
	
	HttpManager mHttpManager;
	 private String status;private String resultMsg;
	private Message message;
	/**
	 * new Handler() binds to the Looper of the thread that creates this object, so that thread
	 * must have one.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				if("1".equals(status) ){
					if("ok".equals(resultMsg)){
					}else {
					}
				}else{
				
				}
				break;
		}
		};
		};
		@Override
		public void action(int actionCode, Object data) {
			String resultStr = (String) data;
			switch (actionCode) {

			case HttpRequestListener.EVENT_NOT_NETWORK:
				message = handler.obtainMessage();
				message.what = 1;
				handler.sendMessage(message);
				break;
			case HttpRequestListener.EVENT_NETWORK_ERROR:
				message = handler.obtainMessage();
				message.what = 1;
				handler.sendMessage(message);
				break;
			case HttpRequestListener.EVENT_GET_DATA_ERROR:
				message = handler.obtainMessage();
				message.what = 1;
				handler.sendMessage(message);
				break;
			case HttpRequestListener.EVENT_GET_DATA_SUCCESS:
				try {
					// If parsing fails, status and resultMsg keep their earlier values and what 2
					// is still posted.
					JSONObject json = new JSONObject(resultStr);
					status = json.getString("status");
					resultMsg = json.getString("msg");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				message = handler.obtainMessage();
				message.what = 2;
				message.obj = data;
				handler.sendMessage(message);
				break;
			}
		}
	}
