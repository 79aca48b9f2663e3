/*
 * Typed data-access manager for V2MedalModel, adding nothing beyond the base class and simply
 * forwarding the Context.
 */
package com.evmebex.android.greendao.dao;

import android.content.Context;

import com.evmebex.android.greendao.BaseDao;
import com.evmebex.android.greendao.model.V2MedalModel;

public class V2MedalModelManager extends BaseDao<V2MedalModel> {
    public V2MedalModelManager(Context context) {
        super(context);
    }
}
