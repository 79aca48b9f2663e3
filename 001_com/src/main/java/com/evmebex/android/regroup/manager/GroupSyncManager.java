package com.evmebex.android.regroup.manager;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.lib.utils.MD5Util;
import com.evmebex.android.regroup.api.RegroupApi;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupNoticeBean;
import com.evmebex.android.regroup.callback.GroupCallbacks;
import com.evmebex.android.regroup.db.converter.GroupDbHelper;
import com.evmebex.base.UserSession;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Brings the stored groups of the signed-in user up to date outside the group screens (the share
 * and chat screens), and loads a group's notice for the chat.
 */
public class GroupSyncManager {

    private static GroupSyncManager instance;

    private final CompositeDisposable requests = new CompositeDisposable();

    public static synchronized GroupSyncManager getInstance() {
        if (instance == null) {
            instance = new GroupSyncManager();
        }
        return instance;
    }

    private GroupSyncManager() {
    }

    /**
     * Loads the signed-in user's groups and stores them as the user's list.
     */
    public void syncGroupData() {
        final String userId = UserSession.getUserId();
        String cached = GroupDbHelper.getCachedGroupString(userId);
        String hash = cached == null || cached.isEmpty() ? null : MD5Util.getMD5String(cached);
        RegroupApi.getInstance().getMyGroups(hash, new RegroupApi.Callback<List<DBGroupBean>>(requests) {
            @Override
            public void onSuccess(List<DBGroupBean> groups) {
                if (groups == null) {
                    return;
                }
                for (DBGroupBean group : groups) {
                    DBGroupBean stored = GroupDbHelper.getGroup(userId, group.getGroup_id());
                    if (stored != null) {
                        group.setMute(stored.getMute());
                    }
                }
                GroupDbHelper.replaceGroups(userId, groups);
                GroupDbHelper.saveCachedGroupString(userId, JSON.toJSONString(groups));
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    /**
     * Loads the group's notice; the caller stores it.
     */
    public void fetchGroupNotice(String groupId, final GroupCallbacks.NoticeCallback callback) {
        RegroupApi.getInstance().getNotice(groupId, new RegroupApi.Callback<DBGroupNoticeBean>(requests) {
            @Override
            public void onSuccess(DBGroupNoticeBean notice) {
                if (callback != null) {
                    boolean empty = notice == null || notice.getContent() == null || notice.getContent().isEmpty();
                    callback.onSuccess(empty ? null : notice);
                    callback.onComplete();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (callback != null) {
                    callback.onFailure(code, message);
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * Drops the answers of the requests still under way.
     */
    public void release() {
        requests.clear();
    }
}
