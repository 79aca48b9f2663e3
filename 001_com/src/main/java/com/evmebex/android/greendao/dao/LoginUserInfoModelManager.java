/*
 * Typed data-access manager for LoginUserInfoModel, adding nothing beyond the base class and
 * simply forwarding the Context.
 */
package com.evmebex.android.greendao.dao;

import android.content.Context;

import com.evmebex.android.greendao.BaseDao;
import com.evmebex.android.greendao.model.LoginUserInfoModel;

public class LoginUserInfoModelManager extends BaseDao<LoginUserInfoModel> {
    public LoginUserInfoModelManager(Context context) {
        super(context);
    }
}
