/*
 * Manages User rows as the logged-in account's contact list in greenDAO. Rows belong to the
 * account through ParentId set to UserInfoUtils.getUserId(), and single rows are addressed by
 * CompositeKeys, the contact's id plus an underscore plus the account id. Lookups, deletes and
 * listings filter on those keys, while inserts and updates pass User objects straight to the
 * manager.
 */
package com.evmebex.android.greendao.utils;

import com.green.dao.UserDao;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.greendao.DaoUtils;
import com.evmebex.android.greendao.impl.ResultCallBack;
import com.evmebex.android.utils.UserInfoUtils;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class UserUtil {

    public static void insertListDB(List<User> users, ResultCallBack resultCallBack ){
        // Inserted as given, without clearing existing rows first, unlike
        // BlackUserUtil.insertBlackUserList.
        DaoUtils.getUserManager().insertMultObject(users,resultCallBack);
    }

    /**
     * 判断用户最近联系人中是否存在
     * @return
     */
    public static boolean isExit(String userId){
        QueryBuilder qb = DaoUtils.getUserManager().getUserDao().queryBuilder();
        // Example: contact "42" for account "7" needs CompositeKeys "42_7" and ParentId "7";
        // unique() throws if two rows match.
        qb.where(qb.and(UserDao.Properties.CompositeKeys.eq(userId + "_" + UserInfoUtils.getUserId()), UserDao.Properties.ParentId.eq(UserInfoUtils.getUserId())));
        User user = (User) qb.build().unique();
        return  (user !=null);
    }

    public static void removeFromContactById(String userId){
        QueryBuilder qb = DaoUtils.getUserManager().getUserDao().queryBuilder();
        qb.where(qb.and(UserDao.Properties.CompositeKeys.eq(userId + "_" + UserInfoUtils.getUserId()), UserDao.Properties.ParentId.eq(UserInfoUtils.getUserId())));
        User user = (User) qb.build().unique();
        if (user != null) {
            DaoUtils.getUserManager().deleteObject(user);
        }
    }

    public static List<User> findAll() {
        List<User> userList = DaoUtils.getUserManager().getUserDao().queryBuilder().where(UserDao.Properties.ParentId.eq(UserInfoUtils.getUserId())).list();
        return userList;
    }

    public static List<User> findAllOrderByUserIdDec(){
        QueryBuilder<User> queryBuilder = DaoUtils.getUserManager().getQueryBuilder(User.class);
        // Sorted by User_id ascending.
        List<User> objects = queryBuilder.where(UserDao.Properties.ParentId.eq(UserInfoUtils.getUserId())).orderAsc(UserDao.Properties.User_id).list();
        return objects;
    }

    public static void delectAllUsers(){
        QueryBuilder<User> queryBuilder = DaoUtils.getUserManager().getQueryBuilder(User.class);
        // Keeps the account's own row, whose CompositeKeys is the account id joined to itself,
        // e.g. "7_7", and deletes every other row of that account.
        List<User> objects = queryBuilder.where(queryBuilder.and(UserDao.Properties.ParentId.eq(UserInfoUtils.getUserId()), UserDao.Properties.CompositeKeys.notEq(UserInfoUtils.getUserId() + "_"+UserInfoUtils.getUserId()))).list();
        DaoUtils.getUserManager().deleteMultObject(objects,User.class);
    }

    public static boolean hasData() {
        // The account id is passed as is to isExitObject, unlike BlackUserUtil, which converts it
        // with Integer.valueOf.
        return DaoUtils.getUserManager().isExitObject(UserInfoUtils.getUserId(),User.class);
    }

    /**
     * 添加用户到最近联系人列表中
     * @param user
     */
    public static void insertUserFromDB(User user){
        DaoUtils.getUserManager().insertObject(user);
    }

    /**
     * 获取最近联系人中的用户详情
     * @param userId
     * @return
     */
    public static User getUserFromDB(String userId){
        QueryBuilder qb = DaoUtils.getUserManager().getUserDao().queryBuilder();
        qb.where(qb.and(UserDao.Properties.CompositeKeys.eq(userId + "_" + UserInfoUtils.getUserId()), UserDao.Properties.ParentId.eq(UserInfoUtils.getUserId())));
        // Uses list() and takes the first row, so duplicates do not throw as they would with
        // unique() in isExit.
        List<User> users = qb.build().list();
        if (users != null && !users.isEmpty()) {
            return users.get(0);
        }
        return null;
    }

    /**
     * 更新用户最近联系人列表中的数据
     * @param user
     */
    public static void updataUser(User user){
        // No account filtering happens here; the User object goes straight to updateObject.
        DaoUtils.getUserManager().updateObject(user);
    }

}
