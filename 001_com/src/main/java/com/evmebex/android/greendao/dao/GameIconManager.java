/*
 * Typed data-access manager for GameIconsString rows, the icon children that UserManager deletes
 * and rewrites for each saved user.
 */
package com.evmebex.android.greendao.dao;

import android.content.Context;

import com.evmebex.android.greendao.BaseDao;
import com.evmebex.android.greendao.model.GameIconsString;

public class GameIconManager extends BaseDao<GameIconsString> {
    public GameIconManager(Context context) {
        super(context);
    }
}
