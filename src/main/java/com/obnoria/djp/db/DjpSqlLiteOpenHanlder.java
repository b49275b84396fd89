/*
 * SQLiteOpenHelper for the app database, by default Dajiaping.db, which defines seven tables: two
 * radiation history tables, two statistics tables and three more. onCreate makes all seven and
 * seeds both history tables with zero counts. onUpgrade only creates tables that are missing and
 * inserts no seed rows. The constructors chain down to the four-argument one, filling in the file
 * name, the VERSION constant and a null cursor factory.
 */
package com.obnoria.djp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DjpSqlLiteOpenHanlder extends SQLiteOpenHelper {

	/**
	 * Handed to SQLiteOpenHelper. When this number is higher than the one stored in an existing
	 * database, onUpgrade runs on the next open.
	 */
	private static final int VERSION = 30;

	public DjpSqlLiteOpenHanlder(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		// A null factory makes the framework use its default cursor.
		super(context, name, factory, version);
	}

	public DjpSqlLiteOpenHanlder(Context context, String name, int version) {
		this(context, name, null, version);
	}

	public DjpSqlLiteOpenHanlder(Context context, String name) {
		this(context, name, VERSION);
	}

	public DjpSqlLiteOpenHanlder(Context context) {
		this(context, "Dajiaping.db", VERSION);
	}

	/**
	 * Runs only when the database file does not exist yet. The seed rows here are what
	 * ChaFuSheDao's fixed-length reads expect: 24 hour rows and 31 day rows.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLite takes affinity from the declared type name, and any name containing INT gives
		// integer affinity, so these save_time columns store the millisecond values as integers.
		db.execSQL("create table history_radiation_tb (radiation_id integer primary key autoincrement,"
				+ "radiation_num integer(20),"
				+ "save_time interger(40),"
				+ "user_code varchar(20))");
		db.execSQL("create table history_month_tb (history_month_id integer primary key autoincrement,"
				+ "radiation_num integer(20),"
				+ "save_time interger(40),"
				+ "user_code varchar(20))");
		db.execSQL("create table statistics_btn_tb (statistics_btn_id integer primary key autoincrement,"
				+ "save_time interger(40),"
				+ "btn_code varchar(20),"
				+ "user_code varchar(20),"
				+ "version_code varchar(20))");
		// Here save_time is declared varchar, so it has text affinity, unlike save_time in the
		// other three tables.
		db.execSQL("create table statistics_page_tb (statistics_page_id integer primary key autoincrement,"
				+ "save_time varchar(20),"
				+ "page_code varchar(20),"
				+ "user_code varchar(20),"
				+ "version_code varchar(20))");
		// IF NOT EXISTS makes these three statements a no-op when the tables are already there.
		db.execSQL("CREATE TABLE IF NOT EXISTS healthimgs_tb (_id integer primary key autoincrement, topicid varchar(20),imgurl varchar(100),topictitle varchar(20))");
		db.execSQL("CREATE TABLE IF NOT EXISTS postsObject_tb (_id integer primary key autoincrement, userCode varchar(20),type integer,createTime varchar(20),topicid varchar(20),titleName varchar(20),sectionId varchar(20),userName varchar(20),replyCount varchar(20),browse varchar(20))");
		db.execSQL("CREATE TABLE IF NOT EXISTS postsObjectChannel_tb (_id integer primary key autoincrement, userCode varchar(20),type integer,createTime varchar(20),topicid varchar(20),titleName varchar(20),sectionId varchar(20),userName varchar(20),replyCount varchar(20),browse varchar(20))");
		// The rows SignalService counts into: one per hour of the day (the id is the hour) and
		// one per day for the last 31 days, the newest today.
		long now = System.currentTimeMillis();
		// Giving radiation_id explicitly overrides autoincrement. ChaFuSheDao can then look up or
		// update an hour's row by its id.
		for (int hour = 0; hour < 24; hour++) {
			db.execSQL("insert into history_radiation_tb (radiation_id,radiation_num,save_time,user_code) values (?,?,?,?)",
					new Object[] { hour, 0, now, "0" });
		}
		// Counting down from 30 inserts the oldest day first, so history_month_id 1 holds 30 days
		// ago and id 31 holds today. The 1000L keeps the product in long, since 2,592,000,000 ms
		// exceeds int's maximum.
		for (int day = 30; day >= 0; day--) {
			db.execSQL("insert into history_month_tb (radiation_num,save_time,user_code) values (?,?,?)",
					new Object[] { 0, now - day * 24 * 60 * 60 * 1000L, "0" });
		}
	}

	/**
	 * No rows are inserted here, so a history table created during an upgrade starts empty,
	 * without the 24 or 31 rows that onCreate seeds.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Tables that an older version already made stay as they are, with their rows.
		db.execSQL("create table if not exists history_radiation_tb (radiation_id integer primary key autoincrement,"
				+ "radiation_num integer(20),"
				+ "save_time interger(40),"
				+ "user_code varchar(20))");
		db.execSQL("create table if not exists history_month_tb (history_month_id integer primary key autoincrement,"
				+ "radiation_num integer(20),"
				+ "save_time interger(40),"
				+ "user_code varchar(20))");
		db.execSQL("create table if not exists statistics_btn_tb (statistics_btn_id integer primary key autoincrement,"
				+ "save_time interger(40),"
				+ "btn_code varchar(20),"
				+ "user_code varchar(20),"
				+ "version_code varchar(20))");
		db.execSQL("create table if not exists statistics_page_tb (statistics_page_id integer primary key autoincrement,"
				+ "save_time varchar(20),"
				+ "page_code varchar(20),"
				+ "user_code varchar(20),"
				+ "version_code varchar(20))");
		db.execSQL("CREATE TABLE IF NOT EXISTS healthimgs_tb (_id integer primary key autoincrement, topicid varchar(20),imgurl varchar(100),topictitle varchar(20))");
		db.execSQL("CREATE TABLE IF NOT EXISTS postsObject_tb (_id integer primary key autoincrement, userCode varchar(20),type integer,createTime varchar(20),topicid varchar(20),titleName varchar(20),sectionId varchar(20),userName varchar(20),replyCount varchar(20),browse varchar(20))");
		db.execSQL("CREATE TABLE IF NOT EXISTS postsObjectChannel_tb (_id integer primary key autoincrement, userCode varchar(20),type integer,createTime varchar(20),topicid varchar(20),titleName varchar(20),sectionId varchar(20),userName varchar(20),replyCount varchar(20),browse varchar(20))");
	}

}
