/*
 * Typed data-access manager for V2CreateGroupInfoModel, adding nothing beyond the base class and
 * simply forwarding the Context.
 */
package com.evmebex.android.greendao.dao;

import android.content.Context;

import com.evmebex.android.greendao.BaseDao;
import com.evmebex.android.greendao.model.V2CreateGroupInfoModel;

public class V2CreateGroupInfoModelManager extends BaseDao<V2CreateGroupInfoModel> {
    public V2CreateGroupInfoModelManager(Context context) {
        super(context);
    }
}
