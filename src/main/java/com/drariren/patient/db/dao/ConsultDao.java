package com.drariren.patient.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drariren.patient.db.model.ConsultEntity;

/**
 * Reads and writes the consult table of DbManager's database.
 */
public class ConsultDao {
    public static final String TABLE = "consult";

    private SQLiteOpenHelper helper;

    public ConsultDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * 按问诊id查询，没有时返回null
     */
    public ConsultEntity getConsultById(String consultId) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(TABLE, new String[]{"consult_id", "send_address"}, "consult_id = ?",
                new String[]{consultId}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                ConsultEntity entity = new ConsultEntity();
                entity.setConsult_id(cursor.getString(0));
                entity.setSendAddress(cursor.getInt(1) == 1);
                return entity;
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    public void insertConsult(ConsultEntity entity) {
        ContentValues values = new ContentValues();
        values.put("consult_id", entity.getConsult_id());
        values.put("send_address", entity.isSendAddress() ? 1 : 0);
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateSendAddress(String consultId, boolean sendAddress) {
        ContentValues values = new ContentValues();
        values.put("send_address", sendAddress ? 1 : 0);
        helper.getWritableDatabase().update(TABLE, values, "consult_id = ?", new String[]{consultId});
    }
}
