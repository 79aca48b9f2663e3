/*
 * Typed data-access manager for GameIconEntity, adding nothing beyond the base class and simply
 * forwarding the Context.
 */
package com.evmebex.android.greendao.dao;

import android.content.Context;

import com.evmebex.android.greendao.BaseDao;
import com.evmebex.android.greendao.model.GameIconEntity;

public class GameIconEntityManager extends BaseDao<GameIconEntity> {
    public GameIconEntityManager(Context context) {
        super(context);
    }
}
