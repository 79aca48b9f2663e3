/*
 * Typed data-access manager for V2TagsModel, adding nothing beyond the base class and simply
 * forwarding the Context.
 */
package com.evmebex.android.greendao.dao;

import android.content.Context;

import com.evmebex.android.greendao.BaseDao;
import com.evmebex.android.greendao.model.V2TagsModel;

public class V2TagsModelManager extends BaseDao<V2TagsModel> {
    public V2TagsModelManager(Context context) {
        super(context);
    }
}
