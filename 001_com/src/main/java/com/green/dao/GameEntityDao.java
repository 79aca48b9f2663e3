package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.gamearea.entity.GameEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GAME_ENTITY": the games of the game library, keyed by game id.
 */
public class GameEntityDao extends AbstractDao<GameEntity, String> {

    public static final String TABLENAME = "GAME_ENTITY";

    /**
     * Properties of entity GameEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Game_cover = new Property(2, String.class, "game_cover", false, "GAME_COVER");
        public final static Property Game_bg = new Property(3, String.class, "game_bg", false, "GAME_BG");
        public final static Property Score = new Property(4, String.class, "score", false, "SCORE");
        public final static Property Stars = new Property(5, String.class, "stars", false, "STARS");
        public final static Property Comment = new Property(6, String.class, "comment", false, "COMMENT");
        public final static Property Comment_id = new Property(7, String.class, "comment_id", false, "COMMENT_ID");
        public final static Property Create_time = new Property(8, String.class, "create_time", false, "CREATE_TIME");
        public final static Property Is_like = new Property(9, String.class, "is_like", false, "IS_LIKE");
        public final static Property Likes_num = new Property(10, String.class, "likes_num", false, "LIKES_NUM");
        public final static Property Game_price = new Property(11, String.class, "game_price", false, "GAME_PRICE");
        public final static Property Original_price = new Property(12, String.class, "original_price", false, "ORIGINAL_PRICE");
        public final static Property Discount_rate = new Property(13, String.class, "discount_rate", false, "DISCOUNT_RATE");
        public final static Property Discount_time = new Property(14, String.class, "discount_time", false, "DISCOUNT_TIME");
        public final static Property Sale_time = new Property(15, String.class, "sale_time", false, "SALE_TIME");
        public final static Property IsSwitch = new Property(16, int.class, "isSwitch", false, "IS_SWITCH");
    }

    public GameEntityDao(DaoConfig config) {
        super(config);
    }

    public GameEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GAME_ENTITY\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"GAME_COVER\" TEXT," + // 2: game_cover
                "\"GAME_BG\" TEXT," + // 3: game_bg
                "\"SCORE\" TEXT," + // 4: score
                "\"STARS\" TEXT," + // 5: stars
                "\"COMMENT\" TEXT," + // 6: comment
                "\"COMMENT_ID\" TEXT," + // 7: comment_id
                "\"CREATE_TIME\" TEXT," + // 8: create_time
                "\"IS_LIKE\" TEXT," + // 9: is_like
                "\"LIKES_NUM\" TEXT," + // 10: likes_num
                "\"GAME_PRICE\" TEXT," + // 11: game_price
                "\"ORIGINAL_PRICE\" TEXT," + // 12: original_price
                "\"DISCOUNT_RATE\" TEXT," + // 13: discount_rate
                "\"DISCOUNT_TIME\" TEXT," + // 14: discount_time
                "\"SALE_TIME\" TEXT," + // 15: sale_time
                "\"IS_SWITCH\" INTEGER NOT NULL);"); // 16: isSwitch
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GAME_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GameEntity entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String game_cover = entity.getGame_cover();
        if (game_cover != null) {
            stmt.bindString(3, game_cover);
        }

        String game_bg = entity.getGame_bg();
        if (game_bg != null) {
            stmt.bindString(4, game_bg);
        }

        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(5, score);
        }

        String stars = entity.getStars();
        if (stars != null) {
            stmt.bindString(6, stars);
        }

        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(7, comment);
        }

        String comment_id = entity.getComment_id();
        if (comment_id != null) {
            stmt.bindString(8, comment_id);
        }

        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(9, create_time);
        }

        String is_like = entity.getIs_like();
        if (is_like != null) {
            stmt.bindString(10, is_like);
        }

        String likes_num = entity.getLikes_num();
        if (likes_num != null) {
            stmt.bindString(11, likes_num);
        }

        String game_price = entity.getGame_price();
        if (game_price != null) {
            stmt.bindString(12, game_price);
        }

        String original_price = entity.getOriginal_price();
        if (original_price != null) {
            stmt.bindString(13, original_price);
        }

        String discount_rate = entity.getDiscount_rate();
        if (discount_rate != null) {
            stmt.bindString(14, discount_rate);
        }

        String discount_time = entity.getDiscount_time();
        if (discount_time != null) {
            stmt.bindString(15, discount_time);
        }

        String sale_time = entity.getSale_time();
        if (sale_time != null) {
            stmt.bindString(16, sale_time);
        }

        stmt.bindLong(17, entity.getIsSwitch());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GameEntity entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String game_cover = entity.getGame_cover();
        if (game_cover != null) {
            stmt.bindString(3, game_cover);
        }

        String game_bg = entity.getGame_bg();
        if (game_bg != null) {
            stmt.bindString(4, game_bg);
        }

        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(5, score);
        }

        String stars = entity.getStars();
        if (stars != null) {
            stmt.bindString(6, stars);
        }

        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(7, comment);
        }

        String comment_id = entity.getComment_id();
        if (comment_id != null) {
            stmt.bindString(8, comment_id);
        }

        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(9, create_time);
        }

        String is_like = entity.getIs_like();
        if (is_like != null) {
            stmt.bindString(10, is_like);
        }

        String likes_num = entity.getLikes_num();
        if (likes_num != null) {
            stmt.bindString(11, likes_num);
        }

        String game_price = entity.getGame_price();
        if (game_price != null) {
            stmt.bindString(12, game_price);
        }

        String original_price = entity.getOriginal_price();
        if (original_price != null) {
            stmt.bindString(13, original_price);
        }

        String discount_rate = entity.getDiscount_rate();
        if (discount_rate != null) {
            stmt.bindString(14, discount_rate);
        }

        String discount_time = entity.getDiscount_time();
        if (discount_time != null) {
            stmt.bindString(15, discount_time);
        }

        String sale_time = entity.getSale_time();
        if (sale_time != null) {
            stmt.bindString(16, sale_time);
        }

        stmt.bindLong(17, entity.getIsSwitch());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public GameEntity readEntity(Cursor cursor, int offset) {
        GameEntity entity = new GameEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GameEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGame_cover(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGame_bg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setScore(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStars(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setComment(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setComment_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreate_time(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIs_like(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLikes_num(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setGame_price(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOriginal_price(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDiscount_rate(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDiscount_time(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSale_time(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIsSwitch(cursor.getInt(offset + 16));
    }

    @Override
    protected final String updateKeyAfterInsert(GameEntity entity, long rowId) {
        return entity.getId();
    }

    @Override
    public String getKey(GameEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GameEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
