package com.evmebex.android.greendao.dao;

import com.evmebex.android.greendao.model.GameIconsString;
import com.evmebex.android.greendao.model.UserBlankModel;
import com.evmebex.android.greendao.model.val.StringBlackUserGameIcon;
import com.evmebex.android.greendao.utils.BlackUserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The blacklist of the signed-in account, under the names the user settings screen uses. The rows
 * and their rules are those of BlackUserUtil.
 */
public class BlacklistDao {

    public static boolean isInBlacklist(String userId) {
        return BlackUserUtil.isExitV2BlackUserModel(userId);
    }

    public static void removeFromBlacklist(String userId) {
        BlackUserUtil.removeBlackUser(userId);
    }

    public static void saveBlacklistUser(UserBlankModel model) {
        BlackUserUtil.insertBlackUser(model);
    }

    /**
     * A contact's game icons as blacklist icon rows; null or empty input gives an empty list.
     */
    public static ArrayList<StringBlackUserGameIcon> toGameIdString(List<GameIconsString> gameIds) {
        return BlackUserUtil.getStringBlackUserGameIcon(gameIds);
    }
}
