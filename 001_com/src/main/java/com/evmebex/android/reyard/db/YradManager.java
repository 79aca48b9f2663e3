/*
 * Data-access object for DbYearBean records; all its behaviour comes from BaseDao.
 */
package com.evmebex.android.reyard.db;

import android.content.Context;

import com.evmebex.android.greendao.BaseDao;
import com.evmebex.android.reyard.bean.dbbean.DbYearBean;

/**
 * 游戏圈管理类
 */

public class YradManager extends BaseDao<DbYearBean>{


    public YradManager(Context context) {
        super(context);
    }




}
