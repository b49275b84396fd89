/*
 * Shows a bar chart of radiation readings in three ranges: day, last 7 days and last 30 days. It
 * switches between the ranges when the chart reports a tab click. Day data is read once from
 * ChaFuSheDao at startup. Week and month data are read from the local database first, and the
 * server is queried with dayCount 7 or 30 only if that local read throws. Both paths fill weekList
 * or monthList and then signal historyHandler with WEEKNUM or MONTHNUM, which passes the matching
 * list to the chart as state 2 or 3. A server reply that fails to parse shows a toast instead of
 * redrawing.
 */
package com.obnoria.djp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.obnoria.djp.dao.Result;
import com.obnoria.djp.dao.SimulationsObject;
import com.obnoria.djp.db.ChaFuSheDao;
import com.obnoria.djp.net.HttpManager;
import com.obnoria.djp.net.HttpRequestListener;
import com.obnoria.djp.net.ParserJson;
import com.obnoria.djp.view.SimulationsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RadiationHistoryAcitivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * WEEKNUM and MONTHNUM serve only as message codes for historyHandler, so they just need to
	 * differ from each other.
	 */
	public static final int WEEKNUM = 30000;// 最近七天数据
	public static final int MONTHNUM = 50000;// 最近一个月数据
	
	private Button backBtn;
	private SimulationsView sView;// 柱状图表画布
	private List<SimulationsObject> monthList;// 历史辐射月数据
	private List<SimulationsObject> weekList; // 历史辐射周数据
	private List<SimulationsObject> dayList; // 历史辐射日数据
	ChaFuSheDao cfd;
	HttpManager mHttpManager;
	Result result;

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the activity, the main
	 * thread. Network callbacks can therefore queue chart redraws through it.
	 */
	Handler historyHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// The second argument to setData is the chart state, and it matches the states
			// OnClicked receives: 2 for week, 3 for month.
			case WEEKNUM:
				sView.setData(weekList, 2);
				break;

			case MONTHNUM:
				sView.setData(monthList, 3);
				break;
			}
		}
	};

	/** Tells the user that the server's week or month answer could not be read. */
	Runnable failedToast = new Runnable() {
		@Override
		public void run() {
			Toast.makeText(RadiationHistoryAcitivity.this, "糟糕，网络不给力，再试试吧！", Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.radiation_history);
		indexBottomBAR = findViewById(R.id.index_bottom_bar);
		setBottomBarView(this);
		setBottomRadiation();
		
		// 获取各组件ID
		getViewId();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Besides looking up views, this creates the DAO, loads the day list, registers the chart's
	 * tab listener and draws the day chart. It must run after setContentView, or findViewById
	 * finds nothing.
	 */
	public void getViewId() {
		backBtn = (Button) this.findViewById(R.id.radiation_history_back_btn);
		backBtn.setOnClickListener(this);

		cfd = new ChaFuSheDao(this);
		dayList = cfd.findDayRadiation();// 初始化获取日辐射指数
		sView = (SimulationsView) this
				.findViewById(R.id.radiation_history_simulationsview);
		sView.SetOnClickListener(new SimulationsView.OnClickListener() {
			@Override
			public void OnClicked(int state) {
				// State 1 redraws the day list loaded once above, without reloading it. Any state
				// other than 1, 2 or 3 is ignored.
				if (state == 1) {
					sView.setData(dayList, 1);
				} else if (state == 2) {
					// Only an exception from the local read or its redraw falls back to the
					// network. An empty list returned without throwing is drawn as it is.
					try {
						findWeekListByLocal();
					} catch (Exception e) {
						findWeekListByNet();
					}
				} else if (state == 3) {
					try {
						findMonthListByLocal();
					} catch (Exception e) {
						findMonthListByNet();
					}
				}
			}
		});
		sView.setData(dayList, 1);
	}

	// 本地周辐射指数初始化
	public void findWeekListByLocal() {
		weekList = cfd.findWeekRadiation();
		Message msg = new Message();
		msg.what = RadiationHistoryAcitivity.WEEKNUM;
		// handleMessage is called directly rather than sent, so the chart updates at once on the
		// calling thread instead of being queued.
		historyHandler.handleMessage(msg);
	}

	// 本地月辐射指数初始化
	public void findMonthListByLocal() {
		monthList = cfd.findMonthRadiation();
		Message msg = new Message();
		msg.what = RadiationHistoryAcitivity.MONTHNUM;
		historyHandler.handleMessage(msg);
	}

	// 网络周辐射指数初始化
	public void findWeekListByNet() {
		Map<String, String> mParams = new HashMap<String, String>(); // 请求参数
		mParams.put("userCode", app.userCode);
		mParams.put("dayCount", "7");
		// The request posts userCode and dayCount to the searchRadiation path. The listener reacts
		// only to EVENT_GET_DATA_SUCCESS and silently ignores every other action code.
		mHttpManager = new HttpManager(this, new HttpRequestListener() {
			@Override
			public void action(int actionCode, Object object) {
				Message msg = new Message();
				String resultStr = (String) object;
				switch (actionCode) {
				case HttpRequestListener.EVENT_GET_DATA_SUCCESS:
					try {
						// weekList is replaced with an empty list that the parser fills in place.
						// The parser's Result is kept in the result field.
						weekList = new ArrayList<SimulationsObject>();
						result = ParserJson.parserWeekHistoryResult(resultStr,
								weekList);
						msg.what = RadiationHistoryAcitivity.WEEKNUM;// 最近7天辐射指数
						// Sending the code with zero delay queues the redraw on the handler's
						// thread instead of drawing from inside the callback.
						historyHandler.sendEmptyMessageDelayed(msg.what, 0);
					} catch (Exception e) {
						e.printStackTrace();
						// On a parse failure the toast is posted to the handler's thread and the
						// chart keeps whatever it last drew.
						historyHandler.post(failedToast);
					}
					break;

				default:
					break;
				}
			}
		}, "/checkRadiation/radiation!searchRadiation", mParams, 2);
		mHttpManager.postRequest();
	}

	// 网络月辐射指数初始化
	public void findMonthListByNet() {
		Map<String, String> mParams = new HashMap<String, String>(); // 请求参数
		mParams.put("userCode", app.userCode);
		mParams.put("dayCount", "30");
		mHttpManager = new HttpManager(this, new HttpRequestListener() {
			@Override
			public void action(int actionCode, Object object) {
				Message msg = new Message();
				String resultStr = (String) object;
				try {
					monthList = new ArrayList<SimulationsObject>();
					result = ParserJson.parserMonthHistoryResult(resultStr,
							monthList);
					msg.what = RadiationHistoryAcitivity.MONTHNUM;// 最近30天辐射指数
					historyHandler.sendEmptyMessageDelayed(msg.what, 0);
				} catch (Exception e) {
					e.printStackTrace();
					historyHandler.post(failedToast);
				}
			}
		}, "/checkRadiation/radiation!searchRadiation", mParams, 2);
		mHttpManager.postRequest();
	}

	@Override
	public void onClick(View v) {
		// The back button closes the screen. Every other view goes to BaseActivity.onClick for the
		// bottom bar.
		if (v == backBtn) {
			finish();
		} else {
			super.onClick(v);// 调用父类的点击事件，用于底部tab切换跳转页面
		}
	}
}
