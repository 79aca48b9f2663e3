/* Stand-in for the app's backend (not served): IM messages over HTTP and the text chat rooms with their message polling. */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.core.AppConstants;
import com.evmebex.im.sdk.bean.ContentMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

/**
 * Three hosts:
 * <ul>
 * <li>APPV2 /imApi/deviceRegister: the push device bound to a user (deviceOf); /chatroom/square: the
 * topics of the text rooms, as the square lists them.</li>
 * <li>PLUTO /api/messages/send and /api/messages/{conversationId}?before= (the IM SDK's
 * HttpExecutor): a sent message is kept in its conversation and pushed to the receivers' IM
 * sessions; the history answers in the {"meta","data"} envelope that the SDK reads it with.
 * Conversations: "2:a:b" between users a and b, "3:g:0" and "4:g:0" of group or channel g, whose
 * members come from the function set with setGroupMembers (else the users who wrote there). A user
 * whom the operators banned (seed setting "banned": [user ids]) may not send (errorCode -1008), nor
 * pass the old chat's StrangerCheck (APPV2 /stranger/check).</li>
 * <li>ROOMS /api/* (BaseRoomService, {"meta","data"}): the text rooms of topics; the seed setting
 * "chatroom" holds {"topics": [{"id","name","thumb","admins":[ids],"rooms":[{"id","name"}]}]}.
 * Joining, leaving, reminders, bans and the lists are built from requests.</li>
 * <li>CHATROOM /api/update_status, /api/history, /api/send (CRMessageManager and
 * HttpExecutor.sendChatRoomMessage, {"errorCode","errorMessage","data"}): the messages of a text
 * room, {u,s,r,m,ext,ctt,ct,ro}; polling answers the newer ones newest first, so that items[0].u
 * is the next "lu".</li>
 * </ul>
 */
public final class MessageApi {

    /** The host of the chat-room polling root (IMHttpFactory.getImChatRoomApiRoot). */
    static final String CHATROOM = "chatroom.service.example";

    private static final int MT_PRIVATE = 2;
    private static final int MT_GROUP = 3;
    private static final int MT_PUBLIC = 4;
    private static final int HISTORY_PAGE = 20;
    private static final int MAX_PAGE = 50;
    /** The answer to a send of a banned user (MessageSender's "-1008"). */
    private static final int BANNED = -1008;

    private static final class Topic {
        final String id;
        String name = "";
        String thumb = "";
        final Set<String> admins = new LinkedHashSet<>();
        final List<String> roomIds = new ArrayList<>();
        /** user id -> banned until (ms). */
        final Map<String, Long> bans = new HashMap<>();
        /** users who turned the reminders of the topic off. */
        final Set<String> quiet = new LinkedHashSet<>();

        Topic(String id) {
            this.id = id;
        }
    }

    private static final class TextRoom {
        final String id;
        final String topicId;
        final String name;
        final Set<String> members = new LinkedHashSet<>();
        final List<JSONObject> messages = new ArrayList<>();

        TextRoom(String id, String topicId, String name) {
            this.id = id;
            this.topicId = topicId;
            this.name = name;
        }
    }

    private final StubServer server;
    private final State state;
    private final Map<String, List<ContentMessage>> conversations = new HashMap<>();
    /** user id -> the push device bound to the user: {"token_type","device_token"}. */
    private final Map<String, JSONObject> devices = new HashMap<>();
    private final Map<String, Topic> topics = new LinkedHashMap<>();
    private final Map<String, TextRoom> textRooms = new LinkedHashMap<>();
    private Object importedSeed;
    private volatile Function<String, Collection<String>> groupMembers;

    private MessageApi(StubServer server) {
        this.server = server;
        this.state = server.state;
    }

    static MessageApi register(StubServer server) {
        MessageApi api = new MessageApi(server);
        server.route(StubServer.PLUTO, "/api/messages/send", Envelope.IM, api::send);
        // the socket servers the IM SDK may use (NavigateAPI): the IM host, served by ImSocket's default ports
        server.route("im.service.example", "/api/navigate/socket", Envelope.IM,
                call -> Collections.singletonList("im.service.example"));
        server.route(StubServer.PLUTO, "/api/messages/*", Envelope.META, api::history);
        server.route(StubServer.APPV2, "/imApi/deviceRegister", Envelope.META, api::deviceRegister);
        server.route(StubServer.APPV2, "/chatroom/square", Envelope.META, api::square);
        // StrangerCheck, before the old chat sends to a stranger: a session that is not banned
        server.route(StubServer.APPV2, AppConstants.Service_Stranger_Check, Envelope.ERRCODE, call -> {
            api.refuseBanned(call.user());
            return null;
        });
        String rooms = StubServer.ROOMS;
        server.route(rooms, "/api/prejoin", Envelope.META, api::prejoin);
        server.route(rooms, "/api/quit", Envelope.META, api::quit);
        server.route(rooms, "/api/mute", Envelope.META, api::reminders);
        server.route(rooms, "/api/ban", Envelope.META, call -> api.ban(call, true));
        server.route(rooms, "/api/unban", Envelope.META, call -> api.ban(call, false));
        server.route(rooms, "/api/dig", Envelope.META, api::isBanned);
        server.route(rooms, "/api/singlelist", Envelope.META, api::singleList);
        server.route(rooms, "/api/*", Envelope.META, api::topicRooms);
        server.route(CHATROOM, "/api/update_status", Envelope.IM, api::poll);
        server.route(CHATROOM, "/api/history", Envelope.IM, api::roomHistory);
        server.route(CHATROOM, "/api/send", Envelope.IM, api::roomSend);
        return api;
    }

    /**
     * Who is in a group or channel (by its id), for the part of the server that keeps groups.
     */
    public void setGroupMembers(Function<String, Collection<String>> groupMembers) {
        this.groupMembers = groupMembers;
    }

    /**
     * The device that receives the user's pushes while the app is closed; the IM SDK binds it
     * after a login or a vendor push registration.
     */
    public synchronized JSONObject deviceOf(String userId) {
        return devices.get(userId);
    }

    /**
     * The users who have written in the conversation, for the part of the server that keeps groups.
     */
    synchronized Set<String> writers(String conversationId) {
        Set<String> ids = new LinkedHashSet<>();
        for (ContentMessage sent : conversations.getOrDefault(conversationId, new ArrayList<ContentMessage>())) {
            ids.add(String.valueOf(sent.getSenderId()));
        }
        return ids;
    }

    // ---- conversations (pluto)

    /** A user whom the operators banned may not send. */
    private void refuseBanned(State.User user) throws ApiError {
        Object banned = state.config("banned");
        if (banned instanceof JSONArray && ((JSONArray) banned).contains(user.id)) {
            throw new ApiError(BANNED, "\u8d26\u53f7\u5df2\u88ab\u5c01\u7981");
        }
    }

    /**
     * Keeps the message (thread, content_type, message, ext) and pushes it to the receivers.
     * The answer is the message with its uuid (U) and time (CT, ms).
     */
    private Object send(Call call) throws ApiError {
        State.User user = call.user();
        refuseBanned(user);
        String thread = call.need("thread");
        String[] parts = thread.split(":");
        if (parts.length != 3) {
            throw new ApiError(ApiError.FAILED, "\u4f1a\u8bdd\u4e0d\u5b58\u5728");
        }
        int type = number(parts[0]);
        String receiver;
        if (type == MT_PRIVATE) {
            if (!parts[1].equals(user.id) && !parts[2].equals(user.id)) {
                throw new ApiError(ApiError.FAILED, "\u4f1a\u8bdd\u4e0d\u5b58\u5728");
            }
            receiver = parts[1].equals(user.id) ? parts[2] : parts[1];
            if (state.userById(receiver) == null) {
                throw new ApiError(ApiError.NOT_FOUND, "\u7528\u6237\u4e0d\u5b58\u5728");
            }
        } else if (type == MT_GROUP || type == MT_PUBLIC) {
            receiver = parts[1];
        } else {
            throw new ApiError(ApiError.FAILED, "\u4e0d\u652f\u6301\u7684\u4f1a\u8bdd");
        }
        ContentMessage.Payload payload = new ContentMessage.Payload();
        payload.setContentType(number(call.need("content_type")));
        // the client reads every message's sub-type; a sent one has its content type as sub-type
        payload.setContentSonType(String.valueOf(payload.getContentType()));
        payload.setContent(call.param("message", ""));
        payload.setExt(call.param("ext"));
        ContentMessage message = new ContentMessage();
        message.setUuid(UUID.randomUUID().toString());
        message.setSenderId(Long.parseLong(user.id));
        message.setReceiverId(Long.parseLong(receiver));
        message.setMessageTypeValue(type);
        message.setConversationId(thread);
        message.setTimestamp(System.currentTimeMillis());
        message.setPayload(payload);
        List<String> receivers = new ArrayList<>();
        synchronized (this) {
            List<ContentMessage> list = conversations.computeIfAbsent(message.getConversationId(), id -> new ArrayList<>());
            if (type == MT_PRIVATE) {
                receivers.add(receiver);
            } else {
                Set<String> ids = new LinkedHashSet<>();
                Function<String, Collection<String>> members = groupMembers;
                if (members != null) {
                    Collection<String> found = members.apply(receiver);
                    if (found == null || !found.contains(user.id)) {
                        throw new ApiError(ApiError.FAILED, "\u4f60\u4e0d\u5728\u8be5\u7fa4\u4e2d");
                    }
                    ids.addAll(found);
                } else {
                    for (ContentMessage sent : list) {
                        ids.add(String.valueOf(sent.getSenderId()));
                    }
                }
                ids.remove(user.id);
                receivers.addAll(ids);
            }
            list.add(message);
        }
        for (String id : receivers) {
            server.im().deliver(Long.parseLong(id), message);
        }
        return JSON.toJSON(message);
    }

    /**
     * Binds device_token, of the push kind token_type, to user_id (HttpExecutor.bindDevice); the
     * user must exist.
     */
    private Object deviceRegister(Call call) throws ApiError {
        String userId = call.need("user_id");
        if (state.userById(userId) == null) {
            throw new ApiError(ApiError.NOT_FOUND, "\u7528\u6237\u4e0d\u5b58\u5728");
        }
        JSONObject device = new JSONObject();
        device.put("token_type", call.need("token_type"));
        device.put("device_token", call.need("device_token"));
        synchronized (this) {
            devices.put(userId, device);
        }
        return null;
    }

    /**
     * Up to 20 messages of the conversation older than "before" (a message uuid or a time in ms;
     * the newest when empty or "null"), oldest first.
     */
    private Object history(Call call) throws ApiError {
        State.User user = RoomApi.caller(call);
        String conversationId = call.path.substring("/api/messages/".length());
        String[] parts = conversationId.split(":");
        if (parts.length == 3 && number(parts[0]) == MT_PRIVATE && !parts[1].equals(user.id) && !parts[2].equals(user.id)) {
            throw new ApiError(ApiError.FAILED, "\u4f1a\u8bdd\u4e0d\u5b58\u5728");
        }
        String before = call.param("before", "null");
        JSONArray items = new JSONArray();
        synchronized (this) {
            List<ContentMessage> list = conversations.getOrDefault(conversationId, new ArrayList<>());
            int end = list.size();
            if (!"null".equals(before)) {
                end = 0;
                for (int i = 0; i < list.size(); i++) {
                    ContentMessage message = list.get(i);
                    if (before.equals(message.getUuid())) {
                        break;
                    }
                    if (isNumber(before) && message.getTimestamp() >= Long.parseLong(before)) {
                        break;
                    }
                    end = i + 1;
                }
            }
            for (int i = Math.max(0, end - HISTORY_PAGE); i < end; i++) {
                items.add(JSON.toJSON(list.get(i)));
            }
        }
        JSONObject result = new JSONObject();
        result.put("items", items);
        return result;
    }

    // ---- text rooms (rooms.example)

    private synchronized void seed() {
        Object value = state.config("chatroom");
        if (!(value instanceof JSONObject) || value == importedSeed) {
            return;
        }
        importedSeed = value;
        JSONArray list = ((JSONObject) value).getJSONArray("topics");
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject entry = list.getJSONObject(i);
            String id = entry.getString("id");
            if (id == null || topics.containsKey(id)) {
                continue;
            }
            Topic topic = new Topic(id);
            topic.name = entry.getString("name") == null ? "" : entry.getString("name");
            topic.thumb = entry.getString("thumb") == null ? "" : entry.getString("thumb");
            JSONArray admins = entry.getJSONArray("admins");
            for (int j = 0; admins != null && j < admins.size(); j++) {
                topic.admins.add(admins.getString(j));
            }
            JSONArray rooms = entry.getJSONArray("rooms");
            for (int j = 0; rooms != null && j < rooms.size(); j++) {
                JSONObject room = rooms.getJSONObject(j);
                String roomId = room.getString("id");
                if (roomId != null && !textRooms.containsKey(roomId)) {
                    textRooms.put(roomId, new TextRoom(roomId, id, room.getString("name") == null ? "" : room.getString("name")));
                    topic.roomIds.add(roomId);
                }
            }
            topics.put(id, topic);
        }
    }

    private Topic topic(String id) throws ApiError {
        seed();
        Topic topic = id == null ? null : topics.get(id);
        if (topic == null) {
            throw new ApiError(ApiError.NOT_FOUND, "\u8bdd\u9898\u4e0d\u5b58\u5728");
        }
        return topic;
    }

    private TextRoom textRoom(String id) throws ApiError {
        seed();
        TextRoom room = id == null ? null : textRooms.get(id);
        if (room == null) {
            throw new ApiError(ApiError.NOT_FOUND, "\u623f\u95f4\u4e0d\u5b58\u5728");
        }
        return room;
    }

    /**
     * Joins room_id, or the emptiest room of topic_id; a user is in one room of a topic at a time.
     */
    private Object prejoin(Call call) throws ApiError {
        State.User user = RoomApi.caller(call);
        synchronized (this) {
            String roomId = call.param("room_id");
            TextRoom room;
            Topic topic;
            if (roomId != null && !roomId.isEmpty()) {
                room = textRoom(roomId);
                topic = topic(room.topicId);
            } else {
                topic = topic(call.need("topic_id"));
                room = null;
                for (String id : topic.roomIds) {
                    TextRoom candidate = textRooms.get(id);
                    if (room == null || candidate.members.size() < room.members.size()) {
                        room = candidate;
                    }
                }
                if (room == null) {
                    throw new ApiError(ApiError.NOT_FOUND, "\u623f\u95f4\u4e0d\u5b58\u5728");
                }
            }
            for (String id : topic.roomIds) {
                textRooms.get(id).members.remove(user.id);
            }
            room.members.add(user.id);
            JSONObject message = room.messages.isEmpty() ? null : room.messages.get(room.messages.size() - 1);
            JSONObject info = new JSONObject(new LinkedHashMap<>());
            info.put("room_id", room.id);
            info.put("topic_id", topic.id);
            info.put("topic_name", topic.name);
            info.put("name", room.name);
            info.put("role", topic.admins.contains(user.id) ? 2 : 1);
            info.put("count", String.valueOf(room.members.size()));
            info.put("mute", topic.quiet.contains(user.id) ? "1" : "0");
            info.put("blocked", banned(topic, user.id) ? "1" : "0");
            info.put("status", "2");
            info.put("msg", "");
            info.put("thumb", topic.thumb);
            info.put("last_chat_msg", message == null ? "" : message.getString("m"));
            info.put("last_chat_time", message == null ? "" : message.getString("ct"));
            return info;
        }
    }

    /**
     * The square (ChatRoomSquareService): each topic as an always-open room, with how many are in its rooms.
     */
    private synchronized Object square(Call call) {
        seed();
        JSONArray always = new JSONArray();
        for (Topic topic : topics.values()) {
            int online = 0;
            for (String id : topic.roomIds) {
                online += textRooms.get(id).members.size();
            }
            JSONObject item = new JSONObject(new LinkedHashMap<>());
            item.put("id", topic.id);
            item.put("name", topic.name);
            item.put("pic", topic.thumb);
            item.put("online_member_view", String.valueOf(online));
            always.add(item);
        }
        JSONObject result = new JSONObject();
        result.put("always_rooms", always);
        result.put("temporary_rooms", new JSONArray());
        return result;
    }

    private Object quit(Call call) throws ApiError {
        State.User user = RoomApi.caller(call);
        synchronized (this) {
            textRoom(call.need("id")).members.remove(user.id);
        }
        return null;
    }

    /**
     * mute "1" turns the topic's reminders off for the user, "0" on.
     */
    private Object reminders(Call call) throws ApiError {
        State.User user = RoomApi.caller(call);
        synchronized (this) {
            Topic topic = topic(call.need("topic_id"));
            if ("1".equals(call.param("mute"))) {
                topic.quiet.add(user.id);
            } else {
                topic.quiet.remove(user.id);
            }
        }
        return null;
    }

    /**
     * An admin of the topic (id) forbids user_id to write for duration seconds, or lifts it.
     */
    private Object ban(Call call, boolean ban) throws ApiError {
        State.User user = RoomApi.caller(call);
        String userId = call.need("user_id");
        synchronized (this) {
            Topic topic = topic(call.need("id"));
            if (!topic.admins.contains(user.id)) {
                throw new ApiError(ApiError.FAILED, "\u6ca1\u6709\u6743\u9650");
            }
            if (userId.equals(user.id)) {
                throw new ApiError(ApiError.FAILED, "\u4e0d\u80fd\u7981\u8a00\u81ea\u5df1");
            }
            if (ban) {
                long seconds = Math.max(1, number(call.param("duration", "0")));
                topic.bans.put(userId, System.currentTimeMillis() + seconds * 1000L);
            } else {
                topic.bans.remove(userId);
            }
        }
        return null;
    }

    private Object isBanned(Call call) throws ApiError {
        RoomApi.caller(call);
        synchronized (this) {
            Topic topic = topic(call.need("topic_id"));
            JSONObject result = new JSONObject();
            result.put("blocked", banned(topic, call.need("user_id")) ? "1" : "0");
            return result;
        }
    }

    private static boolean banned(Topic topic, String userId) {
        Long until = topic.bans.get(userId);
        return until != null && until > System.currentTimeMillis();
    }

    /**
     * The topic's admins (lt "0") and the users in its rooms (lt "1").
     */
    private Object singleList(Call call) throws ApiError {
        RoomApi.caller(call);
        JSONArray result = new JSONArray();
        synchronized (this) {
            Topic topic = topic(call.need("id"));
            Set<String> inRooms = new LinkedHashSet<>();
            for (String id : topic.roomIds) {
                inRooms.addAll(textRooms.get(id).members);
            }
            inRooms.removeAll(topic.admins);
            addGroup(result, "\u7ba1\u7406\u5458", "0", topic.admins);
            addGroup(result, "\u5728\u7ebf", "1", inRooms);
        }
        return result;
    }

    private void addGroup(JSONArray result, String title, String lt, Collection<String> ids) {
        JSONArray items = new JSONArray();
        for (String id : ids) {
            State.User user = state.userById(id);
            if (user == null) {
                continue;
            }
            JSONObject profile = state.profile(user);
            JSONObject item = new JSONObject(new LinkedHashMap<>());
            item.put("id", id);
            item.put("nick", profile.getString("username"));
            item.put("avatar", profile.getString("avatar"));
            item.put("sex", profile.getString("gender"));
            item.put("sign", profile.getString("signature"));
            item.put("loc", profile.getString("position"));
            item.put("gids", new JSONArray());
            items.add(item);
        }
        if (!items.isEmpty()) {
            JSONObject group = new JSONObject(new LinkedHashMap<>());
            group.put("title", title);
            group.put("lt", lt);
            group.put("items", items);
            result.add(group);
        }
    }

    /**
     * GET /api/{topic id}: the rooms of the topic with how many are in each.
     */
    private Object topicRooms(Call call) throws ApiError {
        RoomApi.caller(call);
        synchronized (this) {
            Topic topic = topic(call.path.substring("/api/".length()));
            JSONArray items = new JSONArray();
            for (String id : topic.roomIds) {
                TextRoom room = textRooms.get(id);
                JSONObject item = new JSONObject(new LinkedHashMap<>());
                item.put("id", room.id);
                item.put("name", room.name);
                item.put("count", String.valueOf(room.members.size()));
                items.add(item);
            }
            JSONObject result = new JSONObject();
            result.put("period", "");
            result.put("items", items);
            return result;
        }
    }

    // ---- text room messages (chatroom host)

    /**
     * The room's messages newer than "lu", newest first (the latest 20 without one), as the JSON
     * text {"items":[...]}.
     */
    private Object poll(Call call) throws ApiError {
        RoomApi.caller(call);
        JSONArray items = new JSONArray();
        synchronized (this) {
            List<JSONObject> messages = textRoom(call.need("id")).messages;
            int from = Math.max(0, messages.size() - HISTORY_PAGE);
            String lu = call.param("lu", "");
            for (int i = 0; i < messages.size() && !lu.isEmpty(); i++) {
                if (lu.equals(messages.get(i).getString("u"))) {
                    from = i + 1;
                }
            }
            for (int i = messages.size() - 1; i >= from; i--) {
                items.add(messages.get(i));
            }
        }
        JSONObject result = new JSONObject();
        result.put("items", items);
        return result.toJSONString();
    }

    /**
     * Up to count messages older than "lu" (or than the time "begin"), oldest first, as the JSON
     * text {"items":[...]}.
     */
    private Object roomHistory(Call call) throws ApiError {
        RoomApi.caller(call);
        int count = Math.min(MAX_PAGE, Math.max(1, number(call.param("count", String.valueOf(HISTORY_PAGE)))));
        String lu = call.param("lu", "");
        String begin = call.param("begin", "");
        JSONArray items = new JSONArray();
        synchronized (this) {
            List<JSONObject> messages = textRoom(call.need("id")).messages;
            int end = messages.size();
            for (int i = 0; i < messages.size(); i++) {
                JSONObject message = messages.get(i);
                if (lu.equals(message.getString("u")) || (lu.isEmpty() && isNumber(begin)
                        && message.getLongValue("ct") >= Long.parseLong(begin))) {
                    end = i;
                    break;
                }
            }
            for (int i = Math.max(0, end - count); i < end; i++) {
                items.add(messages.get(i));
            }
        }
        JSONObject result = new JSONObject();
        result.put("items", items);
        return result.toJSONString();
    }

    /**
     * A message (ctt, m, ext) from a member of the room who is not banned in its topic.
     */
    private Object roomSend(Call call) throws ApiError {
        State.User user = RoomApi.caller(call);
        synchronized (this) {
            TextRoom room = textRoom(call.need("id"));
            Topic topic = topic(room.topicId);
            if (!room.members.contains(user.id)) {
                throw new ApiError(ApiError.FAILED, "\u4f60\u4e0d\u5728\u8be5\u623f\u95f4");
            }
            if (banned(topic, user.id)) {
                throw new ApiError(ApiError.FAILED, "\u4f60\u5df2\u88ab\u7981\u8a00");
            }
            JSONObject message = new JSONObject(new LinkedHashMap<>());
            message.put("u", UUID.randomUUID().toString());
            message.put("s", Long.parseLong(user.id));
            message.put("r", isNumber(room.id) ? Long.parseLong(room.id) : 0L);
            message.put("m", call.param("m", ""));
            message.put("ext", call.param("ext"));
            message.put("ctt", number(call.param("ctt", "1")));
            message.put("ct", String.valueOf(System.currentTimeMillis()));
            message.put("ro", topic.admins.contains(user.id) ? "2" : "1");
            room.messages.add(message);
            return message;
        }
    }

    // ---- helpers

    private static boolean isNumber(String text) {
        return text != null && !text.isEmpty() && text.chars().allMatch(Character::isDigit) && text.length() < 19;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
