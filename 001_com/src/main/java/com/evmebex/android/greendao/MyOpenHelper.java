/*
 * Opens the app's SQLite file through greenDAO and builds or upgrades its schema. The constructors
 * chain to fill in a default file name and schema version. SQLite then calls onCreate for a new
 * file, or onUpgrade when the stored version is lower than the one requested. A new file gets
 * every table, while an upgrade changes the schema only when it starts from version 1 or 2.
 */
package com.evmebex.android.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.green.dao.BannerEntityDao;
import com.green.dao.DaoMaster;
import com.green.dao.GameAreaEntityDao;
import com.green.dao.GameEntityDao;
import com.green.dao.LoginUserInfoModelDao;
import com.green.dao.MenuEntityDao;
import com.green.dao.MixedFlowEntityDao;
import com.green.dao.PhoneContactDao;
import com.green.dao.RecommendedUserEntityDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * Description: 数据库升级
 */
public class MyOpenHelper extends DatabaseOpenHelper {

    public MyOpenHelper(Context context) {
        this(context, "laoyuegous.db");  //数据库文件名
    }

    public MyOpenHelper(Context context, String name) {
        // Raising this number is what makes existing installs run onUpgrade, with their stored
        // version as oldVersion.
        this(context, name, 79);        //版本号
    }

    public MyOpenHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        Log.i("MyOpenHelper","==MyOpenHelper==name=="+name+"==version=="+version);
    }

    @Override
    public void onCreate(Database db) {
        super.onCreate(db);
        Log.i("MyOpenHelper","==onCreate==");
        // With ifNotExists true, tables that already exist are left as they are.
        DaoMaster.createAllTables(db, true);

    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        Log.i("MyOpenHelper","onUpgrade==oldVersion=="+oldVersion+"==newVersion=="+newVersion);
        // Any oldVersion other than 1 and 2 leaves the schema unchanged.
        switch(oldVersion){
            case 1:
            case 2:
                //版本1、2 升级: 新建表并补充字段
                BannerEntityDao.createTable(db,true);
                GameAreaEntityDao.createTable(db,true);
                GameEntityDao.createTable(db,true);
                MenuEntityDao.createTable(db,true);
                MixedFlowEntityDao.createTable(db,true);
                RecommendedUserEntityDao.createTable(db,true);
                LoginUserInfoModelDao.createTable(db,true);
                db.execSQL("ALTER TABLE User ADD COLUMN mark_pic TEXT");
                db.execSQL("ALTER TABLE User ADD COLUMN update_time TEXT");
                db.execSQL("ALTER TABLE UserBlankModel ADD COLUMN update_time TEXT");
                db.execSQL("ALTER TABLE StrangerModel ADD COLUMN update_time TEXT");
                PhoneContactDao.createTable(db,true);
                break;
        }


    }

}
