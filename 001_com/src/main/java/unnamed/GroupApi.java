package unnamed;

import android.content.Context;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo.ROLETYPE;
import com.evmebex.android.core.services.GetGroupTagAndCategory;
import com.evmebex.android.core.services.GroupModifyPersonalService;
import com.evmebex.android.core.services.GroupQueryPersonalService;
import com.evmebex.android.core.services.LygHttpCallBack;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.events.group.EventSyncGroup;

import de.greenrobot.event.EventBus;

/**
 * The personal-group requests of the older group screens, on top of PersonalGroupManager: the
 * group as the device holds it, membership checks, loading, changing, quitting and dissolving.
 * Each kind of request keeps at most one under way; a new one cancels the one before.
 */
public final class GroupApi {

    private static GroupQueryPersonalService infoService;
    private static GroupModifyPersonalService modifyService;
    private static GetGroupTagAndCategory tagsService;

    private GroupApi() {
    }

    // ---- the group as the device holds it

    /**
     * The group's info as last loaded, else the group of the user's group list, else null.
     */
    public static V2CreateGroupInfo getGroupInfo(String groupId) {
        V2CreateGroupInfo info = PersonalGroupManager.getCachedGroupInfo(groupId);
        return info != null ? info : PersonalGroupManager.getGroup(groupId);
    }

    public static void saveGroupInfo(V2CreateGroupInfo info) {
        if (info != null && info.getGroup_id() != null) {
            PersonalGroupManager.saveGroupInfo(info.getGroup_id(), info);
            PersonalGroupManager.replaceGroup(info);
        }
    }

    /**
     * Tells the group lists that the user's groups changed.
     */
    public static void notifyGroupListChanged() {
        PersonalGroupManager.refreshTags();
        EventBus.getDefault().post(new EventSyncGroup());
    }

    /**
     * Whether the user is the group's owner, an admin or a member.
     */
    public static boolean isGroupMember(String groupId) {
        V2CreateGroupInfo info = getGroupInfo(groupId);
        if (info == null) {
            return PersonalGroupManager.hasGroup(groupId);
        }
        ROLETYPE role = info.getRoleType();
        return role == ROLETYPE.GROUP_OWNER || role == ROLETYPE.GROUP_ADMIN_MEMBER || role == ROLETYPE.GROUP_COMMON_MEMBER;
    }

    public static boolean isJoined(String groupId) {
        return groupId != null && !groupId.isEmpty() && isGroupMember(groupId);
    }

    /**
     * Whether the user is the group's owner or an admin.
     */
    public static boolean isGroupAdmin(String groupId) {
        V2CreateGroupInfo info = getGroupInfo(groupId);
        if (info == null) {
            return false;
        }
        ROLETYPE role = info.getRoleType();
        return role == ROLETYPE.GROUP_OWNER || role == ROLETYPE.GROUP_ADMIN_MEMBER;
    }

    // ---- requests

    /**
     * Loads the group's info: the held info goes to the callback first, then the server's.
     */
    public static void loadGroupInfo(Context context, String groupId, ICacheCallback callback) {
        PersonalGroupManager.fetchGroupInfo(context, groupId, callback);
    }

    /**
     * Loads the group's info from the server into the callback.
     */
    public static synchronized void requestGroupInfo(Context context, String groupId, IVolleyRequestResult callback) {
        cancelGroupInfoRequest();
        infoService = new GroupQueryPersonalService(context);
        infoService.buildQueryParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getUserKey(), groupId);
        infoService.setCallback(callback);
        ServiceManager.getInstance(context).addRequest(infoService);
    }

    public static synchronized void cancelGroupInfoRequest() {
        if (infoService != null) {
            infoService.cancel();
            infoService = null;
        }
        PersonalGroupManager.cancelQuery();
    }

    /**
     * Renames the group.
     */
    public static void modifyGroup(Context context, String groupId, String title, ICacheCallback callback) {
        modifyGroupInfo(context, groupId, title, null, null, callback);
    }

    /**
     * Changes the group's name, description or avatar (null ones stay); the changed group is
     * stored and handed to the callback (null when it failed).
     */
    public static synchronized void modifyGroupInfo(Context context, final String groupId, String title, String desc, String avatar,
                                                    final ICacheCallback callback) {
        cancelModifyGroupRequest();
        modifyService = new GroupModifyPersonalService(context);
        modifyService.buildModifyParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getUserKey(),
                groupId, title, desc, avatar, -1, -1, null, null);
        modifyService.setCallback(new IVolleyRequestResult() {
            @Override
            public void onResult(boolean isSuccess, Object result, ErrorMessage errorMessage) {
                V2CreateGroupInfo info = isSuccess && result instanceof V2CreateGroupInfo ? (V2CreateGroupInfo) result : null;
                if (info != null) {
                    saveGroupInfo(info);
                }
                if (callback != null) {
                    callback.result(info, true, errorMessage);
                }
            }
        });
        ServiceManager.getInstance(context).addRequest(modifyService);
    }

    public static synchronized void cancelModifyGroupRequest() {
        if (modifyService != null) {
            modifyService.cancel();
            modifyService = null;
        }
    }

    public static void quitGroup(Context context, String groupId, IVolleyRequestResult callback) {
        PersonalGroupManager.quitGroup(context, groupId, callback);
    }

    public static void cancelQuitRequest() {
        PersonalGroupManager.cancelQuit();
    }

    public static void cancelQuitGroupRequest() {
        PersonalGroupManager.cancelQuit();
    }

    /**
     * Dissolves the group (its owner only).
     */
    public static void dissolveGroup(Context context, String groupId, IVolleyRequestResult callback) {
        PersonalGroupManager.deleteGroup(context, groupId, callback);
    }

    public static void cancelDissolveRequest() {
        PersonalGroupManager.cancelDelete();
    }

    /**
     * The tag categories a group can be given.
     */
    public static synchronized void getGroupTags(Context context, LygHttpCallBack<?> callback) {
        if (tagsService != null) {
            tagsService.cancel();
        }
        tagsService = new GetGroupTagAndCategory(context);
        tagsService.setParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getUserKey());
        tagsService.setCallback(callback);
        ServiceManager.getInstance(context).addRequest(tagsService);
    }

    /**
     * Cancels every request of this class under way.
     */
    public static synchronized void cancelAll() {
        if (tagsService != null) {
            tagsService.cancel();
            tagsService = null;
        }
        cancelRequests();
    }

    public static synchronized void cancelRequests() {
        cancelGroupInfoRequest();
        cancelModifyGroupRequest();
        PersonalGroupManager.cancelQuit();
        PersonalGroupManager.cancelDelete();
    }
}
