package com.evmebex.android.regroup.db.converter;

import android.content.Context;

import com.evmebex.android.core.cache.RequestCallback;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.greendao.DatabaseManager;
import com.evmebex.android.greendao.model.V2UserInfoModel;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.manager.UserInfoManager;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupMemberBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupMembersRelBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupNoticeBean;
import com.evmebex.base.UserSession;
import com.evmebex.project.prefs.PreferenceUtil;
import com.green.dao.DBGroupBeanDao;
import com.green.dao.DBGroupInfoBeanDao;
import com.green.dao.DBGroupMemberBeanDao;
import com.green.dao.DaoSession;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The groups kept on the device. A user's group list is rows of DBGroupBean whose user_id is the
 * list owner (the signed-in user for "my groups", another user when their groups were browsed);
 * the group details, members and last notice are kept for the signed-in user. The member list
 * version and the group list as last loaded are kept in the preferences.
 */
public class GroupDbHelper {

    private static final String KEY_MEMBERS_VERSION = "group_members_version_";
    private static final String KEY_GROUP_LIST = "group_list_cache_";

    private GroupDbHelper() {
    }

    private static DaoSession session() {
        return DatabaseManager.getInstance().getDaoSession();
    }

    private static Context context() {
        return AppMaster.getInstance().getAppContext();
    }

    private static String me() {
        return UserSession.getUserId();
    }

    // ---- group list rows

    /**
     * The signed-in user's row of the group, or null.
     */
    public static DBGroupBean getGroup(String groupId) {
        return getGroup(me(), groupId);
    }

    /**
     * The group as listed in the given user's group list, or null.
     */
    public static DBGroupBean getGroup(String userId, String groupId) {
        if (groupId == null || userId == null) {
            return null;
        }
        return session().getDBGroupBeanDao().load(groupId + userId);
    }

    public static DBGroupBean getGroupBean(String groupId) {
        return getGroup(groupId);
    }

    public static DBGroupBean queryGroup(String groupId) {
        return getGroup(groupId);
    }

    /**
     * Every group of the user's list, owned ones first.
     */
    public static List<DBGroupBean> getGroups(String userId) {
        if (userId == null) {
            return new ArrayList<>();
        }
        return session().getDBGroupBeanDao().queryBuilder()
                .where(DBGroupBeanDao.Properties.userId.eq(userId))
                .orderDesc(DBGroupBeanDao.Properties.role)
                .list();
    }

    /**
     * The groups of the user's list in which the user has the role (2 owner, 1 admin, 0 member).
     */
    public static List<DBGroupBean> getGroupsByRole(int role, String userId) {
        if (userId == null) {
            return new ArrayList<>();
        }
        return session().getDBGroupBeanDao().queryBuilder()
                .where(DBGroupBeanDao.Properties.userId.eq(userId), DBGroupBeanDao.Properties.role.eq(role))
                .list();
    }

    /**
     * The signed-in user's groups with the role.
     */
    public static List<DBGroupBean> getGroupsByType(int role) {
        return getGroupsByRole(role, me());
    }

    /**
     * Stores the row; a row without owner is taken as the signed-in user's.
     */
    public static void saveGroup(DBGroupBean group) {
        if (group == null || group.getGroup_id() == null) {
            return;
        }
        if (group.getUser_id() == null) {
            group.setUser_id(me());
        }
        group.setGroupIdAndUserId(group.getGroup_id() + group.getUser_id());
        if (group.getGouhao() == null) {
            group.setGouhao("");
        }
        if (group.getTitle() == null) {
            group.setTitle("");
        }
        session().getDBGroupBeanDao().insertOrReplace(group);
    }

    /**
     * Replaces the given user's list with the groups; used when the list was loaded again.
     */
    public static void replaceGroups(String userId, List<DBGroupBean> groups) {
        List<DBGroupBean> old = getGroups(userId);
        session().getDBGroupBeanDao().deleteInTx(old);
        if (groups != null) {
            for (DBGroupBean group : groups) {
                group.setUser_id(userId);
                saveGroup(group);
            }
        }
    }

    /**
     * The signed-in user's list row made from the group's details.
     */
    public static DBGroupBean toGroupBean(DBGroupInfoBean info) {
        if (info == null) {
            return null;
        }
        DBGroupBean group = getGroup(info.getGroup_id());
        if (group == null) {
            group = new DBGroupBean();
            group.setGroup_id(info.getGroup_id());
            group.setUser_id(me());
        }
        group.setGouhao(info.getGouhao());
        group.setTitle(info.getTitle());
        group.setMember_num(info.getMember_num());
        group.setAdmins(info.getAdmins());
        group.setGame_id(info.getGame_id());
        group.setGame_name(info.getGame_name());
        group.setRole(info.getRole());
        group.setAlias(info.getAlias());
        group.setMute(info.getMute());
        group.setDesc(info.getDesc());
        group.setUpdate_time(info.getUpdate_time());
        group.setUrl(info.getShare_url());
        return group;
    }

    /**
     * Writes a new title (field 1) or description (field 2) into the stored group and its details.
     */
    public static void updateGroupField(int field, String groupId, String value) {
        DBGroupBean group = getGroup(groupId);
        DBGroupInfoBean info = getGroupInfo(groupId);
        if (field == 1) {
            if (group != null) {
                group.setTitle(value);
            }
            if (info != null) {
                info.setTitle(value);
            }
        } else if (field == 2) {
            if (group != null) {
                group.setDesc(value);
            }
            if (info != null) {
                info.setDesc(value);
            }
        }
        if (group != null) {
            saveGroup(group);
        }
        if (info != null) {
            saveGroupInfo(info);
        }
    }

    /**
     * Writes the signed-in user's name in the group.
     */
    public static void updateGroupTitle(String groupId, String alias) {
        DBGroupBean group = getGroup(groupId);
        if (group != null) {
            group.setAlias(alias);
            saveGroup(group);
        }
        DBGroupInfoBean info = getGroupInfo(groupId);
        if (info != null) {
            info.setAlias(alias);
            saveGroupInfo(info);
        }
        DBGroupMemberBean member = getMember(me(), groupId);
        if (member != null) {
            member.setAlias(alias);
            saveMember(member);
        }
    }

    public static void deleteMyGroup(String groupId) {
        DBGroupBean group = getGroup(groupId);
        if (group != null) {
            session().getDBGroupBeanDao().delete(group);
        }
    }

    /**
     * Drops the group from the signed-in user's list as last loaded.
     */
    public static void deleteFromGroupList(String groupId) {
        String cached = getCachedGroupString(me());
        if (cached == null || cached.isEmpty() || groupId == null) {
            return;
        }
        com.alibaba.fastjson.JSONArray groups = com.alibaba.fastjson.JSON.parseArray(cached);
        for (int i = groups.size() - 1; i >= 0; i--) {
            com.alibaba.fastjson.JSONObject group = groups.getJSONObject(i);
            if (group != null && groupId.equals(group.getString("group_id"))) {
                groups.remove(i);
            }
        }
        saveCachedGroupString(me(), groups.toJSONString());
    }

    /**
     * The user's group list as last loaded from the server (JSON), or "".
     */
    public static String getCachedGroupString(String userId) {
        return PreferenceUtil.getString(context(), KEY_GROUP_LIST + userId, "");
    }

    public static void saveCachedGroupString(String userId, String groups) {
        PreferenceUtil.putString(context(), KEY_GROUP_LIST + userId, groups == null ? "" : groups);
    }

    // ---- group details

    public static DBGroupInfoBean getGroupInfo(String groupId) {
        if (groupId == null) {
            return null;
        }
        return session().getDBGroupInfoBeanDao().load(groupId);
    }

    public static DBGroupInfoBean findGroupInfo(String groupId) {
        return getGroupInfo(groupId);
    }

    public static void saveGroupInfo(DBGroupInfoBean info) {
        if (info == null || info.getGroup_id() == null) {
            return;
        }
        if (info.getUser_id() == null) {
            info.setUser_id(me());
        }
        session().getDBGroupInfoBeanDao().insertOrReplace(info);
    }

    public static void deleteGroupInfo(String groupId) {
        if (groupId != null) {
            session().getDBGroupInfoBeanDao().deleteByKey(groupId);
        }
    }

    // ---- members

    public static DBGroupMemberBean getMember(String userId, String groupId) {
        if (userId == null || groupId == null) {
            return null;
        }
        List<DBGroupMemberBean> found = session().getDBGroupMemberBeanDao().queryBuilder()
                .where(DBGroupMemberBeanDao.Properties.GroupId.eq(groupId),
                        DBGroupMemberBeanDao.Properties.UserId.eq(userId),
                        DBGroupMemberBeanDao.Properties.CurUserId.eq(me()))
                .limit(1).list();
        return found.isEmpty() ? null : found.get(0);
    }

    public static DBGroupMemberBean getGroupMember(String userId, String groupId) {
        return getMember(userId, groupId);
    }

    /**
     * The members of the group, owner first, then admins, then the others in name order.
     */
    public static List<DBGroupMemberBean> getMembers(String groupId) {
        if (groupId == null) {
            return new ArrayList<>();
        }
        return session().getDBGroupMemberBeanDao().queryBuilder()
                .where(DBGroupMemberBeanDao.Properties.GroupId.eq(groupId),
                        DBGroupMemberBeanDao.Properties.CurUserId.eq(me()))
                .orderDesc(DBGroupMemberBeanDao.Properties.Role)
                .orderAsc(DBGroupMemberBeanDao.Properties.NameCn)
                .list();
    }

    public static List<DBGroupMemberBean> getMembersByRole(String groupId, int role) {
        if (groupId == null) {
            return new ArrayList<>();
        }
        return session().getDBGroupMemberBeanDao().queryBuilder()
                .where(DBGroupMemberBeanDao.Properties.GroupId.eq(groupId),
                        DBGroupMemberBeanDao.Properties.CurUserId.eq(me()),
                        DBGroupMemberBeanDao.Properties.Role.eq(role))
                .orderAsc(DBGroupMemberBeanDao.Properties.NameCn)
                .list();
    }

    public static List<String> getMemberIds(String groupId) {
        List<String> ids = new ArrayList<>();
        for (DBGroupMemberBean member : getMembers(groupId)) {
            ids.add(member.getUser_id());
        }
        return ids;
    }

    /**
     * Drops empty and repeated ids from the list, in place, keeping the first of each.
     */
    public static void normalizeMemberIds(List<String> ids) {
        if (ids == null) {
            return;
        }
        LinkedHashSet<String> unique = new LinkedHashSet<>();
        for (String id : ids) {
            if (id != null && !id.isEmpty()) {
                unique.add(id);
            }
        }
        ids.clear();
        ids.addAll(unique);
    }

    /**
     * Stores the member, replacing the stored row of the same user in the group.
     */
    public static void saveMember(DBGroupMemberBean member) {
        if (member == null || member.getGroup_id() == null || member.getUser_id() == null) {
            return;
        }
        member.setCur_user_id(me());
        if (member.getId() == null) {
            DBGroupMemberBean stored = getMember(member.getUser_id(), member.getGroup_id());
            if (stored != null) {
                member.setId(stored.getId());
            }
        }
        session().getDBGroupMemberBeanDao().insertOrReplace(member);
    }

    /**
     * Replaces the stored members of the group and remembers the version they came with.
     */
    public static void replaceMembers(String groupId, List<DBGroupMemberBean> members, String version) {
        deleteGroupMembers(groupId);
        if (members != null) {
            for (DBGroupMemberBean member : members) {
                member.setId(null);
                member.setGroup_id(groupId);
                saveMember(member);
            }
        }
        saveMembersRel(groupId, version);
    }

    public static void deleteMember(DBGroupMemberBean member) {
        if (member != null && member.getId() != null) {
            session().getDBGroupMemberBeanDao().delete(member);
        }
    }

    public static void deleteGroupMember(DBGroupMemberBean member) {
        deleteMember(member);
    }

    public static void deleteGroupMembers(String groupId) {
        session().getDBGroupMemberBeanDao().deleteInTx(getMembers(groupId));
        PreferenceUtil.remove(context(), KEY_MEMBERS_VERSION + me() + "_" + groupId);
    }

    /**
     * The version of the stored member list, or null when none was stored.
     */
    public static DBGroupMembersRelBean getMembersRel(String groupId) {
        String version = PreferenceUtil.getString(context(), KEY_MEMBERS_VERSION + me() + "_" + groupId, "");
        if (version == null || version.isEmpty()) {
            return null;
        }
        return new DBGroupMembersRelBean(groupId, version);
    }

    public static void saveMembersRel(String groupId, String version) {
        if (version == null || version.isEmpty()) {
            PreferenceUtil.remove(context(), KEY_MEMBERS_VERSION + me() + "_" + groupId);
        } else {
            PreferenceUtil.putString(context(), KEY_MEMBERS_VERSION + me() + "_" + groupId, version);
        }
    }

    /**
     * Loads, one after another, the profiles of the members whose profile the device doesn't
     * hold yet, and keeps them, so that their avatars and names can be shown.
     */
    public static void cacheMembers(List<String> uids) {
        if (uids == null) {
            return;
        }
        final List<String> missing = new ArrayList<>();
        for (String uid : new LinkedHashSet<>(uids)) {
            if (uid != null && !uid.isEmpty() && UserInfoManager.getInstance().getUserInfo(uid) == null) {
                missing.add(uid);
            }
        }
        loadNextMember(missing);
    }

    private static void loadNextMember(final List<String> missing) {
        if (missing.isEmpty()) {
            return;
        }
        String uid = missing.remove(0);
        UserInfoManager.getInstance().requestUserInfo(context(), uid, new RequestCallback() {
            @Override
            public void onResult(Object data, boolean fromCache, IVolleyRequestResult.ErrorMessage message) {
                if (data != null) {
                    try {
                        com.alibaba.fastjson.JSONObject reply = com.alibaba.fastjson.JSON.parseObject(data.toString());
                        com.alibaba.fastjson.JSONObject user = reply.containsKey("userinfo") ? reply.getJSONObject("userinfo") : reply;
                        if (user != null) {
                            UserInfoManager.getInstance().saveUserInfo(user.toJavaObject(V2UserInfoModel.class));
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
                loadNextMember(missing);
            }
        });
    }

    // ---- notices

    public static DBGroupNoticeBean getGroupNotice(String groupId) {
        if (groupId == null) {
            return null;
        }
        return session().getDBGroupNoticeBeanDao().load(groupId);
    }

    public static void saveGroupNotice(DBGroupNoticeBean notice) {
        if (notice != null && notice.getGroupIdParentId() != null) {
            session().getDBGroupNoticeBeanDao().insertOrReplace(notice);
        }
    }

    public static void deleteGroupNotice(String groupId) {
        if (groupId != null) {
            session().getDBGroupNoticeBeanDao().deleteByKey(groupId);
        }
    }

    public static void deleteGroupNotices(String groupId) {
        deleteGroupNotice(groupId);
    }
}
