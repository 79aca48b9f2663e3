/*
 * Keeps the current user's personal groups and issues their server requests through static state.
 * Each request kind has one static service slot: starting a request cancels the pending one of
 * that kind, and the matching cancel method clears the slot. The full group list lives in
 * groupList and groupMap. saveGroupList rebuilds both together and writes them to the per-user
 * cache, and loadGroupList fills them lazily from it. Group info, tag categories and the owner,
 * admin and joined lists use separate cache keys ending in the user id. refreshTags syncs the
 * app's tag list with groupMap.
 */
package unnamed;

import android.content.Context;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2GroupInfo;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.core.services.GetGroupTagAndCategory;
import com.evmebex.android.core.services.GroupAgreePersonalService;
import com.evmebex.android.core.services.GroupApplyPersonalService;
import com.evmebex.android.core.services.GroupDeletePersonalService;
import com.evmebex.android.core.services.GroupKickPersonalService;
import com.evmebex.android.core.services.GroupListPersonalService;
import com.evmebex.android.core.services.GroupMembersPersonalService;
import com.evmebex.android.core.services.GroupModifyPersonalService;
import com.evmebex.android.core.services.GroupQueryPersonalService;
import com.evmebex.android.core.services.GroupQuitPersonalService;
import com.evmebex.android.core.services.GroupSelfJoinPersonalService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.events.group.EventSyncGroup;
import com.evmebex.android.events.tag.EventRefreshTagList;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;

public final class PersonalGroupManager {
	
	/**
	 * Each service field holds the pending request of its kind, or null; within this class, cancel
	 * paths always null the field after cancelling.
	 */
	private static GroupListPersonalService listService;//群列表
	
	private static GroupQueryPersonalService queryService;//查询群信息
	
	private static GroupQuitPersonalService quitService;//退群
	
	private static GroupKickPersonalService kickService;//踢人
	
	private static GroupModifyPersonalService modifyService;//改群信息
	
	private static GroupDeletePersonalService deleteService;//解散群
	
	/**
	 * Always rebuilt from groupMap's values, so it has one entry per group id and is reassigned
	 * rather than edited in place by the save and load paths.
	 */
	private static ArrayList<V2CreateGroupInfo> groupList = null;//所有群列表
	
	/**
	 * Keyed by group id exactly as received, so getGroup and hasGroup match case-sensitively,
	 * while updateGroup and replaceGroup scan the list ignoring case.
	 */
	private static HashMap<String, V2CreateGroupInfo> groupMap = null;//所有群列表(按群id索引)
	
	private static GetGroupTagAndCategory tagCategoryService;//获取标签与分类

	private static GroupSelfJoinPersonalService selfJoinService;//申请加群

	private static GroupApplyPersonalService applyService;
	
	private static GroupAgreePersonalService agreeService;
	
	private static GroupMembersPersonalService membersService;

	
	/**
	 * 获取自己创建的所有群列表
	 * @return ArrayList<V2CreateGroupInfo>
	 * */
	public synchronized static ArrayList getOwnerList() {
		
		CacheData cache = CacheManager.getInstance().getCache("group_personal_owner_list_key" + MyApplication.getInstance().getUserId2());
		
		// With no cache entry or null data, a fresh empty list is returned, so callers never get
		// null.
		if (cache != null) {
			ArrayList llist = (ArrayList) cache.getData();
			
			if (llist != null) {
				return llist;
			}
		}
		return new ArrayList();
	}
	
	/**
	 * 获取自己管理员的所有群列表
	 * @return ArrayList<V2CreateGroupInfo>
	 * */
	public synchronized static ArrayList getAdminList() {
		
		// Same lookup as getOwnerList, on the admin-list key.
		CacheData cache = CacheManager.getInstance().getCache("group_personal_admin_list_key" + MyApplication.getInstance().getUserId2());
		
		if (cache != null) {
			ArrayList llist = (ArrayList) cache.getData();
			
			if (llist != null) {
				return llist;
			}
		}
		return new ArrayList();
	}
	
	/**
	 * 获取自己加入的所有群列表
	 * @return ArrayList<V2CreateGroupInfo>
	 * */
	public synchronized static ArrayList getJoinedList() {
		// Same lookup as getOwnerList, on the joined-list key.
		CacheData cache = CacheManager.getInstance().getCache("group_personal_join_list_key" + MyApplication.getInstance().getUserId2());
		
		if (cache != null) {
			ArrayList llist = (ArrayList) cache.getData();
			
			if (llist != null) {
				return llist;
			}
		}
		return new ArrayList();
	}

	/**
	 * 申请加群(申请进入一个群）
	 * @param groupId 群唯一id
	 * @param desc 申请理由 
	 * @param quesion
	 * @param callback
	 * */
	public synchronized static void applyToGroup(String groupId, String desc, String quesion, IVolleyRequestResult callback) {
		// Cancelling first keeps at most one apply request in applyService.
		cancelApply();
		applyService = new GroupApplyPersonalService(MyApplication.getInstance().getApplicationContext());
		applyService.setCallback(callback);
		applyService.setApplyPersonalParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getUserKey(), groupId, desc, quesion);
		ServiceManager.getInstance(MyApplication.getInstance().getApplicationContext()).addRequest(applyService);
	}
	/**
	 * 踢出某个群人员
	 * @param context 需要调用的Activity/Fragment/Service/Context
	 * @param groupId 群唯一id
	 * @param uid 被踢人唯一id
	 * @param callback
	 * */
	public synchronized static void kickMember(Context context, String groupId, String uid, IVolleyRequestResult callback) {
		// The older kick request is cancelled before the new one replaces it, the same steps as
		// cancelKick.
		if (kickService != null) {
			kickService.cancel();
			kickService = null;
		}
		kickService = new GroupKickPersonalService(context);
		
		kickService.buildKickParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getUserKey(), groupId, uid);
				
		kickService.setCallback(callback);
		ServiceManager.getInstance(context).addRequest(kickService);
	}
	/**
	 * 取消踢人服务
	 * */
	public synchronized static void cancelKick() {
		if (kickService != null) {
			kickService.cancel();
			kickService = null;
		}
	}
	/**
	 * 获取群成员列表
	 * @param groupId
	 * @param callback 
	 * */
	public synchronized static void fetchMembers(String groupId, IVolleyRequestResult callback) {
		if (membersService != null) {
			membersService.cancel();
			membersService = null;
		}
		membersService = new GroupMembersPersonalService(MyApplication.getInstance().getApplicationContext());
		
		membersService.buildMembersParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getUserKey(), groupId, 1);
				
		membersService.setCallback(callback);
		ServiceManager.getInstance(MyApplication.getInstance().getApplicationContext()).addRequest(membersService);
	}
	/**
	 * 有人申请通过某个入群申请,需要管理员操作
	 * @param groupId 群唯一id
	 * @param key 申请人
	 * @param callback
	 * */
	public synchronized static void agreeMember(String groupId, String key, IVolleyRequestResult callback) {
		// A null or empty applicant key sends nothing, and the callback is then never called.
		if (!StringUtils.isEmptyOrNull(key)) {
			cancelAgree();
			agreeService = new GroupAgreePersonalService(MyApplication.getInstance().getApplicationContext());
			
			agreeService.setCallback(callback);
			// The single key is wrapped in a one-element JSON array, e.g. key u1 becomes ["u1"].
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(key);
			agreeService.setAgreePersonalParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getUserKey(), groupId, jsonArray);
			ServiceManager.getInstance(MyApplication.getInstance().getApplicationContext()).addRequest(agreeService);
		}
	}

	/**
	 * 取消同意入群服务
	 * */
	public synchronized static void cancelAgree() {
		if (agreeService != null) {
			agreeService.cancel();
			agreeService = null;
		}
	}
	/**
	 * 取消获取群成员服务
	 * */
	public synchronized static void cancelMembers() {
		if (membersService != null) {
			membersService.cancel();
			membersService = null;
		}
	}
	/**
	 * 取消申请服务
	 * */
	public synchronized static void cancelApply() {
		if (applyService != null) {
			applyService.cancel();
			applyService = null;
		}
	}
	/**
	 * 申请加入某个群
	 * @param context
	 * @param groupId
	 * @param callback
	 * */
	public static void selfJoinGroup(Context context, String groupId, final ICacheCallback callback) {
		if (selfJoinService != null) {
			selfJoinService.cancel();
			selfJoinService = null;
		}
		selfJoinService = new GroupSelfJoinPersonalService(context);
		selfJoinService.buildSelfJoinParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getUserKey(), groupId);
		// GroupJoinCallback caches the joined group and adds it to the group list before the
		// caller's callback runs.
		selfJoinService.setCallback(new GroupJoinCallback(groupId, callback));
		ServiceManager.getInstance(context).addRequest(selfJoinService);
	}
	
	/**
	 * 取消selfJoin服务
	 * */
	public static synchronized void cancelSelfJoin() {
		if (selfJoinService != null) {
			selfJoinService.cancel();
			selfJoinService = null;
		}
	}
	/**
	 * 取消获取标签与分类服务
	 * */
	public static synchronized void cancelTagCategory() {
		if (tagCategoryService != null) {
			tagCategoryService.cancel();
			tagCategoryService = null;
		}
	}
	/**
	 * 获取群标签与标签分类
	 * @param context 调这个接口的activity/fragment/server/Context
	 * @param callback 
	 * */	
	public synchronized static void fetchTagCategory(final Context context, final ICacheCallback callback) {
		// With a null context or callback nothing happens, not even a callback call.
		if (context != null && callback != null) {
			CacheData cache = CacheManager.getInstance().getCache("group_personal_tag_category" + MyApplication.getInstance().getUserId2());
			// A cached copy, fresh or not, is reported first with false as the second argument.
			// The network answer then comes through GroupTagsCallback with true, so the callback
			// can run twice per fetch.
			if (cache != null) {
				if (cache.isValid()) {
					callback.result(cache.getData(), false, new IVolleyRequestResult.ErrorMessage());
				} else {
					callback.result(cache.getData(), false, new IVolleyRequestResult.ErrorMessage());
				}
			}
			if (tagCategoryService != null) {
				tagCategoryService.cancel();
				tagCategoryService = null;
			}
			
			tagCategoryService = new GetGroupTagAndCategory(context);
			
			tagCategoryService.setParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getUserKey());
			tagCategoryService.setCallback(new GroupTagsCallback(callback));
			
			ServiceManager.getInstance(context).addRequest(tagCategoryService);
		}
	}
	/**
	 * 自己退群
	 * @param groupId
	 * @param callback
	 * */
	public static void quitGroup(Context context, String groupId, IVolleyRequestResult callback) {
		// Only sends the quit request; the local group list, caches and tags are left unchanged by
		// this method.
		if (quitService != null) {
			quitService.cancel();
			quitService = null;
		}
		quitService = new GroupQuitPersonalService(context);
		
		quitService.buildQuitParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getUserKey(), groupId);
				
		quitService.setCallback(callback);
		ServiceManager.getInstance(context).addRequest(quitService);
	}
	/**
	 * 取消离开群聊服务
	 * */
	public static synchronized void cancelQuit() {
		if (quitService != null) {
			quitService.cancel();
			quitService = null;
		}
	}
	/**
	 * 获得群信息
	 * @param context 
	 * @param groupId
	 * @param callback
	 * */
	public synchronized static void fetchGroupInfo(final Context context, final String groupId, final ICacheCallback callback) {
		// Without a callback, the cache is not read and no request is sent.
		if (callback != null) {
			CacheData cache = CacheManager.getInstance().getCache("personal_group_info_ley" + groupId + MyApplication.getInstance().getUserId2());
			// Same two-step delivery as fetchTagCategory: cached info with false first, then
			// GroupInfoCallback's answer with true, which also rewrites this cache entry.
			if (cache != null) {
				if (cache.isValid()) {
					callback.result(cache.getData(), false, new IVolleyRequestResult.ErrorMessage());
				} else {
					callback.result(cache.getData(), false, new IVolleyRequestResult.ErrorMessage());
				}
			}
			if (queryService != null) {
				queryService.cancel();
				queryService = null;
			}
			queryService = new GroupQueryPersonalService(context);
			
			queryService.buildQueryParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getUserKey(), groupId);
			queryService.setCallback(new GroupInfoCallback(groupId, callback));
			ServiceManager.getInstance(context).addRequest(queryService);
		}
	}

	/**
	 * 取消查询群信息服务
	 * */
	public synchronized static void cancelQuery() {
		if (queryService != null) {
			queryService.cancel();
			queryService = null;
		}
	}

	/**
	 * 更新某个群
	 * @param groupId
	 * @param title 群名
	 * @param avatar 群头像
	 * */
	public synchronized static void updateGroup(String groupId, String title, final String avatar) {
		// Any null argument makes this a no-op; empty strings are still written.
		if (groupId == null || title == null || avatar == null) {
			return;
		}
		// loadGroupList returns the groupList field itself and never null, so the edits below act
		// on the held list before saveGroupList rebuilds both collections.
		ArrayList<V2CreateGroupInfo> dataList = loadGroupList();
		
		if (dataList == null) {
			dataList = new ArrayList<V2CreateGroupInfo>();
		}
		V2CreateGroupInfo data = null;
		
		Iterator<V2CreateGroupInfo> iterator = dataList.iterator();
		
		// Stops at the first entry whose id equals groupId ignoring case. data is reset after each
		// miss, so it is null when no entry matches.
		while (iterator.hasNext()) {
			data = iterator.next();
			if (data != null && data.getGroup_id() != null) {
				if (data.getGroup_id().equalsIgnoreCase(groupId)) {
					break;
				}
			}
			data = null;
		}
		// 列表中没有该群时无需更新
		if (data == null) {
			return;
		}
		// The edited object is re-added; saveGroupList then rebuilds the list in the map's order,
		// so its position is not kept.
		dataList.remove(data);
		data.setTitle(title);
		data.setAvatar(avatar);
		
		dataList.add(data);
		
		PersonalGroupManager.saveGroupList(dataList);
	}
	
	/**
	 * 修改群聊信息
	 * @param groupId，
	 * @param title,
	 * @param desc,
	 * @param avatar,
	 * @param tag,
	 * */
	public synchronized static void modifyGroup(Context context, final String groupId, String title, String desc, String avatar, 
			int tag, ICacheCallback callback) {
		// Without a callback nothing is sent.
		if (callback != null) {
			if (modifyService != null) {
				modifyService.cancel();
				modifyService = null;
			}
			modifyService = new GroupModifyPersonalService(context);
			// tag travels as decimal text, e.g. 3 becomes "3"; the -1 values and null are passed
			// as is.
			modifyService.buildModifyParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getUserKey(), groupId, title, desc, avatar, -1, -1, String.valueOf(tag), null);
			modifyService.setCallback(new PersonalGroupInfoCallback(groupId, callback));
			ServiceManager.getInstance(context).addRequest(modifyService);
		}
	}
	/**
	 * 解散群聊
	 * @param groupId，
	 * @param callback,
	 * */
	public synchronized static void deleteGroup(Context context, String groupId, IVolleyRequestResult callback) {
		if (deleteService != null) {
			deleteService.cancel();
			deleteService = null;
		}
		deleteService = new GroupDeletePersonalService(context);
		
		deleteService.setDeletePersonalParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getUserKey(), groupId);
				
		deleteService.setCallback(callback);
		ServiceManager.getInstance(context).addRequest(deleteService);
	}
	
	/**
	 * 取消解散群聊服务
	 * */
	public synchronized static void cancelDelete() {
		if (deleteService != null) {
			deleteService.cancel();
			deleteService = null;
		}
	}
	/**
	 * 取消群列表服务
	 * */
	public synchronized static void cancelList() {
		if (listService != null) {
			listService.cancel();
			listService = null;
		}
	}
	
	/**
	 * 获取某个群聊的信息
	 * @param groupId 群聊id,
	 * @return V2CreateGroupInfo
	 * 先从群列表取,群列表不在内存中则从缓存加载,取不出来则返回null
	 * */
	public synchronized static V2CreateGroupInfo getGroup(String groupId) {
		
		// A null or empty id returns null. Otherwise loadGroupMap fills groupMap from the cache if
		// needed, so the lookup never sees a null map.
		if (groupId != null && ! groupId.equalsIgnoreCase("")) {
			
			loadGroupMap();
			
			if (groupMap.containsKey(groupId))
				return groupMap.get(groupId);
		} 
		return null;
	}
	/**
	 * 获取某个群聊的信息
	 * @param groupId 群聊id,
	 * @return V2CreateGroupInfo
	 * 只从缓存取
	 * */
	public synchronized static V2CreateGroupInfo getCachedGroupInfo(String groupId) {
		
		if (groupId != null && ! groupId.equalsIgnoreCase("")) {

			// Reads only the per-group info entry written by GroupInfoCallback, GroupJoinCallback
			// and saveGroupInfo; groupMap is not consulted.
			CacheData cacheData = CacheManager.getInstance().getCache("personal_group_info_ley" + groupId + MyApplication.getInstance().getUserId2());
			
			if (cacheData != null && cacheData.getData() != null)
				return (V2CreateGroupInfo) cacheData.getData();
		} 
		return null;
	}

	/**
	 * 缓存某个群聊的信息
	 * @param groupId 群聊id
	 * @param data 群信息
	 * */
	public synchronized static void saveGroupInfo(String groupId, V2CreateGroupInfo data) {
		
		// Uses the two-argument CacheData constructor, while the list writers in this class pass
		// -1L as a third argument.
		CacheData cacheData = new CacheData<V2CreateGroupInfo>("personal_group_info_ley" + groupId + MyApplication.getInstance().getUserId2(), data);
		
		CacheManager.getInstance().addCache(cacheData);
	}

	/**
	 * 是否自己的群聊
	 * @param groupId 群聊id
	 * @return true:是自己的群聊
	 * */
	public synchronized static boolean hasGroup(String groupId) {
		
		// Unlike getGroup, this never loads from the cache: until the list is first loaded or
		// saved, groupMap is null and the answer is false.
		return (groupMap != null && groupId != null && ! groupId.equalsIgnoreCase("") && groupMap.containsKey(groupId));
	}
	
	/**
	 * 用群列表刷新标签列表中的个人群，已不在群列表中的群从标签列表移除
	 * */
	public static void refreshTags() {
		
		// Reads groupMap directly, so saveGroupList or loadGroupList must have set it before this
		// is called.
		ArrayList<V2TagWithState> list = MyApplication.getInstance().getMigratedTagStates();
		if (list == null) list = new ArrayList<V2TagWithState>();
		
		ArrayList<V2TagWithState> removeList = new ArrayList<V2TagWithState>();
		
		for (int i = 0; i < list.size(); i ++) {
	    	
	    	V2TagWithState data = list.get(i);
	    	
	    	// Only SELF_GROUP tags are touched; tags of other types pass through unchanged.
	    	if (data.getTagType() == V2TagWithState.TAGTYPE.SELF_GROUP) {
	    		
	    		// A tag still in groupMap takes the group's current avatar and title. Otherwise it
	    		// is collected and removed after the loop, which keeps the index walk over list
	    		// stable.
	    		if (groupMap.containsKey(data.getTaginfo().getId())) {
					V2CreateGroupInfo cGroup = groupMap.get(data.getTaginfo().getId());
					
					data.getTaginfo().setPic(cGroup.getAvatar());
					data.getTaginfo().setName(cGroup.getTitle());
				} else {
					removeList.add(list.get(i));
				}
	    	}
	    }
		if (removeList.size() > 0)
			list.removeAll(removeList);
		
		// The edited list becomes the app's tag list before EventRefreshTagList is posted.
		MyApplication.getInstance().setTagList(list);
		
		EventBus.getDefault().post(new EventRefreshTagList());
	}
	
	/**
	 * 把群信息转换成个人群类型的标签
	 * */
	public static V2TagWithState toTagWithState(V2CreateGroupInfo data) {
		
		V2TagWithState tagWithState = null;
		
		// Null in gives null out; otherwise the tag's V2Tags gets the title, id and avatar that
		// refreshTags later updates, and a V2GroupInfo gets id, gouhao, title, desc and avatar.
		if (data == null) {
			return tagWithState;
		} else {
			tagWithState = new V2TagWithState();
			tagWithState.setTagType(V2TagWithState.TAGTYPE.SELF_GROUP);
				
			V2Tags taginfo = new V2Tags();
			
			taginfo.setName(data.getTitle());
			
			taginfo.setId(data.getGroup_id());
			
			taginfo.setPic(data.getAvatar());
			
			tagWithState.setTaginfo(taginfo);
			
			V2GroupInfo groupinfo = new V2GroupInfo();
			
			groupinfo.setGroup_id(data.getGroup_id());
			
			groupinfo.setGouhao(data.getGouhao());
			
			groupinfo.setTitle(data.getTitle());
			
			groupinfo.setDesc(data.getDesc());
				
			groupinfo.setAvatar(data.getAvatar());
			
			tagWithState.setGroupinfo(groupinfo);
		}
		return tagWithState;
	}
	
	public synchronized static void addGroup(V2CreateGroupInfo data) {
		
		// A null or empty group id is ignored.
		if (data != null && data.getGroup_id() != null && ! data.getGroup_id().equalsIgnoreCase("")) {

			ArrayList<V2CreateGroupInfo> dataList = loadGroupList();
			
			if (dataList == null) {
				dataList = new ArrayList<V2CreateGroupInfo>();
			}
			// Appends without a duplicate check. saveGroupList keeps one entry per id, and the new
			// one wins because later puts overwrite earlier ones.
			dataList.add(data);
			
			PersonalGroupManager.saveGroupList(dataList);
		}
	}

	/**
	 * 用新的群信息替换群列表中同id的群，列表中没有则直接加入
	 * */
	public synchronized static void replaceGroup(V2CreateGroupInfo data) {
		
		if (data != null && data.getGroup_id() != null && ! data.getGroup_id().equalsIgnoreCase("")) {

			ArrayList<V2CreateGroupInfo> dataList = loadGroupList();
			
			if (dataList == null) {
				dataList = new ArrayList<V2CreateGroupInfo>();
			}
			V2CreateGroupInfo oldData = null;
			
			Iterator<V2CreateGroupInfo> iterator = dataList.iterator();
			
			// Finds the first entry whose id matches ignoring case. Removing it and appending data
			// makes this an insert-or-update.
			while (iterator.hasNext()) {
				oldData = iterator.next();
				
				if (oldData != null && oldData.getGroup_id() != null
						&& oldData.getGroup_id().equalsIgnoreCase(data.getGroup_id())) {
					break;
				}
				oldData = null;
			}
			if (oldData != null) {
				dataList.remove(oldData);
			}
			dataList.add(data);
			
			PersonalGroupManager.saveGroupList(dataList);
		}
	}

	public synchronized static void removeGroup(V2CreateGroupInfo data) {
		
		if (data != null && data.getGroup_id() != null && ! data.getGroup_id().equalsIgnoreCase("")) {
			
			// Called for its effect of filling groupList and groupMap from the cache when they are
			// not yet in memory.
			loadGroupList();
			
			if (groupList != null && groupMap != null) {
				
				// An id not present saves nothing and posts nothing.
				if (groupMap.containsKey(data.getGroup_id())) {
					
					groupMap.remove(data.getGroup_id());
					
					// The new list is built from the remaining map values, then saved, which
					// rebuilds both collections.
					ArrayList<V2CreateGroupInfo> list = new ArrayList(groupMap.values());
					
					PersonalGroupManager.saveGroupList(list);
					
					EventBus.getDefault().post(new EventSyncGroup());
					
					PersonalGroupManager.refreshTags();
				}
			}
		}
	}
	/**
	 * 删除从自己管理的群列表中删除指定群信息
	 * */
	public synchronized static void removeAdminGroup(String groupId) {
		
		// Edits the cached admin list and writes it back under the same key. An id not found
		// leaves the list as it was, but the entry is still rewritten.
		if ( ! StringUtils.isEmptyOrNull(groupId)) {
			
			CacheData cache = CacheManager.getInstance().getCache("group_personal_admin_list_key" + MyApplication.getInstance().getUserId2());
			
			if (cache != null) {
				ArrayList llist = (ArrayList) cache.getData();
				
				if (llist != null) {
					
					V2CreateGroupInfo data = null;
					
					Iterator<V2CreateGroupInfo> iterator = llist.iterator();
					
					// Only the first element whose id equals groupId ignoring case is removed.
					while (iterator.hasNext()) {
						data = iterator.next();
						
						if (groupId != null 
								&& groupId.equalsIgnoreCase(data.getGroup_id())) {
							break;
						}
						data = null;
					}
					if (data != null) {
						llist.remove(data);
					}
					CacheData cacheData = new CacheData<ArrayList<V2CreateGroupInfo>>("group_personal_admin_list_key" + MyApplication.getInstance().getUserId2(), llist, -1L);
					
					CacheManager.getInstance().addCache(cacheData);
				}
			}
		}
	}
	
	/**
	 * 删除从自己加入的群列表中删除指定群信息
	 * */
	public synchronized static void removeJoinedGroup(String groupId) {
		
		// Same steps as removeAdminGroup, on the joined-list key.
		if ( ! StringUtils.isEmptyOrNull(groupId)) {
			
			CacheData cache = CacheManager.getInstance().getCache("group_personal_join_list_key" + MyApplication.getInstance().getUserId2());
			
			if (cache != null) {
				ArrayList llist = (ArrayList) cache.getData();
				
				if (llist != null) {
					
					V2CreateGroupInfo data = null;
					
					Iterator<V2CreateGroupInfo> iterator = llist.iterator();
					
					while (iterator.hasNext()) {
						data = iterator.next();
						
						if (groupId != null 
								&& groupId.equalsIgnoreCase(data.getGroup_id())) {
							break;
						}
						data = null;
					}
					if (data != null) {
						llist.remove(data);
					}
					CacheData cacheData = new CacheData<ArrayList<V2CreateGroupInfo>>("group_personal_join_list_key" + MyApplication.getInstance().getUserId2(), llist, -1L);
					
					CacheManager.getInstance().addCache(cacheData);
				}
			}
		}
	}
	
	/**
	 * 删除从自己创建的群列表
	 * */
	public synchronized static void removeOwnedGroup(String groupId) {
		
		// Same steps as removeAdminGroup, on the owner-list key.
		if ( ! StringUtils.isEmptyOrNull(groupId)) {
			
			CacheData cache = CacheManager.getInstance().getCache("group_personal_owner_list_key" + MyApplication.getInstance().getUserId2());
			
			if (cache != null) {
				ArrayList llist = (ArrayList) cache.getData();
				
				if (llist != null) {
					
					V2CreateGroupInfo data = null;
					
					Iterator<V2CreateGroupInfo> iterator = llist.iterator();
					
					while (iterator.hasNext()) {
						data = iterator.next();
						
						if (groupId != null 
								&& groupId.equalsIgnoreCase(data.getGroup_id())) {
							break;
						}
						data = null;
					}
					if (data != null) {
						llist.remove(data);
					}
					CacheData cacheData = new CacheData<ArrayList<V2CreateGroupInfo>>("group_personal_owner_list_key" + MyApplication.getInstance().getUserId2(), llist, -1L);
					
					CacheManager.getInstance().addCache(cacheData);
				}
			}
		}
	}
	
	/*所有群列表 并 缓存*/
	public synchronized static void saveGroupList(ArrayList<V2CreateGroupInfo> dataList) {
		
		// Keys by group id, so duplicate ids collapse to the last one. For example, ids [a, b, a]
		// give two groups, with a held by its second occurrence. groupList then takes the map's
		// values in HashMap order, not input order.
		if (dataList != null) {
			
			groupMap = new HashMap<String, V2CreateGroupInfo>();
			
			for (int i = 0; i < dataList.size(); i ++) {
				
				groupMap.put(dataList.get(i).getGroup_id(), dataList.get(i));
			}
			groupList = new ArrayList(groupMap.values());
		} else {
			// Null clears both collections and still caches an empty list.
			groupMap = new HashMap<String, V2CreateGroupInfo>();
			
			groupList = new ArrayList<V2CreateGroupInfo>();
		}
		// Written under the per-user list key that loadGroupList reads back.
		CacheData cacheData = new CacheData<ArrayList<V2CreateGroupInfo>>("group_personal_list_key" + MyApplication.getInstance().getUserId2(), groupList, -1L);
		CacheManager.getInstance().addCache(cacheData);
	}
	
	/**
	 * Returns the in-memory list when present. Otherwise it reads the cache once, rebuilding
	 * groupMap alongside, and on any miss sets both fields to empty collections. It never returns
	 * null, and later calls skip the cache.
	 */
	private synchronized static ArrayList<V2CreateGroupInfo> loadGroupList() {
		
		if (groupList != null) {
			return groupList;
		}
		CacheData cache = CacheManager.getInstance().getCache("group_personal_list_key" + MyApplication.getInstance().getUserId2());
		
		if (cache != null) {
			Object obj = cache.getData();
			
			if (obj != null && obj instanceof ArrayList) {
				
				groupList = (ArrayList<V2CreateGroupInfo>) obj;
				
				if (groupList != null) {
					
					groupMap = new HashMap<String, V2CreateGroupInfo>();
					
					for (int i = 0; i < groupList.size(); i ++) {
						
						// Passing through the map also collapses duplicate ids found in the cached
						// list.
						groupMap.put(groupList.get(i).getGroup_id(), groupList.get(i));
					}
					groupList = new ArrayList(groupMap.values());
				} else {
					groupMap = new HashMap<String, V2CreateGroupInfo>();
					
					groupList = new ArrayList<V2CreateGroupInfo>();
				}
			} else {
				groupMap = new HashMap<String, V2CreateGroupInfo>();
				
				groupList = new ArrayList<V2CreateGroupInfo>();
			}
		} else {
			groupMap = new HashMap<String, V2CreateGroupInfo>();
			
			groupList = new ArrayList<V2CreateGroupInfo>();
		}
		return groupList;
	}
	
	private synchronized static HashMap<String, V2CreateGroupInfo> loadGroupMap() {
		
		// Relies on groupList and groupMap always being set together, as saveGroupList and
		// loadGroupList both do. After loadGroupList, groupMap is therefore non-null.
		if (groupMap != null) {
			return groupMap;
		}
		loadGroupList();
		
		return groupMap;
	}
	
	public synchronized static void deleteGroupInfoCache(String groupId) {
		
		// Clears only the per-group info entry; groupList and groupMap keep the group.
		CacheManager.getInstance().deleteCache("personal_group_info_ley" + groupId + MyApplication.getInstance().getUserId2());
	}
	
	public synchronized static void fetchGroupList() {
		
		//request
		if (listService != null) {
			listService.cancel();
			
			listService = null;
		}
		
		// The application context is used, so callers pass none. GroupListCallback stores the
		// answer, refreshes tags and posts EventSyncGroup.
		listService = new GroupListPersonalService(MyApplication.getInstance().getApplicationContext());
		
		listService.buildListParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getUserKey());
				
		listService.setCallback(new GroupListCallback());
		ServiceManager.getInstance(MyApplication.getInstance().getApplicationContext()).addRequest(listService);
	}

}
