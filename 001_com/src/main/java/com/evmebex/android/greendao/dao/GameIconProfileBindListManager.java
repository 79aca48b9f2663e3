/*
 * Typed data-access manager for GameIconProfileBindListEntity, adding nothing beyond the base
 * class and simply forwarding the Context.
 */
package com.evmebex.android.greendao.dao;

import android.content.Context;

import com.evmebex.android.greendao.BaseDao;
import com.evmebex.android.greendao.model.GameIconProfileBindListEntity;

public class GameIconProfileBindListManager extends BaseDao<GameIconProfileBindListEntity> {
    public GameIconProfileBindListManager(Context context) {
        super(context);
    }
}
