/*
 * Gives BannerEntity the persistence operations of BaseDao; the constructor only hands the context
 * on.
 */
package com.evmebex.android.gamearea.dao;

import android.content.Context;

import com.evmebex.android.gamearea.entity.BannerEntity;
import com.evmebex.android.greendao.BaseDao;

public class GameAreaBannerManager extends BaseDao<BannerEntity> {
    public GameAreaBannerManager(Context context) {
        super(context);
    }
}
