package com.evmebex.android.utils;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.JoinRoomRoleInfo;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2GroupInfo;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.events.tag.EventNewTagNewsRedNum;
import com.evmebex.android.events.tag.EventRefreshTagList;
import com.evmebex.android.greendao.model.V2StrangerModel;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.bean.ContentMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The conversation list ("tags") at the top of the chat screen, kept by MyApplication: putting a
 * conversation on top, removing one, merging the server's list with the local one, and the red
 * dots that command messages raise.
 */
public class TagUtils {

    public static ArrayList<V2TagWithState> getTagListFromCache() {
        return MyApplication.getInstance().getTagList();
    }

    public static void setTagListInCache(ArrayList<V2TagWithState> tags) {
        MyApplication.getInstance().setTagList(tags);
    }

    /**
     * The server's list, in its order, where a tag that is also cached keeps its last message;
     * then the cached private conversations (friends, strangers, own groups) that the server does
     * not list.
     */
    public static ArrayList<V2TagWithState> adjustLocalCache(ArrayList<V2TagWithState> local, ArrayList<V2TagWithState> server) {
        ArrayList<V2TagWithState> result = new ArrayList<V2TagWithState>();
        if (server != null) {
            for (V2TagWithState tag : server) {
                if (tag == null) {
                    continue;
                }
                V2TagWithState cached = find(local, tag);
                if (cached != null && tag.getChatContentMessage() == null) {
                    tag.setChatContentMessage(cached.getChatContentMessage());
                }
                result.add(tag);
            }
        }
        if (local != null) {
            for (V2TagWithState tag : local) {
                if (tag == null || find(result, tag) != null) {
                    continue;
                }
                V2TagWithState.TAGTYPE type = tag.getTagType();
                if (type == V2TagWithState.TAGTYPE.FRIENDS || type == V2TagWithState.TAGTYPE.STRANGER
                        || type == V2TagWithState.TAGTYPE.SELF_GROUP) {
                    result.add(tag);
                }
            }
        }
        return result;
    }

    /**
     * Adds a tag at the top unless it is listed already.
     */
    public static void addTag(V2TagWithState tag) {
        if (tag == null) {
            return;
        }
        ArrayList<V2TagWithState> tags = list();
        if (find(tags, tag) == null) {
            tags.add(0, tag);
            save(tags);
        }
    }

    /**
     * Puts a conversation at the top, replacing its earlier entry.
     */
    public static void setTopTag(V2TagWithState tag) {
        if (tag == null) {
            return;
        }
        ArrayList<V2TagWithState> tags = list();
        V2TagWithState old = find(tags, tag);
        if (old != null) {
            tags.remove(old);
            if (tag.getChatContentMessage() == null) {
                tag.setChatContentMessage(old.getChatContentMessage());
            }
        }
        tags.add(0, tag);
        save(tags);
    }

    /**
     * Replaces a listed conversation in place, or adds it at the top.
     */
    public static void updateTag(V2TagWithState tag) {
        if (tag == null) {
            return;
        }
        ArrayList<V2TagWithState> tags = list();
        V2TagWithState old = find(tags, tag);
        if (old == null) {
            tags.add(0, tag);
        } else {
            if (tag.getChatContentMessage() == null) {
                tag.setChatContentMessage(old.getChatContentMessage());
            }
            tags.set(tags.indexOf(old), tag);
        }
        save(tags);
    }

    /**
     * The conversation of a group, user or other bean: its id, name and avatar are read from the
     * bean's fields (group_id or user_id or id; title, username, nickname or name; avatar or pic).
     */
    public static V2TagWithState toTag(Object bean, V2TagWithState.TAGTYPE type) {
        if (bean == null) {
            return null;
        }
        if (bean instanceof V2TagWithState) {
            return (V2TagWithState) bean;
        }
        Object json = JSON.toJSON(bean);
        if (!(json instanceof JSONObject)) {
            return null;
        }
        JSONObject fields = (JSONObject) json;
        String id = first(fields, "group_id", "groupId", "user_id", "userId", "id");
        if (id == null) {
            return null;
        }
        String name = first(fields, "title", "username", "userName", "nickname", "nickName", "name");
        String avatar = first(fields, "avatar", "pic");
        V2TagWithState tag = new V2TagWithState();
        tag.setTagType(type);
        V2Tags taginfo = new V2Tags();
        taginfo.setId(id);
        taginfo.setName(name);
        taginfo.setPic(avatar);
        tag.setTaginfo(taginfo);
        V2GroupInfo groupInfo = new V2GroupInfo();
        groupInfo.setGroup_id(id);
        groupInfo.setTitle(name);
        groupInfo.setAvatar(avatar);
        tag.setGroupinfo(groupInfo);
        return tag;
    }

    private static String first(JSONObject fields, String... keys) {
        for (String key : keys) {
            String value = fields.getString(key);
            if (value != null && value.length() > 0) {
                return value;
            }
        }
        return null;
    }

    public static void setTopTag(User friend) {
        if (friend != null) {
            setTopTag(UserUtils.convertToTag(UserUtils.convertFriend2Stranger(friend)));
        }
    }

    public static void setTopTag(V2StrangerModel stranger) {
        if (stranger != null) {
            setTopTag(UserUtils.convertToTag(stranger));
        }
    }

    public static void setTopTag(V2CreateGroupInfo group, V2TagWithState.TAGTYPE type) {
        if (group != null) {
            V2TagWithState tag = PersonalGroupDataUtils.convertToTag(group);
            tag.setTagType(type);
            setTopTag(tag);
        }
    }

    public static void setTopTag(JoinRoomRoleInfo room, V2TagWithState.TAGTYPE type) {
        if (room != null) {
            V2TagWithState tag = ChatRoomUtils.getInstance().convertToTag(room, new ChatContentMessage());
            tag.setTagType(type);
            setTopTag(tag);
        }
    }

    public static void deleteTag(Activity activity, V2TagWithState tag) {
        ArrayList<V2TagWithState> tags = list();
        V2TagWithState old = find(tags, tag);
        if (old != null) {
            tags.remove(old);
            save(tags);
        }
    }

    /**
     * Removes every tag with this tag id.
     */
    public static void removeTagByIds(String tagId) {
        ArrayList<V2TagWithState> tags = list();
        boolean changed = false;
        for (int i = tags.size() - 1; i >= 0; i--) {
            V2TagWithState tag = tags.get(i);
            if (tag != null && tag.getTaginfo() != null && tagId != null && tagId.equals(tag.getTaginfo().getId())) {
                tags.remove(i);
                changed = true;
            }
        }
        if (changed) {
            save(tags);
        }
    }

    /**
     * Removes the private conversation (friend or stranger) with this user.
     */
    public static void removeFriendConvertionById(String userId) {
        ArrayList<V2TagWithState> tags = list();
        boolean changed = false;
        for (int i = tags.size() - 1; i >= 0; i--) {
            V2TagWithState tag = tags.get(i);
            if (tag == null || tag.getGroupinfo() == null || userId == null) {
                continue;
            }
            V2TagWithState.TAGTYPE type = tag.getTagType();
            if ((type == V2TagWithState.TAGTYPE.FRIENDS || type == V2TagWithState.TAGTYPE.STRANGER)
                    && userId.equals(tag.getGroupinfo().getGroup_id())) {
                tags.remove(i);
                changed = true;
            }
        }
        if (changed) {
            save(tags);
        }
    }

    /**
     * A tag's news count changed: the tag list shows its new red dot.
     */
    public static void handleTagNewsRedDot(Context context, String from, String data, JSONObject body, ContentMessage message) {
        post(new EventNewTagNewsRedNum());
        post(new EventRefreshTagList());
    }

    /**
     * A consulting answer arrived for a tag.
     */
    public static void handleTagConsultingRedDot(Context context, JSONObject body) {
        post(new EventNewTagNewsRedNum());
        post(new EventRefreshTagList());
    }

    /**
     * A chat room got a new message; when the room is not open, its tag shows a red dot.
     */
    public static void handleTagChatRoomRedDot(Context context, ContentMessage message, JSONObject body, boolean isActive) {
        if (!isActive) {
            post(new EventNewTagNewsRedNum());
        }
        post(new EventRefreshTagList());
    }

    /**
     * The old screens listen on the de.greenrobot bus, the new ones on the org.greenrobot bus.
     */
    private static void post(Object event) {
        EventBus.getDefault().post(event);
        de.greenrobot.event.EventBus.getDefault().post(event);
    }

    private static ArrayList<V2TagWithState> list() {
        ArrayList<V2TagWithState> tags = MyApplication.getInstance().getTagList();
        return tags == null ? new ArrayList<V2TagWithState>() : tags;
    }

    private static void save(ArrayList<V2TagWithState> tags) {
        MyApplication.getInstance().setTagList(tags);
        post(new EventRefreshTagList());
    }

    private static V2TagWithState find(ArrayList<V2TagWithState> tags, V2TagWithState tag) {
        if (tags == null || tag == null) {
            return null;
        }
        for (V2TagWithState t : tags) {
            if (t != null && t.equals(tag)) {
                return t;
            }
        }
        return null;
    }
}
