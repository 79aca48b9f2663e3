/*
 * Inserts DBMsgBean rows and reads the signed-in user's messages, newest first by CreateTime, in
 * pages of 20.
 */
package com.evmebex.android.me.DBManager;

import android.content.Context;

import com.green.dao.DBMsgBeanDao;
import com.evmebex.base.UserSession;
import com.evmebex.android.greendao.BaseDao;
import com.evmebex.android.greendao.DaoSessionManager;
import com.evmebex.android.me.bean.DataBean.DBMsgBean;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class MyMessageManager extends BaseDao<DBMsgBean> {

    public MyMessageManager(Context context) {
        super(context);
    }

    /**
     * Page 1 or less gives the first 20 rows. Page 3, for example, skips (3 - 1) * 20 = 40 rows
     * and returns rows 41 to 60.
     */
    public List<DBMsgBean> getMessagesByPage(int page) {
        QueryBuilder<DBMsgBean> queryBuilder = DaoSessionManager.getMsgDao().queryBuilderFor(DBMsgBean.class);
        queryBuilder.where(DBMsgBeanDao.Properties.UserId.eq(UserSession.getUserId()));
        queryBuilder.orderDesc(DBMsgBeanDao.Properties.CreateTime).list();
        if (page <= 1) {
            return queryBuilder.limit(20).list();
        } else {
            return queryBuilder.offset((page - 1) * 20).limit(20).list();
        }
    }

    @Override
    public boolean save(DBMsgBean msg) {
        try {
            databaseManager.getDaoSession().insert(msg);
            return true;
        } catch (Exception ex) {
            android.util.Log.e(TAG, ex.toString());
        }

        return false;
    }
}
