/*
 * Typed data-access manager for V2GameInfoEntityModel, adding nothing beyond the base class and
 * simply forwarding the Context.
 */
package com.evmebex.android.greendao.dao;

import android.content.Context;

import com.evmebex.android.greendao.BaseDao;
import com.evmebex.android.greendao.model.V2GameInfoEntityModel;

public class V2GameInfoEntityModelManager extends BaseDao<V2GameInfoEntityModel> {
    public V2GameInfoEntityModelManager(Context context) {
        super(context);
    }
}
