package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.core.services.entitys.User;

import com.evmebex.android.core.entitys.FriendsEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "User": the contacts of each account. The key is "userId_parentId"; the game
 * icons are GameIconsString rows.
 */
public class UserDao extends AbstractDao<User, String> {

    public static final String TABLENAME = "User";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property CompositeKeys = new Property(0, String.class, "compositeKeys", true, "compositeKeys");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "user_id");
        public final static Property Username = new Property(2, String.class, "username", false, "username");
        public final static Property Gouhao = new Property(3, String.class, "gouhao", false, "gouhao");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "avatar");
        public final static Property Gender = new Property(5, int.class, "gender", false, "gender");
        public final static Property Name_cn = new Property(6, String.class, "name_cn", false, "name_cn");
        public final static Property Update_time = new Property(7, String.class, "update_time", false, "update_time");
        public final static Property Mark_pic = new Property(8, String.class, "mark_pic", false, "mark_pic");
        public final static Property ParentId = new Property(9, String.class, "parentId", false, "parentId");
    }

    private DaoSession daoSession;

    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"User\" (" + //
                "\"compositeKeys\" TEXT PRIMARY KEY NOT NULL ," + // 0: compositeKeys
                "\"user_id\" TEXT," + // 1: user_id
                "\"username\" TEXT," + // 2: username
                "\"gouhao\" TEXT," + // 3: gouhao
                "\"avatar\" TEXT," + // 4: avatar
                "\"gender\" INTEGER NOT NULL ," + // 5: gender
                "\"name_cn\" TEXT," + // 6: name_cn
                "\"update_time\" TEXT," + // 7: update_time
                "\"mark_pic\" TEXT," + // 8: mark_pic
                "\"parentId\" TEXT);"); // 9: parentId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"User\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        stmt.clearBindings();

        String compositeKeys = entity.getCompositeKeys();
        if (compositeKeys != null) {
            stmt.bindString(1, compositeKeys);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }

        String gouhao = entity.getGouhao();
        if (gouhao != null) {
            stmt.bindString(4, gouhao);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }

        stmt.bindLong(6, entity.getGender());

        String name_cn = entity.getName_cn();
        if (name_cn != null) {
            stmt.bindString(7, name_cn);
        }

        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(8, update_time);
        }

        String mark_pic = entity.getMark_pic();
        if (mark_pic != null) {
            stmt.bindString(9, mark_pic);
        }

        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(10, parentId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        stmt.clearBindings();

        String compositeKeys = entity.getCompositeKeys();
        if (compositeKeys != null) {
            stmt.bindString(1, compositeKeys);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }

        String gouhao = entity.getGouhao();
        if (gouhao != null) {
            stmt.bindString(4, gouhao);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }

        stmt.bindLong(6, entity.getGender());

        String name_cn = entity.getName_cn();
        if (name_cn != null) {
            stmt.bindString(7, name_cn);
        }

        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(8, update_time);
        }

        String mark_pic = entity.getMark_pic();
        if (mark_pic != null) {
            stmt.bindString(9, mark_pic);
        }

        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(10, parentId);
        }
    }

    @Override
    protected final void attachEntity(User entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Contacts are read as FriendsEntity, the name the newer screens use.
        User entity = new FriendsEntity();
        readEntity(cursor, entity, offset);
        // The icons are loaded from their own table on first access.
        entity.setGame_ids(null);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCompositeKeys(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUsername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGouhao(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGender(cursor.getInt(offset + 5));
        entity.setName_cn(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpdate_time(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMark_pic(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setParentId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final String updateKeyAfterInsert(User entity, long rowId) {
        return entity.getCompositeKeys();
    }

    @Override
    public String getKey(User entity) {
        if (entity != null) {
            return entity.getCompositeKeys();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        return entity.getCompositeKeys() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
