/*
 * Gives MixedFlowEntity the persistence operations of BaseDao; the constructor only hands the
 * context on.
 */
package com.evmebex.android.gamearea.dao;

import android.content.Context;

import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.greendao.BaseDao;

public class GameAreaFlowManager extends BaseDao<MixedFlowEntity> {
    public GameAreaFlowManager(Context context) {
        super(context);
    }
}
