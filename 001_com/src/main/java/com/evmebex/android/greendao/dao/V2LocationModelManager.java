/*
 * Typed data-access manager for V2LocationModel, adding nothing beyond the base class and simply
 * forwarding the Context.
 */
package com.evmebex.android.greendao.dao;

import android.content.Context;

import com.evmebex.android.greendao.BaseDao;
import com.evmebex.android.greendao.model.V2LocationModel;

public class V2LocationModelManager extends BaseDao<V2LocationModel> {
    public V2LocationModelManager(Context context) {
        super(context);
    }
}
