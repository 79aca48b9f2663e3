package com.evmebex.android.lib.utils;

import android.content.Context;

/**
 * A resource id from its name and type, 0 when there is none.
 */
public class ResourcesId {

    public static int getResourcesId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
