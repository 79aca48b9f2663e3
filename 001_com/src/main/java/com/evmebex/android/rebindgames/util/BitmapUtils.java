package com.evmebex.android.rebindgames.util;

import com.evmebex.android.rebindgames.realm.ShareBitmapUtils;

/**
 * The share image helpers (ShareBitmapUtils) under the name the PUBG role page uses.
 */
public class BitmapUtils extends ShareBitmapUtils {
}
