/*
 * Applies friend-related IM commands to local storage and then tells the UI to refresh. Each
 * public handler takes the sender, the raw body string and the body parsed by fastjson, and
 * updates one or more local stores: system messages, the user table, the stranger and block lists,
 * or the in-memory tag list. Every event goes out through post(), which publishes it on two
 * EventBus instances. A pending invite is stored as system message type 2000, and the accept
 * command switches matching invites to 2001. The delete path runs beDeletedFromFriend before
 * updateTaglistWithFriendInfo, because the tag pass drops friend tags whose user row no longer
 * exists.
 */
package com.evmebex.android.im.cmd;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.services.entitys.FeedRedEntity;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.events.EventNewCmdSysMessage;
import com.evmebex.android.events.friends.EventInviteMsg;
import com.evmebex.android.events.friends.EventInvitePassed;
import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.events.moments.EventFriendNewFeed;
import com.evmebex.android.events.tag.EventRefreshTagList;
import com.evmebex.android.greendao.gsonadpter.UserListTypeAdapter;
import com.evmebex.android.greendao.impl.ResultCallBack;
import com.evmebex.android.greendao.model.V2StrangerModel;
import com.evmebex.android.greendao.utils.BlackUserUtil;
import com.evmebex.android.greendao.utils.UserUtil;
import com.evmebex.android.greendao.utils.V2StrangerUtil;
import com.evmebex.android.entity.InviteMsg;
import com.evmebex.android.utils.FeedDataUtils;
import com.evmebex.android.utils.SysMsgUtils;
import com.evmebex.android.utils.TagUtils;
import com.evmebex.android.utils.UserUtils;
import com.evmebex.im.sdk.bean.ContentMessage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class UserCmdHandler {
    private static long lastUpdateFriendListTime = 0;
    private static boolean isSyncingContactsWithServer;

    /**
     * Posts on both event buses: the older screens subscribe on de.greenrobot's, the newer ones
     * (system messages, the messages tab, the bottom bar) on org.greenrobot's.
     */
    private static void post(Object event) {
        EventBus.getDefault().post(event);
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    /**
     * Synchronized on the class, so two invite commands are handled one at a time. It returns
     * without doing anything when the sender or the body is null or empty.
     */
    public synchronized static void handleFriendInviteCmd(Context context, String sender, String bodyStr, JSONObject bodyJsonObject, ContentMessage m) {
        //收到好友邀请的命令。
        MyApplication.log.i("准备处理邀请的消息!");
        if (StringUtils.isEmptyOrNull(sender) || StringUtils.isEmptyOrNull(bodyStr)) {
            return;
        }
        InviteMsg inviteMsg = JSON.parseObject(bodyStr, InviteMsg.class);
        // Both ids are required: the invite id becomes the stored message key, and the user id is
        // what handleInviteFriendPassedCmd later matches on.
        if(inviteMsg.getId() == null || inviteMsg.getUser_id() == null){
            MyApplication.log.i("邀请的消息:userid 错误");
            return;
        }
        String inviteMsgId = inviteMsg.getId();

        SystemMessage sysMessage = new SystemMessage();
        sysMessage.setKey(inviteMsgId);
        sysMessage.setIsReaded(false);
        sysMessage.setReceiveTime(inviteMsg.getCreatetime());
        // Type 2000 marks a pending friend invite; the whole InviteMsg is kept as the message ext
        // so the accept handler can read its user id back.
        sysMessage.setType(2000);
        sysMessage.setExt(inviteMsg);
        SysMsgUtils.addLocalMsgDatabase(sysMessage);
        post(new EventRefreshTagList());
        post(new EventInviteMsg(inviteMsg));
        post(new EventNewCmdSysMessage(2000, inviteMsg));
    }

    /**
     * The "body" field here is a JSON array of users, parsed by Gson with UserListTypeAdapter and
     * inserted in one batch. The tag refresh is posted only from the success callback.
     */
    public static void handleUserUpdateCmd(JSONObject object) {
        String bodyStr = object.getString("body");
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(User.class, new UserListTypeAdapter());
        Gson gson = gsonBuilder.create();
        List<User> newFriend = gson.fromJson(bodyStr.toString(), new TypeToken<List<User>>() {}.getType());

        UserUtil.insertListDB(newFriend, new ResultCallBack() {
            @Override
            public void succeedCallBack() {
                post(new EventRefreshTagList());
            }
        });
    }

    /**
     * Every type-2000 message whose invite user id equals the command's user_id, ignoring case,
     * becomes type 2001 and is marked read. If bodyJsonObject is null, userId stays "" and only
     * invites with an empty user id would match.
     */
    public static void handleInviteFriendPassedCmd(Context context, String sender, String bodyStr, JSONObject bodyJsonObject, ContentMessage m){
        ArrayList<SystemMessage> messages = SysMsgUtils.getAllSysMessage();
        if (messages != null) {
            int msgCount = messages.size();
            for (int index = 0; index < msgCount; index++) {
                SystemMessage systemMessage = messages.get(index);
                if (systemMessage.getType() == 2000) {
                    InviteMsg inviteMsg = (InviteMsg) systemMessage.getExt();
                    String userId = "";
                    if (bodyJsonObject != null) {
                        userId = bodyJsonObject.getString("user_id");
                    }
                    if (inviteMsg.getUser_id().equalsIgnoreCase(userId)) {
                        systemMessage.setType(2001);
                        systemMessage.setIsReaded(true);
                    }
                }
            }
            // The whole list is written back, even when no message matched.
            SysMsgUtils.setSysMessages(messages);
        }
        String passedUserId = "";
        if (bodyJsonObject != null) {
            passedUserId = bodyJsonObject.getString("user_id");
        }
        // Posted even when no user_id came in, in which case the event carries "".
        post(new EventInvitePassed(passedUserId));

        if (!StringUtils.isEmptyOrNull(bodyStr)) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(User.class, new UserListTypeAdapter());
            Gson gson = gsonBuilder.create();
            // Unlike handleUserUpdateCmd, the body here is parsed as a single User, not a list.
            User newFriend = gson.fromJson(bodyStr.toString(), new TypeToken<User>() {}.getType());

            UserUtil.insertUserFromDB(newFriend);

            // The new friend is taken off the stranger and block lists and given a tag; prefixing
            // "" turns the id into a String.
            V2StrangerUtil.removeStranger("" + newFriend.getUser_id());
            BlackUserUtil.removeBlackUser("" + newFriend.getUser_id());
            TagUtils.setTopTag(newFriend);
        }
        post(new EventRefreshTagList());
        post(new EventRefreshFriendList());
    }

    /**
     * Does nothing unless the body carries a non-empty user_id.
     */
    public static void handleDeleteFriendCmd(Context context, String sender, String bodyStr, JSONObject bodyJsonObject, ContentMessage m){
        String userId = "";
        if (bodyJsonObject != null) {
            userId = bodyJsonObject.getString("user_id");
        }
        if (!StringUtils.isEmptyOrNull(userId)) {
            beDeletedFromFriend(userId);
            updateTaglistWithFriendInfo();
        }
    }

    public static void handleBanedFriendCmd(Context context, String sender, String bodyStr, JSONObject bodyJsonObject, ContentMessage m){
        if (bodyJsonObject != null) {
            String baneduserId = bodyJsonObject.getString("user_id");
            TagUtils.removeFriendConvertionById(baneduserId);
            // The user row must be read before removeFromContactById below deletes it, or there
            // would be no friend data to copy into the stranger record.
            User banFriend = UserUtil.getUserFromDB(baneduserId);
            V2StrangerModel

                    stranger = UserUtils.convertFriend2Stranger(banFriend);
            V2StrangerUtil.insertStranger(stranger);
            UserUtil.removeFromContactById(baneduserId);
            post(new EventRefreshFriendList());
            post(new EventRefreshTagList());
        }
    }

    /**
     * The stranger entry is removed by the body's user_id, but the contact is removed by the
     * sender id. Both refresh events are posted even when user_id is empty.
     */
    public static void handleBanedStrangerCmd(Context context, String sender, String bodyStr, JSONObject bodyJsonObject, ContentMessage m){
        String userId = "";
        if (bodyJsonObject != null) {
            userId = bodyJsonObject.getString("user_id");
        }

        if (!StringUtils.isEmptyOrNull(userId)) {
            V2StrangerUtil.removeStranger(userId);
            UserUtil.removeFromContactById(sender);
        }

        post(new EventRefreshFriendList());
        post(new EventRefreshTagList());
    }

    /**
     * A missing key falls back to "" and type -1. A present type string is parsed with
     * Integer.parseInt, so "3" gives 3 and a non-numeric value throws NumberFormatException out of
     * this handler.
     */
    public static void handleFriendNewFeedCmd(Context context, String sender, String bodyStr, JSONObject bodyJsonObject, ContentMessage m){
        if (bodyJsonObject != null) {
            String avatar = "";
            String event = "";
            int type = -1;
            String typeStr = "";
            if (bodyJsonObject.containsKey("avatar")) {
                avatar = bodyJsonObject.getString("avatar");
            }
            if (bodyJsonObject.containsKey("event")) {
                event = bodyJsonObject.getString("event");
            }
            if (bodyJsonObject.containsKey("type")) {
                typeStr = bodyJsonObject.getString("type");
            }

            if (!StringUtils.isEmptyOrNull(typeStr)) {
                type = Integer.parseInt(typeStr);
            }
            FeedDataUtils.setFriendNewFeedForTypeInCache(new FeedRedEntity(avatar, event, type));

            post(new EventFriendNewFeed());
        }
    }

    private static void beDeletedFromFriend(String userId) {
        TagUtils.removeFriendConvertionById(userId);
        // Read before removal so the friend's avatar, name and id can be copied into a stranger
        // record. If no row exists, no stranger is inserted.
        User removeUser = UserUtil.getUserFromDB(userId);
        V2StrangerModel

                stranger = convertFriend2Stranger(removeUser);
        removeFromContactById(userId);
        if (stranger != null) {
            V2StrangerUtil.insertStranger(stranger);
        }
        UserUtil.removeFromContactById(userId);
        post(new EventRefreshFriendList());
        post(new EventRefreshTagList());
    }

    private static void removeFromContactById(String friendId){
        UserUtil.removeFromContactById(friendId);
    }

    /**
     * For each FRIENDS tag whose user still exists, this refreshes the tag's picture and name from
     * the user row. Tags whose user is gone are collected and removed, and the result is stored
     * back on the application. A null cached list is replaced by an empty one.
     */
    private static void updateTaglistWithFriendInfo() {
        ArrayList<V2TagWithState>

                tagList = MyApplication.getInstance().getTagList();
        if (tagList == null) {
            tagList = new ArrayList<>();
        }

        ArrayList<V2TagWithState>

                userDelTags = new ArrayList<>();
        V2TagWithState

                tag = null;
        int size = tagList.size();
        for (int position = 0; position < size; position++) {
            tag = tagList.get(position);
            if (tag.getTagType() == V2TagWithState.TAGTYPE.FRIENDS) {
                if (UserUtil.isExit(tag.getTaginfo().getId())) {
                    User user = UserUtil.getUserFromDB(tag.getTaginfo().getId());
                    if(user != null){
                        tag.getTaginfo().setPic(user.getAvatar());
                        tag.getTaginfo().setName(user.getUsername());
                    }

                } else {
                    userDelTags.add(tag);
                }
            }
        }

        if(userDelTags.size()>0){
            // Removal happens after the loop, because removing inside the indexed loop with the
            // cached size would skip entries and run past the end.
            tagList.removeAll(userDelTags);
        }

        MyApplication.getInstance().setTagList(tagList);
        post(new EventRefreshTagList());
    }

    /**
     * Returns null for a null user. Long.valueOf parses the user id, so a non-numeric id throws.
     * The tag starts empty and the last update time is -1.
     */
    private static V2StrangerModel convertFriend2Stranger(User user) {
        V2StrangerModel

                stranger = null;
        if (user != null) {
            stranger = new V2StrangerModel();
            stranger.setUserId(Long.valueOf(user.getUser_id()));
            stranger.setAvatar(user.getAvatar());
            stranger.setNickName(user.getUsername());
            stranger.setGouhao(user.getGouhao());
            stranger.setTag("");
            stranger.setLastUpdateTime(-1L);
        }
        return stranger;
    }
}
