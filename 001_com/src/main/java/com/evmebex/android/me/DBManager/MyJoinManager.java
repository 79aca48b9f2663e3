/*
 * Keeps the DBJoinBean rows of the signed-in user, whose id is read from UserSession.getUserId()
 * on each call. It lists and deletes those rows and saves a batch inside one async transaction.
 */
package com.evmebex.android.me.DBManager;

import android.content.Context;

import com.green.dao.DBJoinBeanDao;
import com.evmebex.base.UserSession;
import com.evmebex.android.greendao.BaseDao;
import com.evmebex.android.greendao.DaoSessionManager;
import com.evmebex.android.greendao.callback.TransactionCallback;
import com.evmebex.android.me.bean.DataBean.DBJoinBean;

import java.util.List;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.QueryBuilder;

public class MyJoinManager extends BaseDao<DBJoinBean> {


    public MyJoinManager(Context context) {
        super(context);
    }

    /**
     * Deletes only rows whose UserId matches the current session user.
     */
    public void deleteCurrentUserJoins() {
        QueryBuilder<DBJoinBean> queryBuilder = DaoSessionManager.getJoinDao().queryBuilderFor(DBJoinBean.class);
        queryBuilder.where(DBJoinBeanDao.Properties.UserId.eq(UserSession.getUserId()));
        List<DBJoinBean> list = queryBuilder.list();
        DaoSessionManager.getJoinDao().deleteList(list, DBJoinBean.class);
    }

    /**
     * A null or empty list returns false without touching the database. Otherwise each item is
     * saved inside one transaction on greenDAO's AsyncSession, which queues the work, so true
     * means it was queued, not that the saves have finished. The callback runs inside the
     * transaction after the last save.
     */
    public boolean replaceJoinsInTx(final List<DBJoinBean> joins, final TransactionCallback callback) {
        if (joins == null || joins.isEmpty()) {
            return false;
        }
        boolean islSuc = false;
        try {
            AsyncSession session = databaseManager.getDaoSession().startAsyncSession();
            session.runInTx(new Runnable() {
                @Override
                public void run() {
                    for (DBJoinBean u : joins) {
                        DaoSessionManager.getJoinDao().save(u);
                    }
                    if (callback != null) {
                        callback.onComplete();
                    }
                }
            });
            islSuc = true;
        } catch (Exception ex) {
            android.util.Log.e(TAG, ex.toString());
        }
        return islSuc;
    }

    public List<DBJoinBean> getCurrentUserJoins() {
        QueryBuilder<DBJoinBean> queryBuilder = DaoSessionManager.getJoinDao().queryBuilderFor(DBJoinBean.class);
        queryBuilder.where(DBJoinBeanDao.Properties.UserId.eq(UserSession.getUserId()));
        return queryBuilder.list();
    }
}
