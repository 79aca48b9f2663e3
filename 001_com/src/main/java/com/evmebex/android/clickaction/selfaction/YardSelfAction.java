/*
 * Reports "yard" counts from several screens. Each track method puts a fixed position name into
 * a1, leaves a2 empty and places its arguments in a3 to a5. It then calls the inherited
 * reportCount, so params are set before each report.
 */
package com.evmebex.android.clickaction.selfaction;

import android.content.Context;

import java.util.HashMap;

public class YardSelfAction extends BaseSelfCountAction {

    private final String eventName = "yard";

    public YardSelfAction(Context context) {
        super(context);
    }


    public void trackHome(String a3) {
        putParams("home", "", a3, "", "");
        reportCount();
    }

    public void trackForum(String a3) {
        putParams("forum", "", a3, "", "");
        reportCount();
    }

    public void trackSorting(String a3, String a4, String a5) {
        putParams("sorting", "", a3, a4, a5);
        reportCount();
    }

    public void trackFriend(String a3, String a4) {
        putParams("friend", "", a3, a4, "");
        reportCount();
    }

    public void trackChat(String a3, String a4) {
        putParams("chat", "", a3, a4, "");
        reportCount();
    }

    /**
     * Statistics also leaves a3 empty and uses only a4 and a5.
     */
    public void trackStatistics(String a4, String a5) {
        putParams("statistics", "", "", a4, a5);
        reportCount();
    }

    /**
     * All five keys are written on every call, and the track methods pass empty strings for unused
     * slots. A fresh map replaces earlier params.
     */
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
