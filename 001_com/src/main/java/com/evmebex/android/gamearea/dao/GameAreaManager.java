package com.evmebex.android.gamearea.dao;

import android.content.Context;

import com.evmebex.android.gamearea.entity.GameAreaEntity;
import com.evmebex.android.greendao.BaseDao;

/**
 * Persistence for GameAreaEntity rows. All operations come from BaseDao.
 */
public class GameAreaManager extends BaseDao<GameAreaEntity> {
	public GameAreaManager(Context paramContext) {
		super(paramContext);
	}
}
