/*
 * Declares abstract hooks for reading a data map, requesting a share URL, opening a URL scheme,
 * opening game feedback and refreshing bound games.
 */
package com.evmebex.android.lib.app;

import java.util.Map;

public abstract class ReactNativeManager {

    public abstract Map getDataFromRN();

    public abstract void getShareUrlFromRN(String title);

    public abstract void openSchemeVCWithURLScheme(String urlScheme);

    public abstract void goGameFeedBack(int gameId);

    public abstract void updataBindGames();
}
