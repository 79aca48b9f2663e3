package com.evmebex.android.gamearea.util;

import android.text.TextUtils;

/**
 * Helpers shared by the game library's price rows.
 */
public class GameAreaUtils {

    private GameAreaUtils() {
    }

    /**
     * A game is free when it has no price or its price is zero ("0", "0.00"). A price that is not
     * a number is shown as it is, so it does not count as free.
     */
    public static boolean isFreePrice(String price) {
        if (TextUtils.isEmpty(price) || TextUtils.isEmpty(price.trim())) {
            return true;
        }
        try {
            return Double.parseDouble(price.trim()) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
