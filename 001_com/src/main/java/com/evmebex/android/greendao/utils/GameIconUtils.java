/*
 * Reads game icon data through greenDAO managers obtained from DaoUtils. Two helpers check or
 * delete GameIconEntity rows by game_type; the rest come in pairs, one returning a stored hash
 * string from a per-feature entity loaded by id, the other returning a URL from findGameIconUrl
 * for a game id and a fixed number. Every method that takes a Context calls DaoUtils.init before
 * fetching a manager; the two game_type helpers skip that call.
 */
package com.evmebex.android.greendao.utils;

import android.content.Context;

import com.green.dao.GameIconEntityDao;
import com.evmebex.android.greendao.DaoUtils;
import com.evmebex.android.greendao.model.GameIconActivityEntity;
import com.evmebex.android.greendao.model.GameIconCheckUpdateEntity;
import com.evmebex.android.greendao.model.GameIconEntity;
import com.evmebex.android.greendao.model.GameIconFriendListEntity;
import com.evmebex.android.greendao.model.GameIconGroupThemeEntity;
import com.evmebex.android.greendao.model.GameIconProfileBindListEntity;
import com.evmebex.android.greendao.model.GameIconProfileQueryEntity;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class GameIconUtils {
   public static boolean ifExit(Long game_type) {
        QueryBuilder<GameIconEntity> queryBuilder = DaoUtils.getGameIconEntityManager().getQueryBuilder(GameIconEntity.class);
        // Loads every matching row just to test the count; returns true for one or more matches,
        // false for none.
        List<GameIconEntity> objects = queryBuilder.where(GameIconEntityDao.Properties.Game_type.eq(game_type)).list();
        boolean falg;
        if (objects.size() > 0) {
            falg = true;
        } else {
            falg = false;
        }
        return falg;
    }

    public static boolean delectGameIcon(Long game_type) {
        QueryBuilder<GameIconEntity> queryBuilder = DaoUtils.getGameIconEntityManager().getQueryBuilder(GameIconEntity.class);
        List<GameIconEntity> objects = queryBuilder.where(GameIconEntityDao.Properties.Game_type.eq(game_type)).list();
        // The result is whatever deleteMultObject reports for the rows found, including when the
        // list is empty.
        boolean falg = DaoUtils.getGameIconEntityManager().deleteMultObject(objects, GameIconEntity.class);
        return falg;
    }


    public static String findQuery_hash(Context context,long id){
        // Init is called on each lookup, before any manager is fetched from DaoUtils.
        DaoUtils.init(context);
        GameIconProfileQueryEntity mGameIconProfileQueryEntity = DaoUtils.getGameIconProfileManager().loadProfileQuery(id);
        // Returns null when no profile query entity has this id, otherwise its stored hash.
        return mGameIconProfileQueryEntity !=null ? mGameIconProfileQueryEntity.getProfile_query_hash():null;
    }

    public static String findGameIconProfileQuery(Context context, String game_id){
            DaoUtils.init(context);
            // Each URL getter passes its own fixed number, 1 through 6, as the second argument;
            // this one passes 1.
            String mGameIconProfileQueryUrl = DaoUtils.getGameIconEntityManager().findGameIconUrl(game_id, 1L);
            return mGameIconProfileQueryUrl;
    }

    public static String findBindlisthash(Context context,long id){
        DaoUtils.init(context);
        GameIconProfileBindListEntity mGameIconProfileBindListEntity = DaoUtils.getGameIconProfileBindListManager().loadProfileBindList(id);
        // Same pattern as findQuery_hash: null when no bind list entity exists for the id.
        return mGameIconProfileBindListEntity !=null ? mGameIconProfileBindListEntity.getProfile_bindlist_hash():null;
    }

    public static String findGameIconBindlistUrl(Context context, String game_id){
            DaoUtils.init(context);
            String mGameIconBindlistUrl = DaoUtils.getGameIconEntityManager().findGameIconUrl(game_id, 2L);
            return mGameIconBindlistUrl;
    }

    public static String findUserThemehash(Context context,long id){
        DaoUtils.init(context);
        GameIconGroupThemeEntity mGameIconGroupThemeEntity = DaoUtils.getGameIconUserThemeManager().loadGroupTheme(id);
        // Null when no group theme entity matches; otherwise the value of getGroup_userTheme_hash.
        return mGameIconGroupThemeEntity !=null ? mGameIconGroupThemeEntity.getGroup_userTheme_hash():null;
    }


    public static String findGameIconUserThemeUrl(Context context,String game_id){
            DaoUtils.init(context);
            String mGameIconUserThemeUrl = DaoUtils.getGameIconEntityManager().findGameIconUrl(game_id, 3L);
            return mGameIconUserThemeUrl;
    }

    public static String findActivityGamesHash(Context context,long id){
        DaoUtils.init(context);
        GameIconActivityEntity mGameIconActivityEntity = DaoUtils.getGameIconActivityManager().loadActivity(id);
        return mGameIconActivityEntity !=null ? mGameIconActivityEntity.getActivity_games_hash():null;
    }

    public static String findGameIconActivityGamesUrl(Context context,String game_id){
            DaoUtils.init(context);
            String mGameIconActivityGamesUrl = DaoUtils.getGameIconEntityManager().findGameIconUrl(game_id, 4L);
            return mGameIconActivityGamesUrl;
    }

    public static String findGameIconCheckUpdateHash(Context context,long id){
        DaoUtils.init(context);
        GameIconCheckUpdateEntity mGameIconCheckUpdateEntity = DaoUtils.getGameIconCheckUpdateManager().loadCheckUpdate(id);
        // Reads getFive_checkUpdate_hash from the check update entity, or null when none has this
        // id.
        return mGameIconCheckUpdateEntity !=null ? mGameIconCheckUpdateEntity.getFive_checkUpdate_hash():null;
    }

    public static String findGameIconCheckUpdateUrl(Context context,String game_id){
            DaoUtils.init(context);
            String mGameIconCheckUpdateUrl = DaoUtils.getGameIconEntityManager().findGameIconUrl(game_id, 5L);
            return mGameIconCheckUpdateUrl;
    }

    public static String findGameIconFriendListHash(Context context,long id){
        DaoUtils.init(context);
        GameIconFriendListEntity mGameIconFriendListEntity = DaoUtils.getGameIconFriendListManager().loadFriendList(id);
        // Null when no friend list entity has this id.
        return mGameIconFriendListEntity!=null ? mGameIconFriendListEntity.getFriend_list_hash():null;
    }

    public static String findGameIconFriendListUrl(Context context,String game_id){
            DaoUtils.init(context);
            // Passes 6, the highest of the numbers used with findGameIconUrl in this class.
            String mGameIconFriendListUrl = DaoUtils.getGameIconEntityManager().findGameIconUrl(game_id, 6L);
            return mGameIconFriendListUrl;
    }
}
