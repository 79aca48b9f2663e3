/*
 * Looks up the stored UserInfoModel row for a user id through greenDAO and either reports whether
 * it exists or converts its userInfo value to a V2UserInfoAndGameInfoListModle with fastjson.
 */
package com.evmebex.android.greendao.utils;

import com.alibaba.fastjson.JSON;
import com.green.dao.UserInfoModelDao;
import com.evmebex.android.greendao.DaoUtils;
import com.evmebex.android.greendao.model.UserInfoModel;
import com.evmebex.android.greendao.model.V2UserInfoAndGameInfoListModle;

import org.greenrobot.greendao.query.QueryBuilder;

public class UserInfoUtil {

    public static boolean isExitUserInfoModel(String userId){
        QueryBuilder<UserInfoModel> qb = DaoUtils.getUserInfoManagerInstance().getV2UserInfoAndGameInfoListModleDao().queryBuilder();
        qb.where(UserInfoModelDao.Properties.Userid.eq(userId));
        // unique() gives null for no row and throws when several rows share this Userid.
        UserInfoModel user = qb.build().unique();
        return  (user !=null);
    }
    public static V2UserInfoAndGameInfoListModle getUserFromDB(String userId){
        QueryBuilder<UserInfoModel> qb = DaoUtils.getUserInfoManagerInstance().getV2UserInfoAndGameInfoListModleDao().queryBuilder();
        qb.where(UserInfoModelDao.Properties.Userid.eq(userId));
        UserInfoModel user = qb.build().unique();
        if (user != null){
            // The stored value goes through toString before fastjson parses it into the model.
            return JSON.parseObject(user.getUserInfo().toString(), V2UserInfoAndGameInfoListModle.class);
        }
        return null;
    }
}
