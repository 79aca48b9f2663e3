package com.evmebex.android.rebindgames.fragment.jdqs;

/**
 * The tab state of the mode data page: whether the past seasons were asked for on opening, the
 * tab selected in the current and in the past seasons, and the region they were selected in.
 */
class ConfigState {
    boolean showHistory;
    int currentTabIndex;
    int historyTabIndex;
    String regionKey = "";
}
