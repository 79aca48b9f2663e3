package com.evmebex.chatroom.download;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ImageView;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.database.SqLiteDatabaseOpenHelper;
import com.evmebex.chatroom.database.knapsack.SqLiteKnapsackDatabaseOpenHelper;
import com.evmebex.chatroom.entity.GiftEntity;
import com.evmebex.chatroom.entity.KnapsackEntity;
import com.evmebex.image.ImageLoader;
import com.evmebex.project.prefs.PreferenceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The gifts of the room (gift.db) and the user's backpack (knapsack.db), and where their images
 * lie once the gift package is unzipped: gift files under the package directory by gift id,
 * backpack files under its "knapsack" directory by item id.
 */
public class GiftFileCache {

    private static GiftFileCache instance;

    private List<GiftEntity> gifts;
    private List<GiftEntity> knapsackGifts;
    private GiftEntity redPacketGift;

    public static synchronized GiftFileCache getInstance() {
        if (instance == null) {
            instance = new GiftFileCache();
        }
        return instance;
    }

    private Context context() {
        return AppMaster.getInstance().getAppContext();
    }

    /**
     * Shows a gift's picture from its package file, or from the net while the file is missing.
     */
    public static void loadGiftImage(ImageView imageView, int gid) {
        GiftEntity gift = getInstance().getGift(gid);
        String url = "";
        if (gift != null) {
            File file = getInstance().getGiftFile(gid, gift.getSl());
            url = file.exists() ? "file://" + file.getPath() : gift.getSl_https();
        }
        ImageLoader.getInstance().displayImage(url, imageView, R.drawable.icon_gift_default, R.drawable.icon_gift_default);
    }

    /**
     * Replaces the stored gifts.
     */
    public synchronized void setGiftList(List<GiftEntity> list) {
        gifts = list == null ? new ArrayList<>() : new ArrayList<>(list);
        SQLiteDatabase db = new SqLiteDatabaseOpenHelper(context()).getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("gift_tab", null, null);
            for (GiftEntity gift : gifts) {
                db.insert("gift_tab", null, gift.toContentValues());
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * A copy of the gifts in stored order; callers may change it.
     */
    public synchronized List<GiftEntity> getGiftList() {
        if (gifts == null) {
            gifts = new ArrayList<>();
            SQLiteDatabase db = new SqLiteDatabaseOpenHelper(context()).getReadableDatabase();
            try (Cursor cursor = db.query("gift_tab", null, null, null, null, null, "id")) {
                while (cursor.moveToNext()) {
                    gifts.add(readGift(cursor));
                }
            } finally {
                db.close();
            }
        }
        return new ArrayList<>(gifts);
    }

    public GiftEntity getGift(int gid) {
        for (GiftEntity gift : getGiftList()) {
            if (gift.getGid() == gid) {
                return gift;
            }
        }
        return null;
    }

    /**
     * The backpack item with this item id, wrapped as a gift.
     */
    public GiftEntity getKnapsackGift(int pgId) {
        List<GiftEntity> list = getKnapsackGifts(com.evmebex.base.UserSession.getUserId());
        if (list != null) {
            for (GiftEntity gift : list) {
                if (gift.getGid() == pgId) {
                    return gift;
                }
            }
        }
        return null;
    }

    /**
     * Stores the signed-in user's backpack, each item wrapped as a gift.
     */
    public synchronized void saveKnapsackGifts(List<GiftEntity> list) {
        knapsackGifts = list == null ? new ArrayList<>() : new ArrayList<>(list);
        SQLiteDatabase db = new SqLiteKnapsackDatabaseOpenHelper(context()).getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("knapsack_tab", null, null);
            for (GiftEntity gift : knapsackGifts) {
                if (gift.getKnapsackEntity() != null) {
                    db.insert("knapsack_tab", null, gift.getKnapsackEntity().toContentValues());
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        PreferenceUtil.put(context(), "knapsack_owner", com.evmebex.base.UserSession.getUserId());
    }

    /**
     * The stored backpack, when it belongs to this user; empty otherwise.
     */
    public synchronized List<GiftEntity> getKnapsackGifts(String userId) {
        if (userId == null || !userId.equals(PreferenceUtil.getString(context(), "knapsack_owner", ""))) {
            return new ArrayList<>();
        }
        if (knapsackGifts == null) {
            knapsackGifts = new ArrayList<>();
            SQLiteDatabase db = new SqLiteKnapsackDatabaseOpenHelper(context()).getReadableDatabase();
            try (Cursor cursor = db.query("knapsack_tab", null, null, null, null, null, "id")) {
                while (cursor.moveToNext()) {
                    KnapsackEntity item = readKnapsack(cursor);
                    GiftEntity gift = new GiftEntity();
                    gift.setGid(parseInt(item.getPg_id()));
                    gift.setKnapsackEntity(item);
                    knapsackGifts.add(gift);
                }
            } finally {
                db.close();
            }
        }
        return new ArrayList<>(knapsackGifts);
    }

    /**
     * The red packet entry shown first in the gift panel, or null when sending red packets is off.
     */
    public GiftEntity getRedPacketGift() {
        return redPacketGift;
    }

    public void setRedPacketGift(GiftEntity redPacketGift) {
        this.redPacketGift = redPacketGift;
    }

    private String packageDir() {
        String version = GiftManageUtil.initInstance(context()).getGiftSyncEntity().getVersion();
        return GiftManageUtil.initInstance(context()).getGiftUnzipDir(version == null ? "" : version);
    }

    public File getGiftFile(int gid, String name) {
        return new File(packageDir() + gid + File.separator + (name == null ? "" : name));
    }

    public String getGiftFilePath(int gid, String name) {
        return getGiftFile(gid, name).getPath();
    }

    public File getKnapsackGiftFile(int pgId, String name) {
        return new File(packageDir() + "knapsack" + File.separator + pgId + File.separator + (name == null ? "" : name));
    }

    /**
     * The address the image loader takes for a backpack item's picture.
     */
    public String getGiftImageUrl(int pgId, String name) {
        return "file://" + getKnapsackGiftFile(pgId, name).getPath();
    }

    private static GiftEntity readGift(Cursor cursor) {
        GiftEntity gift = new GiftEntity();
        gift.setGid(cursor.getInt(cursor.getColumnIndexOrThrow("g_id")));
        gift.setName(cursor.getString(cursor.getColumnIndexOrThrow("g_name")));
        gift.setSrc(cursor.getString(cursor.getColumnIndexOrThrow("g_src")));
        gift.setApng(cursor.getString(cursor.getColumnIndexOrThrow("g_apng")));
        gift.setTbl(cursor.getString(cursor.getColumnIndexOrThrow("g_tbl")));
        gift.setPre(cursor.getString(cursor.getColumnIndexOrThrow("g_pre")));
        gift.setSl(cursor.getString(cursor.getColumnIndexOrThrow("g_sl")));
        gift.setOss(cursor.getString(cursor.getColumnIndexOrThrow("g_oss")));
        gift.setGou_liang(cursor.getLong(cursor.getColumnIndexOrThrow("gou_liang")));
        gift.setGl_text(cursor.getString(cursor.getColumnIndexOrThrow("gl_text")));
        gift.setPlay_time(cursor.getFloat(cursor.getColumnIndexOrThrow("play_time")));
        gift.setType(cursor.getInt(cursor.getColumnIndexOrThrow("g_type")));
        gift.setFormat(cursor.getInt(cursor.getColumnIndexOrThrow("format")));
        gift.setUpdate_time(cursor.getString(cursor.getColumnIndexOrThrow("update_time")));
        gift.setVersion(cursor.getString(cursor.getColumnIndexOrThrow("g_version")));
        gift.setOld_version(cursor.getString(cursor.getColumnIndexOrThrow("g_old_version")));
        gift.setFileSize(cursor.getLong(cursor.getColumnIndexOrThrow("gift_size")));
        gift.setApng_https(cursor.getString(cursor.getColumnIndexOrThrow("apng_https")));
        gift.setTbl_https(cursor.getString(cursor.getColumnIndexOrThrow("tbl_https")));
        gift.setPre_https(cursor.getString(cursor.getColumnIndexOrThrow("pre_https")));
        gift.setSl_https(cursor.getString(cursor.getColumnIndexOrThrow("sl_https")));
        gift.setGift_status(cursor.getInt(cursor.getColumnIndexOrThrow("gift_status")));
        return gift;
    }

    private static KnapsackEntity readKnapsack(Cursor cursor) {
        KnapsackEntity item = new KnapsackEntity();
        item.setPg_id(cursor.getString(cursor.getColumnIndexOrThrow("pg_id")));
        item.setPg_name(cursor.getString(cursor.getColumnIndexOrThrow("pg_name")));
        item.setPg_weight(cursor.getString(cursor.getColumnIndexOrThrow("pg_weight")));
        item.setPg_gl(cursor.getString(cursor.getColumnIndexOrThrow("pg_gl")));
        item.setPg_text(cursor.getString(cursor.getColumnIndexOrThrow("pg_text")));
        item.setPg_use_type(cursor.getString(cursor.getColumnIndexOrThrow("pg_use_tye")));
        item.setPg_use_time(cursor.getString(cursor.getColumnIndexOrThrow("pg_use_time")));
        item.setPg_use_num(cursor.getInt(cursor.getColumnIndexOrThrow("pg_use_num")));
        item.setPg_use_num_txt(cursor.getString(cursor.getColumnIndexOrThrow("pg_use_num_txt")));
        item.setPg_zip(cursor.getString(cursor.getColumnIndexOrThrow("pg_zip")));
        item.setPg_tbl(cursor.getString(cursor.getColumnIndexOrThrow("pg_tbl")));
        item.setPg_sl(cursor.getString(cursor.getColumnIndexOrThrow("pg_sl")));
        item.setPg_pre(cursor.getString(cursor.getColumnIndexOrThrow("pg_pre")));
        item.setPg_file_size(cursor.getLong(cursor.getColumnIndexOrThrow("knapsack_size")));
        item.setPg_update_time(cursor.getString(cursor.getColumnIndexOrThrow("update_time")));
        item.setPg_gift_status(cursor.getInt(cursor.getColumnIndexOrThrow("knapsack_status")));
        item.setPg_key(cursor.getString(cursor.getColumnIndexOrThrow("pg_key")));
        item.setOldPgKey(cursor.getString(cursor.getColumnIndexOrThrow("pg_old_key")));
        item.setPg_tbl_name(cursor.getString(cursor.getColumnIndexOrThrow("pg_tbl_name")));
        item.setPg_sl_name(cursor.getString(cursor.getColumnIndexOrThrow("pg_sl_name")));
        item.setPg_pre_name(cursor.getString(cursor.getColumnIndexOrThrow("pg_pre_name")));
        item.setPg_src_name(cursor.getString(cursor.getColumnIndexOrThrow("pg_src_name")));
        item.setPg_use_large(cursor.getString(cursor.getColumnIndexOrThrow("pg_use_large")));
        item.setPg_use_view(cursor.getString(cursor.getColumnIndexOrThrow("pg_use_view")));
        item.setPg_user_link_id(cursor.getString(cursor.getColumnIndexOrThrow("pg_user_link_id")));
        return item;
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
