/*
 * Gives MenuEntity the persistence operations of BaseDao; the constructor only hands the context
 * on.
 */
package com.evmebex.android.gamearea.dao;

import android.content.Context;

import com.evmebex.android.gamearea.entity.MenuEntity;
import com.evmebex.android.greendao.BaseDao;

public class GameAreaMenuManager extends BaseDao<MenuEntity> {
    public GameAreaMenuManager(Context context) {
        super(context);
    }
}
