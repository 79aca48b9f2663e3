package com.evmebex.android.reyard.db.dao;

import android.text.TextUtils;
import android.util.Log;

import com.evmebex.android.greendao.DatabaseManager;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;
import com.evmebex.base.UserSession;
import com.green.dao.MyFocusonYardBeanDao;

import java.util.ArrayList;
import java.util.List;

/**
 * The yards the signed-in user follows, kept in the local database (one row per user and yard),
 * so the yard tabs can show them before the network answers.
 */
public final class YardDao {

    private static final String TAG = "YardDao";

    private YardDao() {
    }

    private static MyFocusonYardBeanDao dao() {
        return DatabaseManager.getInstance().getDaoSession().getMyFocusonYardBeanDao();
    }

    private static String me() {
        String id = UserSession.getUserId();
        return id == null ? "" : id;
    }

    private static MyFocusonYardBean find(String yardId) {
        List<MyFocusonYardBean> rows = dao().queryBuilder()
                .where(MyFocusonYardBeanDao.Properties.userid.eq(me()),
                        MyFocusonYardBeanDao.Properties.yardId.eq(yardId))
                .list();
        return rows == null || rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Stores the yard as followed by the signed-in user (replacing an earlier row of the same
     * yard); false when it has no yard id or could not be written.
     */
    public static boolean save(MyFocusonYardBean yard) {
        if (yard == null || TextUtils.isEmpty(yard.getYard_id())) {
            return false;
        }
        try {
            MyFocusonYardBean old = find(yard.getYard_id());
            yard.setId(old == null ? null : old.getId());
            yard.setUserid(me());
            yard.setLink_yard_type(1);
            return dao().insertOrReplace(yard) != -1;
        } catch (Exception e) {
            Log.e(TAG, "save " + e);
            return false;
        }
    }

    public static boolean saveYard(MyFocusonYardBean yard) {
        return save(yard);
    }

    /**
     * Forgets that the signed-in user follows the yard.
     */
    public static void deleteYard(String yardId) {
        if (TextUtils.isEmpty(yardId)) {
            return;
        }
        try {
            dao().queryBuilder()
                    .where(MyFocusonYardBeanDao.Properties.userid.eq(me()),
                            MyFocusonYardBeanDao.Properties.yardId.eq(yardId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            dao().detachAll();
        } catch (Exception e) {
            Log.e(TAG, "delete " + e);
        }
    }

    /**
     * The signed-in user's followed yards, in the order they were stored.
     */
    public static ArrayList<MyFocusonYardBean> list() {
        try {
            return new ArrayList<>(dao().queryBuilder()
                    .where(MyFocusonYardBeanDao.Properties.userid.eq(me()))
                    .orderAsc(MyFocusonYardBeanDao.Properties.id)
                    .list());
        } catch (Exception e) {
            Log.e(TAG, "list " + e);
            return new ArrayList<>();
        }
    }

    /**
     * Replaces the signed-in user's followed yards with the list from the server.
     */
    public static void replaceAll(List<MyFocusonYardBean> yards) {
        try {
            dao().queryBuilder()
                    .where(MyFocusonYardBeanDao.Properties.userid.eq(me()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            dao().detachAll();
            if (yards != null) {
                for (MyFocusonYardBean yard : yards) {
                    if (yard != null && !TextUtils.isEmpty(yard.getYard_id())) {
                        yard.setId(null);
                        yard.setUserid(me());
                        yard.setLink_yard_type(1);
                        dao().insert(yard);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "replace " + e);
        }
    }
}
