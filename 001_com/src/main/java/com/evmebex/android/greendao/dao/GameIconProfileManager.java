/*
 * Typed data-access manager for GameIconProfileQueryEntity, adding nothing beyond the base class
 * and simply forwarding the Context.
 */
package com.evmebex.android.greendao.dao;

import android.content.Context;

import com.evmebex.android.greendao.BaseDao;
import com.evmebex.android.greendao.model.GameIconProfileQueryEntity;

public class GameIconProfileManager extends BaseDao<GameIconProfileQueryEntity> {

    public GameIconProfileManager(Context context) {
        super(context);
    }
}
