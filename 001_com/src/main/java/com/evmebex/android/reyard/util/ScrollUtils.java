package com.evmebex.android.reyard.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.evmebex.android.core.utils.PreferenceUtils;

/**
 * What the yard lists share about scrolling and location: whether a list is at its top or bottom
 * edge, the city code of the last location (for the featured and nearby lists), and when a list
 * was last refreshed. Also opens moments and yards on behalf of the game-area lists.
 */
public final class ScrollUtils {

    private static final String KEY_REFRESH_CURSOR = "yard_refresh_cursor";
    private static final String KEY_REFRESH_TYPE = "yard_refresh_type";
    private static final String KEY_REFRESH_TIME = "yard_refresh_time";

    private static volatile String cityCode = "";

    private ScrollUtils() {
    }

    public static String getCityCode() {
        return cityCode;
    }

    public static void setCityCode(String code) {
        cityCode = code == null ? "" : code;
    }

    /**
     * Whether the list can't scroll further up.
     */
    public static boolean isAtTop(RecyclerView recyclerView) {
        return recyclerView == null || !recyclerView.canScrollVertically(-1);
    }

    /**
     * Whether the list can't scroll further up or further down.
     */
    public static boolean isAtEdge(RecyclerView recyclerView) {
        return recyclerView == null || !recyclerView.canScrollVertically(-1) || !recyclerView.canScrollVertically(1);
    }

    /**
     * Remembers a refresh of the featured list: the cursor it started from and its type (1 pull
     * down, 2 tab tap), with the time.
     */
    public static void saveRefreshInfo(Context context, String cursor, int type) {
        if (context == null) {
            return;
        }
        PreferenceUtils.putString(context, KEY_REFRESH_CURSOR, cursor == null ? "" : cursor);
        PreferenceUtils.putInt(context, KEY_REFRESH_TYPE, type);
        PreferenceUtils.putLong(context, KEY_REFRESH_TIME, System.currentTimeMillis());
    }

    public static void openFeed(Context context, String feedId, int fromType, String cover, String referrer,
                                Object data, String contentType, String clickType) {
        FeedNavigator.openFeedDetail(context, feedId, fromType, cover, referrer, data, contentType, clickType);
    }

    public static void openFeedDetail(Context context, String feedId, int fromType, String cover, String referrer,
                                      Object data, String contentType, String clickType) {
        FeedNavigator.openFeedDetail(context, feedId, fromType, cover, referrer, data, contentType, clickType);
    }

    public static void openYard(Context context, String yardId, String childYardId) {
        FeedNavigator.startYardDetail(context, yardId, childYardId);
    }
}
