/*
 * Maps DBGroupInfoBean objects to and from rows of the SQLite table group_info through greenDAO's
 * AbstractDao, keyed by the text column group_id. createTable defines the schema, and the
 * Properties ordinals, the bind indexes in both bindValues overloads and the cursor offsets in
 * readEntity must all follow that same column order. Two list fields, admins and few members, are
 * turned into a single text column with StringListConverter on write and back into lists on read.
 * The key is never assigned by the database, so an entity must carry its group id before it is
 * inserted.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.db.converter.StringListConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "group_info".
 */
public class DBGroupInfoBeanDao extends AbstractDao<DBGroupInfoBean, String> {

    /**
     * Must match the table name used in createTable, since queries built from Properties refer to
     * it.
     */
    public static final String TABLENAME = "group_info";

    /**
     * Properties of entity DBGroupInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position in the row and in readEntity's cursor
         * offsets, and the fourth marks the primary key, which is true only for GroupId; adding or
         * moving a column means renumbering every later ordinal, bind index and cursor offset
         * together.
         */
        public final static Property GroupId = new Property(0, String.class, "group_id", true, "group_id");
        public final static Property UserId = new Property(1, String.class, "user_id", false, "user_id");
        public final static Property Gouhao = new Property(2, String.class, "gouhao", false, "gouhao");
        public final static Property Title = new Property(3, String.class, "title", false, "title");
        public final static Property UpdateTime = new Property(4, String.class, "update_time", false, "update_time");
        public final static Property MemberNum = new Property(5, int.class, "member_num", false, "member_num");
        public final static Property GameId = new Property(6, String.class, "game_id", false, "game_id");
        public final static Property GameName = new Property(7, String.class, "game_name", false, "game_name");
        public final static Property Role = new Property(8, int.class, "role", false, "role");
        public final static Property Alias = new Property(9, String.class, "alias", false, "alias");
        public final static Property Mute = new Property(10, int.class, "mute", false, "mute");
        /**
         * Admins and FewMembers use upper-case column names while the rest are lower-case; the
         * last argument must match the name in createTable exactly, so keep them as they are
         * unless both places change.
         */
        public final static Property Admins = new Property(11, String.class, "admins", false, "ADMINS");
        public final static Property FewMembers = new Property(12, String.class, "few_members", false, "FEW_MEMBERS");
        public final static Property AvgAge = new Property(13, String.class, "avg_age", false, "avg_age");
        public final static Property Girls = new Property(14, String.class, "girls", false, "girls");
        public final static Property Desc = new Property(15, String.class, "desc", false, "desc");
        public final static Property Notice = new Property(16, String.class, "notice", false, "notice");
        public final static Property ShareUrl = new Property(17, String.class, "share_url", false, "share_url");
        public final static Property Verify = new Property(18, int.class, "verify", false, "verify");
    }

    /**
     * Each list column has its own converter instance; both bindValues overloads and both
     * readEntity methods use these same fields, so a list written by one path can be read back by
     * the other.
     */
    private final StringListConverter adminsConverter = new StringListConverter();
    private final StringListConverter fewMembersConverter = new StringListConverter();

    public DBGroupInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // group_id is TEXT PRIMARY KEY NOT NULL, so an insert with a null group id fails; the four
        // int fields are NOT NULL because the bean stores them as primitives and bindValues always
        // binds them.
        db.execSQL("CREATE TABLE " + constraint + "\"group_info\" (" + //
                "\"group_id\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: groupId
                "\"user_id\" TEXT," + // 1: userId
                "\"gouhao\" TEXT," + // 2: gouhao
                "\"title\" TEXT," + // 3: title
                "\"update_time\" TEXT," + // 4: updateTime
                "\"member_num\" INTEGER NOT NULL ," + // 5: memberNum
                "\"game_id\" TEXT," + // 6: gameId
                "\"game_name\" TEXT," + // 7: gameName
                "\"role\" INTEGER NOT NULL ," + // 8: role
                "\"alias\" TEXT," + // 9: alias
                "\"mute\" INTEGER NOT NULL ," + // 10: mute
                "\"ADMINS\" TEXT," + // 11: admins
                "\"FEW_MEMBERS\" TEXT," + // 12: fewMembers
                "\"avg_age\" TEXT," + // 13: avgAge
                "\"girls\" TEXT," + // 14: girls
                "\"desc\" TEXT," + // 15: desc
                "\"notice\" TEXT," + // 16: notice
                "\"share_url\" TEXT," + // 17: shareUrl
                "\"verify\" INTEGER NOT NULL );"); // 18: verify
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBGroupInfoBean entity) {
        // The statement is reused across entities and SQLite keeps bindings until cleared, so
        // without this a null field would silently inherit the previous entity's value instead of
        // being stored as NULL.
        stmt.clearBindings();
 
        String groupId = entity.getGroup_id();
        if (groupId != null) {
            // Bind indexes start at 1, so each one is the Property ordinal plus one; for example
            // GroupId, ordinal 0, binds at 1.
            stmt.bindString(1, groupId);
        }
 
        String userId = entity.getUser_id();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String gouhao = entity.getGouhao();
        if (gouhao != null) {
            stmt.bindString(3, gouhao);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String updateTime = entity.getUpdate_time();
        if (updateTime != null) {
            stmt.bindString(5, updateTime);
        }
        // Primitive int fields cannot be null, so they are bound unconditionally; a value of 0 is
        // stored as 0, not as NULL.
        stmt.bindLong(6, entity.getMember_num());
 
        String gameId = entity.getGame_id();
        if (gameId != null) {
            stmt.bindString(7, gameId);
        }
 
        String gameName = entity.getGame_name();
        if (gameName != null) {
            stmt.bindString(8, gameName);
        }
        stmt.bindLong(9, entity.getRole());
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(10, alias);
        }
        stmt.bindLong(11, entity.getMute());
 
        List<String> admins = entity.getAdmins();
        if (admins != null) {
            // A null list is left unbound and stored as NULL, while a non-null list, even an empty
            // one, is stored as the converter's string.
            stmt.bindString(12, adminsConverter.toDatabase(admins));
        }
 
        List<String> fewMembers = entity.getFew_members();
        if (fewMembers != null) {
            stmt.bindString(13, fewMembersConverter.toDatabase(fewMembers));
        }
 
        String avgAge = entity.getAvg_age();
        if (avgAge != null) {
            stmt.bindString(14, avgAge);
        }
 
        String girls = entity.getGirls();
        if (girls != null) {
            stmt.bindString(15, girls);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(16, desc);
        }
 
        String notice = entity.getNotice();
        if (notice != null) {
            stmt.bindString(17, notice);
        }
 
        String shareUrl = entity.getShare_url();
        if (shareUrl != null) {
            stmt.bindString(18, shareUrl);
        }
        // Verify has ordinal 18, so it binds at index 19, the last of the table's 19 columns.
        stmt.bindLong(19, entity.getVerify());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBGroupInfoBean entity) {
        // Same binding as the DatabaseStatement overload but on Android's own statement type; the
        // two must stay identical in order and null handling or rows would differ depending on
        // which path writes them.
        stmt.clearBindings();
 
        String groupId = entity.getGroup_id();
        if (groupId != null) {
            stmt.bindString(1, groupId);
        }
 
        String userId = entity.getUser_id();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String gouhao = entity.getGouhao();
        if (gouhao != null) {
            stmt.bindString(3, gouhao);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String updateTime = entity.getUpdate_time();
        if (updateTime != null) {
            stmt.bindString(5, updateTime);
        }
        stmt.bindLong(6, entity.getMember_num());
 
        String gameId = entity.getGame_id();
        if (gameId != null) {
            stmt.bindString(7, gameId);
        }
 
        String gameName = entity.getGame_name();
        if (gameName != null) {
            stmt.bindString(8, gameName);
        }
        stmt.bindLong(9, entity.getRole());
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(10, alias);
        }
        stmt.bindLong(11, entity.getMute());
 
        List<String> admins = entity.getAdmins();
        if (admins != null) {
            stmt.bindString(12, adminsConverter.toDatabase(admins));
        }
 
        List<String> fewMembers = entity.getFew_members();
        if (fewMembers != null) {
            stmt.bindString(13, fewMembersConverter.toDatabase(fewMembers));
        }
 
        String avgAge = entity.getAvg_age();
        if (avgAge != null) {
            stmt.bindString(14, avgAge);
        }
 
        String girls = entity.getGirls();
        if (girls != null) {
            stmt.bindString(15, girls);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(16, desc);
        }
 
        String notice = entity.getNotice();
        if (notice != null) {
            stmt.bindString(17, notice);
        }
 
        String shareUrl = entity.getShare_url();
        if (shareUrl != null) {
            stmt.bindString(18, shareUrl);
        }
        stmt.bindLong(19, entity.getVerify());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, which starts at offset, so a row
        // from a joined query read at offset 5 takes its group id from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBGroupInfoBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the bean constructor's parameter order, which matches the column order;
        // text columns turn SQL NULL into null, while the NOT NULL int columns are read directly
        // with getInt.
        DBGroupInfoBean entity = new DBGroupInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // groupId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // gouhao
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // updateTime
            cursor.getInt(offset + 5), // memberNum
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // gameId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // gameName
            cursor.getInt(offset + 8), // role
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // alias
            cursor.getInt(offset + 10), // mute
            cursor.isNull(offset + 11) ? null : adminsConverter.fromDatabase(cursor.getString(offset + 11)), // admins
            cursor.isNull(offset + 12) ? null : fewMembersConverter.fromDatabase(cursor.getString(offset + 12)), // fewMembers
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // avgAge
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // girls
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // desc
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // notice
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // shareUrl
            cursor.getInt(offset + 18) // verify
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBGroupInfoBean entity, int offset) {
        // Refreshes an existing instance in place with the same column mapping as the
        // constructor-based readEntity, so both must change together.
        entity.setGroup_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGouhao(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdate_time(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMember_num(cursor.getInt(offset + 5));
        entity.setGame_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGame_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRole(cursor.getInt(offset + 8));
        entity.setAlias(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMute(cursor.getInt(offset + 10));
        // A NULL column becomes a null list rather than being passed to the converter.
        entity.setAdmins(cursor.isNull(offset + 11) ? null : adminsConverter.fromDatabase(cursor.getString(offset + 11)));
        entity.setFew_members(cursor.isNull(offset + 12) ? null : fewMembersConverter.fromDatabase(cursor.getString(offset + 12)));
        entity.setAvg_age(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setGirls(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDesc(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setNotice(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setShare_url(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setVerify(cursor.getInt(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DBGroupInfoBean entity, long rowId) {
        // The SQLite rowId is ignored because the key is the caller-supplied group id, which the
        // insert already wrote.
        return entity.getGroup_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DBGroupInfoBean entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getGroup_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DBGroupInfoBean entity) {
        // An entity whose group id is still null counts as having no key.
        return entity.getGroup_id() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update rows of this table and refresh existing entity
        // instances.
        return true;
    }
    
}
