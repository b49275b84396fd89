/*
 * Caches PostsObject rows in postsObjectChannel_tb per section, so each sectionId value holds its
 * own list. findAll reads one section's rows, addAll clears that section and inserts a new list,
 * and deleteAll clears it alone. Each call opens the shared db field lazily through
 * DjpSqlLiteOpenHanlder and closes it before returning. Because deleteAll closes db, addAll
 * reopens it writable afterwards.
 */
package com.obnoria.djp.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obnoria.djp.dao.PostsObject;
import com.obnoria.djp.db.DjpSqlLiteOpenHanlder;

import java.util.ArrayList;
import java.util.List;

public class PostsObjectChannelDao {
    private Context context;
    /**
     * Null when closed; every public method ends with close, so no connection lasts between calls.
     */
    private SQLiteDatabase db;

    public PostsObjectChannelDao(Context context) {
        super();
        this.context = context;

    }

    private synchronized void openConnWritable() throws Exception {
        if (db == null) {
            DjpSqlLiteOpenHanlder openHanlder = new DjpSqlLiteOpenHanlder(context);
            db = openHanlder.getWritableDatabase();
        }
    }

    /**
     * Skips opening when db is already set, keeping whatever mode it was opened in.
     */
    private synchronized void openConnReadable() throws Exception {
        if (db == null) {
            DjpSqlLiteOpenHanlder openHanlder = new DjpSqlLiteOpenHanlder(context);
            db = openHanlder.getReadableDatabase();
        }
    }

    public synchronized void close() {
        if (db != null) {
            db.close();
            db = null;
        }
    }

    /**
     * Returns only rows whose sectionId equals mySectionId, an empty list when there are none, and
     * null if anything throws. The close in finally runs after the return value is taken.
     */
    public List<PostsObject> findAll(String mySectionId) {
        List<PostsObject> list;
        try {
            if (db == null) {
                openConnReadable();
            }
            String sql = "select userCode,type,createTime,topicid,titleName,sectionId,userName,replyCount,browse from postsObjectChannel_tb where sectionId=?";

            list = new ArrayList<PostsObject>();
            if (db.isOpen()) {
                Cursor cursor = db.rawQuery(sql, new String[] { mySectionId });
                while (cursor.moveToNext()) {
                    String userCode = cursor.getString(cursor.getColumnIndex("userCode"));
                    // type is the only column read as an int; the rest, including replyCount and
                    // browse, come back as strings.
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
        return list;
    }

    public boolean addAll(List<PostsObject> postsObjects,String mySectionId) {
        boolean result = false;
        // 先清空此频道 
        deleteAll(mySectionId);
        try {
            if (db == null) {
                openConnWritable();
            }
            String sql = "insert into postsObjectChannel_tb (userCode,type,createTime,topicid,titleName,sectionId,userName,replyCount,browse)  values (?,?,?,?,?,?,?,?,?)";
            if (db.isOpen()) {
                // Inserts run one by one with no transaction, so a failure partway keeps the
                // earlier rows and returns false, after the section's old rows were already
                // deleted.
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

    public boolean deleteAll(String mySectionId) {
        boolean result = false;
        try {
            if (db == null) {
                openConnReadable();
            }
            String sql = "delete from postsObjectChannel_tb where sectionId=?";
            if (db.isOpen()) {
                // Binding mySectionId as a parameter matches the filter in findAll; a section with
                // no rows still returns true.
                db.execSQL(sql, new Object[] { mySectionId });
                close();
                result = true;
            }
        } catch (Exception e) {
            close();
        }
        return result;
    }

}
