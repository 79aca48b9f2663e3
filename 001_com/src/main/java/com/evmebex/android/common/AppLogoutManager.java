/*
 * Holds the Context it is given in a subclass of BaseLogoutTask, and declares no logout steps of
 * its own.
 */
package com.evmebex.android.common;

import android.content.Context;

import com.evmebex.core.BaseLogoutTask;

public class AppLogoutManager extends BaseLogoutTask {
    Context context;

    public AppLogoutManager(Context context) {
        this.context = context;
    }

}
