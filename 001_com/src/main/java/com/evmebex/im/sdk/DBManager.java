/*
 * A process-wide holder of two LiteOrm databases: a shared default one and a per-user one named
 * after the current user id. getDb returns the user database while a positive user id is
 * configured, reopening it when the id changes, and otherwise falls back to the default one.
 * selectDb(true) always returns the default database. release closes both and clears the
 * singleton, so the next getInstance builds a new one.
 */
package com.evmebex.im.sdk;

import android.content.Context;

import com.evmebex.im.sdk.util.IMConfig;
import com.evmebex.im.sdk.util.IMConfigToolkit;
import com.evmebex.im.sdk.util.IMUtil;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

public class DBManager {

	private static DBManager instance;

	/**
	 * Synchronized so that concurrent first calls create a single instance; only the application
	 * context of the argument is kept.
	 */
	public static synchronized DBManager getInstance(Context applicationContext) {
		if (instance == null) {
			instance = new DBManager(applicationContext.getApplicationContext());
		}
		return instance;
	}

	private LiteOrm defaultDb;
	private LiteOrm userDb;
	private Context context;

	private DBManager(Context context) {
		this.context = context;
		defaultDb = LiteOrm.newSingleInstance(this.context, "lyg_im.db");
	}

	private LiteOrm selectUserDb() {
		long currentUserId = IMUtil.parseLong(IMConfigToolkit
				.getUserId(context));
		// An id of zero or less closes any open user database, so calls made while no user id is
		// set fall back to the default database.
		if (currentUserId > 0) {
			String dbName = "lyg_im_" + currentUserId + ".db";
			// For user 42 the name is lyg_im_42.db; a user database open under another name is
			// closed first, so at most one user database is open at a time.
			if (this.userDb != null
					&& !dbName.equals(this.userDb.getDataBaseConfig().dbName)) {
				this.userDb.close();
				this.userDb = null;
			}
			if (this.userDb == null) {
				this.userDb = LiteOrm.newSingleInstance(context, dbName);
				DBVersion ver = this.userDb.queryById(DBVersion.ID, DBVersion.class);
				if (null == ver || ver.getVersion() != 1) {
					this.userDb.save(DBVersion.getDBVersion(1));
				}
			}
		} else {
			if (this.userDb != null) {
				this.userDb.close();
				this.userDb = null;
			}
		}
		if (null == this.userDb) {// 没有用户库时使用默认库
			return defaultDb;
		}
		return this.userDb;
	}

	public LiteOrm getDb() {
		return selectDb(false);
	}

	public LiteOrm selectDb(boolean isDDl) {
		if (isDDl) {
			return this.defaultDb;
		} else {
			return selectUserDb();
		}
	}

	public void initVersion() {
		DBVersion ver = null;
		LiteOrm db = this.defaultDb;
		if (db.queryCount(IMConfig.class) > 0) {
			ver = db.queryById(DBVersion.ID, DBVersion.class);
			// A default database that holds IMConfig rows but no version row, or a version of 0,
			// is deleted and recreated empty; version 1 is then saved.
			if (null == ver || ver.getVersion() == 0) {
				// 是早期版本需要先删除，之后会创建新的版本数据库
				db.deleteDatabase();
				db.openOrCreateDatabase();
			}
		}
		if (null == ver || ver.getVersion() != 1) {
			db.save(DBVersion.getDBVersion(1));
		}
	}

	public void release() {
		if (this.defaultDb != null) {
			this.defaultDb.close();
		}
		if (this.userDb != null) {
			this.userDb.close();
		}
		this.defaultDb = null;
		this.userDb = null;
		instance = null;
	}

	@Table("DBVersion")
	public static class DBVersion implements Serializable {

		private static final long serialVersionUID = -3145185648520962354L;
		private static final int ID = 1;

		public static DBVersion getDBVersion(int version) {
			DBVersion map = new DBVersion();
			map.setVersion(version);
			return map;
		}

		@PrimaryKey(AssignType.BY_MYSELF)
		private int id;
		private int version;

		public DBVersion() {
			this.id = ID;
		}

		public int getId() {
			return id;
		}

		// The id is always fixed to ID
		public void setId(int id) {
			this.id = ID;
		}

		public int getVersion() {
			return version;
		}

		public void setVersion(int version) {
			this.version = version;
		}
	}
}
