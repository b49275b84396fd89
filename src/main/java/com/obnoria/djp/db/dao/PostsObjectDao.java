/*
 * Keeps one whole-table cache of PostsObject rows in postsObject_tb with no per-section filter:
 * findAll returns every row and addAll replaces the entire table. Each public method opens the
 * shared db lazily through DjpSqlLiteOpenHanlder and closes it before returning. addAll depends on
 * deleteAll running first and closing db, after which it reopens the connection in writable mode.
 */
package com.obnoria.djp.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obnoria.djp.dao.PostsObject;
import com.obnoria.djp.db.DjpSqlLiteOpenHanlder;

import java.util.ArrayList;
import java.util.List;

public class PostsObjectDao {
    private Context context;
    /**
     * Holds the connection only during a call and is null otherwise, which the open methods test
     * before creating a new helper.
     */
    private SQLiteDatabase db;

    public PostsObjectDao(Context context) {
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
     * Setting db to null lets the same close run twice, once in the try body and again in finally,
     * without calling close on the database a second time.
     */
    public synchronized void close() {
        if (db != null) {
            db.close();
            db = null;
        }
    }

    /**
     * Builds one PostsObject per row, reading type with getInt and every other column as a string.
     * Returns an empty list for an empty table and null if opening or querying throws.
     */
    public List<PostsObject> findAll() {
        List<PostsObject> list;
        try {
            if (db == null) {
                openConnReadable();
            }
            String sql = "select userCode,type,createTime,topicid,titleName,sectionId,userName,replyCount,browse from postsObject_tb";

            list = new ArrayList<PostsObject>();
            if (db.isOpen()) {
                Cursor cursor = db.rawQuery(sql, null);
                while (cursor.moveToNext()) {
                    String userCode = cursor.getString(cursor.getColumnIndex("userCode"));
                    int type = cursor.getInt(cursor.getColumnIndex("type"));
                    String createTime = cursor.getString(cursor.getColumnIndex("createTime"));
                    String topicid = cursor.getString(cursor.getColumnIndex("topicid"));
                    String titleName = cursor.getString(cursor.getColumnIndex("titleName"));
                    String sectionId = cursor.getString(cursor.getColumnIndex("sectionId"));
                    String userName = cursor.getString(cursor.getColumnIndex("userName"));
                    String replyCount = cursor.getString(cursor.getColumnIndex("replyCount"));
                    String browse = cursor.getString(cursor.getColumnIndex("browse"));

                    PostsObject postsObjects = new PostsObject(userCode, type, createTime,
                            topicid, titleName, sectionId,userName, replyCount, browse);
                    list.add(postsObjects);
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
        // Only reached when db exists but reports that it is not open, which returns the empty
        // list.
        return list;
    }

    public boolean addAll(List<PostsObject> postsObjects) {
        boolean result = false;
        // 先清空旧数据
        deleteAll();
        try {
            if (db == null) {
                openConnWritable();
            }
            String sql = "insert into postsObject_tb (userCode,type,createTime,topicid,titleName,sectionId,userName,replyCount,browse)  values (?,?,?,?,?,?,?,?,?)";
            if (db.isOpen()) {
                // Rows are inserted one execSQL at a time without a transaction. If an exception
                // occurs partway, the rows already written stay, the old rows are already gone,
                // and the method returns false.
                for (int i = 0; i < postsObjects.size(); i++) {

                    db.execSQL(sql, new Object[] { postsObjects.get(i).getUserCode(),
                            postsObjects.get(i).getType(), postsObjects.get(i).getCreateTime(),

                            postsObjects.get(i).getTopicid(), postsObjects.get(i).getTitleName(), postsObjects.get(i).getSectionId(),
                            postsObjects.get(i).getUserName(),
                            postsObjects.get(i).getReplyCount(),
                            postsObjects.get(i).getBrowse(),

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
            String sql = "delete from postsObject_tb";
            if (db.isOpen()) {
                // An empty table still counts as success; the result is false only when opening or
                // executing throws or db is not open.
                db.execSQL(sql);
                close();
                result = true;
            }
        } catch (Exception e) {
            close();
        }
        return result;
    }

}
