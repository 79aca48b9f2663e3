/*
 * Caches the signed-in user's personal groups and sends the group requests that read or change
 * them. A static list and a map keyed by group id hold the group list in memory; they are loaded
 * lazily from CacheManager and written back through setPersonalGroupListInCache under a key ending
 * in the user id. Owner, admin, join, detail, notice and theme data live only in CacheManager,
 * under similar per-user keys. Request methods on the singleton share one pattern: cancel the
 * pending request of the same kind, build a new service with the user id and token, attach a
 * callback and queue it on ServiceManager. Several callbacks feed results back into the caches,
 * rebuild the group tags and post EventBus events so views can reload. Static methods lock on the
 * class and instance methods on the singleton, so the two groups do not block each other.
 */
package com.evmebex.android.utils;

import android.content.Context;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2GroupInfo;
import com.evmebex.android.core.parse.entity.base.V2GroupNoticeInfo;
import com.evmebex.android.core.parse.entity.base.V2GroupThemeInfo;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.core.services.GetGroupNoticeService;
import com.evmebex.android.core.services.GetPersonalGroupThemeService;
import com.evmebex.android.core.services.GroupAgreePersonalService;
import com.evmebex.android.core.services.GroupApplyPersonalService;
import com.evmebex.android.core.services.GroupDeletePersonalService;
import com.evmebex.android.core.services.GroupKickPersonalService;
import com.evmebex.android.core.services.GroupListPersonalService;
import com.evmebex.android.core.services.GroupMembersPersonalService;
import com.evmebex.android.core.services.GroupModifyPersonalService;
import com.evmebex.android.core.services.GroupQueryAdminsPersonalService;
import com.evmebex.android.core.services.GroupQueryPersonalService;
import com.evmebex.android.core.services.GroupQuitPersonalService;
import com.evmebex.android.core.services.GroupSelfJoinPersonalService;
import com.evmebex.android.core.services.GroupSetApplyVerifyPersonalService;
import com.evmebex.android.core.services.PublishGroupNoticeService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.SetSelfPrivacyOfGroupService;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.events.group.EventSyncGroup;
import com.evmebex.android.events.tag.EventRefreshTagList;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * The constructor is private; getInstance returns the one instance, which owns the request
 * services.
 */
public class PersonalGroupDataUtils {

    /**
     * One field per request kind holds the last queued service. A new call of the same kind, or
     * that request's own callback, cancels it through the field and then drops the reference.
     */
    private GroupListPersonalService sGroupListService;
    private GroupQueryPersonalService sGroupQueryService;
    private GetGroupNoticeService sGetGroupNoticeService;
    private PublishGroupNoticeService sPublishGroupNoticeService;
    private GroupSelfJoinPersonalService sGroupSelfJoinService;
    private GroupQuitPersonalService sGroupQuitService;
    private GetPersonalGroupThemeService sGetGroupThemeService;
    private GroupModifyPersonalService sGroupModifyService;
    private SetSelfPrivacyOfGroupService sGroupPrivacyService;
    private GroupKickPersonalService sGroupKickService;
    private GroupDeletePersonalService sGroupDeleteService;

    private GroupMembersPersonalService sGroupMemberPersonalService;
    private GroupQueryAdminsPersonalService sGroupQueryAdminsPersonalService;

    private GroupApplyPersonalService sGroupApplyPersonalService;

    private GroupAgreePersonalService sGroupAgreePersonalService;

    /**
     * In-memory group list, always rebuilt from mapGroups' values so each group id appears once.
     * It is null until the first load and is never set back to null after that.
     */
    private static ArrayList<V2CreateGroupInfo> lstGroups = null;
    /**
     * Maps group id to group and is kept in step with lstGroups. Lookups on it are case-sensitive,
     * unlike the equalsIgnoreCase matching used when replacing entries.
     */
    private static HashMap<String, V2CreateGroupInfo> mapGroups = null;

    private PersonalGroupDataUtils() {
    }

    /**
     * Holder idiom: the JVM initializes SingletonHolder, and so INSTANCE, only on the first
     * getInstance call, and class initialization is thread-safe.
     */
    private static class SingletonHolder {
        private static final PersonalGroupDataUtils INSTANCE = new PersonalGroupDataUtils();
    }

    public static final PersonalGroupDataUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Loads the group list on first use. Later calls return the same in-memory list without
     * reading CacheManager again, so the user id in the key is read only on that first load.
     */
    public static synchronized ArrayList<V2CreateGroupInfo> getPersonalGroupListInCache() {
        if (lstGroups == null) {
            CacheData cacheData = CacheManager.getInstance().getCache("group_personal_list_key" + UserInfoUtils.getUserId());
            // A cached value that is missing, null or not an ArrayList leaves both fields as empty
            // collections.
            if (cacheData != null && cacheData.getData() != null && cacheData.getData() instanceof ArrayList) {
                lstGroups = (ArrayList<V2CreateGroupInfo>) cacheData.getData();
                if (lstGroups != null) {
                    // Duplicates collapse here. For ids A, B, A the map ends up holding the second
                    // A and B, and the list rebuilt below has two entries.
                    mapGroups = new HashMap<String, V2CreateGroupInfo>();
                    for (int i = 0; i < lstGroups.size(); i++) {
                        mapGroups.put(lstGroups.get(i).getGroup_id(), lstGroups.get(i));
                    }
                    // The rebuilt list follows HashMap iteration order, so the cached order is not
                    // kept.
                    lstGroups = new ArrayList<V2CreateGroupInfo>(mapGroups.values());
                } else {
                    mapGroups = new HashMap<String, V2CreateGroupInfo>();
                    lstGroups = new ArrayList<V2CreateGroupInfo>();
                }
            } else {
                mapGroups = new HashMap<String, V2CreateGroupInfo>();
                lstGroups = new ArrayList<V2CreateGroupInfo>();
            }
        }
        // Callers get the shared list itself. Adding to it changes the in-memory list but not
        // mapGroups or the persisted copy, until setPersonalGroupListInCache runs.
        return lstGroups;
    }

    /**
     * Loading through getPersonalGroupListInCache fills mapGroups as well, so the result is never
     * null.
     */
    public static synchronized HashMap<String, V2CreateGroupInfo> getPersonalGroupInfoMapInCache() {
        if (mapGroups == null) {
            getPersonalGroupListInCache();
        }
        return mapGroups;
    }

    /**
     * Does not trigger a load, so before the first get or set of the list it returns false for
     * every id. Null or empty ids are also false.
     */
    public static synchronized boolean isExist(String groupid) {
        return mapGroups != null
              && groupid != null
                && !groupid.equalsIgnoreCase("")
                && mapGroups.containsKey(groupid);
    }
    
    /**
     * Replaces both in-memory collections with ones built from the argument and persists the
     * deduplicated list; a null argument stores an empty list. The argument list itself is not
     * kept as lstGroups.
     */
    public static synchronized void setPersonalGroupListInCache( ArrayList< V2CreateGroupInfo > lstGroup) {
        if (lstGroup != null) {
            mapGroups = new HashMap<String, V2CreateGroupInfo>();
            for (int i = 0; i < lstGroup.size(); i++) {
                // When two entries share a group id, the later one in the argument wins, which
                // lets callers replace a group by appending a newer copy.
                mapGroups.put(lstGroup.get(i).getGroup_id(), lstGroup.get(i));
            }
            lstGroups = new ArrayList<V2CreateGroupInfo>(mapGroups.values());
        } else {
            mapGroups = new HashMap<String, V2CreateGroupInfo>();
            lstGroups = new ArrayList<V2CreateGroupInfo>();
        }
        // The same list object is both lstGroups and the cached value. The third argument is -1L,
        // as for the owner, admin and join lists.
        CacheData cacheData = new CacheData("group_personal_list_key" + UserInfoUtils.getUserId(), lstGroups, -1L);
        CacheManager.getInstance().addCache(cacheData);
    }

    /**
     * Returns the cached owner list object itself, or a fresh empty list when nothing is cached.
     * That empty list is not stored, so items added to it are not kept.
     */
    public static synchronized ArrayList getPersonalGroupOwnerListInCache() {
        CacheData cacheData = CacheManager.getInstance().getCache("group_personal_owner_list_key" + UserInfoUtils.getUserId());
        if (cacheData != null) {
            ArrayList oweners = (ArrayList) cacheData.getData();
            if (oweners != null) {
                return oweners;
            }
        }

        return new ArrayList();
    }


    /**
     * Drops the first entry whose group id equals group_id ignoring case, then writes the list
     * back under the same key. With no cache entry or a null list, nothing is written.
     */
    public static synchronized void deletePersonalGroupOwnerListInCache(String group_id) {
        if(StringUtils.isEmptyOrNull(group_id)) return;

        CacheData cacheData = CacheManager.getInstance().getCache("group_personal_owner_list_key" + UserInfoUtils.getUserId());
        if (cacheData != null) {
            ArrayList<V2CreateGroupInfo> list = (ArrayList<V2CreateGroupInfo>) cacheData.getData();
            if (list != null) {
                V2CreateGroupInfo info = null;
                for (V2CreateGroupInfo temp : list) {
                    // equalsIgnoreCase returns false for a null argument, so entries without a
                    // group id are never matched.
                    if (group_id != null && group_id.equalsIgnoreCase(temp.getGroup_id())) {
                        info = temp;
                        break;
                    }
                }
                if (info != null) {
                    list.remove(info);
                }

                // The list is written back even when no entry matched, which renews the cache
                // entry with -1L.
                cacheData = new CacheData("group_personal_owner_list_key" + UserInfoUtils.getUserId(),
                        list, -1L);
                CacheManager.getInstance().addCache(cacheData);
            }
        }
    }

    /**
     * Same removal as deletePersonalGroupOwnerListInCache, applied to the admin list key.
     */
    public static synchronized void deletePersonalGroupAdminListInCache(String group_id) {
        if(StringUtils.isEmptyOrNull(group_id)) return;

        CacheData cacheData = CacheManager.getInstance().getCache("group_personal_admin_list_key" + UserInfoUtils.getUserId());
        if (cacheData != null) {
            ArrayList<V2CreateGroupInfo> list = (ArrayList<V2CreateGroupInfo>) cacheData.getData();
            if (list != null) {
                V2CreateGroupInfo info = null;
                for (V2CreateGroupInfo temp : list) {
                    if (group_id != null && group_id.equalsIgnoreCase(temp.getGroup_id())) {
                        info = temp;
                        break;
                    }
                }
                if (info != null) {
                    list.remove(info);
                }

                cacheData = new CacheData("group_personal_admin_list_key" + UserInfoUtils.getUserId(),
                        list, -1L);
                CacheManager.getInstance().addCache(cacheData);
            }
        }
    }

    /**
     * Same removal as deletePersonalGroupOwnerListInCache, applied to the join list key.
     */
    public static synchronized void deletePersonalGroupJoinListInCache(String group_id) {
        if(StringUtils.isEmptyOrNull(group_id)) return;

        CacheData cacheData = CacheManager.getInstance().getCache("group_personal_join_list_key" + UserInfoUtils.getUserId());
        if (cacheData != null) {
            ArrayList<V2CreateGroupInfo> list = (ArrayList<V2CreateGroupInfo>) cacheData.getData();
            if (list != null) {
                V2CreateGroupInfo info = null;
                for (V2CreateGroupInfo temp : list) {
                    if (group_id != null && group_id.equalsIgnoreCase(temp.getGroup_id())) {
                        info = temp;
                        break;
                    }
                }
                if (info != null) {
                    list.remove(info);
                }

                cacheData = new CacheData("group_personal_join_list_key" + UserInfoUtils.getUserId(),
                        list, -1L);
                CacheManager.getInstance().addCache(cacheData);
            }
        }
    }


    /**
     * Same contract as getPersonalGroupOwnerListInCache, for the admin list key.
     */
    public static synchronized ArrayList getPersonalGroupAdminListInCache() {
        CacheData cacheData = CacheManager.getInstance().getCache("group_personal_admin_list_key" + UserInfoUtils.getUserId());
        if (cacheData != null) {
            ArrayList oweners = (ArrayList) cacheData.getData();
            if (oweners != null) {
                return oweners;
            }
        }
        return new ArrayList();
    }


    /**
     * Same contract as getPersonalGroupOwnerListInCache, for the join list key.
     */
    public static synchronized ArrayList getPersonalGroupJoinListInCache() {
        CacheData cacheData = CacheManager.getInstance().getCache("group_personal_join_list_key" + UserInfoUtils.getUserId());
        if (cacheData != null) {
            ArrayList oweners = (ArrayList) cacheData.getData();
            if (oweners != null) {
                return oweners;
            }
        }
        return new ArrayList();
    }

    /**
     * Appends a group and persists the list; null or empty ids are ignored.
     * setPersonalGroupListInCache keeps the last entry per id, so adding an id already present
     * replaces it: [A(old), B] plus A(new) leaves A(new) and B.
     */
    public static synchronized void addPersonalGroupInfoInCache(V2CreateGroupInfo gInfo) {
        if (gInfo != null && gInfo.getGroup_id() != null && !gInfo.getGroup_id().equalsIgnoreCase("")) {
            ArrayList<V2CreateGroupInfo> lstGroup = getPersonalGroupListInCache();
            if (lstGroup == null) {
                lstGroup = new ArrayList<>();
            }
            lstGroup.add(gInfo);
            setPersonalGroupListInCache(lstGroup);
        }
    }

    /**
     * Replaces a group matched by id ignoring case, then persists the list; with no match the
     * group is simply added. Unlike addPersonalGroupInfoInCache, an old entry whose id differs
     * only in case, such as "ab" versus "AB", is removed rather than kept beside the new one.
     */
    public static synchronized void notifyPersonalGroupInfoInCache( V2CreateGroupInfo gInfo) {
        if (gInfo != null && gInfo.getGroup_id() != null && !gInfo.getGroup_id().equalsIgnoreCase("")) {
            ArrayList<V2CreateGroupInfo> lstGroup = getPersonalGroupListInCache();

            if (lstGroup == null) {
                lstGroup = new ArrayList<V2CreateGroupInfo>();
            }
            V2CreateGroupInfo gInfoOld = null;
            for (V2CreateGroupInfo gInfoTemp : lstGroup) {
                if (gInfoTemp != null && gInfoTemp.getGroup_id() != null && gInfoTemp.getGroup_id().equalsIgnoreCase(gInfo.getGroup_id())) {
                    gInfoOld = gInfoTemp;
                    break;
                }
            }
            if (gInfoOld != null) {
                lstGroup.remove(gInfoOld);
            }
            
            lstGroup.add(gInfo);

            setPersonalGroupListInCache(lstGroup);
        }
    }

    /**
     * Updates the title and avatar of a group already in the list. Nothing happens if any argument
     * is null or no group matches; empty strings are accepted and stored.
     */
    public static synchronized void notifyPersonalGroupInfoInCache( String groupId, String title, String avatar) {
        if (groupId == null || title == null|| avatar == null) {
            return;
        }
            ArrayList<V2CreateGroupInfo> lstGroup = getPersonalGroupListInCache();

            if (lstGroup == null) {
                lstGroup = new ArrayList<V2CreateGroupInfo>();
            }
            V2CreateGroupInfo gInfoOld = null;
            for (V2CreateGroupInfo gInfo : lstGroup) {
                if (gInfo != null && gInfo.getGroup_id() != null && gInfo.getGroup_id().equalsIgnoreCase(groupId)) {
                    gInfoOld = gInfo;
                    break;
                }
            }

            // Removing the entry and re-adding the same object before persisting keeps a single
            // entry for the id.
            if( gInfoOld != null ) {
                lstGroup.remove(gInfoOld);
                gInfoOld.setTitle(title);
                gInfoOld.setAvatar(avatar);
                lstGroup.add(gInfoOld);
                setPersonalGroupListInCache(lstGroup);
            }
    }

    /**
     * Removes a group only when its exact id is a key of mapGroups. It then persists the list,
     * posts EventSyncGroup and rebuilds the tags so the group's SELF_GROUP tag disappears. An id
     * that differs only in case is not removed, and nothing is posted.
     */
    public static synchronized void removePersonalGroupInfoInCache(V2CreateGroupInfo gInfo){
        if (gInfo != null && gInfo.getGroup_id() != null && !gInfo.getGroup_id().equalsIgnoreCase("")) {
            // Called for its side effect of loading mapGroups before the containsKey test.
            ArrayList<V2CreateGroupInfo> lstGroup = getPersonalGroupListInCache();
            if (lstGroup != null
                    && mapGroups != null
                    && mapGroups.containsKey(gInfo.getGroup_id())) {
                mapGroups.remove(gInfo.getGroup_id());
                lstGroups = new ArrayList<V2CreateGroupInfo>(mapGroups.values());
                setPersonalGroupListInCache(lstGroups);
                EventBus.getDefault().post(new EventSyncGroup());
                updateTaglistWithGroupInfo();
            }
        }
    }

    /**
     * Returns the shared in-memory instance, or null for a null, empty or unknown id; the lookup
     * is case-sensitive.
     */
    public static synchronized V2CreateGroupInfo findPersonalGroupById(String id){
        if(StringUtils.isEmptyOrNull(id)) return null;
        // Called only for its side effect: after it, mapGroups is non-null, so the next line
        // cannot fail on a null map.
        getPersonalGroupInfoMapInCache();

        if(mapGroups.containsKey(id)){
            return mapGroups.get(id);
        }
        return null;
    }
    
    /**
     * Reads one group's detail, which is stored apart from the list under a key built from a
     * prefix, the group id and the user id.
     */
    public static synchronized V2CreateGroupInfo findGroupDetailById(String group_id){
        if(group_id == null || group_id.equalsIgnoreCase("")) return null;

        CacheData c = CacheManager.getInstance().getCache("personal_group_info_ley" + group_id + UserInfoUtils.getUserId());
        if(c != null && c.getData() != null){
            return (V2CreateGroupInfo)c.getData();
        }
        return null;
    }

    /**
     * Writes with the two-argument CacheData constructor, unlike the list writes that pass -1L. A
     * null group_id becomes the text "null" in the key through string concatenation.
     */
    public static synchronized void modifyGroupDetailById(String group_id, V2CreateGroupInfo result){
        CacheManager.getInstance().addCache(new CacheData("personal_group_info_ley" + group_id + UserInfoUtils.getUserId(), result));
    }

    /**
     * Uses the same key as findGroupDetailById, so the next lookup for this group returns null.
     */
    public static synchronized void deleteGroupDetailById(String group_id){
        CacheManager.getInstance().deleteCache("personal_group_info_ley" + group_id + UserInfoUtils.getUserId());
    }

    /**
     * Refreshes the whole group list from the server. Any earlier request of this kind is
     * cancelled first, so only the latest call's request stays queued.
     */
    public synchronized void syncPersonalGroupListFromService() {
        cancelGroupList();

        sGroupListService = new GroupListPersonalService(MyApplication.getInstance().getApplicationContext());
        sGroupListService.buildListParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken());
        sGroupListService.setCallback(new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isVolley, Object content, ErrorMessage err) {
                // The request has already finished; this only clears sGroupListService so a later
                // cancel does not reach it.
                cancelGroupList();

                // When isVolley is false nothing runs, so the cached list, the tags and the
                // pending top ids are left as they were.
                if (isVolley) {
                    if (content != null && content instanceof ArrayList) {
                        ArrayList<V2CreateGroupInfo> result = (ArrayList<V2CreateGroupInfo>) content;
                        // The list must be stored before the tag rebuild and the id lookups below,
                        // because both read mapGroups.
                        setPersonalGroupListInCache(result);
                        updateTaglistWithGroupInfo();
                        // Pending ids get the top tag only if their group is in the fresh list.
                        // The pending list is cleared afterwards either way, so ids with no
                        // matching group are dropped.
                        ArrayList<String> topIds = MyApplication.getInstance().getShouldAddTopList();
                        if (topIds != null) {
                            int size = topIds.size();
                            for (int i = 0; i < size; i++) {
                                String topId = topIds.get(i);
                                if (!StringUtils.isEmptyOrNull(topId)) {
                                    V2CreateGroupInfo find = PersonalGroupDataUtils.findPersonalGroupById(topId);
                                    if (find != null) {
                                        TagUtils.setTopTag(find, V2TagWithState.TAGTYPE.SELF_GROUP);
                                    }
                                }
                            }
                        }
                        MyApplication.getInstance().clearShouldAddTopList();
                        EventBus.getDefault().post(new EventSyncGroup());
                    } else {
                        MyApplication.getInstance().clearShouldAddTopList();
                        // Any other payload empties the cached list. The tag rebuild that follows
                        // then removes every SELF_GROUP tag.
                        setPersonalGroupListInCache(null);
                        updateTaglistWithGroupInfo();
                        EventBus.getDefault().post(new EventSyncGroup());
                    }
                }
            }
        });

        ServiceManager.getInstance().addRequest(sGroupListService);
    }

    /**
     * Queues one page of members. The caller's callback gets the raw response, and no cache is
     * written here.
     */
    public synchronized void syncPersonalGroupMemberList(String group_id, int page, IVolleyRequestResult callback) {
        cancelMemberList();

        sGroupMemberPersonalService = new GroupMembersPersonalService(MyApplication.getInstance().getApplicationContext());
        sGroupMemberPersonalService.buildMembersParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), group_id,page);
        sGroupMemberPersonalService.setCallback(callback);

        ServiceManager.getInstance().addRequest(sGroupMemberPersonalService);
    }

    /**
     * Queues the admin list request. The caller's callback gets the raw response, and no cache is
     * written here.
     */
    public synchronized void syncPersonalGroupAdminsList( String group_id, IVolleyRequestResult callback) {
        cancelGroupQueryAdminsPersonal();

        sGroupQueryAdminsPersonalService = new GroupQueryAdminsPersonalService(MyApplication.getInstance().getApplicationContext());
        sGroupQueryAdminsPersonalService.buildQueryAdminsParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), group_id);
        sGroupQueryAdminsPersonalService.setCallback(callback);

        ServiceManager.getInstance().addRequest(sGroupQueryAdminsPersonalService);
    }


    /**
     * Brings SELF_GROUP tags in line with mapGroups. A tag whose id is a key gets the group's
     * avatar and title, but only when both are non-empty; a tag whose id is missing is removed;
     * tags of other types are left alone. It reads mapGroups without loading it, so it depends on
     * the map being built first, as each call in this class does right after
     * setPersonalGroupListInCache.
     */
    public static void updateTaglistWithGroupInfo() {
        ArrayList<V2TagWithState> tagList = MyApplication.getInstance().getTagList();
        if (tagList == null) {
            tagList = new ArrayList<V2TagWithState>();
        }
        // Removals are collected and applied after the loop so the index walk over tagList is not
        // disturbed.
        ArrayList<V2TagWithState> delTagList = new ArrayList<V2TagWithState>();
        for (int i = 0; i < tagList.size(); i++) {
            V2TagWithState tag = tagList.get(i);
            if (tag != null && tag.getTaginfo() != null
                    && tag.getTagType() == V2TagWithState.TAGTYPE.SELF_GROUP) {
                if (mapGroups.containsKey(tag.getTaginfo().getId())) {
                    V2CreateGroupInfo cGroup = mapGroups.get(tag.getTaginfo().getId());
                    if (cGroup != null
                            && !StringUtils.isEmptyOrNull(cGroup.getAvatar())
                            && !StringUtils.isEmptyOrNull(cGroup.getTitle())) {
                        tag.getTaginfo().setPic(cGroup.getAvatar());
                        tag.getTaginfo().setName(cGroup.getTitle());
                    }
                } else {
                    delTagList.add(tagList.get(i));
                }
            }
        }
        if (delTagList.size() > 0) {
            tagList.removeAll(delTagList);
        }
        // The list is set back, and EventRefreshTagList posted, even when nothing changed.
        MyApplication.getInstance().setTagList(tagList);
        EventBus.getDefault().post(new EventRefreshTagList());
    }

    
    /**
     * Answers in two steps when callback is non-null. First it answers at once with the cached
     * detail or null, flagged false, whether or not the cache entry is still valid. Then it
     * answers from the server, flagged true, with the fresh detail or null. A successful reply
     * overwrites the cached detail but not the group list.
     */
    public synchronized void queryPersonalGroupInfo(Context context,  String group_id, ICacheCallback callback ) {
        if (callback != null) {
            CacheData cacheData = CacheManager.getInstance().getCache("personal_group_info_ley" + group_id + UserInfoUtils.getUserId());
            if (cacheData != null ) {
                if (cacheData.isValid()) {
                    callback.result(cacheData.getData(), false, new IVolleyRequestResult.ErrorMessage(context));
                } else {
                	callback.result(cacheData.getData(), false, new IVolleyRequestResult.ErrorMessage(context));
                }
            } else {
                callback.result(null, false, new IVolleyRequestResult.ErrorMessage(context));
            }

            // An earlier query still queued is cancelled before the new one is built; the cached
            // answer above has already been delivered by then.
            cancleGroupQuery();

            sGroupQueryService = new GroupQueryPersonalService(context);
            sGroupQueryService.buildQueryParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), group_id);
            sGroupQueryService.setCallback(new IVolleyRequestResult() {
                @Override
                public void onRequestSuccess(boolean isVolley, Object content, ErrorMessage err) {
                    cancleGroupQuery();

                    if (isVolley) {
                        // Only a V2CreateGroupInfo payload is cached; any other payload is passed
                        // on as null.
                        if (content != null && content instanceof V2CreateGroupInfo) {
                            V2CreateGroupInfo result = (V2CreateGroupInfo) content;
                            if (result != null) {
                                CacheManager.getInstance().addCache(new CacheData("personal_group_info_ley" + group_id + UserInfoUtils.getUserId(), result));
	                                callback.result(result, true, err);
                            } else {
                                callback.result(null, true, err);
                            }
                        } else {
                            callback.result(null, true, err);
                        }
                    } else {
                        // Both error branches deliver null flagged true, whatever the error code.
                        if (err.getErrorCode() == 1000) {
                            callback.result(null, true, err);
                        } else {
                            callback.result(null, true, err);
                        }
                    }
                }
            });

            ServiceManager.getInstance().addRequest(sGroupQueryService);
        }
    }

    /**
     * Fetches a group's notice from the server only, with no cached answer first. A notice reply
     * is cached under a key built from a prefix, the group id and the user id, then passed on
     * flagged true. Other payloads give null flagged true, while request failures give null
     * flagged false.
     */
    public synchronized void getPersonalGroupNotice(Context context,  String group_id, ICacheCallback callback ) {
        if (callback != null) {
            cancelGroupNotice();
            sGetGroupNoticeService = new GetGroupNoticeService(context);

            sGetGroupNoticeService.setGroupNoticeParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), group_id);
            sGetGroupNoticeService.setCallback(new IVolleyRequestResult() {
                @Override
                public void onRequestSuccess(boolean isVolley, Object content, ErrorMessage err) {
                    cancelGroupNotice();
                    if (isVolley) {
                        if (content != null && content instanceof V2GroupNoticeInfo) {
                            V2GroupNoticeInfo result = (V2GroupNoticeInfo) content;
                            if (result != null) {
                                CacheManager.getInstance().addCache(new CacheData("group_personal_notice_key"
                                        + group_id
                                        + UserInfoUtils.getUserId(), result));
                                callback.result(result, true, err);
                            } else {
                                callback.result(null, true, err);
                            }
                        } else {
                            callback.result(null, true, err);
                        }

                    } else {
                        if (err.getErrorCode() == 1000) {
                            callback.result(null, false, err);
                        } else {
                            callback.result(null, false, err);
                        }
                    }
                }
            });

            ServiceManager.getInstance().addRequest(sGetGroupNoticeService);
        }
    }


    /**
     * Joins a group directly. When the server returns a group, it is stored both as the cached
     * detail and in the group list, and then passed to the callback. This method is not
     * synchronized, posts no event and does not rebuild the tags.
     */
    public void selfJoinPersonalGroup(Context context, final String group_id, final ICacheCallback callback) {
        cancelSelfJoin();

        sGroupSelfJoinService = new GroupSelfJoinPersonalService(context);

	        sGroupSelfJoinService.buildSelfJoinParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), group_id);
        sGroupSelfJoinService.setCallback(new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isVolley, Object content, ErrorMessage err) {
                cancelSelfJoin();

                if (isVolley) {
                    if (content != null && content instanceof V2CreateGroupInfo) {
                        V2CreateGroupInfo result = (V2CreateGroupInfo) content;

                        if (result != null) {
                            CacheManager.getInstance().addCache(new CacheData("personal_group_info_ley" + group_id + UserInfoUtils.getUserId(), result));
                            // addPersonalGroupInfoInCache replaces any entry with the same id, so
                            // a repeated join does not duplicate the group.
                            PersonalGroupDataUtils.addPersonalGroupInfoInCache(result);
                            callback.result(result, true, err);
                        } else {
                            callback.result(null, true, err);
                        }
                    } else {
                        callback.result(null, true, err);
                    }
                } else {
                    if (err.getErrorCode() == 1000) {
                        callback.result(null, true, err);
                    } else {
                        callback.result(null, true, err);
                    }
                }
            }
        });

        ServiceManager.getInstance().addRequest(sGroupSelfJoinService);
    }

    /**
     * Queues the quit request and hands the response to the caller's callback. Neither the group
     * list nor the cached detail is changed here.
     */
    public void quitPersonalGroup( Context context,  String group_id, IVolleyRequestResult callback) {
        cancelGroupQuit();

        sGroupQuitService = new GroupQuitPersonalService(context);

        sGroupQuitService.buildQuitParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), group_id);
        sGroupQuitService.setCallback(callback);

        ServiceManager.getInstance().addRequest(sGroupQuitService);
    }


    /**
     * Needs a non-null context and callback, or nothing happens. It first delivers the cached
     * theme list, if any: flagged true when the entry is still valid, false when it is stale. With
     * nothing cached, the only answer comes from the server.
     */
    public synchronized  void getPersonalGroupTheme(Context context, ICacheCallback callback) {
        if (context != null && callback != null) {
            CacheData cacheData = CacheManager.getInstance().getCache("group_personal_theme" + UserInfoUtils.getUserId());
            if (cacheData != null ){
                if (cacheData.isValid()) {
                    callback.result(cacheData.getData(), true, new IVolleyRequestResult.ErrorMessage(context));
                } else {
                	 callback.result(cacheData.getData(), false, new IVolleyRequestResult.ErrorMessage(context));
                }
            }

            cancelGroupTheme();

            sGetGroupThemeService = new GetPersonalGroupThemeService(context);

            sGetGroupThemeService.setGroupThemeParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken());
            sGetGroupThemeService.setCallback(new IVolleyRequestResult() {
                @Override
                public void onRequestSuccess(boolean isVolley, Object content, ErrorMessage err) {
                    cancelGroupTheme();

                    if (isVolley) {
                        if (content != null && content instanceof ArrayList) {
                            ArrayList<V2GroupThemeInfo> result = (ArrayList<V2GroupThemeInfo>) content;
                            // The whole list is stored with -1L. A reply that is not a list
                            // deletes the cached themes instead, so the next call delivers nothing
                            // before its request.
                            CacheManager.getInstance().addCache(new CacheData("group_personal_theme"
                                    + UserInfoUtils.getUserId(), content, -1L));
                            callback.result(result, true, err);
                        } else {
                            CacheManager.getInstance().deleteCache("group_personal_theme"
                                    + UserInfoUtils.getUserId());
                            callback.result(null, true, err);
                        }

                    } else {
                        if (err.getErrorCode() == 1000) {
                            callback.result(null, true, err);
                        } else {
                            callback.result(null, true, err);
                        }
                    }
                }
            });

            ServiceManager.getInstance().addRequest(sGetGroupThemeService);
        }
    }

    /**
     * Sends every group field in one request, and does nothing without a callback. On a group
     * reply, the cached detail, the group list entry (matched by id ignoring case) and the tags
     * are all refreshed from the server's copy, not from the arguments, before the callback runs.
     */
    public  synchronized void modifyPersonalGroupInfo(Context context,
                                                      String group_id, String title, String desc, String avatar, int privacy,
                                                      int verify, String badgeid, String themeid, final ICacheCallback callback) {
        if(callback != null) {
            cancelGroupModify();

            sGroupModifyService = new GroupModifyPersonalService(context);

            sGroupModifyService.buildModifyParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(),
                    group_id, title, desc, avatar, privacy,
                    verify, badgeid, themeid);

            sGroupModifyService.setCallback(new IVolleyRequestResult() {
                @Override
                public void onRequestSuccess(boolean isVolley, Object content,
                                             ErrorMessage err) {
                    cancelGroupModify();

                    if (isVolley) {
                        if (content != null && content instanceof V2CreateGroupInfo) {
                            V2CreateGroupInfo result = (V2CreateGroupInfo) content;
                            CacheManager.getInstance().addCache(new CacheData("personal_group_info_ley" + group_id + UserInfoUtils.getUserId(), result));
                            // notifyPersonalGroupInfoInCache persists the list before
                            // updateTaglistWithGroupInfo reads mapGroups, so the tags pick up the
                            // new title and avatar.
                            notifyPersonalGroupInfoInCache(result);
                            updateTaglistWithGroupInfo();
                            callback.result(result, true, err);
                        } else {
                            callback.result(null, true, err);
                        }
                    } else {
                        if (err.getErrorCode() == 1000) {
                            callback.result(null, true, err);
                        } else {
                            callback.result(null, true, err);
                        }
                    }
                }
            });

            ServiceManager.getInstance().addRequest(sGroupModifyService);
        }
    }


    /**
     * Pass-through request: the caller's callback gets the response and no cache is touched.
     * kickPersonalGroup, deletePersonalGroup, publishGroupNotice and setGroupApplyVerify follow
     * the same pattern.
     */
    public  synchronized void setsGroupPrivacy(Context context,
                                               String group_id, String privacy, IVolleyRequestResult callback) {
        cancelGroupSetPrivacy();

        sGroupPrivacyService = new SetSelfPrivacyOfGroupService(context);

        sGroupPrivacyService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(),
                group_id, privacy);

        sGroupPrivacyService.setCallback(callback);

        ServiceManager.getInstance().addRequest(sGroupPrivacyService);
    }


    /**
     * kick_id names the member to remove. The group's cached member data is not updated here.
     */
    public  synchronized void kickPersonalGroup(Context context,
                                                String group_id,  String kick_id, IVolleyRequestResult callback )  {
        cancelGroupKick();

        sGroupKickService = new GroupKickPersonalService(context);

        sGroupKickService.buildKickParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(),
                group_id, kick_id);

        sGroupKickService.setCallback(callback);

        ServiceManager.getInstance().addRequest(sGroupKickService);
    }


    /**
     * Does not clear the group's cached detail or its list entry; deleteGroupDetailById and
     * removePersonalGroupInfoInCache do that.
     */
    public synchronized void deletePersonalGroup( Context context,  String group_id, IVolleyRequestResult callback) {
        cancelGroupDelete();

        sGroupDeleteService = new GroupDeletePersonalService(context);

        sGroupDeleteService.setDeletePersonalParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), group_id);

        sGroupDeleteService.setCallback(callback);

        ServiceManager.getInstance().addRequest(sGroupDeleteService);
    }


    /**
     * The published notice is not written to the notice cache that getPersonalGroupNotice fills.
     */
    public synchronized  void publishGroupNotice(Context context,  String group_id,
                                                 String notice, IVolleyRequestResult callback)  {
        cancelPublishNotice();

        sPublishGroupNoticeService = new PublishGroupNoticeService(context);

        sPublishGroupNoticeService.buildNoticeParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(),
                group_id, notice);

        sPublishGroupNoticeService.setCallback(callback);

        ServiceManager.getInstance().addRequest(sPublishGroupNoticeService);
    }

    /**
     * Called both before a new query and from the query's reply, so a null field must be allowed.
     */
    public synchronized void cancleGroupQuery() {
        if(sGroupQueryService != null){
        	sGroupQueryService.cancel();
        	sGroupQueryService = null;
        }
    }

    /**
     * Declared here, beside its methods, but used like the other service fields: it is replaced on
     * each setGroupApplyVerify call and cleared by cancelGroupApplyVerify.
     */
    private GroupSetApplyVerifyPersonalService setApplyVerifyPersonalService;
    public synchronized  void setGroupApplyVerify(Context context,  String group_id,
                              int apply_verify_mode, IVolleyRequestResult callback)  {
        cancelGroupApplyVerify();

        setApplyVerifyPersonalService = new GroupSetApplyVerifyPersonalService(context);

        setApplyVerifyPersonalService.buildSetApplyVerifyParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(),
                group_id, apply_verify_mode);

        setApplyVerifyPersonalService.setCallback(callback);

        ServiceManager.getInstance().addRequest(setApplyVerifyPersonalService);
    }


    public synchronized  void cancelGroupApplyVerify(){
        if(setApplyVerifyPersonalService != null){
        	setApplyVerifyPersonalService.cancel();
        	setApplyVerifyPersonalService = null;
        }
    }


    /**
     * Builds a SELF_GROUP tag from a group, or returns null for null input. The tag info takes the
     * id, title and avatar; a V2GroupInfo takes the id, gouhao, title, desc and avatar. No cache
     * is touched.
     */
    public static V2TagWithState convertToTag(V2CreateGroupInfo cgInfo){
        V2TagWithState tagsInfo = null;
        if (cgInfo == null) {
            return tagsInfo;
        }
        tagsInfo = new V2TagWithState();

        tagsInfo.setTagType(V2TagWithState.TAGTYPE.SELF_GROUP);

        V2Tags tagInfo = new V2Tags();
        tagInfo.setName(cgInfo.getTitle());
        tagInfo.setId(cgInfo.getGroup_id());
        tagInfo.setPic(cgInfo.getAvatar());
        tagsInfo.setTaginfo(tagInfo);

        V2GroupInfo groupInfo = new V2GroupInfo();
        groupInfo.setGroup_id(cgInfo.getGroup_id());
        groupInfo.setGouhao(cgInfo.getGouhao());
        groupInfo.setTitle(cgInfo.getTitle());
        groupInfo.setDesc(cgInfo.getDesc());
        groupInfo.setAvatar(cgInfo.getAvatar());

        tagsInfo.setGroupinfo(groupInfo);
        return tagsInfo;
    }
    
    /**
     * Each cancel method cancels the held service, if any, and nulls the field. Calling one with
     * nothing pending does nothing, and a second call has no further effect.
     */
    public synchronized  void cancelGroupQuit() {
        if (sGroupQuitService != null) {
            sGroupQuitService.cancel();
            sGroupQuitService = null;
        }
    }

    public synchronized  void cancelGroupKick() {
        if (sGroupKickService != null) {
            sGroupKickService.cancel();
            sGroupKickService = null;
        }
    }

    public synchronized  void cancelGroupModify() {
        if (sGroupModifyService != null) {
            sGroupModifyService.cancel();
            sGroupModifyService = null;
        }
    }

    public synchronized  void cancelGroupList() {
        if (sGroupListService != null) {
            sGroupListService.cancel();
            sGroupListService = null;
        }
    }

    public synchronized  void cancelPublishNotice() {
        if (sPublishGroupNoticeService != null) {
            sPublishGroupNoticeService.cancel();
            sPublishGroupNoticeService = null;
        }
    }

    public synchronized  void cancelGroupDelete() {
        if (sGroupDeleteService != null) {
            sGroupDeleteService.cancel();
            sGroupDeleteService = null;
        }
    }

    public synchronized  void cancelSelfJoin() {
        if (sGroupSelfJoinService != null) {
            sGroupSelfJoinService.cancel();
            sGroupSelfJoinService = null;
        }
    }

    /**
     * Used by applyPersonalService before it queues a new apply request.
     */
    public synchronized  void cancelApplyPersonal() {
        if (sGroupApplyPersonalService != null) {
            sGroupApplyPersonalService.cancel();
            sGroupApplyPersonalService = null;
        }
    }
    public synchronized  void cancelMemberList() {
        if (sGroupMemberPersonalService != null) {
            sGroupMemberPersonalService.cancel();
            sGroupMemberPersonalService = null;
        }
    }

    public synchronized  void cancelGroupQueryAdminsPersonal() {
        if (sGroupQueryAdminsPersonalService != null) {
            sGroupQueryAdminsPersonalService.cancel();
            sGroupQueryAdminsPersonalService = null;
        }
    }

    public synchronized  void cancelGroupNotice() {
        if (sGetGroupNoticeService != null) {
            sGetGroupNoticeService.cancel();
            sGetGroupNoticeService = null;
        }
    }

    public synchronized  void cancelGroupSetPrivacy() {
        if (sGroupPrivacyService != null) {
            sGroupPrivacyService.cancel();
            sGroupPrivacyService = null;
        }
    }

    public synchronized  void cancelGroupTheme() {
        if (sGetGroupThemeService != null) {
            sGetGroupThemeService.cancel();
            sGetGroupThemeService = null;
        }
    }


    /**
     * Queues an apply request for group_id with id and content, cancelling any earlier one. The
     * response goes to the caller's callback.
     */
    public synchronized  void applyPersonalService(String group_id, String id, String content, IVolleyRequestResult callback) {
        cancelApplyPersonal();
        sGroupApplyPersonalService = new GroupApplyPersonalService(MyApplication.getInstance().getApplicationContext());
        sGroupApplyPersonalService.setCallback(callback);
        sGroupApplyPersonalService.setApplyPersonalParams(UserInfoUtils.getUserId(),
                UserInfoUtils.getToken(), group_id, id, content);
        ServiceManager.getInstance().addRequest(sGroupApplyPersonalService);
    }

    public synchronized void cancelGroupAgree() {
        if (sGroupAgreePersonalService != null) {
            sGroupAgreePersonalService.cancel();
            sGroupAgreePersonalService = null;
        }
    }

    /**
     * Approves one pending member. An empty or null add_id returns at once without calling the
     * callback, so the caller then gets no answer at all.
     */
    public synchronized void groupAgreeService(String group_id,
                                                    String add_id,IVolleyRequestResult callback) {
        if(StringUtils.isEmptyOrNull(add_id)) return;

        cancelGroupAgree();
        sGroupAgreePersonalService = new GroupAgreePersonalService(MyApplication.getInstance().getApplicationContext());
        sGroupAgreePersonalService.setCallback(callback);
        // The agree params take a JSONArray of ids, so the single id is wrapped: an add_id of "42"
        // becomes ["42"].
        JSONArray jsonArrayIds = new JSONArray();
        jsonArrayIds.put(add_id);
        sGroupAgreePersonalService.setAgreePersonalParams(UserInfoUtils.getUserId(),
                UserInfoUtils.getToken(), group_id, jsonArrayIds);

        ServiceManager.getInstance().addRequest(sGroupAgreePersonalService);
    }




}
