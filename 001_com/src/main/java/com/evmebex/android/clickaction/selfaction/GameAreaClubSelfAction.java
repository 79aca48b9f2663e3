/*
 * Reports "club" counts for clicks at several positions. Each track method fills a1 to a5 through
 * putParams, then calls the inherited reportCount, so params are set before each report. a1 names
 * the position. For banner, function and module, a5 carries a per-user first-time flag from
 * consumeFlag.
 */
package com.evmebex.android.clickaction.selfaction;

import android.content.Context;

import com.evmebex.base.UserSession;
import com.evmebex.android.core.utils.PreferenceUtils;

import java.util.HashMap;

public class GameAreaClubSelfAction extends BaseSelfCountAction {

    private final String eventName = "club";

    public GameAreaClubSelfAction(Context context) {
        super(context);
    }

    public void trackHome(String a2) {
        // Home sends an empty a3, a4 and a5 and does not touch any stored flag.
        putParams( "home", a2, "", "", "");
        reportCount();
    }

    public void trackBanner(String a2, String a3) {
        // consumeFlag runs while the arguments are evaluated, so the stored flag is already
        // cleared before reportCount runs.
        putParams("banner", a2, a3, "", consumeFlag("banner"));
        reportCount();
    }

    public void trackFunction(String a2, String a3) {
        putParams("function", a2, a3, "", consumeFlag("function"));
        reportCount();
    }

    public void trackModule(String a2, String a3, String a4) {
        putParams("module", a2, a3, a4, consumeFlag("module"));
        reportCount();
    }

    // "1" on the first call per user and position, "0" afterwards
    private String consumeFlag(String pos) {
        // The key joins the user id and the position, so user 42 and "banner" give "42_banner".
        // Each user therefore has a separate flag per position.
        String key = UserSession.getUserId() + "_" + pos;
        // A key that has never been written reads as true.
        boolean flag = PreferenceUtils.getValue(context, key, true);
        if (flag) {
            PreferenceUtils.putValue(context, key, false);
        }
        return flag ? "1" : "0";
    }

    public void putParams(String a1, String a2, String a3, String a4, String a5) {
        params = new HashMap<>();
        params.put("a1", a1);
        params.put("a2", a2);
        params.put("a3", a3);
        params.put("a4", a4);
        params.put("a5", a5);
    }

    @Override
    public String getCountKey() {
        return eventName;
    }
}
