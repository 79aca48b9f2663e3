/*
 * Maps MenuEntity objects to rows of a SQLite table through greenDAO. The static Properties table
 * fixes each field's column index, and createTable lays out the columns in that same order. The
 * bindValues overloads copy an entity into statement slots, and the readEntity overloads turn
 * cursor rows back into entities. The AbstractDao base drives these hooks and uses readKey, getKey
 * and updateKeyAfterInsert to track the generated long _id. queryMenus adds a four-column filter
 * query that is built once under the DAO's lock and reused through per-thread copies; for every
 * field the cursor column equals the property ordinal and the bind slot is one more.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.gamearea.entity.MenuEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "game_area_menu_table".
*/
public class MenuEntityDao extends AbstractDao<MenuEntity, Long> {

    /**
     * The SQL in createTable and dropTable spells this name out literally, so a rename must change
     * all three places.
     */
    public static final String TABLENAME = "game_area_menu_table";

    /**
     * Properties of entity MenuEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property is (ordinal, Java type, property name, primary key flag, column name). The
         * ordinal is the cursor column read in readEntity and one less than the slot bound in
         * bindValues; only id is the primary key, mapped to "_id".
         */
        public final static Property id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property curUserId = new Property(1, String.class, "cur_user_id", false, "CUR_USER_ID");
        public final static Property curGameId = new Property(2, String.class, "cur_game_id", false, "CUR_GAME_ID");
        public final static Property curTagId = new Property(3, String.class, "cur_tag_id", false, "CUR_TAG_ID");
        public final static Property childTagId = new Property(4, String.class, "child_tag_id", false, "CHILD_TAG_ID");
        /**
         * mixedItemType is a primitive int with no null state, so it is always bound, while
         * mixedId beside it is a nullable Long.
         */
        public final static Property mixedItemType = new Property(5, int.class, "mixed_item_type", false, "MIXED_ITEM_TYPE");
        public final static Property mixedId = new Property(6, Long.class, "mixed_id", false, "MIXED_ID");
        public final static Property menuId = new Property(7, String.class, "menu_id", false, "MENU_ID");
        public final static Property menuName = new Property(8, String.class, "menu_name", false, "MENU_NAME");
        public final static Property menuPic = new Property(9, String.class, "menu_pic", false, "MENU_PIC");
        public final static Property webUrl = new Property(10, String.class, "web_url", false, "WEB_URL");
    }


    public MenuEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS ...", so running
        // it against an existing table does nothing instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals. _id as INTEGER PRIMARY KEY aliases
        // SQLite's rowid, and AUTOINCREMENT stops ids of deleted rows from being handed out again;
        // the game, tag, child tag and item type columns are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"game_area_menu_table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CUR_USER_ID\" TEXT," + // 1: curUserId
                "\"CUR_GAME_ID\" TEXT NOT NULL ," + // 2: curGameId
                "\"CUR_TAG_ID\" TEXT NOT NULL ," + // 3: curTagId
                "\"CHILD_TAG_ID\" TEXT NOT NULL ," + // 4: childTagId
                "\"MIXED_ITEM_TYPE\" INTEGER NOT NULL ," + // 5: mixedItemType
                "\"MIXED_ID\" INTEGER," + // 6: mixedId
                "\"MENU_ID\" TEXT," + // 7: menuId
                "\"MENU_NAME\" TEXT," + // 8: menuName
                "\"MENU_PIC\" TEXT," + // 9: menuPic
                "\"WEB_URL\" TEXT);"); // 10: webUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error; true
        // turns that case into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"game_area_menu_table\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MenuEntity entity) {
        // Clearing first means any field skipped below for being null stays SQL NULL, instead of
        // keeping a value bound for a previous entity on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.get_id();
        if (id != null) {
            // Slots are 1-based, so property ordinal n binds slot n+1: id (ordinal 0) goes to slot
            // 1 and webUrl (ordinal 10) to slot 11. A null id leaves slot 1 NULL, so SQLite
            // assigns the next rowid.
            stmt.bindLong(1, id);
        }
 
        String curUserId = entity.getCur_user_id();
        if (curUserId != null) {
            stmt.bindString(2, curUserId);
        }
        // These three strings are bound without a null check, matching their NOT NULL columns, so
        // the entity must carry values for them before an insert or update.
        stmt.bindString(3, entity.getCur_game_id());
        stmt.bindString(4, entity.getCur_tag_id());
        stmt.bindString(5, entity.getChild_tag_id());
        // The int item type is widened to long for bindLong and lands in the INTEGER column at
        // slot 6.
        stmt.bindLong(6, entity.getMixed_item_type());
 
        Long mixedId = entity.getMixed_id();
        if (mixedId != null) {
            stmt.bindLong(7, mixedId);
        }
 
        String menuId = entity.getMenu_id();
        if (menuId != null) {
            stmt.bindString(8, menuId);
        }
 
        String menuName = entity.getMenu_name();
        if (menuName != null) {
            stmt.bindString(9, menuName);
        }
 
        String menuPic = entity.getMenu_pic();
        if (menuPic != null) {
            stmt.bindString(10, menuPic);
        }
 
        String webUrl = entity.getWeb_url();
        if (webUrl != null) {
            stmt.bindString(11, webUrl);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MenuEntity entity) {
        // Does the same binding as the DatabaseStatement overload, but against a raw Android
        // SQLiteStatement; the two must stay identical field by field.
        stmt.clearBindings();
 
        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String curUserId = entity.getCur_user_id();
        if (curUserId != null) {
            stmt.bindString(2, curUserId);
        }
        stmt.bindString(3, entity.getCur_game_id());
        stmt.bindString(4, entity.getCur_tag_id());
        stmt.bindString(5, entity.getChild_tag_id());
        stmt.bindLong(6, entity.getMixed_item_type());
 
        Long mixedId = entity.getMixed_id();
        if (mixedId != null) {
            stmt.bindLong(7, mixedId);
        }
 
        String menuId = entity.getMenu_id();
        if (menuId != null) {
            stmt.bindString(8, menuId);
        }
 
        String menuName = entity.getMenu_name();
        if (menuName != null) {
            stmt.bindString(9, menuName);
        }
 
        String menuPic = entity.getMenu_pic();
        if (menuPic != null) {
            stmt.bindString(10, menuPic);
        }
 
        String webUrl = entity.getWeb_url();
        if (webUrl != null) {
            stmt.bindString(11, webUrl);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so with offset 0 the key
        // is column 0; a NULL there yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MenuEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow property order. Nullable columns are tested with isNull so
        // they come back as null, and the NOT NULL string and int columns are read directly; at
        // offset 3, id is column 3 and webUrl is column 13.
        MenuEntity entity = new MenuEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // curUserId
            cursor.getString(offset + 2), // curGameId
            cursor.getString(offset + 3), // curTagId
            cursor.getString(offset + 4), // childTagId
            cursor.getInt(offset + 5), // mixedItemType
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // mixedId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // menuId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // menuName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // menuPic
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // webUrl
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MenuEntity entity, int offset) {
        // Refills an existing entity in place from the same columns as the constructor path, so
        // any mapping change must be made in both readEntity methods.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCur_user_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCur_game_id(cursor.getString(offset + 2));
        entity.setCur_tag_id(cursor.getString(offset + 3));
        entity.setChild_tag_id(cursor.getString(offset + 4));
        entity.setMixed_item_type(cursor.getInt(offset + 5));
        entity.setMixed_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setMenu_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMenu_name(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMenu_pic(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setWeb_url(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MenuEntity entity, long rowId) {
        // Because _id aliases the rowid, the rowId returned by the insert is the new primary key;
        // writing it back lets later updates and deletes find the row.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MenuEntity entity) {
        // Returns null both for a null entity and for one that has not been inserted yet.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MenuEntity entity) {
        // Unlike getKey this dereferences entity without a check, so callers must pass a non-null
        // entity; true means the entity already holds an _id.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base DAO that MenuEntity rows may be updated in place.
        return true;
    }
    
    /**
     * The compiled filter query is shared by all callers of queryMenus and stays null until the
     * first call builds it.
     */
    private Query<MenuEntity> filterQuery;

    public List<MenuEntity> queryMenus(String curGameId,String curTagId,String childTagId,int mixedItemType){
        // The lock on this DAO makes only one caller build the query, so concurrent first calls do
        // not each compile their own.
        synchronized (this) {
            if (filterQuery == null) {
                QueryBuilder<MenuEntity> queryBuilder = queryBuilder();
                // eq(null) here only reserves a parameter. The four where calls are joined with
                // AND, and their placeholders are numbered 0 to 3 in this order, which the
                // setParameter calls below rely on.
                queryBuilder.where(Properties.curGameId.eq(null));
                queryBuilder.where(Properties.curTagId.eq(null));
                queryBuilder.where(Properties.childTagId.eq(null));
                queryBuilder.where(Properties.mixedItemType.eq(null));
                filterQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the query, so parameters set here do
        // not clash with another thread running it at the same time.
        Query<MenuEntity> query = filterQuery.forCurrentThread();
        // For example, queryMenus("g1", "t1", "c1", 2) returns rows with CUR_GAME_ID 'g1',
        // CUR_TAG_ID 't1', CHILD_TAG_ID 'c1' and MIXED_ITEM_TYPE 2. An empty list means no row
        // matched all four.
        query.setParameter(0,curGameId);
        query.setParameter(1,curTagId);
        query.setParameter(2,childTagId);
        query.setParameter(3,mixedItemType);
        // list() runs the query and loads every matching row at once.
        return query.list();
    }

}
