/*
 * Keeps the app's cached list of conversation tags in step with the server and with incoming chat
 * messages; the list is read with MyApplication.getMigratedTagStates and written back with
 * setTagList. syncTagList fetches the server list, and TagSyncCallback folds it in through
 * mergeTagLists. deleteTag removes a tag locally and asks the server to delete it. The update
 * methods for groups, strangers and friends move a conversation's tag to the front or keep its
 * place, attach a summary of the latest message, and fall back to the add methods when no tag
 * exists yet. Changes reach the cache only when a whole list is passed to setTagList.
 */
package unnamed;

import android.app.Activity;

import com.easemob.chat.EMMessage;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.SeriMessage;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2GroupInfo;
import com.evmebex.android.core.parse.entity.base.V2Stranger;
import com.evmebex.android.core.parse.entity.base.V2TagInfoTabEntity;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.V2TagWithState.TAGTYPE;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.TagDelete;
import com.evmebex.android.core.services.TagList;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.core.utils.LogUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.events.tag.EventTagPullNewTopic;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public final class TagUtils {
	/**
	 * Builds the merged list in two passes, matching tags by id while ignoring case. The first
	 * pass walks the cached list in order. A tag also on the server is replaced by the server
	 * copy, and a cached tag missing from the server survives only if it is a self group, stranger
	 * or friend tag. The second pass puts each server-only tag at the front, so these tags end up
	 * in reverse server order. Example: old [A self group, B] and new [B', C, D] give [D, C, A,
	 * B'].
	 */
	public static ArrayList<V2TagWithState> mergeTagLists(ArrayList<V2TagWithState> oldTagList, ArrayList<V2TagWithState> newTagList) {
        ArrayList<V2TagWithState> finalList = new ArrayList<V2TagWithState>();
        if (oldTagList == null && newTagList == null) {
            return finalList;
        }

        // When one side is null, the other list itself is returned rather than a new list.
        if (oldTagList == null && newTagList != null) {
            return newTagList;
        }
        if (oldTagList != null && newTagList == null) {
            return oldTagList;
        }
        // Both lists are non-null from here; each pass compares every old tag with every new tag.
        int size1 = oldTagList.size();
        int size2 = newTagList.size();
        for (int i = 0; i < size1; i++) {
            boolean hadSame = false;
            V2TagWithState oldTag = oldTagList.get(i);
            for (int j = 0; j < size2; j++) {
                V2TagWithState newTag = newTagList.get(j);
                if (oldTag.getTaginfo().getId().equalsIgnoreCase(newTag.getTaginfo().getId())) {
                    hadSame = true;
                    // The server copy that replaces the cached tag keeps the cached last message.
                    newTag.setMessage(oldTag.getMessage());
                    // 只有新旧标签都带有tabs时才比较事件
                    final boolean hasTabs = oldTag.getTaginfo() != null && oldTag.getTaginfo().getTabs() != null
                            && newTag.getTaginfo() != null && newTag.getTaginfo().getTabs() != null;
                    final boolean oldHasEvent = hasTabs ? hasEvent(oldTag.getTaginfo().getTabs()) : false;
                    final boolean newHasEvent = hasTabs ? hasEvent(newTag.getTaginfo().getTabs()) : false;
                    // A tag whose server copy gained an unfiltered event that the cached copy
                    // lacked jumps to the front; otherwise it keeps the cached tag's relative
                    // place. Unless both copies have tabs, neither flag can be true.
                    if (!oldHasEvent && newHasEvent) {
                        finalList.add(0, newTag);
                    } else {
                        finalList.add(newTag);
                    }
                    break;
                }
            }
            // Cached tags of any other type that the server no longer lists are dropped.
            if (!hadSame && (oldTag.getTagType() == V2TagWithState.TAGTYPE.SELF_GROUP || oldTag.getTagType() == V2TagWithState.TAGTYPE.STRANGER || oldTag.getTagType() == V2TagWithState.TAGTYPE.FRIENDS)) {
                finalList.add(oldTag);
            }
        }

        for (int i = 0; i < size2; i++) {
            boolean newTag = true;
            V2TagWithState tagWithState = newTagList.get(i);
            for (int j = 0; j < size1; j++) {
                V2TagWithState definedTag = oldTagList.get(j);
                if (definedTag.getTaginfo().getId().equalsIgnoreCase(tagWithState.getTaginfo().getId())) {
                    newTag = false;
                    break;
                }
            }
            if (newTag) {
                finalList.add(0, tagWithState);
            }
        }
        return finalList;
    }

    /**
     * Returns true as soon as one non-null tab has a non-empty event that EventFilter does not
     * report as filtered; an empty tab list gives false.
     */
    private static boolean hasEvent(List<V2TagInfoTabEntity> tabEntities) {
        boolean hasEvent = false;
        for (V2TagInfoTabEntity entity : tabEntities) {
            if (entity != null && !StringUtils.isEmptyOrNull(entity.getEvent())) {
                if (!EventFilter.getInstance().isFiltered(entity.getEvent())) {
                    hasEvent = true;
                    break;
                }
            }
        }
        return hasEvent;
    }

    /**
     * 删除标签
     */
    public static void deleteTag(Activity activity, V2TagWithState tagwithstate) {
		// Clears the tag's group from the disabled groups, using an empty id when the tag has no
		// group info. It then drops the tag's cached data and its entry in the tag list. Finally
		// it asks the server to delete the tag, unless its type is one of the four official types,
		// which get no server request.
		LogUtils logUtils = new LogUtils(activity, "TagUtils.deleteTag");
        logUtils.i("删除标签");
		MyApplication hcApp = MyApplication.getInstance();
		hcApp.removeDisabledGroup( tagwithstate.getGroupinfo() == null ? "" : tagwithstate.getGroupinfo().getGroup_id());
		ArrayList<V2TagWithState> tagList = hcApp.getMigratedTagStates();
		if (tagList != null) {
			if (tagwithstate.getTaginfo() != null) {
                // Cached data is cleared by tag id only when the tag has tag info.
                TagCacheRemover remover = new TagCacheRemover(activity);
                remover.setTagId(tagwithstate.getTaginfo().getId());
                remover.remove();
			}
            logUtils.i("遍历标签缓存,并移除");
			V2TagWithState needRemoveTag = null;
			int size = tagList.size();
			for (int i = 0; i < size; i++) {
				// Scans the whole list with equals; if several entries are equal, the last one is
				// the one removed.
				needRemoveTag = tagList.get(i).equals(tagwithstate) ? tagList.get(i) : needRemoveTag;
			}
			if(needRemoveTag != null){
				tagList.remove(needRemoveTag);
			}
			// The list is stored even when no entry matched.
			hcApp.setTagList(tagList);
			boolean filter = tagwithstate.getTagType() == V2TagWithState.TAGTYPE.OFFICIAL_ACTIONS
					|| tagwithstate.getTagType() == V2TagWithState.TAGTYPE.OFFICIAL_SYS_MSGS
					|| tagwithstate.getTagType() == V2TagWithState.TAGTYPE.OFFICIAL_STRANGER_LIST
					|| tagwithstate.getTagType() == V2TagWithState.TAGTYPE.OFFICIAL_MATCH_CENTER;
			if (!filter) {
                TagDelete fdtagdel = new TagDelete(activity);
                fdtagdel.setParams(MyApplication.getInstance().getUserId2(),MyApplication.getInstance().getUserKey(),tagwithstate.getTaginfo().getId());
                // The delete result is ignored; the local list is already updated whether or not
                // the server call succeeds.
                fdtagdel.setCallback(new NoopTagCallback());
                ServiceManager.getInstance(activity).addRequest(fdtagdel);
            }
		} else {
            logUtils.i("数据集为空");
		}
	}

    /**
     * The sync request currently in flight, kept so a newer sync can cancel it; it is shared by
     * all callers.
     */
    private static TagList tagListRequest;

    /**
     * Time in ms of the last sync that was actually sent; it starts at 0, so the first call is
     * never throttled.
     */
    private static long lastSyncTime = 0l;
    /**
     * 同步标签列表(请求最新的标签列表接口)
     */
    public static void syncTagList(Activity activity, boolean isFirst) {
        LogUtils logUtils = new LogUtils(activity, "TagUtils.syncTagList");
        long curTime = System.currentTimeMillis();
        // Calls less than 5000 ms after the last sent sync are skipped unless isFirst is set, and
        // the caller still gets EventTagPullNewTopic(true). For example, syncs at 0 and 6000 ms
        // are sent, while one at 3000 ms is skipped.
        if (!isFirst && curTime - lastSyncTime < 5000){
            logUtils.i("请求时间间隔<5000");
            EventBus.getDefault().post(new EventTagPullNewTopic(true));
            return;
        }
        // The timestamp is taken before the request is sent, so a request that fails still starts
        // a new 5000 ms window.
        lastSyncTime = curTime;
        logUtils.i("syncTagList start." );
        // Only the newest request is kept; an earlier one still held here is cancelled first.
        if (tagListRequest != null) {
            tagListRequest.cancel();
            tagListRequest = null;
        }
        tagListRequest = new TagList(activity);
        tagListRequest.setParams(MyApplication.getInstance().getUserId2(),MyApplication.getInstance().getUserKey());
        tagListRequest.setCallback(new TagSyncCallback(activity,logUtils));
        ServiceManager.getInstance(activity).addRequest(tagListRequest);
    }

    /**
     * Moves the tag of the given group to the front and attaches the message summary. The list is
     * rebuilt without the matching tag, which is then put at index 0, so [X, Y, G] becomes [G, X,
     * Y]. If several tags match, only the last one is kept. When no tag matches, addGroupTag
     * creates one.
     */
    public static void updateGroupTag(V2CreateGroupInfo groupInfo, EMMessage message, V2TagWithState.TAGTYPE tTagtype) {
        ArrayList<V2TagWithState> tags = new ArrayList<V2TagWithState>();
        ArrayList<V2TagWithState> v2Tags = MyApplication.getInstance().getMigratedTagStates();
        // A missing cache is treated as an empty list, so any new tag becomes the only entry.
        if (v2Tags == null) {
            v2Tags = new ArrayList<V2TagWithState>();
        }
        V2TagWithState foundTag = null;
        int index = -1;
        int count = v2Tags.size();
        for (int i = 0; i < count; i++) {
            if (v2Tags.get(i).getGroupinfo() != null && v2Tags.get(i).getGroupinfo().getGroup_id().equalsIgnoreCase(groupInfo.getGroup_id())) {
                // A match already at index 0 keeps its place: only its message is updated and a
                // copy of the list is stored. With no message, nothing is stored at all.
                if (i == 0) {
                    //如果当前的是第一个，则直接更新消息记录即可否则，将其置顶；
                    if (message != null) {
                        ArrayList<V2TagWithState> tagss = (ArrayList<V2TagWithState>) v2Tags.clone();
                        V2TagWithState taginfo = v2Tags.get(0);
                        taginfo.setMessage(new SeriMessage(R.getMessageSummary(message), message.getType(), message.getMsgTime()));
                        tagss.remove(0);
                        tagss.add(0, taginfo);
                        MyApplication.getInstance().setTagList(tagss);
                    }
                    return;
                }
                foundTag = v2Tags.get(i);
                index = i;
            } else {
                tags.add(v2Tags.get(i));
            }
        }
        if (index == -1) {
            addGroupTag(v2Tags, groupInfo, message, tTagtype);
        } else {
            if (foundTag != null) {
                if (message != null) {
                    foundTag.setMessage(new SeriMessage(R.getMessageSummary(message), message.getType(), message.getMsgTime()));
                }
                tags.add(0, foundTag);
            }
            MyApplication.getInstance().setTagList(tags);
        }
    }

    /**
     * Follows the same flow as updateGroupTag for a stranger chat, with two differences. Only
     * stranger tags with a non-empty group id equal to the user id match. The message is replaced
     * only when none is set or the new one has a later time.
     */
    public static void updateStrangerTag(V2Stranger stranger, EMMessage message) {
        ArrayList<V2TagWithState> tags = new ArrayList<V2TagWithState>();
        ArrayList<V2TagWithState> v2Tags = MyApplication.getInstance().getMigratedTagStates();
        if (v2Tags == null) {
            v2Tags = new ArrayList<V2TagWithState>();
        }
        V2TagWithState foundTag = null;
        int index = -1;
        int count = v2Tags.size();
        for (int i = 0; i < count; i++) {
            if (v2Tags.get(i).getTagType() == V2TagWithState.TAGTYPE.STRANGER && v2Tags.get(i).getGroupinfo() != null
                    && !StringUtils.isEmptyOrNull(v2Tags.get(i).getGroupinfo().getGroup_id()) && v2Tags.get(i).getGroupinfo().getGroup_id().equalsIgnoreCase(stranger.getUserId())) {
                if (i == 0) {
                    //如果当前的是第一个，则直接更新消息记录即可否则，将其置顶；
                    if (message != null) {
                        ArrayList<V2TagWithState> tagss = (ArrayList<V2TagWithState>) v2Tags.clone();
                        V2TagWithState taginfo = v2Tags.get(0);
                        taginfo.setMessage(new SeriMessage(R.getMessageSummary(message), message.getType(), message.getMsgTime()));
                        tagss.remove(0);
                        tagss.add(0, taginfo);
                        MyApplication.getInstance().setTagList(tagss);
                    }
                    return;
                }
                foundTag = v2Tags.get(i);
                index = i;
            } else {
                tags.add(v2Tags.get(i));
            }
        }
        if (index == -1) {
            // addStrangerTag searches again by group id alone, so a tag of another type with the
            // same id stops a new stranger tag from being added; the list is stored anyway.
            addStrangerTag(v2Tags, stranger, message);
        } else {
            if (message != null && (foundTag.getMessage() == null || foundTag.getMessage().getMsgTime() < message.getMsgTime())) {
                foundTag.setMessage(new SeriMessage(R.getMessageSummary(message), message.getType(), message.getMsgTime()));
            }
            // 没有未读消息的话放到第一个
            if (ChatModel.getInstance().getUnreadCount(stranger.getUserId()) > 0) {
                // 有未读消息放到原位置
                if (index >= 0 && index < tags.size()) {
                    // tags lacks the found tag, so inserting at its old index restores the
                    // original order. [A, S, B] stays as it is when S has unread messages and
                    // becomes [S, A, B] when it has none. A tag that was last has an index equal
                    // to tags.size() and goes to the front instead.
                    tags.add(index, foundTag);
                } else {
                    tags.add(0, foundTag);
                }
            } else {
                tags.add(0, foundTag);
            }
            MyApplication.getInstance().setTagList(tags);
        }
    }

    /**
     * An entry equal to newTag is replaced where it stands; only a tag not already in the list
     * goes to index 0. The list returned by getMigratedTagStates is modified and then stored.
     */
    public static void putTagFirst(V2TagWithState newTag) {
        ArrayList<V2TagWithState> tagList = MyApplication.getInstance().getMigratedTagStates();
        int index = -1;
        if (tagList == null || tagList.size() == 0) {
            tagList = new ArrayList<V2TagWithState>();
            tagList.add(newTag);
        } else {
            int size = tagList.size();
            for (int j = 0; j < size; j++) {
                V2TagWithState hcTag = tagList.get(j);
                if (hcTag.equals(newTag)) {
                    index = j;
                    break;
                }
            }

            if (index == -1) {
                tagList.add(0, newTag);
            } else {
                tagList.remove(index);
                tagList.add(index, newTag);
            }
        }
        MyApplication.getInstance().setTagList(tagList);
    }

    /**
     * Works like updateStrangerTag, but any tag whose group id equals the friend's user id
     * matches, whatever its type, and the match is turned into a friend tag. There is no index-0
     * shortcut, and with several matches only the last one is kept.
     */
    public static void updateFriendTag(User friend, EMMessage message) {
        ArrayList<V2TagWithState> tags = new ArrayList<V2TagWithState>();
        ArrayList<V2TagWithState> v2Tags = MyApplication.getInstance().getMigratedTagStates();
        if (v2Tags == null) {
            v2Tags = new ArrayList<V2TagWithState>();
        }
        V2TagWithState foundTag = null;
        int index = -1;
        int count = v2Tags.size();
        for (int i = 0; i < count; i++) {
            if (v2Tags.get(i).getGroupinfo() != null && v2Tags.get(i).getGroupinfo().getGroup_id()
                .equalsIgnoreCase(friend.getUser_id())) {
                foundTag = v2Tags.get(i);
                index = i;
            } else {
                tags.add(v2Tags.get(i));
            }
        }
        if (index == -1) {
            addFriendTag(v2Tags, friend, message);
        } else {
            foundTag.setTagType(TAGTYPE.FRIENDS);
            if (message != null && (foundTag.getMessage() == null || foundTag.getMessage().getMsgTime() < message.getMsgTime())) {
                foundTag.setMessage(new SeriMessage(R.getMessageSummary(message), message.getType(),
                    message.getMsgTime()));
            }
            // 没有未读消息的话放到第一个
            if (ChatModel.getInstance().getUnreadCount(friend.getUser_id()) > 0) {
                // 有未读消息放到原位置
                if (index >= 0 && index < tags.size()) {
                    tags.add(index, foundTag);
                } else {
                    tags.add(0, foundTag);
                }
            } else {
                tags.add(0, foundTag);
            }
            MyApplication.getInstance().setTagList(tags);
        }
    }

    /**
     * Empty or null ids are ignored; otherwise removeTags does the work.
     */
    public static void removeTag(final String tagId) {
        if (!StringUtils.isEmptyOrNull(tagId)) {
            ArrayList<String> ids = new ArrayList<String>();
            ids.add(tagId);
            removeTags(ids);
        }
    }

    /**
     * Checks again that no tag has this group id. Only self groups get a new tag, which
     * PersonalGroupManager builds and which is placed first. Other types add nothing, but the list
     * is still stored.
     */
    private static void addGroupTag(ArrayList<V2TagWithState> v2Tags, V2CreateGroupInfo groupInfo, EMMessage message, V2TagWithState.TAGTYPE tTagtype) {
        if (v2Tags == null) {
            v2Tags = new ArrayList<V2TagWithState>();
        }
        boolean searchTag = false;
        int count = v2Tags.size();
        for (int i = 0; i < count; i++) {
            if (v2Tags.get(i).getGroupinfo() != null && v2Tags.get(i).getGroupinfo().getGroup_id()
                .equalsIgnoreCase(groupInfo.getGroup_id())) {
                searchTag = true;
                break;
            }
        }
        if (!searchTag) {
            V2TagWithState tag = null;
            if (tTagtype == V2TagWithState.TAGTYPE.SELF_GROUP) {
                tag = PersonalGroupManager.toTagWithState(groupInfo);
            }
            if (tag != null) {
                if (message != null) {
                    tag.setMessage(new SeriMessage(R.getMessageSummary(message), message.getType(), message.getMsgTime()));
                }
                v2Tags.add(0, tag);
            }
        }
        MyApplication.getInstance().setTagList(v2Tags);
    }

    /**
     * Builds a stranger tag whose tag id and group id are both the user id, titled with the
     * nickname and placed first. Unlike the other methods here, it is synchronized on the TagUtils
     * class.
     */
    private static synchronized void addStrangerTag(ArrayList<V2TagWithState> v2Tags, V2Stranger stranger, EMMessage message) {
        if (v2Tags == null) {
            v2Tags = new ArrayList<V2TagWithState>();
        }
        boolean searchTag = false;
        int count = v2Tags.size();
        for (int i = 0; i < count; i++) {
            if (v2Tags.get(i).getGroupinfo() != null && v2Tags.get(i).getGroupinfo().getGroup_id()
                    .equalsIgnoreCase(stranger.getUserId())) {
                searchTag = true;
                break;
            }
        }
        if (!searchTag) {
            V2TagWithState tag = new V2TagWithState();
            tag.setTagType(TAGTYPE.STRANGER);
            V2Tags taginfo = new V2Tags();
            taginfo.setId(stranger.getUserId());
            taginfo.setName(stranger.getNickName());
            taginfo.setPic(stranger.getAvatar());
            tag.setTaginfo(taginfo);
            V2GroupInfo groupInfo = new V2GroupInfo();
            groupInfo.setGroup_id(stranger.getUserId());
            groupInfo.setTitle(stranger.getNickName());
            tag.setGroupinfo(groupInfo);
            if (message != null) {
                tag.setMessage(new SeriMessage(R.getMessageSummary(message), message.getType(), message.getMsgTime()));
            }
            v2Tags.add(0, tag);
        }
        MyApplication.getInstance().setTagList(v2Tags);
    }

    /**
     * Works the same as addStrangerTag for a friend, with the username used as name and title.
     */
    private static void addFriendTag(ArrayList<V2TagWithState> v2Tags, User friend, EMMessage message) {
        if (v2Tags == null) {
            v2Tags = new ArrayList<V2TagWithState>();
        }
        boolean searchTag = false;
        int count = v2Tags.size();
        for (int i = 0; i < count; i++) {
            if (v2Tags.get(i).getGroupinfo() != null && v2Tags.get(i).getGroupinfo().getGroup_id()
                    .equalsIgnoreCase(friend.getUser_id())) {
                searchTag = true;
                break;
            }
        }
        if (!searchTag) {
            V2TagWithState tag = new V2TagWithState();
            tag.setTagType(TAGTYPE.FRIENDS);
            V2Tags taginfo = new V2Tags();
            taginfo.setId(friend.getUser_id());
            taginfo.setName(friend.getUsername());
            taginfo.setPic(friend.getAvatar());
            tag.setTaginfo(taginfo);
            V2GroupInfo groupInfo = new V2GroupInfo();
            groupInfo.setGroup_id(friend.getUser_id());
            groupInfo.setTitle(friend.getUsername());
            tag.setGroupinfo(groupInfo);
            if (message != null) {
                tag.setMessage(new SeriMessage(R.getMessageSummary(message), message.getType(), message.getMsgTime()));
            }
            v2Tags.add(0, tag);
        }
        MyApplication.getInstance().setTagList(v2Tags);
    }

    /**
     * Keeps every tag whose id is not in ids; contains uses equals, so unlike the other lookups
     * this match is case-sensitive. A missing cache is stored as an empty list.
     */
    private static void removeTags(final List<String> ids) {
        MyApplication hcApp = MyApplication.getInstance();
        ArrayList<V2TagWithState> tagList = hcApp.getMigratedTagStates();
        ArrayList<V2TagWithState> newTagList = new ArrayList<V2TagWithState>();
        if (tagList == null) {
            tagList = new ArrayList<V2TagWithState>();
        }
        int size = tagList.size();

        for (int i = 0; i < size; i++) {
            if (!ids.contains(tagList.get(i).getTaginfo().getId())) {
                newTagList.add(tagList.get(i));
            }
        }
        hcApp.setTagList(newTagList);
    }

    /**
     * Drops tags whose group id equals groupId, ignoring case; tags without group info stay. An
     * empty id or an empty cache leaves the cache untouched.
     */
    public static void removeGroupTags(String groupId) {
        if (StringUtils.isEmptyOrNull(groupId)) {
            return;
        }
        MyApplication hcApp = MyApplication.getInstance();
        ArrayList<V2TagWithState> tagList = hcApp.getMigratedTagStates();
        if (tagList == null || tagList.size() == 0) {
            return;
        }
        ArrayList<V2TagWithState> newTagList = new ArrayList<V2TagWithState>();

        int size = tagList.size();

        for (int i = 0; i < size; i++) {
            if (tagList.get(i).getGroupinfo() == null || !groupId.equalsIgnoreCase(tagList.get(i).getGroupinfo().getGroup_id())) {
                newTagList.add(tagList.get(i));
            }
        }
        hcApp.setTagList(newTagList);
    }
}
