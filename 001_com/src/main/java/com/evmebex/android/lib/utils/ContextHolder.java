package com.evmebex.android.lib.utils;

import android.content.Context;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.lib.app.AppMaster;

/**
 * The application context: the one AppMaster was given, else the application's own.
 */
public class ContextHolder {

    public static Context getContext() {
        Context context = AppMaster.getInstance().getAppContext();
        return context != null ? context : MyApplication.getInstance().getApplicationContext();
    }
}
