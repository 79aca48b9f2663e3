/*
 * Maps rows of group_table to DBGroupBean objects for greenDAO. Unlike the two game-name DAOs, the
 * key is a caller-supplied string, groupIdAndUserId, so insert never changes it and
 * updateKeyAfterInsert just returns it. Several columns are NOT NULL and are bound and read
 * without null checks. The admins list is stored as one text column through StringListConverter:
 * bindValues converts it to a string, and readEntity converts it back to a list. Column positions
 * follow the Properties ordinals in both directions.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.regroup.db.converter.StringListConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "group_table".
 */
public class DBGroupBeanDao extends AbstractDao<DBGroupBean, String> {

    public static final String TABLENAME = "group_table";

    /**
     * Properties of entity DBGroupBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Key property: a text value the entity must carry before insert, since no row id is
         * generated for it.
         */
        public final static Property groupIdAndUserId = new Property(0, String.class, "groupIdAndUserId", true, "groupIdAndUserId");
        public final static Property groupId = new Property(1, String.class, "group_id", false, "group_id");
        public final static Property userId = new Property(2, String.class, "user_id", false, "user_id");
        public final static Property gouhao = new Property(3, String.class, "gouhao", false, "gouhao");
        public final static Property title = new Property(4, String.class, "title", false, "title");
        /**
         * memberNum, role and mute are primitive int, so the entity can never hold null for them,
         * and their columns are NOT NULL.
         */
        public final static Property memberNum = new Property(5, int.class, "member_num", false, "member_num");
        /**
         * The property is named admins but its SQL column is ADMINS; queries through this Property
         * use the column name, and SQLite compares column names without regard to case.
         */
        public final static Property admins = new Property(6, String.class, "admins", false, "ADMINS");
        public final static Property gameId = new Property(7, String.class, "game_id", false, "game_id");
        public final static Property gameName = new Property(8, String.class, "game_name", false, "game_name");
        public final static Property role = new Property(9, int.class, "role", false, "role");
        public final static Property alias = new Property(10, String.class, "alias", false, "alias");
        public final static Property mute = new Property(11, int.class, "mute", false, "mute");
        public final static Property desc = new Property(12, String.class, "desc", false, "desc");
        public final static Property updateTime = new Property(13, String.class, "update_time", false, "update_time");
        public final static Property url = new Property(14, String.class, "url", false, "url");
    }

    /**
     * One converter instance shared by both bindValues overloads and both readEntity methods,
     * turning the admins list into a single text value and back.
     */
    private final StringListConverter adminsConverter = new StringListConverter();

    public DBGroupBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NOT NULL marks groupIdAndUserId, group_id, gouhao, title, member_num, role and mute;
        // bindValues and readEntity rely on exactly this set, so changing a constraint means
        // changing their null handling too.
        db.execSQL("CREATE TABLE " + constraint + "\"group_table\" (" +
                "\"groupIdAndUserId\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: groupIdAndUserId
                "\"group_id\" TEXT NOT NULL ," + // 1: groupId
                "\"user_id\" TEXT," + // 2: userId
                "\"gouhao\" TEXT NOT NULL ," + // 3: gouhao
                "\"title\" TEXT NOT NULL ," + // 4: title
                "\"member_num\" INTEGER NOT NULL ," + // 5: memberNum
                "\"ADMINS\" TEXT," + // 6: admins
                "\"game_id\" TEXT," + // 7: gameId
                "\"game_name\" TEXT," + // 8: gameName
                "\"role\" INTEGER NOT NULL ," + // 9: role
                "\"alias\" TEXT," + // 10: alias
                "\"mute\" INTEGER NOT NULL ," + // 11: mute
                "\"desc\" TEXT," + // 12: desc
                "\"update_time\" TEXT," + // 13: updateTime
                "\"url\" TEXT);"); // 14: url
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBGroupBean entity) {
        // Clears the last row's values so each nullable field skipped below is written as SQL
        // NULL.
        stmt.clearBindings();
 
        String groupIdAndUserId = entity.getGroupIdAndUserId();
        // A null key leaves parameter 1 unbound, and the NOT NULL constraint on the key column
        // then makes SQLite reject the row.
        if (groupIdAndUserId != null) {
            stmt.bindString(1, groupIdAndUserId);
        }
        // group_id, gouhao and title are bound without a null check, so the entity must supply
        // non-null values for them, matching their NOT NULL columns.
        stmt.bindString(2, entity.getGroup_id());
 
        String userId = entity.getUser_id();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
        stmt.bindString(4, entity.getGouhao());
        stmt.bindString(5, entity.getTitle());
        // bindLong widens the int; member_num goes to parameter 6, one past its ordinal 5.
        stmt.bindLong(6, entity.getMember_num());
 
        List<String> admins = entity.getAdmins();
        // A null list is stored as NULL without calling the converter; a non-null list, empty or
        // not, is stored as whatever string the converter returns.
        if (admins != null) {
            stmt.bindString(7, adminsConverter.convertToDatabaseValue(admins));
        }
 
        String gameId = entity.getGame_id();
        if (gameId != null) {
            stmt.bindString(8, gameId);
        }
 
        String gameName = entity.getGame_name();
        if (gameName != null) {
            stmt.bindString(9, gameName);
        }
        stmt.bindLong(10, entity.getRole());
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(11, alias);
        }
        stmt.bindLong(12, entity.getMute());
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(13, desc);
        }
 
        String updateTime = entity.getUpdate_time();
        if (updateTime != null) {
            stmt.bindString(14, updateTime);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(15, url);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBGroupBean entity) {
        // Same bindings as the DatabaseStatement overload, for Android's statement type; keep the
        // two in step.
        stmt.clearBindings();
 
        String groupIdAndUserId = entity.getGroupIdAndUserId();
        if (groupIdAndUserId != null) {
            stmt.bindString(1, groupIdAndUserId);
        }
        stmt.bindString(2, entity.getGroup_id());
 
        String userId = entity.getUser_id();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
        stmt.bindString(4, entity.getGouhao());
        stmt.bindString(5, entity.getTitle());
        stmt.bindLong(6, entity.getMember_num());
 
        List<String> admins = entity.getAdmins();
        if (admins != null) {
            stmt.bindString(7, adminsConverter.convertToDatabaseValue(admins));
        }
 
        String gameId = entity.getGame_id();
        if (gameId != null) {
            stmt.bindString(8, gameId);
        }
 
        String gameName = entity.getGame_name();
        if (gameName != null) {
            stmt.bindString(9, gameName);
        }
        stmt.bindLong(10, entity.getRole());
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(11, alias);
        }
        stmt.bindLong(12, entity.getMute());
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(13, desc);
        }
 
        String updateTime = entity.getUpdate_time();
        if (updateTime != null) {
            stmt.bindString(14, updateTime);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(15, url);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is text, so it is read with getString at the offset, not as a row id.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBGroupBean readEntity(Cursor cursor, int offset) {
        // NOT NULL text and int columns skip the isNull check, and the nullable ones map NULL to
        // null. admins reaches the converter only when its column holds a value.
        DBGroupBean entity = new DBGroupBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // groupIdAndUserId
            cursor.getString(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.getString(offset + 3), // gouhao
            cursor.getString(offset + 4), // title
            cursor.getInt(offset + 5), // memberNum
            cursor.isNull(offset + 6) ? null : adminsConverter.convertToEntityProperty(cursor.getString(offset + 6)), // admins
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // gameId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // gameName
            cursor.getInt(offset + 9), // role
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // alias
            cursor.getInt(offset + 11), // mute
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // desc
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // updateTime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // url
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBGroupBean entity, int offset) {
        // Refreshes an existing instance in the same column order as the constructor path; offset
        // + 6 is admins, which again passes through the converter only when it is not NULL.
        entity.setGroupIdAndUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGroup_id(cursor.getString(offset + 1));
        entity.setUser_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGouhao(cursor.getString(offset + 3));
        entity.setTitle(cursor.getString(offset + 4));
        entity.setMember_num(cursor.getInt(offset + 5));
        entity.setAdmins(cursor.isNull(offset + 6) ? null : adminsConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setGame_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGame_name(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRole(cursor.getInt(offset + 9));
        entity.setAlias(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMute(cursor.getInt(offset + 11));
        entity.setDesc(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUpdate_time(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DBGroupBean entity, long rowId) {
        // rowId is ignored: the string key set before insert is already the row's identity, so it
        // is returned unchanged.
        return entity.getGroupIdAndUserId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DBGroupBean entity) {
        // Returns null for a null entity instead of failing.
        if(entity != null) {
            return entity.getGroupIdAndUserId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DBGroupBean entity) {
        // Requires a non-null entity; an entity with no groupIdAndUserId counts as having no key.
        return entity.getGroupIdAndUserId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
