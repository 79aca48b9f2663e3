/*
 * Maps DBGroupMemberBean objects to and from rows of the SQLite table group_member through
 * greenDAO's AbstractDao, keyed by a Long id that SQLite assigns on insert. createTable defines
 * the thirteen columns, and the Properties ordinals, the bind indexes in both bindValues overloads
 * and the cursor offsets in readEntity all follow that column order. The game id list is stored as
 * one text column through StringListConverter. After an insert, updateKeyAfterInsert writes the
 * new row id back into the entity so later updates and deletes can find the row.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.regroup.bean.dbbean.DBGroupMemberBean;
import com.evmebex.android.regroup.db.converter.StringListConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "group_member".
 */
public class DBGroupMemberBeanDao extends AbstractDao<DBGroupMemberBean, Long> {

    /**
     * Must match the table name used in createTable.
     */
    public static final String TABLENAME = "group_member";

    /**
     * Properties of entity DBGroupMemberBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position and the fourth marks the primary key, true
         * only for Id; the Long type lets an unsaved entity carry a null id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property UserId = new Property(1, String.class, "user_id", false, "user_id");
        public final static Property CurUserId = new Property(2, String.class, "cur_user_id", false, "cur_user_id");
        public final static Property GroupId = new Property(3, String.class, "group_id", false, "group_id");
        public final static Property Gouhao = new Property(4, String.class, "gouhao", false, "gouhao");
        public final static Property Username = new Property(5, String.class, "username", false, "username");
        public final static Property GameIds = new Property(6, String.class, "game_ids", false, "game_ids");
        public final static Property UpdateTime = new Property(7, String.class, "update_time", false, "update_time");
        public final static Property Gender = new Property(8, int.class, "gender", false, "gender");
        public final static Property Role = new Property(9, int.class, "role", false, "role");
        public final static Property Alias = new Property(10, String.class, "alias", false, "alias");
        public final static Property JoinDate = new Property(11, String.class, "join_date", false, "join_date");
        public final static Property NameCn = new Property(12, String.class, "name_cn", false, "name_cn");
    }

    /**
     * Used by both bindValues overloads and both readEntity methods, so the list format written is
     * the same one read back.
     */
    private final StringListConverter gameIdsConverter = new StringListConverter();

    public DBGroupMemberBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so repeat calls
        // do not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when the insert leaves it
        // NULL; gender and role are NOT NULL because the bean holds them as ints.
        db.execSQL("CREATE TABLE " + constraint + "\"group_member\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: id
                "\"user_id\" TEXT," + // 1: userId
                "\"cur_user_id\" TEXT," + // 2: curUserId
                "\"group_id\" TEXT," + // 3: groupId
                "\"gouhao\" TEXT," + // 4: gouhao
                "\"username\" TEXT," + // 5: username
                "\"game_ids\" TEXT," + // 6: gameIds
                "\"update_time\" TEXT," + // 7: updateTime
                "\"gender\" INTEGER NOT NULL ," + // 8: gender
                "\"role\" INTEGER NOT NULL ," + // 9: role
                "\"alias\" TEXT," + // 10: alias
                "\"join_date\" TEXT," + // 11: joinDate
                "\"name_cn\" TEXT);"); // 12: nameCn
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBGroupMemberBean entity) {
        // Clears the previous entity's values from the reused statement so unbound nulls become
        // SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, which inserts NULL into the key column and makes SQLite
            // pick the next id; a non-null id is stored as given.
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUser_id();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String curUserId = entity.getCur_user_id();
        if (curUserId != null) {
            stmt.bindString(3, curUserId);
        }
 
        String groupId = entity.getGroup_id();
        if (groupId != null) {
            stmt.bindString(4, groupId);
        }
 
        String gouhao = entity.getGouhao();
        if (gouhao != null) {
            stmt.bindString(5, gouhao);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(6, username);
        }
 
        List<String> gameIds = entity.getGame_ids();
        if (gameIds != null) {
            // A null list is stored as NULL; a non-null list, even empty, is stored as the
            // converter's string.
            stmt.bindString(7, gameIdsConverter.toDatabase(gameIds));
        }
 
        String updateTime = entity.getUpdate_time();
        if (updateTime != null) {
            stmt.bindString(8, updateTime);
        }
        // Primitive fields are always bound, so a default 0 is written as 0.
        stmt.bindLong(9, entity.getGender());
        stmt.bindLong(10, entity.getRole());
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(11, alias);
        }
 
        String joinDate = entity.getJoin_date();
        if (joinDate != null) {
            stmt.bindString(12, joinDate);
        }
 
        String nameCn = entity.getName_cn();
        if (nameCn != null) {
            // NameCn has ordinal 12 and binds at index 13, the last column.
            stmt.bindString(13, nameCn);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBGroupMemberBean entity) {
        // Must stay identical to the DatabaseStatement overload in order and null handling, since
        // either one may write a row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUser_id();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String curUserId = entity.getCur_user_id();
        if (curUserId != null) {
            stmt.bindString(3, curUserId);
        }
 
        String groupId = entity.getGroup_id();
        if (groupId != null) {
            stmt.bindString(4, groupId);
        }
 
        String gouhao = entity.getGouhao();
        if (gouhao != null) {
            stmt.bindString(5, gouhao);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(6, username);
        }
 
        List<String> gameIds = entity.getGame_ids();
        if (gameIds != null) {
            stmt.bindString(7, gameIdsConverter.toDatabase(gameIds));
        }
 
        String updateTime = entity.getUpdate_time();
        if (updateTime != null) {
            stmt.bindString(8, updateTime);
        }
        stmt.bindLong(9, entity.getGender());
        stmt.bindLong(10, entity.getRole());
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(11, alias);
        }
 
        String joinDate = entity.getJoin_date();
        if (joinDate != null) {
            stmt.bindString(12, joinDate);
        }
 
        String nameCn = entity.getName_cn();
        if (nameCn != null) {
            stmt.bindString(13, nameCn);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The id is the first column of this entity's block at offset; a NULL becomes a null Long
        // instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBGroupMemberBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order; text and list columns map NULL to
        // null, while gender and role, declared NOT NULL, are read with getInt directly.
        DBGroupMemberBean entity = new DBGroupMemberBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // curUserId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // groupId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // gouhao
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // username
            cursor.isNull(offset + 6) ? null : gameIdsConverter.fromDatabase(cursor.getString(offset + 6)), // gameIds
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // updateTime
            cursor.getInt(offset + 8), // gender
            cursor.getInt(offset + 9), // role
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // alias
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // joinDate
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // nameCn
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBGroupMemberBean entity, int offset) {
        // Refreshes an existing instance in place using the same offsets as the constructor-based
        // readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCur_user_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroup_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGouhao(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUsername(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGame_ids(cursor.isNull(offset + 6) ? null : gameIdsConverter.fromDatabase(cursor.getString(offset + 6)));
        entity.setUpdate_time(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGender(cursor.getInt(offset + 8));
        entity.setRole(cursor.getInt(offset + 9));
        entity.setAlias(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setJoin_date(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setName_cn(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DBGroupMemberBean entity, long rowId) {
        // Writes the id SQLite assigned into the entity and returns it as the key; for example, an
        // entity inserted with a null id that lands in row 42 ends with getId() equal to 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBGroupMemberBean entity) {
        if(entity != null) {
            // Before insert this may be null, since the id is assigned only by SQLite.
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DBGroupMemberBean entity) {
        // An entity that has not been inserted yet, or whose id was left null, counts as having no
        // key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update existing rows and refresh existing instances of
        // this entity.
        return true;
    }
    
}
