/*
 * Typed data-access manager for GameIconGroupThemeEntity, adding nothing beyond the base class and
 * simply forwarding the Context.
 */
package com.evmebex.android.greendao.dao;

import android.content.Context;

import com.evmebex.android.greendao.BaseDao;
import com.evmebex.android.greendao.model.GameIconGroupThemeEntity;

public class GameIconGroupThemeManager extends BaseDao<GameIconGroupThemeEntity> {

    public GameIconGroupThemeManager(Context context) {
        super(context);
    }
}
