/*
 * Plain data for the server replacement (stubs/stubserver/AppServer): the softs it offers, each
 * with the fields of the app's SoftDetailObject. Pictures and apk files are made by AppServer
 * under the paths named here.
 */
package stubserver;

class Softs {
	/** id, name, type, introduce, goodCount, downloadCount, isRecommand, isIndex, picture colour */
	static final String[][] SOFTS = {
			{ "1", "信号管家", "工具", "实时查看手机信号强度和辐射指数，信号弱时提醒你少打电话、多用耳机，并记录每天的辐射变化，帮助你养成健康的用机习惯。支持桌面小部件和悬浮窗显示，还能在睡前提醒你把手机放远一些，在通话时提醒你使用耳机，在信号很差的地方提醒你稍后再打电话，让手机辐射离你更远一点。", "120", "3500", "1", "1", "e53935" },
			{ "2", "安睡闹钟", "生活", "睡前自动开启飞行模式，早上准时关闭并叫醒你。", "80", "2100", "1", "1", "8e24aa" },
			{ "3", "网速测试", "工具", "一键测出当前网络的下载速度，并给出网速等级和建议，帮你找到家里信号最好的位置，支持移动网络和无线网络两种模式，测试结果可以分享给朋友。", "64", "1800", "0", "1", "3949ab" },
			{ "4", "护眼阅读", "阅读", "夜间模式和定时休息提醒，保护眼睛。", "45", "900", "1", "0", "00897b" },
			{ "5", "计步达人", "健康", "记录每天的步数和运动时间。", "30", "600", "0", "0", "fb8c00" },
			{ "6", "天气早知道", "生活", "逐小时天气预报和空气质量提醒。", "22", "450", "0", "0", "6d4c41" },
	};

	static String path(String id, String file) {
		return "/upload/soft/" + id + "/" + file;
	}
}
