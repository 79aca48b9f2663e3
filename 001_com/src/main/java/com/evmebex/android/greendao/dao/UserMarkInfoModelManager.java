/*
 * Typed data-access manager for UserMarkInfoModel, adding nothing beyond the base class and simply
 * forwarding the Context.
 */
package com.evmebex.android.greendao.dao;

import android.content.Context;

import com.evmebex.android.greendao.BaseDao;
import com.evmebex.android.greendao.model.UserMarkInfoModel;

public class UserMarkInfoModelManager extends BaseDao<UserMarkInfoModel> {
    public UserMarkInfoModelManager(Context context) {
        super(context);
    }
}
