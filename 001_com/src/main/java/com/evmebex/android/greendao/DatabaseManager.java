package com.evmebex.android.greendao;

import android.content.Context;

import com.evmebex.android.common.MyApplication;
import com.green.dao.DaoMaster;
import com.green.dao.DaoSession;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Opens the app database (table_evmebex.db through LygOpenHelper) once per process and hands out
 * the one session that every DAO of the app works on.
 */
public class DatabaseManager {

    private static DatabaseManager instance;

    private LygOpenHelper openHelper;
    private DaoSession daoSession;

    private DatabaseManager() {
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    /**
     * Opens the database on the first call; later calls keep the open one.
     */
    public synchronized void init(Context context) {
        if (daoSession == null) {
            openHelper = new LygOpenHelper(context.getApplicationContext());
            daoSession = new DaoMaster(openHelper.getWritableDb()).newSession();
        }
    }

    /**
     * Opens the database with the application context when no one has called init yet.
     */
    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            init(MyApplication.getInstance());
        }
        return daoSession;
    }

    /**
     * Switches greenDAO's logging of the SQL it runs and of the values it binds.
     */
    public void setDebug(boolean debug) {
        QueryBuilder.LOG_SQL = debug;
        QueryBuilder.LOG_VALUES = debug;
    }
}
