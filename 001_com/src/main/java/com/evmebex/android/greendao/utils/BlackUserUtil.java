/*
 * Stores and queries blocked-user rows (UserBlankModel) through greenDAO, scoped to the logged-in
 * account from UserInfoUtils.getUserId(). A row belongs to an account when its ParentId equals
 * that id, and a single row is found by CompositeKeys, built as the other user's id, an
 * underscore, then the account id. Replacing the list deletes the account's rows before inserting,
 * and a helper copies game icon entries into the blocked-user icon type.
 */
package com.evmebex.android.greendao.utils;

import com.green.dao.UserBlankModelDao;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.greendao.DaoUtils;
import com.evmebex.android.greendao.impl.ResultCallBack;
import com.evmebex.android.greendao.model.GameIconsString;
import com.evmebex.android.greendao.model.UserBlankModel;
import com.evmebex.android.greendao.model.val.StringBlackUserGameIcon;
import com.evmebex.android.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class BlackUserUtil {

    public static void insertBlackUserList(List<UserBlankModel> v2StrangerModels, ResultCallBack resultCallBack) {
        // Deleting first makes this a replace of the account's list; rows of other accounts stay
        // because the delete filters on ParentId.
        delectAllBlackUsers();
        DaoUtils.getUserBlankModelManagerInstance().insertMultObject(v2StrangerModels, resultCallBack);
    }

    public static void insertBlackUser(UserBlankModel userBlankModel) {
        DaoUtils.getUserBlankModelManagerInstance().insertObject(userBlankModel);
    }

    public static void removeBlackUser(String userId) {
        QueryBuilder qb = DaoUtils.getUserBlankModelManagerInstance().getUserBlankModelDao().queryBuilder();
        // Example: userId "42" with account "7" matches CompositeKeys "42_7" and ParentId "7".
        qb.where(qb.and(UserBlankModelDao.Properties.CompositeKeys.eq(userId + "_" + UserInfoUtils.getUserId()), UserBlankModelDao.Properties.ParentId.eq(UserInfoUtils.getUserId())));
        // greenDAO's unique() returns null for no match and throws if more than one row matches.
        UserBlankModel user = (UserBlankModel) qb.build().unique();
        if (user != null) {
            DaoUtils.getUserBlankModelManagerInstance().deleteObject(user);
        }
    }

    public static UserBlankModel getV2BlackUserModel(String userId){
        QueryBuilder qb = DaoUtils.getUserBlankModelManagerInstance().getUserBlankModelDao().queryBuilder();
        qb.where(qb.and(UserBlankModelDao.Properties.CompositeKeys.eq(userId + "_" + UserInfoUtils.getUserId()),UserBlankModelDao.Properties.ParentId.eq(UserInfoUtils.getUserId())));
        UserBlankModel user = (UserBlankModel) qb.build().unique();
        return user;
    }

    public static boolean isExitV2BlackUserModel(String userId){
        boolean isExit = false;
        // An empty or null id returns false without running a query.
        if (!StringUtils.isEmptyOrNull(userId)){
            QueryBuilder qb = DaoUtils.getUserBlankModelManagerInstance().getUserBlankModelDao().queryBuilder();
            qb.where(qb.and(UserBlankModelDao.Properties.CompositeKeys.eq(userId + "_" + UserInfoUtils.getUserId()),UserBlankModelDao.Properties.ParentId.eq(UserInfoUtils.getUserId())));
            UserBlankModel user = (UserBlankModel) qb.build().unique();
            if (user != null){
                isExit = true;
            }
        }
        return isExit;
    }

    public static boolean hasV2BlackUserModel(){
        // The account id is converted with Integer.valueOf before being passed to isExitObject.
        return DaoUtils.getUserBlankModelManagerInstance().isExitObject(Integer.valueOf(UserInfoUtils.getUserId()),UserBlankModel.class);
    }

    public static void delectAllBlackUsers(){
        QueryBuilder<UserBlankModel> queryBuilder = DaoUtils.getUserBlankModelManagerInstance().getQueryBuilder(UserBlankModel.class);
        List<UserBlankModel> objects = queryBuilder.where(UserBlankModelDao.Properties.ParentId.eq(UserInfoUtils.getUserId())).list();
        DaoUtils.getUserBlankModelManagerInstance().deleteMultObject(objects,UserBlankModel.class);
    }

    public static List<UserBlankModel> findAllBlackUserModel(){
        // Unlike the single-row lookups, this filters only on ParentId, returning every blocked
        // row of the account.
        List<UserBlankModel> userList = DaoUtils.getUserBlankModelManagerInstance().getUserBlankModelDao().queryBuilder().where(UserBlankModelDao.Properties.ParentId.eq(UserInfoUtils.getUserId())).list();
        return userList;
    }

    public static ArrayList<StringBlackUserGameIcon> getStringBlackUserGameIcon(List<GameIconsString> gameicons) {
        ArrayList<StringBlackUserGameIcon> gameIconsStrings = new ArrayList<>();
        // A null or empty source yields an empty list, never null; val and valid are copied field
        // by field into new objects.
        if (gameicons != null && !gameicons.isEmpty()){
            for (GameIconsString s : gameicons) {
                StringBlackUserGameIcon icon = new StringBlackUserGameIcon();
                icon.setVal(s.getVal());
                icon.setValid(s.getValid());
                gameIconsStrings.add(icon);
            }
        }
        return gameIconsStrings;
    }
}
