package com.evmebex.android.reyard.util;

import android.content.Context;

/**
 * Opens a yard from a moment's page: the game's yard page on the moment's child yard.
 */
public final class YardNavigator {

    private YardNavigator() {
    }

    public static void openYard(Context context, String parentYardId, String childYardId) {
        FeedNavigator.startYardDetail(context, parentYardId, childYardId);
    }
}
