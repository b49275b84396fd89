/*
 * Replaces and reads back the full contents of healthimgs_tb as Healthimgs objects built from
 * topicid, imgurl and topictitle. Each public method opens the shared db on demand through
 * DjpSqlLiteOpenHanlder and closes it before returning. addAll calls deleteAll first, which closes
 * db, so addAll then reopens it in writable mode.
 */
package com.obnoria.djp.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obnoria.djp.dao.Healthimgs;
import com.obnoria.djp.db.DjpSqlLiteOpenHanlder;

import java.util.ArrayList;
import java.util.List;

public class HealthimgsDao {
    private Context context;
    /**
     * Null whenever closed, and each open method tests it before creating a new helper.
     */
    private SQLiteDatabase db;

    public HealthimgsDao(Context context) {
        super();
        this.context = context;

    }

    private synchronized void openConnWritable() throws Exception {
        if (db == null) {
            DjpSqlLiteOpenHanlder openHanlder = new DjpSqlLiteOpenHanlder(context);
            db = openHanlder.getWritableDatabase();
        }
    }

    private synchronized void openConnReadable() throws Exception {
        if (db == null) {
            DjpSqlLiteOpenHanlder openHanlder = new DjpSqlLiteOpenHanlder(context);
            db = openHanlder.getReadableDatabase();
        }
    }

    /**
     * Nulling db makes a second call do nothing, so methods can close both in their body and again
     * in finally.
     */
    public synchronized void close() {
        if (db != null) {
            db.close();
            db = null;
        }
    }

    /**
     * Returns an empty list for an empty table and null if opening or querying throws. The finally
     * block closes the connection after the return value is already fixed.
     */
    public List<Healthimgs> findAll() {
        List<Healthimgs> list;
        try {
            if (db == null) {
                openConnReadable();
            }
            String sql = "select topicid, imgurl,topictitle from healthimgs_tb";

            list = new ArrayList<Healthimgs>();
            if (db.isOpen()) {
                Cursor cursor = db.rawQuery(sql, null);
                while (cursor.moveToNext()) {

                    String topicid = cursor.getString(cursor.getColumnIndex("topicid"));
                    String imgurl = cursor.getString(cursor.getColumnIndex("imgurl"));
                    String topictitle = cursor.getString(cursor.getColumnIndex("topictitle"));

                    Healthimgs healthimgs = new Healthimgs(topicid, imgurl, topictitle);
                    list.add(healthimgs);
                }
                cursor.close();
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            close();
        }
        return list;
    }



    public boolean addAll(List<Healthimgs> healths) {
        boolean result = false;
        // 先清空旧数据
        deleteAll();
        try {
            if (db == null) {
                openConnWritable();
            }
            String sql = "insert into healthimgs_tb (topicid,imgurl,topictitle)  values (?,?,?)";
            if (db.isOpen()) {
                // Each row is a separate execSQL outside any transaction, so an exception partway
                // keeps the rows written so far and the method returns false.
                for (int i = 0; i < healths.size(); i++) {

                    db.execSQL(sql, new Object[] { healths.get(i).getTopicid(), healths.get(i).getImgurl(),
                            healths.get(i).getTopictitle(),

                    });
                }
                close();
                result = true;
            }
        } catch (Exception e) {

        } finally {
            close();
        }
        return result;
    }

    public boolean deleteAll() {
        boolean result = false;
        try {
            if (db == null) {
                openConnReadable();
            }
            String sql = "delete from healthimgs_tb";
            if (db.isOpen()) {
                db.execSQL(sql);
                close();
                // An empty table still counts as success; the result is false only when opening or
                // executing throws or db is not open.
                result = true;
            }
        } catch (Exception e) {
            close();
        }
        return result;
    }

}
