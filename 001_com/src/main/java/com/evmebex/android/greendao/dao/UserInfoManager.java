/*
 * Data-access manager for UserInfoModel whose save reports success whenever the session write does
 * not throw.
 */
package com.evmebex.android.greendao.dao;

import android.content.Context;
import android.util.Log;

import com.green.dao.UserInfoModelDao;
import com.evmebex.android.greendao.BaseDao;
import com.evmebex.android.greendao.model.UserInfoModel;

public class UserInfoManager extends BaseDao<UserInfoModel> {
    public UserInfoManager(Context context) {
        super(context);
    }

    /**
     * Returns the UserInfoModelDao from the current DAO session.
     */
    public UserInfoModelDao getV2UserInfoAndGameInfoListModleDao() {
        return databaseManager.getDaoSession().getUserInfoModelDao();
    }


    /**
     * Ignores the row id from insertOrReplace. The result is true whenever no exception is thrown,
     * and an error is logged with TAG and gives false.
     */
    @Override
    public boolean insertOrReplace(UserInfoModel model) {
        try {
            databaseManager.getDaoSession().insertOrReplace(model);
            return true;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return false;
    }
}
