/*
 * Persists User rows together with their GameIconsString children, linked through the user's
 * composite key stored in each icon's valid field. insertOrReplace replaces the user, deletes
 * icons carrying that key, then inserts the user's current ones. saveAllWithCallback queues these
 * saves on a greenDAO async session, passing users found by StrangerDao.contains to
 * GroupTagHelper.updateUser first.
 */
package com.evmebex.android.greendao.dao;

import android.content.Context;
import android.util.Log;

import com.green.dao.GameIconsStringDao;
import com.green.dao.UserDao;
import com.evmebex.android.helper.GroupTagHelper;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.greendao.BaseDao;
import com.evmebex.android.greendao.DaoSessionManager;
import com.evmebex.android.greendao.callback.TransactionCallback;
import com.evmebex.android.greendao.model.GameIconsString;

import java.util.List;

public class UserManager extends BaseDao<User> {

    public UserManager(Context context) {
        super(context);
    }

    public UserDao getUserDao() {
        return daoSession.getUserDao();
    }

    /**
     * True only means the transaction was queued. It runs later on the async session's thread,
     * where onComplete is called after every user is processed. Exceptions inside it never reach
     * this catch. A null or empty list returns false without calling the callback.
     */
    public boolean saveAllWithCallback(final List<User> users, final TransactionCallback callback) {
        boolean isSucess = false;
        if (users != null && !users.isEmpty()) {
            try {
                databaseManager.getDaoSession().startAsyncSession().runInTx(new Runnable() {
                    @Override
                    public void run() {
                        for (User model : users) {

                            // The numeric user id is turned into a String for the lookup, and
                            // matching users go through GroupTagHelper.updateUser before being
                            // saved.
                            if (StrangerDao.contains(String.valueOf(model.getUser_id()))) {
                                GroupTagHelper.updateUser(model);
                            }

                            DaoSessionManager.getUserManager().insertOrReplace(model);
                        }
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                });
                isSucess = true;
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
        return isSucess;
    }


    /**
     * Returns true only when the user row write gave an id other than -1 and nothing threw
     * afterwards. Icons are deleted before the new ones are inserted, so removed icons disappear.
     * An exception in that step gives false even though the user row may already be stored.
     */
    @Override
    public boolean insertOrReplace(User user) {
        boolean isSuccess = false;
        try {
            if (databaseManager.getDaoSession().insertOrReplace(user) != -1) {
                isSuccess = true;
            }
            // 先删除旧的游戏图标，再保存新的
            List<GameIconsString> icons1 = DaoSessionManager.getGameIconManager().queryBuilder(GameIconsString.class)
                    .where(GameIconsStringDao.Properties.valid.eq(user.getCompositeKeys())).list();
            if (icons1 != null && !icons1.isEmpty()) {
                DaoSessionManager.getGameIconManager().deleteList(icons1, GameIconsString.class);
            }

            List<GameIconsString> icons = user.getGame_ids();
            if (icons != null && !icons.isEmpty()) {
                for (GameIconsString string : icons) {
                    // Stamps each icon with the user's key, so the next save finds and deletes it.
                    string.setValid(user.getCompositeKeys());
                    DaoSessionManager.getGameIconManager().insertOrReplace(string);
                }
            }
        } catch (Exception e) {
            isSuccess = false;
            Log.e(TAG, e.toString());
        }
        return isSuccess;
    }


}
