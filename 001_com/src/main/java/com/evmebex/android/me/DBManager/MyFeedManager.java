/*
 * Reads, deletes and inserts DBFeedBean rows through greenDAO, picking feed rows by their UserId
 * column rather than by the signed-in session.
 */
package com.evmebex.android.me.DBManager;

import android.content.Context;

import com.green.dao.DBFeedBeanDao;
import com.evmebex.android.greendao.BaseDao;
import com.evmebex.android.greendao.DaoSessionManager;
import com.evmebex.android.me.bean.DataBean.DBFeedBean;
import com.evmebex.android.me.bean.DataBean.DBMsgBean;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class MyFeedManager extends BaseDao<DBFeedBean> {

    public MyFeedManager(Context context) {
        super(context);
    }

    /**
     * Queries the rows whose UserId equals the argument, then passes that list to deleteList;
     * other users' rows are kept.
     */
    public void deleteFeedsByUserId(String userId) {
        QueryBuilder<DBFeedBean> queryBuilder = DaoSessionManager.getFeedDao().queryBuilderFor(DBFeedBean.class);
        queryBuilder.where(DBFeedBeanDao.Properties.UserId.eq(userId));
        List<DBFeedBean> list = queryBuilder.list();
        DaoSessionManager.getFeedDao().deleteList(list, DBFeedBean.class);
    }


    public List<DBFeedBean> getFeedsByUserId(String userId) {
        QueryBuilder<DBFeedBean> queryBuilder = DaoSessionManager.getFeedDao().queryBuilderFor(DBFeedBean.class);
        queryBuilder.where(DBFeedBeanDao.Properties.UserId.eq(userId));
        return queryBuilder.list();
    }

    @Override
    public boolean save(DBFeedBean entity) {
        boolean isSuc = false;
        try {
            long result = databaseManager.getDaoSession().insert(entity);
            if (result != -1L) {
                isSuc = true;
            }
        } catch (Exception ex) {
            android.util.Log.e(TAG, ex.toString());
        }

        return isSuc;
    }
}
