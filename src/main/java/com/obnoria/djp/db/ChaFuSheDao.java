/*
 * Reads and writes the database from DjpSqlLiteOpenHanlder: per-hour and per-day radiation counts,
 * plus button and page statistics that it exports as JSON. Writes go through execSQL, which opens
 * a writable database, runs the statement and closes it again. Reads go through query, which
 * leaves the database in the shared db field open, so the caller can walk the cursor and then
 * close both the cursor and db. The chart methods turn rows into SimulationsObject points.
 */
package com.obnoria.djp.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obnoria.djp.dao.SimulationsObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChaFuSheDao {

	/**
	 * Holds the last handle opened by execSQL or query. Read methods close it through this field
	 * once their cursor is done, so interleaved calls on one instance share it.
	 */
	SQLiteDatabase db;
	DjpSqlLiteOpenHanlder djpHelper;
	Context context;

	public ChaFuSheDao(Context context) {
		this.context = context;
		djpHelper = new DjpSqlLiteOpenHanlder(context);
	}
	
	/**
	 * 保存辐射等级
	 * @param args
	 */
	public void saveRadiationDay(String[] args){
		// args must be {radiation_num, save_time, user_code} in the order of the placeholders.
		String sql = "insert into history_radiation_tb (radiation_num,save_time,user_code) values (?,?,?)";
		execSQL(sql, args);
	}
	
	/**
	 * 根据id查询本地辐射数值
	 * @param radiation_id
	 */
	public int searchDayNumById(int radiation_id){
		int rNum = 0;
		// The id is an int concatenated into the SQL. If no row has that id, the loop never runs
		// and 0 is returned.
		String sql = "select radiation_num from history_radiation_tb where radiation_id = " + radiation_id;
		Cursor cursor = query(sql, null);
		while(cursor.moveToNext()){
			rNum = cursor.getInt(0);
		}
		cursor.close();
		db.close();
		return rNum;
	}
	
	/**
	 * 根据表名删除数据
	 */
	public void deleteDataByTableName(String tableName){
		// tableName goes into the SQL unquoted, so it must be an existing table name. The
		// statement deletes the rows but keeps the table.
		String sql = "delete from " + tableName;
		execSQL(sql, new String[]{});
	}
	
	/**
	 * 根据id修改本地辐射记录
	 */
	public void updateRadiation(int radiation_id, String[] args){
		System.out.println("时间到");
		// args holds only the new radiation_num, since the id is already appended to the text.
		String sql = "update history_radiation_tb set radiation_num = ? where radiation_id = " + radiation_id;
		execSQL(sql, args);
	}
	
	/**
	 * 操作一天的数据数据库
	 * @return 数据集合
	 */
	public List<SimulationsObject> findDayRadiation(){
		List<SimulationsObject> radiations = new ArrayList<SimulationsObject>();
		String sql = "select * from history_radiation_tb";
		Cursor cursor = query(sql, null);
		while(cursor.moveToNext()){
			// By the table layout, column 0 is radiation_id and column 1 is radiation_num. With
			// the seeded rows, index and label are the hour (0 to 23) and the value is that hour's
			// count.
			SimulationsObject point = new SimulationsObject(cursor.getInt(0), cursor.getInt(1),
					 String.valueOf(cursor.getInt(0)));
			radiations.add(point);
		}
		cursor.close();
		db.close();
		return radiations;
	}
	
	/**
	 * 一天储量总合计
	 */
	public int findDayRadiationCount(){
		int dayCount = 0;
		String sql = "select * from history_radiation_tb";
		Cursor cursor = query(sql, null);
		while(cursor.moveToNext()){
			// Sums column 1, radiation_num, over every row, so an empty table gives 0.
			dayCount = dayCount + cursor.getInt(1);
		}
		cursor.close();
		db.close();
		return dayCount;
	}
	
	///////////////操作一个月的数据///////////////////////////////
	/**
	 * 一个月的数据库为每天(当天)的平均值
	 * @param args
	 */
	public void saveRadiationMonth(String[] args){
		// args must be {radiation_num, save_time, user_code}.
		String sql = "insert into history_month_tb (radiation_num,save_time,user_code) values (?,?,?)";
		execSQL(sql, args);
	}
	
	/**
	 * 判断时间谁是最小最大的
	 * @param orderstr
	 */
	public SimulationsObject findMonthSim(String orderstr){
		// orderstr is appended after save_time, so "asc" yields the oldest row and "desc" the
		// newest. Only the first row is read, and the label is column 2, save_time, as text.
		String sql = "select * from history_month_tb order by save_time " + orderstr;
		Cursor cursor = query(sql, null);
		cursor.moveToNext();
		SimulationsObject sObject = new SimulationsObject(cursor.getInt(0), cursor.getInt(1),cursor.getString(2));
		cursor.close();
		db.close();
		return sObject;
	}
	
	/**
	 * 修改时间最小的一条数据
	 * @param args  辐射值，保存时间
	 */
	public void updateRadiationMonth(int history_month_id, String[] args){
		// args must be {radiation_num, save_time}, matching the two placeholders.
		String sql = "update history_month_tb set radiation_num = ? , save_time = ? where history_month_id = " + history_month_id;
		execSQL(sql, args);
	}
	
	/**
	 * 将数据库所有数据取出
	 * @return 数据集合
	 */
	public List<SimulationsObject> findMonthRadiation(){
		List<SimulationsObject> radiations = new ArrayList<SimulationsObject>();
		String sql = "select * from history_month_tb order by save_time";
		Cursor cursor = query(sql, null);
		// Reads exactly 31 rows in save_time order, which matches the 31 rows seeded at creation.
		// Point i gets index i + 1 and a label taken from the clock, not from the row. For
		// example, i = 0 is labelled 30 days ago and i = 30 is labelled today.
		for(int i = 0; i < 31; i++){
			cursor.moveToNext();
			// (30 - i) * 86400 is at most 2,592,000 and fits in an int. Multiplying by the long
			// 1000 then happens in long, so the 2,592,000,000 ms for 30 days does not overflow.
			Date mDate = new Date(System.currentTimeMillis() - (30 - i) * 24 * 60 * 60 * (long) 1000);
			SimulationsObject point = new SimulationsObject(i + 1, cursor.getInt(1),
					(mDate.getMonth() + 1) + "/" + mDate.getDate());
			radiations.add(point);
		}
		cursor.close();
		db.close();
		return radiations;
	}
	
	/**
	 * 将数据库最后两条数据取出(第0个，第1个)
	 */
	public JSONObject findMonthJSON(String code){
		JSONObject jObjt = new JSONObject();
		JSONArray jArray = new JSONArray();
		// Newest first, so the two passes below take the two latest days.
		String sql = "select * from history_month_tb order by save_time desc";
		Cursor cursor = query(sql, null);
		for(int i = 0; i <= 1; i++){
			try {
				cursor.moveToNext();
				JSONObject jobj = new JSONObject();
				jobj.put("rcount", cursor.getInt(1));
				// save_time is read as a long. The seeded values are System.currentTimeMillis()
				// values.
				jobj.put("saveTime", cursor.getLong(2));
				// code must be a decimal integer string. Integer.parseInt throws
				// NumberFormatException otherwise, and the JSONException catch does not handle
				// that.
				jobj.put("userCode", Integer.parseInt(code));
				jArray.put(jobj);
				// The same array is put again on each pass, so after the loop the key holds both
				// entries.
				jObjt.put("radiation", jArray);
			} catch (JSONException e) {
				e.printStackTrace();
				// On a JSON error the loop stops, and the object keeps whatever was already put.
				break;
			}
		}
		cursor.close();
		db.close();
		return jObjt;
	}
	
	/**
	 * 操作一月的数据库
	 * @return 数据集合
	 */
	public List<SimulationsObject> findWeekRadiation(){
		List<SimulationsObject> radiations = new ArrayList<SimulationsObject>();
		String sql = "select * from history_month_tb order by save_time";
		Cursor cursor = query(sql, null);
		// Moves to position 23, so the first moveToNext lands on position 24. With 31 rows this
		// reads positions 24 to 30, the last seven days.
		cursor.moveToPosition(23);
		String weekDay = null;
		for(int i = 0; i < 7; i++){
			cursor.moveToNext();
			// Labels come from the clock: i = 6 is today and i = 0 is six days back. Date.getDay
			// returns 0 for Sunday through 6 for Saturday.
			Date mDate = new Date(System.currentTimeMillis() - (6 - i) * 24 * 60 * 60 * (long) 1000);
				switch (mDate.getDay()) {
				case 0:
					weekDay = "周日";
					break;
				case 1:
					weekDay = "周一";
					break;
				case 2:
					weekDay = "周二";
					break;
				case 3:
					weekDay = "周三";
					break;
				case 4:
					weekDay = "周四";
					break;
				case 5:
					weekDay = "周五";
					break;
				case 6:
					weekDay = "周六";
					break;
				default:
					break;
				}
			// The index here runs from 0 to 6, unlike the 1-based month list.
			SimulationsObject point = new SimulationsObject(i, cursor.getInt(1),
					String.valueOf(weekDay));
			radiations.add(point);
		}
		cursor.close();
		db.close();
		return radiations;
	}
	
	
	//=============================================================
	
	/**
	 * 保存按钮点击次数
	 * @param args new String[]{time, btnCode, userCode, versionCode}
	 */
	public void saveBtn(String[] args){
		// The placeholders follow the column order save_time, btn_code, user_code, version_code.
		String sql = "insert into statistics_btn_tb (save_time,btn_code,user_code,version_code) values (?,?,?,?)";
		execSQL(sql, args);
	}
	
	/**
	 * 获取所有按钮点击次数
	 */
	public JSONArray findAllBtnCountToJson() {
		JSONArray jsonArray = new JSONArray();
		String sql = "select * from statistics_btn_tb";
		Cursor cursor = query(sql, null);
		try {
			while (cursor.moveToNext()) {
				JSONObject btnJsonObj = new JSONObject();
				// Columns 1 to 4 follow the create order save_time, btn_code, user_code,
				// version_code. Column 0, the id, is left out.
				btnJsonObj.put("saveTime", cursor.getString(1));
				btnJsonObj.put("btnCode", cursor.getString(2));
				btnJsonObj.put("userCode", cursor.getString(3));
				btnJsonObj.put("versionCode", cursor.getString(4));
				jsonArray.put(btnJsonObj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cursor.close();
		db.close();
		return jsonArray;
	}
	
	/**
	 * 删除当前按钮集合
	 */
	public void deleteBtn(){
		String sql = "delete from statistics_btn_tb";
		execSQL(sql, new String[]{});
	}
	
	/**
	 * 保存页面点击次数
	 * @param args 时间，页面代码，用户代码，版本代码
	 */
	public void savePage(String[] args){
		String sql = "insert into statistics_page_tb (save_time,page_code,user_code,version_code) values (?,?,?,?)";
		execSQL(sql, args);
	}
	
	/**
	 * 获取所有页面点击以及停留次数
	 */
	public JSONArray findAllPageCountToJson(){
		JSONArray jsonArray = new JSONArray();
		String sql = "select * from statistics_page_tb";
		Cursor cursor = query(sql, null);
		try {
			while (cursor.moveToNext()) {
				JSONObject btnJsonObj = new JSONObject();
				// Columns 1 to 4 are save_time, page_code, user_code and version_code of
				// statistics_page_tb.
				btnJsonObj.put("saveTime", cursor.getString(1));
				btnJsonObj.put("pageCode", cursor.getString(2));
				btnJsonObj.put("userCode", cursor.getString(3));
				btnJsonObj.put("versionCode", cursor.getString(4));
				jsonArray.put(btnJsonObj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cursor.close();
		db.close();
		return jsonArray;
	}
	
	/**
	 * 删除页面点击集合
	 */
	public void deletePage(){
		String sql = "delete from statistics_page_tb";
		execSQL(sql, new String[]{});
	}
	
	
	//=====================================================================

	public void execSQL(String sql, Object[] args) {
		// Opens a writable handle on every call and closes it right after the statement, so
		// callers never hold it. If isOpen is false, nothing runs and the caller gets no error.
		db = djpHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.execSQL(sql, args);
			db.close();
		}
	}

	public Cursor query(String sql, String[] args) {
		// Leaves db open, because closing it would invalidate the cursor; the caller closes the
		// cursor and then db. Returns null when the database is not open.
		db = djpHelper.getWritableDatabase();
		Cursor cursor = null;
		if (db.isOpen()) {
			cursor = db.rawQuery(sql, args);
		}
		return cursor;
	}

	/**
	 * Works on whatever handle the db field holds, and errors from both the delete and the close
	 * are only printed.
	 */
	public void clearChaFuSheTable() {
		try {
			db.execSQL("DELETE FROM restaurantListsTab", new Object[] {});
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (db != null) {
					db.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * The null checks let this run even before any database was opened. The helper is closed
	 * first, then the last handle.
	 */
	public void close() {
		if (djpHelper != null) {
			djpHelper.close();
		}
		if (db != null) {
			db.close();
		}
	}
	
	
}
