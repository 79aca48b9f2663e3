/*
 * Keeps per-user game-area state: the config version last saved for each game and the selected tab
 * index live in a SharedPreferences file, and recommended users live in CacheManager. The
 * preferences file name and every key include UserInfoUtils.getUserId() as read at the moment of
 * the call, so data saved under one user id is not seen once the id changes. reqGameAreaValue and
 * checkGameVersion both read versions through getGameVersion, so a game with no saved version
 * reads as "0". getInstance hands out a lazily created shared instance.
 */
package com.evmebex.android.gamearea.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.gamearea.entity.GameAreaEntity;
import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.gamearea.entity.GameInfo;
import com.evmebex.android.gamearea.entity.RecommendedUserEntity;
import com.evmebex.android.utils.UserInfoAndGameInfoUtils;
import com.evmebex.android.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class GameAreaHandler {
    /**
     * Created on the first getInstance call and reused afterwards; instances made with the public
     * constructor read and write the same preferences and cache keys.
     */
    private static GameAreaHandler instance;
    /**
     * Prefix of the preferences file name; the user id is appended, giving one file per user.
     */
    private static final String GAME_SHARE_NAME = "game_share_";
    private static final String GAME_VERSION_KEY = "game_version_";
    private static final String GAME_SELECT_TAB_KEY = "game_select_tab_";
    private static final String GAME_RECOMMEND_KEY = "game_recommend_";
    /**
     * Taken from the application, so the handler keeps no Activity reachable.
     */
    private Context mContext;


    public static GameAreaHandler getInstance() {
        if (instance == null) {
            instance = new GameAreaHandler();
        }
        return instance;
    }

    public GameAreaHandler() {
        mContext = MyApplication.getInstance().getApplicationContext();
    }

    /**
     * 游戏对应的版本号
     *
     * @return
     */
    public String[] reqGameAreaValue(List<GameEntity> userGame) {
        // With no games passed in, the games come from the current user's cached GameInfo; if that
        // is absent, the result is a two-element array holding nulls.
        if (userGame == null || userGame.isEmpty()) {
            GameInfo mGameInfo = UserInfoAndGameInfoUtils
                    .getInstance().getUserGameInCache(UserInfoUtils.getUserId());
            if (mGameInfo == null) {
                return new String[2];
            }
            userGame = mGameInfo.getCdn_value();
        }

        // The cached list itself may be null or empty, which gives the same array of nulls.
        if (userGame == null || userGame.isEmpty()) {
            return new String[2];
        }

        String[] result = new String[2];
        StringBuffer gameIds = new StringBuffer();
        StringBuffer gameVers = new StringBuffer();
        // Builds two parallel comma-separated strings in list order with no trailing comma: games
        // "7" and "9", where only "7" has saved version "12", give ["7,9", "12,0"].
        final int url_size = userGame.size();
        for (int i = 0; i < url_size; i++) {
            GameEntity mGameEntity = userGame.get(i);
            String game_id = mGameEntity.getGame_id();
            String gameVer = getGameVersion(game_id);
            gameIds.append(game_id);
            gameVers.append(gameVer);
            if (i < url_size - 1) {
                gameIds.append(",");
                gameVers.append(",");
            }
        }
        result[0] = gameIds.toString();
        result[1] = gameVers.toString();
        return result;
    }

    /**
     * 检测游戏的版本号
     *
     * @param game_id
     * @param v2_config
     * @return
     */
    public boolean checkGameVersion(String game_id, String v2_config) {
        if (StringUtils.isEmpty(v2_config)) {//如果当前的版本号为空，则认为是最新版本
            return true;
        }
        // The stored value defaults to "0", so an unsaved game matches only a config of "0";
        // otherwise the two strings must be exactly equal.
        String gameVer = getGameVersion(game_id);
        return gameVer.equals(v2_config);
    }

    /**
     * 保存当前游戏的对应的配置到缓存
     *
     * @param game_id  游戏id
     * @param v2_conf  配置文件的版本号
     */
    public void saveGameVersion(String game_id, String v2_conf) {
        // getGameVersion builds the same file name and key, so both must change together or saved
        // versions are lost.
        SharedPreferences preferences = mContext.getSharedPreferences(
                GAME_SHARE_NAME + UserInfoUtils.getUserId(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(GAME_VERSION_KEY + UserInfoUtils.getUserId() +
                "_" + game_id, v2_conf);
        // commit writes synchronously and returns a success flag, which is not checked here.
        editor.commit();
    }

    /**
     * 获取游戏的配置文件的版本号
     *
     * @param game_id
     * @return
     */
    public String getGameVersion(String game_id) {
        SharedPreferences preferences = mContext.getSharedPreferences(
                GAME_SHARE_NAME + UserInfoUtils.getUserId(), Context.MODE_PRIVATE);
        String result = preferences.getString(GAME_VERSION_KEY +
                UserInfoUtils.getUserId() + "_" + game_id, "0");
        return result;
    }

    /**
     * 保存当前选择的游戏
     *
     * @param game_index 游戏列表中的index
     */
    public void saveGameSelectTab(int game_index) {
        SharedPreferences preferences = mContext.getSharedPreferences(
                GAME_SHARE_NAME + UserInfoUtils.getUserId(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // One tab index is kept per user, not per game.
        editor.putInt(GAME_SELECT_TAB_KEY + UserInfoUtils.getUserId(), game_index);
        editor.commit();
    }

    /**
     * 获取当前选择的游戏
     *
     * @return
     */
    public int getGameSelectTab() {
        SharedPreferences preferences = mContext.getSharedPreferences(
                GAME_SHARE_NAME + UserInfoUtils.getUserId(), Context.MODE_PRIVATE);
        // Gives 0, the first tab, when nothing was saved for this user.
        int result = preferences.getInt(GAME_SELECT_TAB_KEY + UserInfoUtils.getUserId(), 0);
        return result;
    }


    /**
     * 保存游戏推荐的数据到缓存
     *
     * @param game_id
     * @param rec_user
     */
    public void saveGameRecommend(String game_id, ArrayList<RecommendedUserEntity> rec_user) {
        // The list is wrapped in a GameAreaEntity so getGameRecommend reads it back through
        // getRec_users.
        GameAreaEntity areaEntity = new GameAreaEntity();
        areaEntity.setRec_users(rec_user);
        // The key is prefix, user id, "_" and game id, the same form getGameRecommend looks up.
        CacheManager.getInstance().addCache(new CacheData<Object>
                (GAME_RECOMMEND_KEY + UserInfoUtils.getUserId() + "_"
                        + game_id, (Object) areaEntity, -1L));
    }

    /**
     * 获取默认推荐的数据
     *
     * @return
     */
    public ArrayList<RecommendedUserEntity> getGameRecommend(String game_id) {
        CacheData cacheData = CacheManager.getInstance().
                getCache(GAME_RECOMMEND_KEY + UserInfoUtils.getUserId() + "_" + game_id);
        GameAreaEntity mGameAreaEntity = null;
        if (cacheData != null) {
            // Only a GameAreaEntity may be cached under this key, otherwise this cast throws
            // ClassCastException.
            mGameAreaEntity = (GameAreaEntity) cacheData.getData();
        }
        // Null when the key has no entry or the entry holds null data; otherwise the saved list
        // cast back to ArrayList.
        return mGameAreaEntity == null ? null : (ArrayList<RecommendedUserEntity>) mGameAreaEntity.getRec_users();
    }
}
