/*
 * Typed data-access manager for PlayGameListEntityModel, adding nothing beyond the base class and
 * simply forwarding the Context.
 */
package com.evmebex.android.greendao.dao;

import android.content.Context;

import com.evmebex.android.greendao.BaseDao;
import com.evmebex.android.greendao.model.PlayGameListEntityModel;

public class PlayGameListEntityModelManager extends BaseDao<PlayGameListEntityModel> {
    public PlayGameListEntityModelManager(Context context) {
        super(context);
    }

}
