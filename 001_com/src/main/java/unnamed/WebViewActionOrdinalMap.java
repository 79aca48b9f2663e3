/*
 * Builds a lookup table from each AppConstants.WEBVIEW_ACTION constant's ordinal to a fixed case
 * number from 1 to 15, following the order SHARE, OPEN, SHOW_SHARE and so on through DEFAULT. The
 * table is filled once, when the class initialises, and is not changed afterwards.
 */
package unnamed;

import com.evmebex.android.core.AppConstants;

public final class WebViewActionOrdinalMap {
    /**
     * Sized from values().length, so every constant has a slot, and a constant not assigned below
     * keeps the default value 0.
     */
    static final int[] $SwitchMap$com$evmebex$android$core$AppConstants$WEBVIEW_ACTION = new int[AppConstants.WEBVIEW_ACTION.values().length];

    static {
        // Each assignment sits in its own try block. A NoSuchFieldError, thrown when the loaded
        // enum lacks that constant, then skips only that entry and leaves the rest of the table
        // filled.
        try {
            $SwitchMap$com$evmebex$android$core$AppConstants$WEBVIEW_ACTION[AppConstants.WEBVIEW_ACTION.SHARE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$evmebex$android$core$AppConstants$WEBVIEW_ACTION[AppConstants.WEBVIEW_ACTION.OPEN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$evmebex$android$core$AppConstants$WEBVIEW_ACTION[AppConstants.WEBVIEW_ACTION.SHOW_SHARE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$evmebex$android$core$AppConstants$WEBVIEW_ACTION[AppConstants.WEBVIEW_ACTION.GO_BACK_EVENT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$evmebex$android$core$AppConstants$WEBVIEW_ACTION[AppConstants.WEBVIEW_ACTION.SHOW_RIGHT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$evmebex$android$core$AppConstants$WEBVIEW_ACTION[AppConstants.WEBVIEW_ACTION.MULTI_SHOW_RIGHT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$evmebex$android$core$AppConstants$WEBVIEW_ACTION[AppConstants.WEBVIEW_ACTION.BIND_GAME.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$evmebex$android$core$AppConstants$WEBVIEW_ACTION[AppConstants.WEBVIEW_ACTION.ENTER_TAG.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$evmebex$android$core$AppConstants$WEBVIEW_ACTION[AppConstants.WEBVIEW_ACTION.ENTER_FEED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$evmebex$android$core$AppConstants$WEBVIEW_ACTION[AppConstants.WEBVIEW_ACTION.PARTICIPATE_TOPIC.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$evmebex$android$core$AppConstants$WEBVIEW_ACTION[AppConstants.WEBVIEW_ACTION.ENTER_GROUP.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$evmebex$android$core$AppConstants$WEBVIEW_ACTION[AppConstants.WEBVIEW_ACTION.ENTER_USER.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$evmebex$android$core$AppConstants$WEBVIEW_ACTION[AppConstants.WEBVIEW_ACTION.H5_LOADED.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        // LYG_DEFAULT and DEFAULT get separate numbers, 14 and 15, so a lookup can tell them
        // apart.
        try {
            $SwitchMap$com$evmebex$android$core$AppConstants$WEBVIEW_ACTION[AppConstants.WEBVIEW_ACTION.LYG_DEFAULT.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        // Last entry. A constant added to WEBVIEW_ACTION without a line here reads 0 from the
        // table.
        try {
            $SwitchMap$com$evmebex$android$core$AppConstants$WEBVIEW_ACTION[AppConstants.WEBVIEW_ACTION.DEFAULT.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
    }
}
