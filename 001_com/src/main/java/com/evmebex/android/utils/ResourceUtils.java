package com.evmebex.android.utils;

import android.content.Context;

/**
 * Looks up a resource of this app by type and name, e.g. ("drawable", "guide_1"); 0 when absent.
 */
public class ResourceUtils {

    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
