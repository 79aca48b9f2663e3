package com.evmebex.android.lib.utils;

import android.content.Context;

/**
 * A resource id from its type and name (the order every caller passes), 0 when there is none.
 */
public class ResourcesId {

    public static int getResourcesId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
