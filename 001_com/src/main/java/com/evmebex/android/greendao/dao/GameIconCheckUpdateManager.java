/*
 * Typed data-access manager for GameIconCheckUpdateEntity, adding nothing beyond the base class
 * and simply forwarding the Context.
 */
package com.evmebex.android.greendao.dao;

import android.content.Context;

import com.evmebex.android.greendao.BaseDao;
import com.evmebex.android.greendao.model.GameIconCheckUpdateEntity;

public class GameIconCheckUpdateManager extends BaseDao<GameIconCheckUpdateEntity> {

    public GameIconCheckUpdateManager(Context context) {
        super(context);
    }
}
