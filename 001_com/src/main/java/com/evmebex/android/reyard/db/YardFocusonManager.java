/*
 * Data-access object for MyFocusonYardBean records, built on BaseDao with the given Context.
 */
package com.evmebex.android.reyard.db;

import android.content.Context;

import com.evmebex.android.greendao.BaseDao;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;

/**
 * 我关注的游戏圈
 */

public class YardFocusonManager extends BaseDao<MyFocusonYardBean>{
    public YardFocusonManager(Context context) {
        super(context);
    }
}
