package com.evmebex.android.greendao.dao;

import com.evmebex.android.greendao.model.GameIconsString;
import com.evmebex.android.greendao.model.V2StrangerModel;
import com.evmebex.android.greendao.model.val.StringStrangerGameIcon;
import com.evmebex.android.greendao.utils.V2StrangerUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The strangers of the signed-in account, under the names the profile and contact screens use.
 * The rows and their rules are those of V2StrangerUtil.
 */
public class StrangerDao {

    public static boolean contains(String userId) {
        return V2StrangerUtil.isExitV2StrangerModel(userId);
    }

    public static boolean isStranger(String userId) {
        return V2StrangerUtil.isExitV2StrangerModel(userId);
    }

    public static void insert(V2StrangerModel model) {
        V2StrangerUtil.insertStranger(model);
    }

    public static void saveStranger(V2StrangerModel model) {
        V2StrangerUtil.insertStranger(model);
    }

    public static void deleteStranger(String userId) {
        V2StrangerUtil.removeStranger(userId);
    }

    /**
     * Game icon strings as the stranger's icon rows; null or empty input gives an empty list.
     */
    public static ArrayList<StringStrangerGameIcon> convertGameIcons(List<String> gameIcons) {
        return V2StrangerUtil.getStringStrangerGameIcon(gameIcons);
    }

    /**
     * Game icon strings as a contact's icon rows; null or empty input gives an empty list.
     */
    public static ArrayList<GameIconsString> parseGameIds(List<String> gameIcons) {
        return V2StrangerUtil.getGameIcon(gameIcons);
    }
}
