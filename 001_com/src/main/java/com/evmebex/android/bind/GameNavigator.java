package com.evmebex.android.bind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.gamearea.activity.GameDetailActivity;
import com.evmebex.android.gamearea.activity.GameHotEvaluationActivity;
import com.evmebex.android.gamearea.activity.GameHotPrevueActivity;
import com.evmebex.android.gamearea.activity.GameLabelContentActivity;
import com.evmebex.android.gamearea.activity.GameLibraryDiscountChildActivity;
import com.evmebex.android.gamearea.activity.GameRankActivity;
import com.evmebex.android.gamearea.activity.MoreGameActivity;
import com.evmebex.android.gamearea.entity.ChildLabelInfo;
import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.me.activity.MyRoleListActivity;
import com.evmebex.android.me.activity.MySteamAccountActivity;
import com.evmebex.android.rebindgames.activity.BindGameActivity;
import com.evmebex.android.rebindgames.activity.BindSteamActivity;
import com.evmebex.android.replay.activity.TakeOrderActivity;
import com.evmebex.android.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the game lists lead: a game's detail page, the game library's lists, the bind pages of
 * games and Steam, the user's roles, and links.
 */
public class GameNavigator {

    private static void start(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The detail page of a game; from names the list it was opened from.
     */
    public static void openGameDetail(Context context, String gameId, String from) {
        if (TextUtils.isEmpty(gameId)) {
            return;
        }
        Intent intent = new Intent(context, GameDetailActivity.class);
        intent.putExtra("key_game_id", gameId);
        intent.putExtra("key_from", from);
        start(context, intent);
    }

    public static void openGameDetail(Context context, int gameId, String from) {
        openGameDetail(context, String.valueOf(gameId), from);
    }

    public static void open(Context context, String gameId, String from) {
        openGameDetail(context, gameId, from);
    }

    /**
     * The detail page of a game a user plays, opened from that user's page.
     */
    public static void openUserGameDetail(Context context, int userId, String userName, int gameId, int sex, String from, int type) {
        Intent intent = new Intent(context, GameDetailActivity.class);
        intent.putExtra("key_game_id", String.valueOf(gameId));
        intent.putExtra("key_from", from);
        intent.putExtra("key_type", type);
        start(context, intent);
    }

    public static void openDiscountList(Context context, String columnId, String columnName) {
        Intent intent = new Intent(context, GameLibraryDiscountChildActivity.class);
        intent.putExtra("column_id", columnId);
        intent.putExtra("column_name", columnName);
        start(context, intent);
    }

    /**
     * The games of a category.
     */
    public static void openCategory(Context context, String categoryId) {
        Intent intent = new Intent(context, MoreGameActivity.class);
        intent.putExtra("category_id", categoryId);
        start(context, intent);
    }

    public static void openGameTag(Context context, String tagId) {
        openCategory(context, tagId);
    }

    public static void openGameTagList(Context context, String tagId) {
        openCategory(context, tagId);
    }

    public static void openTag(Context context, String tagId) {
        openCategory(context, tagId);
    }

    /**
     * The ranking of a game library list.
     */
    public static void openLibraryLabel(Context context, String selectId) {
        Intent intent = new Intent(context, GameRankActivity.class);
        intent.putExtra("select_id", selectId);
        start(context, intent);
    }

    /**
     * All contents of a label of a game's page.
     */
    public static void openLabelMore(Context context, String gameId, String labelType, GameEntity gameInfo,
                                     ChildLabelInfo label, List<ChildLabelInfo> childLabels) {
        Intent intent = new Intent(context, GameLabelContentActivity.class);
        intent.putExtra("key_game_id", gameId);
        intent.putExtra("key_game_info", (Parcelable) gameInfo);
        intent.putExtra("key_child_label", label);
        if (childLabels != null) {
            intent.putParcelableArrayListExtra("key_List", new ArrayList<>(childLabels));
        }
        start(context, intent);
    }

    public static void openHotFeed(Context context) {
        start(context, new Intent(context, GameHotEvaluationActivity.class));
    }

    public static void openDogFriends(Context context) {
        openHotFeed(context);
    }

    public static void openHotVideo(Context context) {
        start(context, new Intent(context, GameHotPrevueActivity.class));
    }

    public static void openHotVideoList(Context context) {
        openHotVideo(context);
    }

    public static void openMoreVideos(Context context) {
        openHotVideo(context);
    }

    /**
     * A link in the web view; an empty link does nothing.
     */
    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, BaseGreenWebViewActivity.class);
        intent.putExtra("webview_url", url);
        start(context, intent);
    }

    public static void openWebPage(Context context, String url) {
        openUrl(context, url);
    }

    /**
     * A link of the app's scheme, opened by the screen that takes it; web links open in the web
     * view.
     */
    public static void openScheme(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http")) {
            openUrl(context, url);
        } else {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * The master's order centre, after an order was taken.
     */
    public static void navigate(Context context) {
        start(context, new Intent(context, TakeOrderActivity.class));
    }

    /**
     * The list of games to bind a role of.
     */
    public static void openBindGame(Context context) {
        IntentManager.get().setClass(context, BindGameActivity.class)
                .put("key_intent_fragment", 0)
                .put("whereFrom", 0)
                .startActivity(context);
    }

    public static void openBindRole(Context context) {
        openBindGame(context);
    }

    public static void openMyRoles(Context context) {
        start(context, new Intent(context, MyRoleListActivity.class));
    }

    /**
     * The games of the user (the games part of the user's own page).
     */
    public static void openFollowGames(Context context) {
        LoginHelper.openUserHome(context, UserInfoUtils.getUserId(), false);
    }

    public static void openCommentGames(Context context) {
        openFollowGames(context);
    }

    public static void startBindSteam(Context context) {
        start(context, new Intent(context, BindSteamActivity.class));
    }

    /**
     * The bound Steam account; noData when its data is hidden.
     */
    public static void startSteamDetail(Context context, String gameId, String heroId, boolean noData) {
        Intent intent = new Intent(context, MySteamAccountActivity.class);
        intent.putExtra("game_id", gameId);
        intent.putExtra("hero_id", heroId);
        intent.putExtra("no_data", noData);
        start(context, intent);
    }
}
