package com.evmebex.playvideo.utils;

import android.content.Context;

import com.evmebex.android.link.AgreementNavigator;

/**
 * Screens the master video pages open.
 */
public final class ActivityJumpUtil {

    /** The source given to a master's detail page opened from a danmu. */
    public static final String SOURCE_DANMU = "弹幕";

    private ActivityJumpUtil() {
    }

    /** Opens the detail page of master godId for gameId. */
    public static void openGodDetail(Context context, int godId, int gameId) {
        AgreementNavigator.open(context, godId, null, gameId, 1, SOURCE_DANMU, -1);
    }
}
