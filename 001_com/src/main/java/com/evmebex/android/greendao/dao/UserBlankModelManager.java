/*
 * Persists UserBlankModel rows with their StringBlackUserGameIcon children, which are keyed to the
 * parent through the model's composite key in each icon's valid field. insertOrReplace replaces
 * the parent, clears that key's old icons, then stores the current ones. saveAllWithCallback
 * queues a batch of those saves on a greenDAO async session and signals completion through a
 * TransactionCallback.
 */
package com.evmebex.android.greendao.dao;

import android.content.Context;
import android.util.Log;

import com.green.dao.StringBlackUserGameIconDao;
import com.green.dao.UserBlankModelDao;
import com.evmebex.android.greendao.BaseDao;
import com.evmebex.android.greendao.DaoSessionManager;
import com.evmebex.android.greendao.callback.TransactionCallback;
import com.evmebex.android.greendao.model.UserBlankModel;
import com.evmebex.android.greendao.model.val.StringBlackUserGameIcon;

import java.util.List;

public class UserBlankModelManager extends BaseDao<UserBlankModel> {
    public UserBlankModelManager(Context context) {
        super(context);
    }

    public UserBlankModelDao getUserBlankModelDao() {
        return daoSession.getUserBlankModelDao();
    }

    /**
     * A true result only means the transaction was queued. The async session runs it later on its
     * own thread, so rows may not be written yet when this returns. onComplete fires from that
     * thread after every model is saved. Exceptions raised inside the transaction do not reach
     * this catch. A null or empty list returns false and never calls the callback.
     */
    public boolean saveAllWithCallback(final List<UserBlankModel> models, final TransactionCallback callback) {
        boolean isSucess = false;
        if (models != null && !models.isEmpty()) {
            try {
                databaseManager.getDaoSession().startAsyncSession().runInTx(new Runnable() {
                    @Override
                    public void run() {
                        for (UserBlankModel model : models) {
                            // Goes through the shared manager's insertOrReplace, so each model's
                            // icon children are rewritten too.
                            DaoSessionManager.getUserBlankModelManager().insertOrReplace(model);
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
     * Returns true only when the parent write gave a row id other than -1 and no step threw. A
     * failure while replacing icons gives false even though the parent row may be saved. The old
     * icons are deleted first, so icons no longer on the model do not linger.
     */
    @Override
    public boolean insertOrReplace(UserBlankModel model) {
        boolean isSucess = false;
        try {
            if (databaseManager.getDaoSession().insertOrReplace(model) != -1) {
                isSucess = true;
            }
            // 先删除旧的游戏图标，再保存新的
            List<StringBlackUserGameIcon> icons1 = DaoSessionManager.getStringBlackUserGameIconManager().queryBuilder(StringBlackUserGameIcon.class)
                    .where(StringBlackUserGameIconDao.Properties.valid.eq(model.getCompositeKeys())).list();
            if (icons1 != null && !icons1.isEmpty()) {
                DaoSessionManager.getStringBlackUserGameIconManager().deleteList(icons1, StringBlackUserGameIcon.class);
            }

            List<StringBlackUserGameIcon> icons = model.getGame_ids();
            if (icons != null && !icons.isEmpty()) {
                for (StringBlackUserGameIcon string : icons) {
                    // Stamps each icon with the parent key, so the next save can find and remove
                    // it.
                    string.setValid(model.getCompositeKeys());
                    DaoSessionManager.getStringBlackUserGameIconManager().insertOrReplace(string);
                }
            }

        } catch (Exception e) {
            isSucess = false;
            Log.e(TAG, e.toString());
        }
        return isSucess;
    }

}
