package com.drariren.patient.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drariren.patient.db.dao.ConsultDao;
import com.drariren.patient.db.dao.UserDao;

/**
 * 本地数据库：医生随访记录(user)和问诊地址发送状态(consult)
 */
public class DbManager extends SQLiteOpenHelper {
    private static final String DB_NAME = "patient.db";
    private static final int DB_VERSION = 1;

    private UserDao userDao;
    private ConsultDao consultDao;

    public DbManager(Context context) {
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
        userDao = new UserDao(this);
        consultDao = new ConsultDao(this);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + UserDao.TABLE + " (rc_id TEXT PRIMARY KEY, follow_up_ids TEXT)");
        db.execSQL("CREATE TABLE " + ConsultDao.TABLE + " (consult_id TEXT PRIMARY KEY, send_address INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public ConsultDao getConsultDao() {
        return consultDao;
    }
}
