package com.drariren.patient.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drariren.patient.db.model.UserEntity;

/**
 * Reads and writes the user table of DbManager's database.
 */
public class UserDao {
    public static final String TABLE = "user";

    private SQLiteOpenHelper helper;

    public UserDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * 按融云id查询，没有时返回null
     */
    public UserEntity getUser(String rcId) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(TABLE, new String[]{"rc_id", "follow_up_ids"}, "rc_id = ?",
                new String[]{rcId}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                UserEntity entity = new UserEntity();
                entity.setRc_id(cursor.getString(0));
                entity.setFollow_up_ids(cursor.getString(1));
                return entity;
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    public void insertUser(UserEntity entity) {
        ContentValues values = new ContentValues();
        values.put("rc_id", entity.getRc_id());
        values.put("follow_up_ids", entity.getFollow_up_ids());
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateData(String rcId, String followUpIds) {
        ContentValues values = new ContentValues();
        values.put("follow_up_ids", followUpIds);
        helper.getWritableDatabase().update(TABLE, values, "rc_id = ?", new String[]{rcId});
    }
}
