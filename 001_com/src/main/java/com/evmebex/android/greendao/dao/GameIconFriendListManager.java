/*
 * Typed data-access manager for GameIconFriendListEntity, adding nothing beyond the base class and
 * simply forwarding the Context.
 */
package com.evmebex.android.greendao.dao;

import android.content.Context;

import com.evmebex.android.greendao.BaseDao;
import com.evmebex.android.greendao.model.GameIconFriendListEntity;

public class GameIconFriendListManager extends BaseDao<GameIconFriendListEntity> {
    public GameIconFriendListManager(Context context) {
        super(context);
    }
}
