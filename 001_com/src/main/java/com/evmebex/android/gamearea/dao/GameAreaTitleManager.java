/*
 * Gives GameEntity the persistence operations of BaseDao, adding only a constructor that passes
 * the context on.
 */
package com.evmebex.android.gamearea.dao;

import android.content.Context;

import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.greendao.BaseDao;

/**
 * @描述 管理游戏区标题的数据持久化管理
 */
public class GameAreaTitleManager extends BaseDao<GameEntity> {
    public GameAreaTitleManager(Context paramContext) {
        super(paramContext);
    }
}
