package com.evmebex.android.reyard.util;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.evmebex.android.clickaction.selfaction.YardSelfAction;
import com.evmebex.android.core.utils.PreferenceUtils;
import com.evmebex.android.gamearea.activity.GameDetailActivity;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.reyard.activity.YardGameDetailActivity;
import com.evmebex.android.reyard.activity.YardMomentDetailActivity;
import com.evmebex.android.reyard.bean.YardItemBean;

/**
 * Opening moments, yards and games from the yard lists, and the small state those lists share:
 * whether the followed tab must reload, the page each picture row was left on, and whether the
 * swipe hint of picture rows was shown once.
 */
public final class FeedNavigator {

    /** Extras of YardMomentDetailActivity (read through IntentManager's BundleData). */
    private static final String KEY_FEED_ID = "yard_moment_id";
    private static final String KEY_ITEM = "yardItemBean";
    private static final String KEY_FROM_TYPE = "yard_moment_from";
    private static final String KEY_COVER = "yard_moment_cover";
    private static final String KEY_POSITION = "position";
    private static final String KEY_REFERRER = "key_yard_viewreferrer";

    private static final String KEY_SLIDE_GUIDE = "yard_slide_guide_shown";

    private static boolean needRefreshFocus;
    private static final SparseIntArray bannerIndexes = new SparseIntArray();

    private FeedNavigator() {
    }

    // ---- moments

    /**
     * Opens a moment's page; referrer names the screen it was opened from.
     */
    public static void openFeedDetail(Context context, String feedId, String referrer) {
        openFeedDetail(context, feedId, null, 0, 0, null, referrer);
    }

    /**
     * Opens a moment's page with the list item already known (shown until the moment loads) and
     * its position in the list (echoed back in the delete and remove events).
     */
    public static void openFeedDetail(Context context, String feedId, YardItemBean item, int position, String referrer) {
        openFeedDetail(context, feedId, item, position, 0, null, referrer);
    }

    /**
     * Opens a video or picture moment of the game area: fromType 2 shows cover at the head until
     * the moment loads; the click on data (the game-area item) is counted with its content and
     * click types.
     */
    public static void openFeedDetail(Context context, String feedId, int fromType, String cover, String referrer,
                                      Object data, String contentType, String clickType) {
        trackClick(data, contentType, clickType);
        openFeedDetail(context, feedId, null, 0, fromType, cover, referrer);
    }

    public static void openFeedDetails(Context context, String feedId, int fromType, String cover, String referrer,
                                       Object data, String contentType, String clickType) {
        openFeedDetail(context, feedId, fromType, cover, referrer, data, contentType, clickType);
    }

    public static void startFeedDetail(Context context, String feedId, String referrer) {
        openFeedDetail(context, feedId, referrer);
    }

    /**
     * A moment recommended at the head of the featured list.
     */
    public static void openRecommendFeed(Context context, String feedId, String referrer) {
        openFeedDetail(context, feedId, referrer);
    }

    private static void openFeedDetail(Context context, String feedId, YardItemBean item, int position,
                                       int fromType, String cover, String referrer) {
        if (context == null || TextUtils.isEmpty(feedId)) {
            return;
        }
        IntentManager manager = IntentManager.get().setClass(context, YardMomentDetailActivity.class)
                .put(KEY_FEED_ID, feedId)
                .put(KEY_FROM_TYPE, fromType)
                .put(KEY_POSITION, position)
                .put(KEY_REFERRER, referrer == null ? "" : referrer);
        if (item != null) {
            manager.put(KEY_ITEM, item);
        }
        if (!TextUtils.isEmpty(cover)) {
            manager.put(KEY_COVER, cover);
        }
        manager.startActivity(context);
    }

    /**
     * Counts a click on a game-area item (its content type, e.g. video, and what was clicked).
     */
    public static void trackClick(Object data, String contentType, String clickType) {
        if (data == null) {
            return;
        }
        String gameId = "";
        String feedId = "";
        if (data instanceof MixedFlowEntity) {
            gameId = ((MixedFlowEntity) data).getGame_id();
            feedId = ((MixedFlowEntity) data).getFeed_id();
        }
        YardSelfAction action = new YardSelfAction(AppMaster.getInstance().getAppContext());
        action.putParams("gamearea", gameId, feedId, contentType, clickType);
        action.reportCount();
    }

    // ---- yards and games

    /**
     * Opens a game's yard page, on the child yard when one is given.
     */
    public static void startYardDetail(Context context, String yardId, String childYardId) {
        if (context == null || TextUtils.isEmpty(yardId)) {
            return;
        }
        Intent intent = new Intent(context, YardGameDetailActivity.class);
        intent.putExtra("penartyardid", yardId);
        intent.putExtra("childyardid", childYardId == null ? "" : childYardId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openYard(Context context, String yardId, String childYardId) {
        startYardDetail(context, yardId, childYardId);
    }

    public static void openGameDetail(Context context, String gameId, String from) {
        if (context == null || TextUtils.isEmpty(gameId)) {
            return;
        }
        Intent intent = new Intent(context, GameDetailActivity.class);
        intent.putExtra("key_game_id", gameId);
        intent.putExtra("key_from", from == null ? "" : from);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ---- list state

    /**
     * True once a follow changed somewhere, until the followed tab reloads and clears it.
     */
    public static boolean needRefreshFocus() {
        return needRefreshFocus;
    }

    public static void setNeedRefreshFocus(boolean need) {
        needRefreshFocus = need;
    }

    public static void setNeedRefresh(boolean need) {
        needRefreshFocus = need;
    }

    /**
     * A yard was followed or left from a list: the followed tab reloads when shown next.
     */
    public static void notifyChanged(boolean changed) {
        if (changed) {
            needRefreshFocus = true;
        }
    }

    /**
     * The page the picture row at a list position was left on (0 when never moved).
     */
    public static int getBannerIndex(int listPosition) {
        return bannerIndexes.get(listPosition, 0);
    }

    public static void saveBannerIndex(int listPosition, int page) {
        bannerIndexes.put(listPosition, page);
    }

    /**
     * Counts a swipe through the pictures of the row at a list position.
     */
    public static void reportBannerScroll(Context context, String listPosition, int type) {
        new YardSelfAction(context == null ? AppMaster.getInstance().getAppContext() : context)
                .trackStatistics("banner" + type, listPosition);
    }

    public static boolean isSlideGuideShown() {
        return PreferenceUtils.getBoolean(AppMaster.getInstance().getAppContext(), KEY_SLIDE_GUIDE, false);
    }

    public static void setSlideGuideShown() {
        PreferenceUtils.putBoolean(AppMaster.getInstance().getAppContext(), KEY_SLIDE_GUIDE, true);
    }

    /**
     * The referrer name of a yard list (the formWhere of its rows).
     */
    public static String getSourceFrom(int formWhere) {
        switch (formWhere) {
            case 1:
            case 7:
                return "YardGroomFragment";
            case 2:
                return "YardRecommendFragment";
            case 3:
                return "YardDetailActivity";
            case 4:
                return "YardNearFragment";
            case 5:
                return "YardFriendFragment";
            case 6:
                return "YardFocusonFragment";
            default:
                return "YardList";
        }
    }

    /**
     * Whether the list shows its first item from the top.
     */
    public static boolean isScrolledToTop(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return true;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager linear = (LinearLayoutManager) manager;
            if (linear.findFirstVisibleItemPosition() > 0) {
                return false;
            }
        }
        return !recyclerView.canScrollVertically(-1);
    }

    /**
     * Whether the list shows its last item to the bottom.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        return recyclerView != null && recyclerView.computeVerticalScrollExtent()
                + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }
}
