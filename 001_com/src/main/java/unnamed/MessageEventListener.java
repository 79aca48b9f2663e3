/*
 * Routes chat SDK notifier events into app state held by ChatModel and app-wide maps. While the
 * app is in the background, a new message first queues a notification tag built from its push
 * extension. It then updates group, friend or stranger tags; an unknown sender is turned into a
 * cached and saved stranger built from message attributes. Finally the notifier is asked to alert.
 * An offline batch gets similar per-message contact handling without push tags or notifications,
 * and posts one pair of refresh events at the end. Command messages go to a dispatcher with their
 * action, data and user id.
 */
package unnamed;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.exceptions.EaseMobException;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2Stranger;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.events.tag.EventReceiveOfflineMsg;
import com.evmebex.android.events.tag.EventRefreshTagList;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MessageEventListener implements EMEventListener {

    /**
     * Shared ChatModel whose context, tag list, stranger cache and helper methods every handler
     * here reads or changes.
     */
    private ChatModel chatHelper;

    MessageEventListener(ChatModel chatModel) {
        this.chatHelper = chatModel;
    }

    @Override
    public final void onEvent(EMNotifierEvent event) {
        switch (event.getEvent()) {
            case EventNewMessage: { //普通消息
                EMMessage message = (EMMessage) event.getData();
                // For group chats the recipient is the group id; for one-to-one chats the sender
                // is the peer. Both ids are read once and reused below.
                String userId = message.getTo();
                String fromUserId = message.getFrom();

                // 应用在后台时，将推送来源加入通知列表
                pushSource:
                if (SysUtils.isBackground(chatHelper.context)) {
                    try {
                        JSONObject extObject = message.getJSONObjectAttribute("em_apns_ext");
                        if (extObject == null) {
                            MyApplication.logger.e("MyHXSDKHelper", "em_apns_ext:json is null");
                            break pushSource;
                        }
                        String sourceStr = extObject.optString("em_push_title");
                        String[] sources = null;
                        // An empty or missing push title leaves sources null and is handled like
                        // one that fails to parse. A non-null result is indexed up to 2, so it
                        // needs at least three entries.
                        if (!StringUtils.isEmptyOrNull(sourceStr)) {
                            sources = chatHelper.parseMessageSource(sourceStr);
                        }
                        if (sources == null) {
                            MyApplication.logger.e("MyHXSDKHelper", "attrs is null");
                            break pushSource;
                        }
                        // The tag is keyed by group id for group chats and by sender otherwise.
                        // Its last flag is true for every chat type except one-to-one.
                        chatHelper.tags.add(
                                chatHelper.new TagItem((message.getChatType() == ChatType.GroupChat
                                        ? userId : fromUserId),
                                        sources[0],
                                        sources[1],
                                        sources[2],
                                        message.getChatType() != ChatType.Chat));
                    } catch (EaseMobException e) {
                        MyApplication.logger.e("MyHXSDKHelper", e.getMessage());
                        break pushSource;
                    }
                }

                if (message.getChatType() == ChatType.GroupChat) {
                    chatHelper.updateTags(userId);
                    V2CreateGroupInfo group = PersonalGroupManager.getGroup(userId);

                    // This break leaves the whole case. A message for a group not held locally
                    // therefore updates tags but skips handleGroupMessage, the refresh event and
                    // the background notification.
                    if (group == null) {
                        break;
                    }
                    chatHelper.handleGroupMessage(userId, group, message);
                    EventBus.getDefault().post(new EventRefreshTagList());

                } else if (message.getChatType() == ChatType.Chat) {
                    HashMap<String, User> users = MyApplication.getInstance().getUserMap();
                    HashMap<String, V2Stranger> strangers = MyApplication.getInstance().getStrangerMap();
                    //如果发送者是我的好友
                    if (users.containsKey(fromUserId)) {
                        FriendManager.updateUserFromMessage(users.get(fromUserId), message);
                        TagUtils.updateFriendTag(users.get(fromUserId), message);

                        chatHelper.updateTags(fromUserId);
                        EventBus.getDefault().post(new EventRefreshTagList());
                    } else if (strangers.containsKey(fromUserId)) {
                        TagUtils.updateStrangerTag(strangers.get(fromUserId), message);

                        chatHelper.updateTags(fromUserId);
                        chatHelper.updateStrangerTagList(fromUserId, message);
                        EventBus.getDefault().post(new EventRefreshTagList());
                    } else {
                        //非好友：从消息扩展属性构建陌生人信息并缓存
                        ChatModel.StrangerInfo info = chatHelper.new StrangerInfo();
                        info.userId = fromUserId;
                        try {
                            info.nickname = message.getStringAttribute("username");
                        } catch (EaseMobException e) {

                        }

                        try {
                            info.avatar = message.getStringAttribute("avatar");
                        } catch (EaseMobException e) {

                        }

                        try {
                            info.tag = message.getStringAttribute("tag");
                        } catch (EaseMobException e) {

                        }

                        try {
                            info.gameId = message.getIntAttribute("gameid");
                        } catch (EaseMobException e) {

                        }

                        try {
                            info.gouhao = message.getStringAttribute("gouhao");
                        } catch (EaseMobException e) {

                        }

                        try {
                            JSONArray argsArray = message.getJSONArrayAttribute("game_icons");
                            List<String> gameIcons = new ArrayList<String>();
                            // Null array entries are skipped, and an empty array gives an empty
                            // list. If the attribute read itself throws, info.gameIcons is never
                            // assigned.
                            if (argsArray != null && argsArray.length() > 0) {
                                int size = argsArray.length();
                                for (int i = 0; i < size; i++) {
                                    Object tempUrl = argsArray.get(i);
                                    if (tempUrl != null) {
                                        gameIcons.add(tempUrl.toString());
                                    }
                                }
                            }
                            info.gameIcons = gameIcons;
                        } catch (EaseMobException e) {

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The cache is created lazily on the first unknown sender.
                        if (chatHelper.strangerCache == null) {
                            chatHelper.strangerCache = new HashMap<String, ChatModel.StrangerInfo>();
                        }
                        chatHelper.strangerCache.put(fromUserId, info);

                        HashMap<String, V2Stranger> strangerMap = MyApplication.getInstance().getStrangerMap();
                        V2Stranger temp = null;

                        // An existing stranger entry is reused and overwritten field by field.
                        // Attributes missing from this message therefore replace stored values
                        // with info's unset ones.
                        if (strangerMap.containsKey(fromUserId)) {
                            temp = strangerMap.get(fromUserId);
                        } else {
                            temp = new V2Stranger();
                        }
                        temp.setTag(info.tag);
                        temp.setGameId(info.gameId);
                        temp.setAvatar(info.avatar);
                        temp.setNickName(info.nickname);
                        temp.setGame_icons(info.gameIcons);
                        temp.setGouhao(info.gouhao);
                        temp.setUserId(info.userId);
                        strangerMap.put(info.userId, temp);
                        // The whole stranger map is handed to saveStrangerMap after every unknown
                        // sender, before the stranger's tag is updated.
                        MyApplication.getInstance().saveStrangerMap(strangerMap);

                        TagUtils.updateStrangerTag(temp, message);

                        chatHelper.updateTags(fromUserId);
                        EventBus.getDefault().post(new EventRefreshTagList());
                    }
                }

                // Reached by every one-to-one message, by group messages whose group is known, and
                // by other chat types that match neither branch.
                ChatSdkHelper.getInstance().notifier.notifyIfBackground(message);

                break;
            }
            case EventOfflineMessage: { //离线消息
                MyApplication.logger.i("offlineMessage");
                // The event data is cast to an ArrayList of messages. No per-message events are
                // posted inside the loop.
                ArrayList<EMMessage> messages = (ArrayList<EMMessage>) event.getData();
                for (EMMessage message : messages) {
                    String id = message.getFrom();
                    String userId = message.getTo();
                    if (message.getChatType() == ChatType.GroupChat) {
                        // Unlike the live path, a group missing locally is passed as null straight
                        // to handleGroupMessage, and updateTags is not called for group messages.
                        V2CreateGroupInfo group = PersonalGroupManager.getGroup(userId);

                        chatHelper.handleGroupMessage(userId, group, message);
                    } else if (message.getChatType() == ChatType.Chat) {

                        HashMap<String, User> users = MyApplication.getInstance().getUserMap();
                        HashMap<String, V2Stranger> strangers = MyApplication.getInstance().getStrangerMap();
                        //如果发送者是我的好友
                        if (users.containsKey(id)) {
                            FriendManager.updateUserFromMessage(users.get(id), message);
                            TagUtils.updateFriendTag(users.get(id), message);
                        } else if (strangers.containsKey(id)) {
                            TagUtils.updateStrangerTag(strangers.get(id), message);
                            chatHelper.updateStrangerTagList(id, message);
                            chatHelper.updateTags(id);
                        } else {
                            //非好友：从消息扩展属性构建陌生人信息并缓存

                            ChatModel.StrangerInfo info = chatHelper.new StrangerInfo();
                            info.userId = id;
                            try {
                                info.nickname = message.getStringAttribute("username");
                            } catch (EaseMobException e) {

                            }

                            try {
                                info.avatar = message.getStringAttribute("avatar");
                            } catch (EaseMobException e) {

                            }

                            try {
                                info.tag = message.getStringAttribute("tag");
                            } catch (EaseMobException e) {

                            }

                            try {
                                info.gameId = message.getIntAttribute("gameid");
                            } catch (EaseMobException e) {

                            }

                            try {
                                info.gouhao = message.getStringAttribute("gouhao");
                            } catch (EaseMobException e) {

                            }

                            try {
                                JSONArray argsArray = message.getJSONArrayAttribute("game_icons");
                                List<String> gameIcons = new ArrayList<String>();
                                if (argsArray != null && argsArray.length() > 0) {
                                    int size = argsArray.length();
                                    for (int i = 0; i < size; i++) {
                                        Object tempUrl = argsArray.get(i);
                                        if (tempUrl != null) {
                                            gameIcons.add(tempUrl.toString());
                                        }
                                    }
                                }
                                info.gameIcons = gameIcons;
                            } catch (EaseMobException e) {

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (chatHelper.strangerCache == null) {
                                chatHelper.strangerCache = new HashMap<String, ChatModel.StrangerInfo>();
                            }
                            chatHelper.strangerCache.put(id, info);
                            HashMap<String, V2Stranger> strangerMap = MyApplication.getInstance().getStrangerMap();
                            V2Stranger temp = null;

                            if (strangerMap.containsKey(id)) {
                                temp = strangerMap.get(id);
                            } else {
                                temp = new V2Stranger();
                            }
                            temp.setTag(info.tag);
                            temp.setGameId(info.gameId);
                            temp.setAvatar(info.avatar);
                            temp.setNickName(info.nickname);
                            temp.setGame_icons(info.gameIcons);
                            temp.setGouhao(info.gouhao);
                            temp.setUserId(info.userId);
                            strangerMap.put(info.userId, temp);
                            MyApplication.getInstance().saveStrangerMap(strangerMap);

                            TagUtils.updateStrangerTag(temp, message);

                            chatHelper.updateTags(id);
                        }
                    }
                }

                // The offline notice and tag refresh are posted once per batch while holding the
                // ChatModel class lock.
                synchronized (ChatModel.class) {
                    EventBus.getDefault().post(new EventReceiveOfflineMsg());
                    EventBus.getDefault().post(new EventRefreshTagList());
                }
                break;
            }
            case EventNewCMDMessage: {//接收CMD消息
                EMMessage cmdMessage = (EMMessage) event.getData();
                // The body is cast to CmdMessageBody without a type check, so any other body type
                // throws ClassCastException here.
                CmdMessageBody cmdBody = (CmdMessageBody) cmdMessage.getBody();
                String action = cmdBody.action;//获取自定义action

                // data stays an empty string if the attribute read fails, while a failed user_id
                // read falls back to the sender's id.
                String data = "";
                try {
                    data = cmdMessage.getStringAttribute("data");
                } catch (Exception ignored) {
                }
                String strongUserId = "";
                try {
                    strongUserId = cmdMessage.getStringAttribute("user_id");
                } catch (Exception e) {
                    strongUserId = cmdMessage.getFrom();
                }
                com.evmebex.android.R.dispatchEaseMessageCommand(chatHelper.context, strongUserId, action, data, cmdMessage);

                break;
            }
            default:
                // Any other event type is only logged.
                MyApplication.logger.i("MyHXSDKHelper#initEventListener:" + event.getEvent().toString());
                break;
        }
    }
}
