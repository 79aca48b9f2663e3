package com.evmebex.android.rebindgames.realm;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.V2GameInfoEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.profile.activity.MyGameInfoActivity;
import com.evmebex.android.rebindgames.activity.RoleDetailActivity;
import com.evmebex.android.rebindgames.entity.BindGameTag;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsDetailBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsKeyValueBean;
import com.evmebex.android.rebindgames.util.BindUtils;

import java.util.List;

/**
 * The game data a role page needs: which page shows a bound role, the realms remembered per game,
 * the regions of a PUBG role and the badges of its ranks and scores.
 */
public class GameRealmHelper {

    /** The games whose roles have a native page in RoleDetailActivity. */
    private static final int GAME_WZRY = 15;
    private static final int GAME_JDQS = 19;

    /**
     * Opens the page of a bound role: the native page of a PUBG or Honor of Kings role (isNative
     * 1), else the role's web card.
     */
    public static void openRolePage(Context context, int gameId, String heroId, String heroName, int isNative, String url) {
        if (context == null) {
            return;
        }
        if (isNative == 1 && (gameId == GAME_WZRY || gameId == GAME_JDQS) && !TextUtils.isEmpty(heroId)) {
            IntentManager.get().setClass(context, RoleDetailActivity.class)
                    .put("key_intent_fragment", gameId)
                    .put("key_intent_hero_id", heroId)
                    .startActivity(context);
            return;
        }
        V2GameInfoEntity gameInfo = new V2GameInfoEntity();
        gameInfo.setGame_id(gameId);
        gameInfo.setHero_id(heroId);
        gameInfo.setHero_name(heroName);
        gameInfo.setUrl(url);
        Intent intent = new Intent(context, MyGameInfoActivity.class);
        intent.putExtra("gameinfo", gameInfo);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startGameDetail(Context context, int gameId, String heroId, String heroName, int isNative, String url) {
        openRolePage(context, gameId, heroId, heroName, isNative, url);
    }

    public static void openRoleDetail(Context context, int gameId, String heroId, String heroName, int isNative, String url) {
        openRolePage(context, gameId, heroId, heroName, isNative, url);
    }

    /**
     * The data page of a player met in a role page (a friend of a PUBG role).
     */
    public static void openPlayerData(Context context, int gameId, String heroId, String heroName, int isNative, String url) {
        openRolePage(context, gameId, heroId, heroName, isNative, url);
    }

    /**
     * The games that can be bound, by tag, from the raw file of that name.
     */
    public static List<BindGameTag> getTagList(Context context, String fileName) {
        return BindUtils.getBindGameFromJsonFile(context, fileName);
    }

    /**
     * The key under which the last realm chosen for the game is kept.
     */
    public static String realmKeyOf(int gameId) {
        return String.valueOf(gameId);
    }

    /**
     * The realm name kept under the key, or null.
     */
    public static String readRealmName(String key) {
        return BindUtils.getRealmNameCache(key);
    }

    /**
     * The region with the key, with its place in the list as index; null when none has it.
     */
    public static JdqsKeyValueBean findRegion(List<JdqsKeyValueBean> regions, String key) {
        if (regions == null || key == null) {
            return null;
        }
        for (int i = 0; i < regions.size(); i++) {
            JdqsKeyValueBean region = regions.get(i);
            if (region != null && key.equals(region.getKey())) {
                region.index = i;
                return region;
            }
        }
        return null;
    }

    /**
     * The role's current region among its regions, or null.
     */
    public static JdqsKeyValueBean getCurrentRegion(JdqsDetailBean detail) {
        return detail == null ? null : findRegion(detail.getRegionList(), detail.getCurrentRegion());
    }

    public static JdqsKeyValueBean fromDetail(JdqsDetailBean detail) {
        return getCurrentRegion(detail);
    }

    /**
     * The badge of a match score grade (S, A, B, C, D), or null for any other value.
     */
    public static Drawable getScoreDrawable(String score) {
        int res;
        switch (score == null ? "" : score.toUpperCase()) {
            case "S":
                res = R.drawable.icon_wzry_s;
                break;
            case "A":
                res = R.drawable.icon_wzry_a;
                break;
            case "B":
                res = R.drawable.icon_wzry_b;
                break;
            case "C":
                res = R.drawable.icon_wzry_c;
                break;
            case "D":
                res = R.drawable.icon_wzry_d;
                break;
            default:
                return null;
        }
        return ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), res);
    }

    /**
     * The drawable of a rank tier, named icon_jdqs_rank_ and the tier in lower case; the top-ten
     * badge when there is none of that name.
     */
    public static int getRankIconRes(Context context, String rankType) {
        int res = 0;
        if (context != null && !TextUtils.isEmpty(rankType)) {
            res = context.getResources().getIdentifier("icon_jdqs_rank_" + rankType.toLowerCase(), "drawable", context.getPackageName());
        }
        return res != 0 ? res : R.drawable.icon_jdqs_top10;
    }

    /**
     * The badge of a rank tier (see getRankIconRes), or null for an empty rank.
     */
    public static Drawable getRankDrawable(String rank) {
        if (TextUtils.isEmpty(rank)) {
            return null;
        }
        Context context = AppMaster.getInstance().getAppContext();
        return ResUtil.getDrawable(context, getRankIconRes(context, rank));
    }
}
