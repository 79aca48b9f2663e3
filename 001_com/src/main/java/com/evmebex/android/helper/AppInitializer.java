package com.evmebex.android.helper;

import android.content.Context;

import com.evmebex.android.greendao.DaoUtils;

/**
 * Start-up work of the launch screen: the local database is bound to the application.
 */
public class AppInitializer {

    public static void init(Context context) {
        DaoUtils.init(context);
    }
}
