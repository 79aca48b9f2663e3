/*
 * Typed data-access manager for V2QueryUserGroupDetailModel, adding nothing beyond the base class
 * and simply forwarding the Context.
 */
package com.evmebex.android.greendao.dao;

import android.content.Context;

import com.evmebex.android.greendao.BaseDao;
import com.evmebex.android.greendao.model.V2QueryUserGroupDetailModel;

public class V2QueryUserGroupDetailModelManager extends BaseDao<V2QueryUserGroupDetailModel> {
    public V2QueryUserGroupDetailModelManager(Context context) {
        super(context);
    }
}
