package com.evmebex.android.rebindgames.util;

import android.content.Context;

import com.evmebex.android.rebindgames.entity.BindGameTag;
import com.evmebex.android.rebindgames.realm.GameRealmHelper;

import java.util.List;

/**
 * The games that can be bound and the pages of bound roles, as GameRealmHelper gives them, under
 * the names the profile and yard screens use.
 */
public class BindGameTagStore extends GameRealmHelper {

    public static List<BindGameTag> getBindGameTags(Context context, String fileName) {
        return getTagList(context, fileName);
    }

    public static void openGameRole(Context context, int gameId, String heroId, String heroName, int isNative, String url) {
        openRolePage(context, gameId, heroId, heroName, isNative, url);
    }
}
