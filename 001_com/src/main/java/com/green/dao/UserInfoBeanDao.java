package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.greendao.model.UserInfoBean;

import com.evmebex.android.greendao.model.V2UserInfoModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "userinfo_table": the stored info of users, keyed by compositeId. The VIP
 * cosmetics are kept as their JSON text.
 */
public class UserInfoBeanDao extends AbstractDao<UserInfoBean, String> {

    public static final String TABLENAME = "userinfo_table";

    /**
     * Properties of entity UserInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property compositeId = new Property(0, String.class, "compositeId", true, "compositeId");
        public final static Property userId = new Property(1, String.class, "user_id", false, "user_id");
        public final static Property username = new Property(2, String.class, "username", false, "username");
        public final static Property gender = new Property(3, int.class, "gender", false, "gender");
        public final static Property avatar = new Property(4, String.class, "avatar", false, "avatar");
        public final static Property birthday2 = new Property(5, String.class, "birthday2", false, "birthday2");
        public final static Property birthdayShow = new Property(6, String.class, "birthday_show", false, "birthday_show");
        public final static Property phone = new Property(7, String.class, "phone", false, "phone");
        public final static Property gouhao = new Property(8, String.class, "gouhao", false, "gouhao");
        public final static Property userAge = new Property(9, String.class, "user_age", false, "user_age");
        public final static Property signature = new Property(10, String.class, "signature", false, "signature");
        public final static Property backgroudImage = new Property(11, String.class, "backgroud_image", false, "backgroud_image");
        public final static Property position = new Property(12, String.class, "position", false, "position");
        public final static Property distance = new Property(13, String.class, "distance", false, "distance");
        public final static Property privacy = new Property(14, String.class, "privacy", false, "privacy");
        public final static Property updateTime = new Property(15, String.class, "update_time", false, "update_time");
        public final static Property shareurl = new Property(16, String.class, "shareurl", false, "shareurl");
        public final static Property starBirth = new Property(17, String.class, "star_birth", false, "star_birth");
        public final static Property followCount = new Property(18, String.class, "follow_count", false, "follow_count");
        public final static Property followType = new Property(19, String.class, "follow_type", false, "follow_type");
        public final static Property vermicelliCount = new Property(20, String.class, "vermicelli_count", false, "vermicelli_count");
        public final static Property agreeCount = new Property(21, String.class, "agree_count", false, "agree_count");
        public final static Property uniquePhone = new Property(22, String.class, "unique_phone", false, "unique_phone");
        public final static Property vipLevel = new Property(23, int.class, "vipLevel", false, "vip_level");
        public final static Property vipStatus = new Property(24, int.class, "vipStatus", false, "vip_status");
        public final static Property vipIcon = new Property(25, String.class, "vipIcon", false, "vip_icon");
        public final static Property vipFrame = new Property(26, String.class, "vipFrame", false, "vip_frame");
        public final static Property vipPlate = new Property(27, String.class, "vipPlate", false, "vip_plate");
        public final static Property vipSpeakAnim = new Property(28, String.class, "vipSpeakAnim", false, "vip_mic");
        public final static Property chatBubble = new Property(29, String.class, "chatBubble", false, "bubble");
        public final static Property chatRoomDialogBackground = new Property(30, String.class, "chatRoomDialogBackground", false, "vip_bg");
        public final static Property chatRoomSeatFrame = new Property(31, String.class, "chatRoomSeatFrame", false, "vip_seatframe");
        public final static Property jinChangTeXiao = new Property(32, String.class, "jinChangTeXiao", false, "jctx");
    }

    public UserInfoBeanDao(DaoConfig config) {
        super(config);
    }

    public UserInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"userinfo_table\" (" + //
                "\"compositeId\" TEXT PRIMARY KEY NOT NULL ," + // 0: compositeId
                "\"user_id\" TEXT," + // 1: user_id
                "\"username\" TEXT," + // 2: username
                "\"gender\" INTEGER NOT NULL ," + // 3: gender
                "\"avatar\" TEXT," + // 4: avatar
                "\"birthday2\" TEXT," + // 5: birthday2
                "\"birthday_show\" TEXT," + // 6: birthday_show
                "\"phone\" TEXT," + // 7: phone
                "\"gouhao\" TEXT," + // 8: gouhao
                "\"user_age\" TEXT," + // 9: user_age
                "\"signature\" TEXT," + // 10: signature
                "\"backgroud_image\" TEXT," + // 11: backgroud_image
                "\"position\" TEXT," + // 12: position
                "\"distance\" TEXT," + // 13: distance
                "\"privacy\" TEXT," + // 14: privacy
                "\"update_time\" TEXT," + // 15: update_time
                "\"shareurl\" TEXT," + // 16: shareurl
                "\"star_birth\" TEXT," + // 17: star_birth
                "\"follow_count\" TEXT," + // 18: follow_count
                "\"follow_type\" TEXT," + // 19: follow_type
                "\"vermicelli_count\" TEXT," + // 20: vermicelli_count
                "\"agree_count\" TEXT," + // 21: agree_count
                "\"unique_phone\" TEXT," + // 22: unique_phone
                "\"vip_level\" INTEGER NOT NULL ," + // 23: vipLevel
                "\"vip_status\" INTEGER NOT NULL ," + // 24: vipStatus
                "\"vip_icon\" TEXT," + // 25: vipIcon
                "\"vip_frame\" TEXT," + // 26: vipFrame
                "\"vip_plate\" TEXT," + // 27: vipPlate
                "\"vip_mic\" TEXT," + // 28: vipSpeakAnim
                "\"bubble\" TEXT," + // 29: chatBubble
                "\"vip_bg\" TEXT," + // 30: chatRoomDialogBackground
                "\"vip_seatframe\" TEXT," + // 31: chatRoomSeatFrame
                "\"jctx\" TEXT);"); // 32: jinChangTeXiao
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"userinfo_table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoBean entity) {
        stmt.clearBindings();

        String compositeId = entity.getCompositeId();
        if (compositeId != null) {
            stmt.bindString(1, compositeId);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }

        stmt.bindLong(4, entity.getGender());

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }

        String birthday2 = entity.getBirthday2();
        if (birthday2 != null) {
            stmt.bindString(6, birthday2);
        }

        String birthday_show = entity.getBirthday_show();
        if (birthday_show != null) {
            stmt.bindString(7, birthday_show);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(8, phone);
        }

        String gouhao = entity.getGouhao();
        if (gouhao != null) {
            stmt.bindString(9, gouhao);
        }

        String user_age = entity.getUser_age();
        if (user_age != null) {
            stmt.bindString(10, user_age);
        }

        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(11, signature);
        }

        String backgroud_image = entity.getBackgroud_image();
        if (backgroud_image != null) {
            stmt.bindString(12, backgroud_image);
        }

        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(13, position);
        }

        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(14, distance);
        }

        String privacy = entity.getPrivacy();
        if (privacy != null) {
            stmt.bindString(15, privacy);
        }

        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(16, update_time);
        }

        String shareurl = entity.getShareurl();
        if (shareurl != null) {
            stmt.bindString(17, shareurl);
        }

        String star_birth = entity.getStar_birth();
        if (star_birth != null) {
            stmt.bindString(18, star_birth);
        }

        String follow_count = entity.getFollow_count();
        if (follow_count != null) {
            stmt.bindString(19, follow_count);
        }

        String follow_type = entity.getFollow_type();
        if (follow_type != null) {
            stmt.bindString(20, follow_type);
        }

        String vermicelli_count = entity.getVermicelli_count();
        if (vermicelli_count != null) {
            stmt.bindString(21, vermicelli_count);
        }

        String agree_count = entity.getAgree_count();
        if (agree_count != null) {
            stmt.bindString(22, agree_count);
        }

        String unique_phone = entity.getUnique_phone();
        if (unique_phone != null) {
            stmt.bindString(23, unique_phone);
        }

        stmt.bindLong(24, entity.getVipLevel());

        stmt.bindLong(25, entity.getVipStatus());

        String vipIcon = entity.getVipIcon();
        if (vipIcon != null) {
            stmt.bindString(26, vipIcon);
        }

        String vipFrame = entity.getVipFrame();
        if (vipFrame != null) {
            stmt.bindString(27, vipFrame);
        }

        String vipPlate = entity.getVipPlate();
        if (vipPlate != null) {
            stmt.bindString(28, vipPlate);
        }

        String vipSpeakAnim = entity.getVipSpeakAnim();
        if (vipSpeakAnim != null) {
            stmt.bindString(29, vipSpeakAnim);
        }

        String chatBubble = entity.getChatBubble();
        if (chatBubble != null) {
            stmt.bindString(30, chatBubble);
        }

        String chatRoomDialogBackground = entity.getChatRoomDialogBackground();
        if (chatRoomDialogBackground != null) {
            stmt.bindString(31, chatRoomDialogBackground);
        }

        String chatRoomSeatFrame = entity.getChatRoomSeatFrame();
        if (chatRoomSeatFrame != null) {
            stmt.bindString(32, chatRoomSeatFrame);
        }

        String jinChangTeXiao = entity.getJinChangTeXiao();
        if (jinChangTeXiao != null) {
            stmt.bindString(33, jinChangTeXiao);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoBean entity) {
        stmt.clearBindings();

        String compositeId = entity.getCompositeId();
        if (compositeId != null) {
            stmt.bindString(1, compositeId);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }

        stmt.bindLong(4, entity.getGender());

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }

        String birthday2 = entity.getBirthday2();
        if (birthday2 != null) {
            stmt.bindString(6, birthday2);
        }

        String birthday_show = entity.getBirthday_show();
        if (birthday_show != null) {
            stmt.bindString(7, birthday_show);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(8, phone);
        }

        String gouhao = entity.getGouhao();
        if (gouhao != null) {
            stmt.bindString(9, gouhao);
        }

        String user_age = entity.getUser_age();
        if (user_age != null) {
            stmt.bindString(10, user_age);
        }

        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(11, signature);
        }

        String backgroud_image = entity.getBackgroud_image();
        if (backgroud_image != null) {
            stmt.bindString(12, backgroud_image);
        }

        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(13, position);
        }

        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(14, distance);
        }

        String privacy = entity.getPrivacy();
        if (privacy != null) {
            stmt.bindString(15, privacy);
        }

        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(16, update_time);
        }

        String shareurl = entity.getShareurl();
        if (shareurl != null) {
            stmt.bindString(17, shareurl);
        }

        String star_birth = entity.getStar_birth();
        if (star_birth != null) {
            stmt.bindString(18, star_birth);
        }

        String follow_count = entity.getFollow_count();
        if (follow_count != null) {
            stmt.bindString(19, follow_count);
        }

        String follow_type = entity.getFollow_type();
        if (follow_type != null) {
            stmt.bindString(20, follow_type);
        }

        String vermicelli_count = entity.getVermicelli_count();
        if (vermicelli_count != null) {
            stmt.bindString(21, vermicelli_count);
        }

        String agree_count = entity.getAgree_count();
        if (agree_count != null) {
            stmt.bindString(22, agree_count);
        }

        String unique_phone = entity.getUnique_phone();
        if (unique_phone != null) {
            stmt.bindString(23, unique_phone);
        }

        stmt.bindLong(24, entity.getVipLevel());

        stmt.bindLong(25, entity.getVipStatus());

        String vipIcon = entity.getVipIcon();
        if (vipIcon != null) {
            stmt.bindString(26, vipIcon);
        }

        String vipFrame = entity.getVipFrame();
        if (vipFrame != null) {
            stmt.bindString(27, vipFrame);
        }

        String vipPlate = entity.getVipPlate();
        if (vipPlate != null) {
            stmt.bindString(28, vipPlate);
        }

        String vipSpeakAnim = entity.getVipSpeakAnim();
        if (vipSpeakAnim != null) {
            stmt.bindString(29, vipSpeakAnim);
        }

        String chatBubble = entity.getChatBubble();
        if (chatBubble != null) {
            stmt.bindString(30, chatBubble);
        }

        String chatRoomDialogBackground = entity.getChatRoomDialogBackground();
        if (chatRoomDialogBackground != null) {
            stmt.bindString(31, chatRoomDialogBackground);
        }

        String chatRoomSeatFrame = entity.getChatRoomSeatFrame();
        if (chatRoomSeatFrame != null) {
            stmt.bindString(32, chatRoomSeatFrame);
        }

        String jinChangTeXiao = entity.getJinChangTeXiao();
        if (jinChangTeXiao != null) {
            stmt.bindString(33, jinChangTeXiao);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public UserInfoBean readEntity(Cursor cursor, int offset) {
        // Rows are read as V2UserInfoModel, the name that the user replies use, so a reader may
        // take the row as either type.
        UserInfoBean entity = new V2UserInfoModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfoBean entity, int offset) {
        entity.setCompositeId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUsername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGender(cursor.getInt(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBirthday2(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBirthday_show(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPhone(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGouhao(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUser_age(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSignature(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBackgroud_image(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPosition(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDistance(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPrivacy(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUpdate_time(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setShareurl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setStar_birth(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFollow_count(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFollow_type(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setVermicelli_count(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setAgree_count(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setUnique_phone(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setVipLevel(cursor.getInt(offset + 23));
        entity.setVipStatus(cursor.getInt(offset + 24));
        entity.setVipIcon(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setVipFrame(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setVipPlate(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setVipSpeakAnim(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setChatBubble(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setChatRoomDialogBackground(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setChatRoomSeatFrame(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setJinChangTeXiao(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
    }

    @Override
    protected final String updateKeyAfterInsert(UserInfoBean entity, long rowId) {
        return entity.getCompositeId();
    }

    @Override
    public String getKey(UserInfoBean entity) {
        if (entity != null) {
            return entity.getCompositeId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfoBean entity) {
        return entity.getCompositeId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
