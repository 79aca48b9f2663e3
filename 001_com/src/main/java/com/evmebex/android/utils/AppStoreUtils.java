package com.evmebex.android.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Whether an app store is installed that can show this app's page.
 */
public class AppStoreUtils {

    public static boolean hasMarketApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
