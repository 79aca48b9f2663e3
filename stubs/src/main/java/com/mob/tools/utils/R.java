/* Stand-in for MobTech tools (com.mob.tools, shipped with ShareSDK; not served). */
package com.mob.tools.utils;

import android.content.Context;

/** Looks resources up by name. */
public class R {

    /** The id of the string resource with that name, or 0 when there is none. */
    public static int getStringRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
