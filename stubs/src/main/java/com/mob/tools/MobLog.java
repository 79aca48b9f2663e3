/* Stand-in for MobTech tools (com.mob.tools, shipped with ShareSDK; not served). */
package com.mob.tools;

import android.util.Log;

/** A logger with format strings. */
public class MobLog {

    private static final MobLog INSTANCE = new MobLog();

    public static MobLog getInstance() {
        return INSTANCE;
    }

    public int i(String format, Object... args) {
        return Log.i("MobLog", String.format(format, args));
    }
}
