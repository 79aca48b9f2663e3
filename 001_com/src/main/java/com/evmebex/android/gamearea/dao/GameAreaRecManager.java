/*
 * Gives RecommendedUserEntity the persistence operations of BaseDao; the constructor only hands
 * the context on.
 */
package com.evmebex.android.gamearea.dao;

import android.content.Context;

import com.evmebex.android.gamearea.entity.RecommendedUserEntity;
import com.evmebex.android.greendao.BaseDao;

public class GameAreaRecManager extends BaseDao<RecommendedUserEntity> {
    public GameAreaRecManager(Context context) {
        super(context);
    }
}
