/*
 * Keeps the current user's joined chat rooms in memory and in CacheManager, keyed by topic id, and
 * mirrors room changes into the application's tag list. The singleton holds two views of the same
 * rooms: lstRooms and mapRooms. They are loaded lazily from the cache key "chat_room_list_key"
 * plus the user id. Most mutators reload first, edit a shallow clone of the map, and rebuild the
 * list from its values. They then persist through setJoinChatRoomListInCache, post
 * EventSyncChatRoom, and rebuild matching CHAT_ROOM tags with convertToTag.
 * handleChatRoomCrowdOutCmd chains these steps for a crowd-out command, then shows a system
 * notification and may call the single registered listener.
 */
package com.evmebex.android.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.R;
import com.evmebex.android.chat.activity.ChatRoomManagerListActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.JoinRoomRoleInfo;
import com.evmebex.android.core.parse.entity.base.V2GroupInfo;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.core.services.RoomPrejoinService;
import com.evmebex.android.core.utils.AppManager;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.events.chatRoom.EventSyncChatRoom;
import com.evmebex.android.events.tag.EventNewTagNewsRedNum;
import com.evmebex.android.events.tag.EventRefreshTagList;
import com.evmebex.android.im.activity.RoomChatActivity;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.widget.webview.ToastLoadingDialog;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.bean.ContentMessage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class ChatRoomUtils {
    /**
     * List view of the rooms, always rebuilt from mapRooms.values(), so its order follows HashMap
     * iteration rather than insertion. It is null until the first load.
     */
    private ArrayList<JoinRoomRoleInfo> lstRooms = null;
    /**
     * Rooms keyed by topic id, so an entry with a duplicate topic id replaces the earlier one. The
     * tag-list methods below read this field directly, as the last synchronized call left it.
     */
    private HashMap<String, JoinRoomRoleInfo> mapRooms = null;

    /**
     * Only one listener is held, and a later registration replaces the earlier one.
     */
    private OnCrowedDownRoomListener mCrowedDownRoomListener;
    private RoomPrejoinService roomPrejoinService;
    private ToastLoadingDialog mDialog;

    /**
     * Private so that only the holder class creates the instance; class loading makes that
     * creation lazy and happens once.
     */
    private ChatRoomUtils() {
    }

    private static class SingleInstanceHolder {
        private static final ChatRoomUtils INSTANCE = new ChatRoomUtils();
    }

    public static final ChatRoomUtils getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    /**
     * Stores l as the single crowd-out listener, replacing any earlier one. It is called from
     * handleChatRoomCrowdOutCmd only while a room chat or room manager list screen is in front.
     */
    public void addOnCrowedOutRoomListener(String topicId, OnCrowedDownRoomListener l){
        mCrowedDownRoomListener = l;
    }
    private HashMap<String, OnCrowedDownRoomListener> crowedDownListenerMap;

    /**
     * After this call, crowd-out commands no longer reach any screen callback.
     */
    public void cancelCrowedOutRoomListener(){
        if(mCrowedDownRoomListener != null){
            mCrowedDownRoomListener = null;
        }
    }

    /**
     * Returns the in-memory list when it is non-empty; otherwise it reloads from the per-user
     * cache entry, deduplicating by topic id. Example: cached [A(topic 1), B(topic 2), C(topic 1)]
     * gives map {1: C, 2: B} and a two-element list. The returned object is the shared lstRooms
     * itself, so callers that change it change this state. An empty list forces a cache read on
     * every call.
     */
    public synchronized ArrayList<JoinRoomRoleInfo> getJoinChatRoomListInCache() {
        if (lstRooms != null && lstRooms.size() > 0) {
            return lstRooms;
        } else {
            CacheData cache = CacheManager.getInstance().getCache("chat_room_list_key" + UserInfoUtils.getUserId());
            if (cache != null) {
                Object o = cache.getData();
                // The instanceof check rejects cached data of another type; the element type is
                // not checked by the cast.
                if (o != null && o instanceof ArrayList) {
                    lstRooms = (ArrayList<JoinRoomRoleInfo>) o;
                    if (lstRooms != null) {
                        mapRooms = new HashMap<>();
                        for (int i = 0; i < lstRooms.size(); i++) {
                            mapRooms.put(lstRooms.get(i).getTopic_id(), lstRooms.get(i));
                        }
                        lstRooms = new ArrayList<>(mapRooms.values());
                    } else {
                        mapRooms = new HashMap<>();
                        lstRooms = new ArrayList<>();
                    }

                    return lstRooms;
                }
                // Cached data that is missing or not a list resets both views to empty, so
                // lstRooms is non-null after every path.
                mapRooms = new HashMap<>();
                lstRooms = new ArrayList<>();
                return lstRooms;
            }
            mapRooms = new HashMap<>();
            lstRooms = new ArrayList<>();
            return lstRooms;
        }
    }

    /**
     * An empty map triggers a reload through the list getter, which reassigns mapRooms whenever it
     * loads.
     */
    public synchronized HashMap<String, JoinRoomRoleInfo> getJoinChatRoomMapInCache() {
        if (mapRooms != null && mapRooms.size() > 0) {
            return mapRooms;
        } else {
            getJoinChatRoomListInCache();
            return mapRooms;
        }
    }

    /**
     * Builds a new id list for every room, preferring room_id and falling back to topic_id;
     * entries with neither are skipped. Example: {room_id "", topic_id "t1"} contributes "t1", and
     * {room_id "r9", topic_id "t2"} contributes "r9".
     */
    public synchronized ArrayList<String> getJoinChatRoomIdListInCache() {
        ArrayList<String> lstRoomIds = null;
        getJoinChatRoomListInCache();
        if (lstRooms != null) {
            lstRoomIds = new ArrayList<>();
            for (JoinRoomRoleInfo info : lstRooms) {
                if(info == null || (StringUtils.isEmptyOrNull(info.getRoom_id()) && StringUtils.isEmptyOrNull(info.getTopic_id())))
                    continue;
                if(!StringUtils.isEmptyOrNull(info.getRoom_id())){
                    lstRoomIds.add(info.getRoom_id());
                }else{
                    if(!StringUtils.isEmptyOrNull(info.getTopic_id())){
                        lstRoomIds.add(info.getTopic_id());
                    }
                }

            }
        }
        return lstRoomIds;
    }

    /**
     * Replaces both views from rooms, keeping the last entry for each topic id, and persists the
     * deduplicated list under the per-user key. A null argument stores an empty list.
     */
    public synchronized void setJoinChatRoomListInCache(ArrayList<JoinRoomRoleInfo> rooms) {
        if (rooms != null) {
            mapRooms = new HashMap<>();
            for (int i = 0; i < rooms.size(); i++) {
                mapRooms.put(rooms.get(i).getTopic_id(), rooms.get(i));
            }
            lstRooms = new ArrayList<>(mapRooms.values());
        } else {
            mapRooms = new HashMap<>();
            lstRooms = new ArrayList<>();
        }
        CacheManager.getInstance().addCache(new CacheData<>("chat_room_list_key" + UserInfoUtils.getUserId(), lstRooms, -1L));
    }

    /**
     * Adds or replaces one room; a null room or an empty topic id is ignored. A known topic id is
     * replaced in the map. An unknown one is appended to the shared list, and
     * setJoinChatRoomListInCache then rebuilds both views from it.
     */
    public synchronized void addJoinChatRoomInfoInCache(JoinRoomRoleInfo roomInfo) {
        if (roomInfo != null && roomInfo.getTopic_id() != null && !roomInfo.getTopic_id().equalsIgnoreCase("")) {
            ArrayList<JoinRoomRoleInfo> list = getJoinChatRoomListInCache();
            if (list == null) {
                list = new ArrayList<>();
            }
            if (mapRooms != null && mapRooms.size() > 0 && mapRooms.containsKey(roomInfo.getTopic_id())) {
                mapRooms.remove(roomInfo.getTopic_id());
                mapRooms.put(roomInfo.getTopic_id(), roomInfo);
                lstRooms = new ArrayList<>(mapRooms.values());
                list = lstRooms;
            } else {
                list.add(roomInfo);
            }
            setJoinChatRoomListInCache(list);
        }
    }

    /**
     * Replaces the cached room only if its topic id is already known, so unknown rooms are never
     * added. It does nothing when the cache is empty. An mType of 0 suppresses EventSyncChatRoom
     * here and, through the three-argument tag update, EventRefreshTagList too.
     */
    public synchronized void notifyChatRoomInfoInCache(JoinRoomRoleInfo roomInfo, int mType) {
        if (roomInfo != null && roomInfo.getTopic_id() != null && !roomInfo.getTopic_id().equalsIgnoreCase("")) {
            getJoinChatRoomListInCache();
            if (lstRooms != null && lstRooms.size() != 0 && mapRooms != null && mapRooms.size() != 0) {
                // The replacement goes into a clone, and mapRooms is then swapped in whole rather
                // than edited in place.
                HashMap<String, JoinRoomRoleInfo> cmap = (HashMap<String, JoinRoomRoleInfo>) mapRooms.clone();
                if (cmap.containsKey(roomInfo.getTopic_id())) {
                    cmap.put(roomInfo.getTopic_id(), roomInfo);
                }
                if (cmap != null && cmap.size() > 0) {
                    mapRooms = cmap;
                    lstRooms = new ArrayList<>(mapRooms.values());
                }
                // Persists the rebuilt list; the setter also rebuilds mapRooms from it.
                setJoinChatRoomListInCache(lstRooms);
                if (mType != 0) {
                    EventBus.getDefault().post(new EventSyncChatRoom());
                }
                // convertToTag attaches the passed message only when its content is non-empty.
                updateTagListWithChatRoomInfo(roomInfo, new ChatContentMessage(),mType);
            }
        }
    }
    /**
     * Same replace-if-known flow, except that a non-empty type merges two fields into the cached
     * room (see below). EventSyncChatRoom and the tag refresh are posted whenever the cache is
     * non-empty, even if the topic was not found.
     */
    public synchronized void notifyChatRoomInfoInCache(JoinRoomRoleInfo roomInfo,String type) {
        if (roomInfo != null && roomInfo.getTopic_id() != null && !roomInfo.getTopic_id().equalsIgnoreCase("")) {
            getJoinChatRoomListInCache();
            if (lstRooms != null && lstRooms.size() != 0 && mapRooms != null && mapRooms.size() != 0) {
                HashMap<String, JoinRoomRoleInfo> cmap = (HashMap<String, JoinRoomRoleInfo>) mapRooms.clone();
                JoinRoomRoleInfo mJoinRoomRoleInfo = roomInfo;
                if (cmap.containsKey(roomInfo.getTopic_id())) {
                    // With an empty type the given room replaces the cached one. With a non-empty
                    // type, only note_view and last_chat_time are copied, onto the cached object
                    // itself. Because the clone is shallow, this also changes the instance held
                    // by the old map.
                    if (!TextUtils.isEmpty(type)){
                        mJoinRoomRoleInfo = cmap.get(roomInfo.getTopic_id());
                        mJoinRoomRoleInfo.setNote_view(roomInfo.getNote_view());
                        mJoinRoomRoleInfo.setLast_chat_time(roomInfo.getLast_chat_time());
                    }
                    cmap.put(roomInfo.getTopic_id(), mJoinRoomRoleInfo);
                }
                if (cmap != null && cmap.size() > 0) {
                    mapRooms = cmap;
                    lstRooms = new ArrayList<>(mapRooms.values());
                }
                setJoinChatRoomListInCache(lstRooms);
                EventBus.getDefault().post(new EventSyncChatRoom());
                // When the topic is cached and type is non-empty, the tag is built from the merged
                // cached object; otherwise it is built from roomInfo as passed.
                updateTagListWithChatRoomInfo(mJoinRoomRoleInfo);
            }
        }
    }

    /**
     * Same as the int variant with type 1, but the given message is handed to convertToTag so the
     * rebuilt tag can carry it.
     */
    public synchronized void notifyChatRoomInfoInCache(JoinRoomRoleInfo roomInfo,ChatContentMessage chatContentMessage) {
        if (roomInfo != null && roomInfo.getTopic_id() != null && !roomInfo.getTopic_id().equalsIgnoreCase("")) {
            getJoinChatRoomListInCache();
            if (lstRooms != null && lstRooms.size() != 0 && mapRooms != null && mapRooms.size() != 0) {
                HashMap<String, JoinRoomRoleInfo> cmap = (HashMap<String, JoinRoomRoleInfo>) mapRooms.clone();
                if (cmap.containsKey(roomInfo.getTopic_id())) {
                    cmap.put(roomInfo.getTopic_id(), roomInfo);
                }
                if (cmap != null && cmap.size() > 0) {
                    mapRooms = cmap;
                    lstRooms = new ArrayList<>(mapRooms.values());
                }
                setJoinChatRoomListInCache(lstRooms);
                EventBus.getDefault().post(new EventSyncChatRoom());
                updateTagListWithChatRoomInfo(roomInfo, chatContentMessage,1);
            }
        }
    }

    /**
     * Batch update: it reloads only when memory is empty, replaces each incoming room whose topic
     * id is already cached, and skips the rest. It then rebuilds every CHAT_ROOM tag from the
     * updated map.
     */
    public synchronized void notifyChatRoomInfoInCache(ArrayList<JoinRoomRoleInfo> roomInfoList) {
        if (roomInfoList != null && roomInfoList.size() != 0) {
            if (lstRooms == null || lstRooms.size() == 0 || mapRooms == null || mapRooms.size() == 0) {
                getJoinChatRoomListInCache();
            }
            if (lstRooms != null && lstRooms.size() != 0 && mapRooms != null && mapRooms.size() != 0) {
                HashMap<String, JoinRoomRoleInfo> cmap = (HashMap<String, JoinRoomRoleInfo>) mapRooms.clone();
                for(JoinRoomRoleInfo info: roomInfoList)
                if (info != null && !StringUtils.isEmptyOrNull(info.getTopic_id()) && cmap.containsKey(info.getTopic_id())) {
                    JoinRoomRoleInfo oldRoomInfo = cmap.get(info.getTopic_id());
                    // Copies the cached mute value onto the caller's object before it replaces the
                    // cached one. Mute therefore survives the update, and every other field comes
                    // from the incoming data.
                    info.setMute(oldRoomInfo.getMute());
                    cmap.put(info.getTopic_id(), info);
                }
                if (cmap != null && cmap.size() > 0) {
                    mapRooms = cmap;
                    lstRooms = new ArrayList<>(mapRooms.values());
                }
                setJoinChatRoomListInCache(lstRooms);
                EventBus.getDefault().post(new EventSyncChatRoom());
                updateTagListWithChatRoomInfo();
            }
        }
    }

    /**
     * Removes a room by topic id. Unknown or empty ids change nothing and post no events. After
     * removal, tags for rooms no longer in the map are dropped.
     */
    public synchronized void removeChatRoomInfoInCache(JoinRoomRoleInfo roomInfo) {
        if (roomInfo == null || roomInfo.getTopic_id() == null || roomInfo.getTopic_id().equalsIgnoreCase(""))
            return;
        getJoinChatRoomListInCache();
        if (lstRooms != null && mapRooms != null && mapRooms.containsKey(roomInfo.getTopic_id())) {
            mapRooms.remove(roomInfo.getTopic_id());
            // A fresh list built from the shrunken map is persisted, and both views are rebuilt
            // from it.
            setJoinChatRoomListInCache(new ArrayList<>(mapRooms.values()));
            EventBus.getDefault().post(new EventSyncChatRoom());
            deleteTagListWithChatRoomInfo();
        }
    }

    /**
     * Looks the room up by topic id after a lazy load; an empty or null id, or an unknown one,
     * returns null.
     */
    public synchronized JoinRoomRoleInfo findChatRoomInfoById(String topicId) {
        JoinRoomRoleInfo info = null;
        if (!StringUtils.isEmptyOrNull(topicId)) {
            getJoinChatRoomMapInCache();
            if (mapRooms.containsKey(topicId)) {
                info = mapRooms.get(topicId);
            }
        }
        return info;
    }

    /**
     * @Description: 更新顶部列表中的信息
     */
    public void updateTagListWithChatRoomInfo() {
        ArrayList<V2TagWithState> tags = MyApplication.getInstance().getTagList();
        if (tags == null)
            tags = new ArrayList<>();
        V2TagWithState tag = null;
        for (int i = tags.size() - 1; i >= 0; i--) {
            tag = tags.get(i);
            if (tag == null || tag.getTaginfo() == null || StringUtils.isEmptyOrNull(tag.getTaginfo().getId()))
                continue;
            if (tag.getTagType() == V2TagWithState.TAGTYPE.CHAT_ROOM && mapRooms.containsKey(tag.getTaginfo().getId())) {
                JoinRoomRoleInfo rInfo = mapRooms.get(tag.getTaginfo().getId());
                if (rInfo != null) {
                    tag = convertToTag(rInfo, new ChatContentMessage());
                    // Remove and then insert at the same index, so the tag keeps its position in
                    // the list.
                    tags.remove(i);
                    tags.add(i, tag);
                }
            }
        }
        // Writes the list back, which stores a new empty list when none was set before.
        MyApplication.getInstance().setTagList(tags);
        EventBus.getDefault().post(new EventRefreshTagList());
    }

    /**
     * @Description: 更新顶部列表中的信息
     */
    public void updateTagListWithChatRoomInfo(JoinRoomRoleInfo chatroomInfo) {
        if (chatroomInfo == null || StringUtils.isEmptyOrNull(chatroomInfo.getTopic_id()))
            return;
        ArrayList<V2TagWithState> tags = MyApplication.getInstance().getTagList();
        if (tags == null)
            tags = new ArrayList<>();
        V2TagWithState tag = null;
        for (int i = tags.size() - 1; i >= 0; i--) {
            tag = tags.get(i);
            if (tag == null || tag.getTaginfo() == null || StringUtils.isEmptyOrNull(tag.getTaginfo().getId()))
                continue;
            if (tag.getTagType() == V2TagWithState.TAGTYPE.CHAT_ROOM && chatroomInfo.getTopic_id().equals(tag.getTaginfo().getId())) {
                tag = convertToTag(chatroomInfo, new ChatContentMessage());
                tags.remove(i);
                tags.add(i, tag);
            }
        }
        MyApplication.getInstance().setTagList(tags);
        EventBus.getDefault().post(new EventRefreshTagList());
    }

    /**
     * @Description: 更新顶部列表中的信息
     */
    public void updateTagListWithChatRoomInfo(JoinRoomRoleInfo chatroomInfo, ChatContentMessage msg, int type) {
        if (chatroomInfo == null || StringUtils.isEmptyOrNull(chatroomInfo.getTopic_id()))
            return;
        ArrayList<V2TagWithState> tags = MyApplication.getInstance().getTagList();
        if (tags == null)
            tags = new ArrayList<>();
        V2TagWithState tag = null;
        for (int i = tags.size() - 1; i >= 0; i--) {
            tag = tags.get(i);
            if (tag == null || tag.getTaginfo() == null || StringUtils.isEmptyOrNull(tag.getTaginfo().getId()))
                continue;
            if (tag.getTagType() == V2TagWithState.TAGTYPE.CHAT_ROOM && chatroomInfo.getTopic_id().equals(tag.getTaginfo().getId())) {
                tag = convertToTag(chatroomInfo, msg);
                tags.remove(i);
                tags.add(i, tag);
            }
        }
        MyApplication.getInstance().setTagList(tags);
        if (type != 0){
            EventBus.getDefault().post(new EventRefreshTagList());
        }
    }

    /**
     * @Description: 删除顶部列表中的信息
     */
    public void deleteTagListWithChatRoomInfo() {
        ArrayList<V2TagWithState> tags = MyApplication.getInstance().getTagList();
        if (tags == null)
            tags = new ArrayList<>();
        V2TagWithState tag = null;
        ArrayList<V2TagWithState> mRemoveTagWithStateList = new ArrayList<>();
        for (int i = 0; i < tags.size(); i++) {
            tag = tags.get(i);
            if (tag == null || tag.getTaginfo() == null || StringUtils.isEmptyOrNull(tag.getTaginfo().getId()))
                continue;
            if (tag.getTagType() == V2TagWithState.TAGTYPE.CHAT_ROOM && !mapRooms.containsKey(tags.get(i).getTaginfo().getId())) {
                mRemoveTagWithStateList.add(tags.get(i));
            }
        }
        if (mRemoveTagWithStateList.size() > 0) {
            // removeAll matches by equals, so any tag equal to a collected one is removed as well.
            tags.removeAll(mRemoveTagWithStateList);
        }
        MyApplication.getInstance().setTagList(tags);
        EventBus.getDefault().post(new EventRefreshTagList());
    }

    /**
     * @Description: 转化TagWithState结构用于通知
     */
    public V2TagWithState convertToTag(JoinRoomRoleInfo info, ChatContentMessage msg) {
        V2TagWithState tag = null;
        if (info == null)
            return tag;
        tag = new V2TagWithState();

        tag.setTagType(V2TagWithState.TAGTYPE.CHAT_ROOM);

        V2Tags taginfo = new V2Tags();
        taginfo.setId(info.getTopic_id());
        taginfo.setName(info.getTopic_name());
        taginfo.setPic(info.getThumb());
        taginfo.setTip(info.getCount());
        if (!TextUtils.isEmpty(info.getLast_chat_msg())) {
            taginfo.setDescription(info.getLast_chat_msg());
        } else {
            taginfo.setDescription(info.getNote_view());
        }
        taginfo.setGouhao(info.getRoom_id());
        taginfo.setName_hl(info.getName());
        tag.setTaginfo(taginfo);

        V2GroupInfo chatinfo = new V2GroupInfo();
        chatinfo.setGroup_id(info.getTopic_id());
        chatinfo.setTitle(info.getTopic_name());
        chatinfo.setAvatar(info.getThumb());
        chatinfo.setDesc(info.getMute());
        chatinfo.setGouhao(info.getLast_chat_time());
        chatinfo.setNote_type(info.getNote_type());

        tag.setGroupinfo(chatinfo);

        if (msg != null && !TextUtils.isEmpty(msg.getContent())) {
            tag.setChatContentMessage(msg);
        }

        return tag;
    }

    /**
     * Posts a notification that opens MainActivity with notify_type 0, and returns the intent it
     * built. The notification id is Integer.parseInt(user_id), so a non-numeric id throws
     * NumberFormatException, and repeated calls for the same user replace the shown notification.
     */
    public Intent notifyCrowedOutRoom(String user_id, String tiker) {
        Context context = MyApplication.getInstance().getApplicationContext();

        Intent notificationIntent = new Intent(context,
                MainActivity.class);
        notificationIntent.putExtra("notify_type", 0);

        // Request code 0 with FLAG_ONE_SHOT: the pending intent can be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        Notification notification;
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                context)
                .setWhen(System.currentTimeMillis())
                .setTicker(tiker)
                .setContentTitle(context
                        .getString(R.string.a_0156))// 消息标题
                .setContentText(tiker)
                // 消息内容
                .setAutoCancel(true);// 打开程序后图标消失

        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setSmallIcon(R.drawable.ic_launcher);// 消息ICO
        notification = mBuilder.build();
        //是否是静音响铃
        if (!SettingUtil.readBoolean(context, "set_silence_sp" + UserInfoUtils.getUserId(), false)) {
            // Sound and vibration are added only when the per-user silence setting is false or
            // absent.
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notification.defaults |= Notification.DEFAULT_SOUND;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(Integer.parseInt(user_id), notification);

        return notificationIntent;
    }

    /**
     * Handles a crowd-out command; a null data string changes nothing. The JSON room is parsed,
     * and a room with an empty topic id is ignored. Otherwise it resets unread messages, updates
     * the cache, posts the red-number and tag-refresh events, notifies, and finally calls back the
     * listener, in that order.
     */
    public void handleChatRoomCrowdOutCmd(final Context context, String user_id, String data, JSONObject json_object,
                                          ContentMessage message){
        if (data != null) {
            JoinRoomRoleInfo roomInfo = JSON.parseObject(data.toString(),
                    JoinRoomRoleInfo.class);
            if (!StringUtils
                    .isEmptyOrNull(roomInfo.getTopic_id())) {

                MyApplication.getInstance().getImSdkHelper().resetUnreadMsgById(roomInfo.getTopic_id());

                // Type 1 makes the cache update post EventSyncChatRoom and refresh the matching
                // tag as well.
                ChatRoomUtils.getInstance().notifyChatRoomInfoInCache(roomInfo, 1);
                EventBus.getDefault().post(new EventNewTagNewsRedNum());
                EventBus.getDefault()
                        .post(new EventRefreshTagList());
                // The notification text is the room's note_view; without one, no notification is
                // shown.
                if (!StringUtils.isEmptyOrNull(roomInfo.getNote_view())) {
                    notifyCrowedOutRoom(user_id,
                            roomInfo.getNote_view());
                }
                // The listener is called only while RoomChatActivity or
                // ChatRoomManagerListActivity is the current activity and a listener is
                // registered.
                if((AppManager.getAppManager().currentActivity().getClass().equals(RoomChatActivity.class)|| AppManager.getAppManager().currentActivity().getClass().equals(ChatRoomManagerListActivity.class))
                        && mCrowedDownRoomListener != null){
                    mCrowedDownRoomListener.crowedOutOperation(roomInfo);
                }
            }
        }
    }


    /**
     * Callback registered by a screen to react when the user is crowded out of a room; it receives
     * the parsed room.
     */
    public interface OnCrowedDownRoomListener{
        void crowedOutOperation(JoinRoomRoleInfo roomInfo);
    }

}
