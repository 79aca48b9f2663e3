/*
 * Reports the "tv_favorite" event with an integer switch value.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

import java.util.HashMap;

public class TvFavoriteAction extends BaseAliCountAction {

    private final String eventName = "tv_favorite";

    public TvFavoriteAction(Context context) {
        super(context);
    }

    /**
     * The int is stored as its decimal string under key "switch", so 1 becomes "1". Each call
     * replaces earlier params with a new map.
     */
    public void putSwitch(int a1) {
        params = new HashMap<>();
        params.put("switch", a1 + "");
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
