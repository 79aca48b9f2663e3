package com.evmebex.android.helper;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.SearchCache;

/**
 * Keyword search over the users and own groups that the device holds, in the beans of the search
 * screen.
 */
public class LocalSearchHelper {

    private static LocalSearchHelper instance;
    private final Context context;

    private LocalSearchHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LocalSearchHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocalSearchHelper(context);
        }
        return instance;
    }

    public List<UserInfoBean> searchUsers(String keyword) {
        return convert(SearchCache.getInstance(context).searchUsers(keyword), UserInfoBean.class);
    }

    public ArrayList<DBGroupBean> searchGroups(String keyword) {
        return convert(SearchCache.getInstance(context).searchPersonalGroups(keyword), DBGroupBean.class);
    }

    private static <T> ArrayList<T> convert(List<?> found, Class<T> type) {
        ArrayList<T> result = new ArrayList<T>();
        if (found != null) {
            for (Object item : found) {
                result.add(JSON.parseObject(JSON.toJSONString(item), type));
            }
        }
        return result;
    }
}
