/*
 * Stores, looks up and removes stranger records for the signed-in user through the shared stranger
 * DAO manager, and converts game-icon lists between plain strings and the two icon model types.
 * Every lookup that targets one stranger scopes rows to the current user twice: by a composite key
 * made of the stranger id, an underscore and the current user id, and by ParentId equal to the
 * current user id. The conversion helpers each build a new ArrayList, return it empty for null or
 * empty input, and keep input order and duplicates.
 */
package com.evmebex.android.greendao.utils;

import com.green.dao.V2StrangerModelDao;
import com.evmebex.android.greendao.DaoUtils;
import com.evmebex.android.greendao.impl.ResultCallBack;
import com.evmebex.android.greendao.model.GameIconsString;
import com.evmebex.android.greendao.model.V2StrangerModel;
import com.evmebex.android.greendao.model.val.StringStrangerGameIcon;
import com.evmebex.android.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 陌生人相关
 */

public class V2StrangerUtil {
    
    
    /**
     * Hands the whole list and the callback to the manager's batch insert; when and how the
     * callback fires is decided there.
     */
    public static void insertStrangerList(List<V2StrangerModel> v2StrangerModels, ResultCallBack resultCallBack) {
        DaoUtils.getStrangerModelMangerInstance().insertMultObject(v2StrangerModels, resultCallBack);
    }

    /**
     * Single-row insert with no callback, so the caller gets no result back.
     */
    public static void insertStranger(V2StrangerModel v2StrangerModel) {
        DaoUtils.getStrangerModelMangerInstance().insertObject(v2StrangerModel);
    }

    /**
     * 删除对应ID的陌生人
     */
    public static void removeStranger(String strangerId) {
        QueryBuilder<V2StrangerModel> qb = DaoUtils.getStrangerModelMangerInstance()
                .getV2StrangerModelDao().queryBuilder();
        // For stranger "42" and current user "7" the query matches CompositeKeys "42_7" and
        // ParentId "7", so another user's row for the same stranger is never touched.
        qb.where(qb.and(V2StrangerModelDao.Properties.CompositeKeys.eq(strangerId+"_"+UserInfoUtils.getUserId()),
                V2StrangerModelDao.Properties.ParentId.eq(UserInfoUtils.getUserId())));
        // greenDAO's unique() returns null when nothing matches and throws if more than one row
        // matches; deletion runs only for a found row, so an unknown id does nothing.
        V2StrangerModel user = qb.build().unique();
        if (user != null) {
            DaoUtils.getStrangerModelMangerInstance().deleteObject(user);
        }
    }
    
    /**
     * 找対应陌生人ID的model
     */
    public static V2StrangerModel getV2StrangerModel(String userId){
        QueryBuilder<V2StrangerModel> qb = DaoUtils.getStrangerModelMangerInstance()
                .getV2StrangerModelDao().queryBuilder();
        // Same scoped key as removeStranger, built from the id passed in here and the logged-in
        // user's id.
        qb.where(qb.and(V2StrangerModelDao.Properties.CompositeKeys.eq(userId+"_"+UserInfoUtils.getUserId()),
                V2StrangerModelDao.Properties.ParentId.eq(UserInfoUtils.getUserId())));
        // Null when this stranger is not stored under the current user.
        V2StrangerModel user = qb.build().unique();
        return user;
    }

    /**
     * 是否存在对应ID的陌生人
     */
    public static boolean isExitV2StrangerModel(String userId) {
        QueryBuilder<V2StrangerModel> qb = DaoUtils.getStrangerModelMangerInstance()
                .getV2StrangerModelDao().queryBuilder();
        qb.where(qb.and(V2StrangerModelDao.Properties.CompositeKeys.eq(userId+"_"+UserInfoUtils.getUserId()),
                V2StrangerModelDao.Properties.ParentId.eq(UserInfoUtils.getUserId())));
        V2StrangerModel user = qb.build().unique();
        // True exactly when the scoped lookup finds a row; it follows the same unique() rules as
        // getV2StrangerModel.
        return user == null ? false : true;
    }

    /**
     * 是否存在陌生人的状态
     */
    public static boolean hasV2StrangerModel() {
        // The current user id is parsed as an Integer, so a non-numeric id throws
        // NumberFormatException before the manager is asked; the existence check itself happens in
        // the manager.
        return DaoUtils.getStrangerModelMangerInstance().isExitObject(Integer.valueOf(UserInfoUtils.getUserId()), V2StrangerModel.class);
    }

    /***
     * 获取陌生人列表
     * **/
    public static List<V2StrangerModel> findAllStrangerModel(){
        // Filters only by ParentId, so it returns every stranger stored under the current user, as
        // an empty list when there are none.
        List<V2StrangerModel> userList= DaoUtils.getStrangerModelMangerInstance()
                .getV2StrangerModelDao().queryBuilder().where(V2StrangerModelDao.Properties.ParentId.eq(UserInfoUtils.getUserId())).list();
        return userList;
    }

    /***
     * List<String> 转 ArrayList<GameIconsString></>
     * **/
    public static ArrayList<GameIconsString> getGameIcon(ArrayList<String> gameicons) {
        // Java picks this overload for ArrayList arguments; its result is the same as the List
        // overload below.
        ArrayList<GameIconsString> gameIconsStrings = new ArrayList<>();
        if (gameicons == null || gameicons.isEmpty()) {
            return gameIconsStrings;
        }
        for (String s:gameicons) {
            GameIconsString iconsString = new GameIconsString();
            // Only val is set; valid is left unset on icons built from bare strings.
            iconsString.setVal(s);
            gameIconsStrings.add(iconsString);
        }
        return gameIconsStrings;
    }
    
    /**
     * List<String> 转 ArrayList<GameIconsString>
     */
    public static ArrayList<GameIconsString> getGameIcon(List<String> gameicons) {
        ArrayList<GameIconsString> gameIconsStrings = new ArrayList<>();
        if (gameicons == null || gameicons.isEmpty()) {
            return gameIconsStrings;
        }
        for (String s:gameicons) {
            GameIconsString iconsString = new GameIconsString();
            iconsString.setVal(s);
            gameIconsStrings.add(iconsString);
        }
        return gameIconsStrings;
    }

    /***
     * ArrayList<GameIconsString> 转 ArrayList<String></>
     * **/
    public static ArrayList<String> getGameIcons(List<GameIconsString> gameicons) {
        ArrayList<String> gameIconsStrings = new ArrayList<>();
        if (gameicons == null || gameicons.isEmpty()) {
            return gameIconsStrings;
        }
        for (GameIconsString s:gameicons) {
            // Null elements are not skipped: a null entry throws NullPointerException on getVal().
            gameIconsStrings.add(s.getVal());
        }
        return gameIconsStrings;
    }

    /***
     * ArrayList<GameIconsString> 转 ArrayList<StringStrangerGameIcon></>
     * **/
    public static ArrayList<StringStrangerGameIcon> getStringStrangerGameIconTwo(List<GameIconsString> gameicons) {
        ArrayList<StringStrangerGameIcon> gameIconsStrings = new ArrayList<>();
        if (gameicons == null || gameicons.isEmpty()) {
            return gameIconsStrings;
        }
        for (GameIconsString s:gameicons) {
            StringStrangerGameIcon iconsString = new StringStrangerGameIcon();
            iconsString.setVal(s.getVal());
            // Copies both val and valid, so an icon's validity survives a round trip through
            // getGameIconsString.
            iconsString.setValid(s.getValid());
            gameIconsStrings.add(iconsString);
        }
        return gameIconsStrings;
    }


    /***
     * ArrayList<StringStrangerGameIcon> 转 ArrayList<GameIconsString></>
     * **/
    public static ArrayList<GameIconsString> getGameIconsString(List<StringStrangerGameIcon> gameicons) {
        ArrayList<GameIconsString> gameIconsStrings = new ArrayList<>();
        if (gameicons == null || gameicons.isEmpty()) {
            return gameIconsStrings;
        }
        for (StringStrangerGameIcon s:gameicons) {
            GameIconsString iconsString = new GameIconsString();
            iconsString.setVal(s.getVal());
            // Mirror of getStringStrangerGameIconTwo, again copying val and valid.
            iconsString.setValid(s.getValid());
            gameIconsStrings.add(iconsString);
        }
        return gameIconsStrings;
    }

    /***
     * List<String> 转 ArrayList<StringStrangerGameIcon></>
     * **/
    public static ArrayList<StringStrangerGameIcon> getStringStrangerGameIcon(List<String> gameicons) {
        ArrayList<StringStrangerGameIcon> gameIconsStrings = new ArrayList<>();
        if (gameicons == null || gameicons.isEmpty()) {
            return gameIconsStrings;
        }
        for (String s:gameicons) {
            StringStrangerGameIcon iconsString = new StringStrangerGameIcon();
            // As in getGameIcon, only val is set, so these icons carry no validity flag.
            iconsString.setVal(s);
            gameIconsStrings.add(iconsString);
        }
        return gameIconsStrings;
    }
}
