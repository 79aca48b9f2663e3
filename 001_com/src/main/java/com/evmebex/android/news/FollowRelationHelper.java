package com.evmebex.android.news;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.news.bean.DBRecommend;
import com.evmebex.base.UserSession;
import com.evmebex.project.prefs.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The signed-in user's recommendations, kept on the device, and their follow state: following or
 * unfollowing a user elsewhere updates the recommendation of that user.
 */
public class FollowRelationHelper {

    private static final String KEY = "recommends_";

    public static synchronized List<DBRecommend> getRecommends(String userId, int offset, int count) {
        List<DBRecommend> all = load(userId);
        List<DBRecommend> page = new ArrayList<>();
        for (int i = Math.max(0, offset); i < all.size() && page.size() < count; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    /**
     * The recommendation of the user (types 1 and 3) or the group (type 2), or null.
     */
    public static synchronized DBRecommend getRecommend(String id, int type) {
        for (DBRecommend recommend : load(UserSession.getUserId())) {
            if (matches(recommend, id, type)) {
                return recommend;
            }
        }
        return null;
    }

    /**
     * Stores the recommendation in place of the one about the same user or group, or as the newest.
     */
    public static synchronized void saveRecommend(String id, int type, DBRecommend recommend) {
        if (recommend == null || StringUtils.isEmpty(id)) {
            return;
        }
        String userId = UserSession.getUserId();
        List<DBRecommend> all = load(userId);
        for (int i = 0; i < all.size(); i++) {
            if (matches(all.get(i), id, type)) {
                all.set(i, recommend);
                store(userId, all);
                return;
            }
        }
        all.add(0, recommend);
        store(userId, all);
    }

    public static synchronized void deleteRecommend(DBRecommend recommend) {
        if (recommend == null) {
            return;
        }
        String userId = UserSession.getUserId();
        List<DBRecommend> all = load(userId);
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getType() == recommend.getType()
                    && Objects.equals(all.get(i).targetId(), recommend.targetId())) {
                all.remove(i);
                store(userId, all);
                return;
            }
        }
    }

    /**
     * The follow relation with the user changed: "1" or empty none, "2" followed, "3" both, "4"
     * follows the signed-in user.
     */
    public static void updateFollowState(String userId, String followType) {
        updateRelation(userId, followType);
    }

    public static synchronized void updateRelation(String userId, String relation) {
        int status = 1;
        try {
            status = StringUtils.isEmpty(relation) ? 1 : Integer.parseInt(relation.trim());
        } catch (NumberFormatException e) {
            status = 1;
        }
        String owner = UserSession.getUserId();
        List<DBRecommend> all = load(owner);
        boolean changed = false;
        for (DBRecommend recommend : all) {
            if (recommend.getType() != 2 && Objects.equals(recommend.getUser_id(), userId)) {
                recommend.setStatus(status);
                changed = true;
            }
        }
        if (changed) {
            store(owner, all);
        }
    }

    private static boolean matches(DBRecommend recommend, String id, int type) {
        boolean sameKind = type == 2 ? recommend.getType() == 2 : recommend.getType() != 2;
        return sameKind && Objects.equals(recommend.targetId(), id);
    }

    private static List<DBRecommend> load(String userId) {
        String json = PreferenceUtil.getString(context(), KEY + userId, null);
        List<DBRecommend> list = StringUtils.isEmpty(json) ? null : JSON.parseArray(json, DBRecommend.class);
        return list == null ? new ArrayList<DBRecommend>() : new ArrayList<>(list);
    }

    private static void store(String userId, List<DBRecommend> list) {
        PreferenceUtil.putString(context(), KEY + userId, JSON.toJSONString(list));
    }

    private static Context context() {
        return AppMaster.getInstance().getAppContext();
    }
}
