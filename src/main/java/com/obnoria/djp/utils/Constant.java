/*
 * Shared string and flag constants for the app: the name of the "config" SharedPreferences file
 * and the keys stored in it, action and receiver strings, download URLs and two ID placeholders.
 * GetImage reads SCREENWIDTH and SCREENHEIGHT from the "config" file through these keys, with 0 as
 * the default when they are unset.
 */
package com.obnoria.djp.utils;

import com.obnoria.djp.net.HttpManager;

/**
 * 常量
 *
 */
public class Constant {
    /**
     * Not final, so any code can switch it at runtime; it starts as false.
     */
    public static boolean DEBUG = false;
	
	public static final String WEIXIN_APPID="YOUR_WEIXIN_APPID";
	
	//下载类型
	public static final String IS_CURRENT_DOWNLOAD = "iscurrentdownload";
	public static final String DOWNGPRSPATH = "http://www.qqdwj.com/uploads/allimg/c120106/1325ne03320-it4.jpg";
	/**
	 * Built by string concatenation from HttpManager.WEBHOST, so its host part follows that field.
	 */
	public static final String DOWN3GPRS = "http://" + HttpManager.WEBHOST + "/comment/apk/gprsimg.zip";
	public static final String DOWNWIFIPATH = "http://softfile.3g.qq.com:8080/msoft/179/40047/69254/tencentpadsecurehd1.1.0_(android)_build0010_999001.apk";

	//自定义服务常量
	public static String UPGRADESERVICE = "com.obnoria.djp.services.UPGRAGE_SERVICE";
	
	//SharedPreferences通用常量
	public static final String CONFIG = "config";
	/**
	 * These strings are the stored preference keys, so changing a value orphans anything already
	 * saved under the old string.
	 */
	public static final String NICKNAME = "nickname";
	public static final String EXITOR = "exitor";
	public static final String ANONYMOUS = "anonymous";
	public static final String TABLESHOW = "tableshow";
	
	//Wi-Fi限速通知栏
	public static final String SUSPSWINDOW="suspswindow";
	
	//屏幕宽高
	public static final String SCREENWIDTH="screenWidth";
	/**
	 * Used as keys for the screen size in pixels; readers fall back to 0 when nothing has been
	 * stored.
	 */
	public static final String SCREENHEIGHT="screenHeight";
	
	//社区默认路径
	public static final String FOR_THE_FIRST_TIME_IN_THE_COMMUNITY = "for_the_first_time_in_the_community";
	
	//微信分享
	public static final String SIGNRECEIVER="com.obnoria.djp.MoreWirespeedActivity";

	//土豪信息
	public static final String YOUMI_APPID = "YOUR_YOUMI_APPID";
	public static final String YOUMI_KEY = "YOUR_YOUMI_KEY";
	
	/**
	 * The stored key is the literal string as written, not the constant's name, and it must stay
	 * exactly this string to read saved data.
	 */
	public static final String USER_GENDER="user_cender";
	public static final String USER_AGE="user_age";
	public static final String USER_CROWD_CLASSIFICATION="user_crowd_classification";
	public static final String USER_INFO_COMMIT="user_info_commit";
	/**
	 * Absolute path ending in a slash, so a file name can be appended directly.
	 */
	public static final String INDOOR_PIC_PATH = "/sdcard/FSCCK8/";
	
	//辐射测试
	public static final String RADIATIONRECEIVER="com.obnoria.djp.radiation";

	//休眠设置
	public static final String SLEEPTIMESP="sleeptimesp";
	public static final String SLEEPTIME="sleeptime";
	
	//免打扰
	public static final String SLEEPREMIND="sleepremind";
	public static final String POPREMIND="popremind";
	public static final String DIALREMIND="dialremind";

	//免打扰开启
	public static final String SLEEPPOPREMIND="sleeppopremind";	
	public static final String SLEEPPOPREOPEN="sleeppopreopen";
	public static final String SHAKEREMIND="shakeremind";		
	public static final String SLEEPSHAKEREMIND="sleepshakeremind";		
	public static final String CONVERSEREMIND="converseremind";		
	
	//航标信息
	public static final String FLIGHTSWITCH="flightswitch";
	
	//航标时间
	public static final String FLIGHTOPENTIME="flightopentime";
	public static final String FLIGHTCOLSETIME="flightcolsetime";
	
	
	public static final String FLIGHTOPENTIMESP="flightopentimesp";
	/**
	 * Separate keys from the ones above, so each time setting can be stored under its own entry.
	 */
	public static final String FLIGHTCOLSETIMESP="flightcolsetimesp";

}
