/*
 * Typed data-access manager for GameIconActivityEntity, adding nothing beyond the base class and
 * simply forwarding the Context.
 */
package com.evmebex.android.greendao.dao;

import android.content.Context;

import com.evmebex.android.greendao.BaseDao;
import com.evmebex.android.greendao.model.GameIconActivityEntity;

public class GameIconActivityManager extends BaseDao<GameIconActivityEntity> {

    public GameIconActivityManager(Context context) {
        super(context);
    }
}
