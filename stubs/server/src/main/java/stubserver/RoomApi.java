/* Stand-in for the app's backend (not served): the voice chat rooms, their seats, gifts, ranks, red packets, match and order-dispatch rooms. */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The rooms of the app host (ChatRoomService, RedPacketService; {"errcode","errmsg","data"}).
 * <p>
 * Rooms, tags, banners, gifts and the other lists come from the seed setting "chatroom":
 * {"rooms": [{"id","title","owner_id" (or "owner": the owner's identity),"template","template_name",
 * "tag":[...],"bg","avatar","welcome","notice_title","notice_content","max_manage","admins":[ids],
 * "seats":[seat types: 1 host, 2 boss or god, 3 ordinary]}], "super_admins": [ids],
 * "tags": [{"text","img"}], "banners": [PlayChatBanner], "gifts": [GiftEntity], "batch_gift":
 * [{"id","text","gift_num"}], "effects", "expressions", "gift_package" {"v","url"}, "sync",
 * "pendants", "red_packet": RedPacketConfigBean, "global_red_packets" (see grabGlobalPacket),
 * "share_url"}. The user's backpack is the "knapsack" array of the profile ([KnapsackEntity]); the
 * balance is the wallet's "gou_liang" (PayApi).
 * <p>
 * Everything else is built from requests: who is in a room, seats, queues, roles, mutes,
 * blacklists, subscriptions, gifts (ranks and love value), red packets, heart choices and dispatch
 * orders. Each change is an event of the room ({"id","cmd","data"}, ids increasing per room) that
 * /chatroom/messages hands out after last_id; events meant for one user (kick, mute, rejected
 * application) reach only that user. Roles: 1 member, 2 owner, 3 admin, 4 super admin.
 */
final class RoomApi {

    /** The code the app shows the first-charge guide for. */
    static final int BALANCE_TOO_LOW = 20003;

    private static final int ROLE_MEMBER = 1;
    private static final int ROLE_OWNER = 2;
    private static final int ROLE_ADMIN = 3;
    private static final int ROLE_SUPER_ADMIN = 4;
    private static final int SEAT_HOST = 1;
    private static final int SEAT_BOSS = 2;
    private static final int SEAT_NORMAL = 3;
    /** Room states as the app's lists read them: a room in state 1 (or 3) cannot be entered. */
    private static final int OPEN = 2;
    private static final int CLOSED = 1;
    private static final int SUBSCRIBED = 2;
    private static final int NOT_SUBSCRIBED = 1;
    private static final int MUTED = 1;
    private static final int NOT_MUTED = 2;
    private static final int PAGE_SIZE = 20;
    private static final int RANK_SIZE = 50;
    /** Events a user gets on entering (last_id 0), and the most a room keeps. */
    private static final int RECENT_EVENTS = 20;
    private static final int KEPT_EVENTS = 1000;
    private static final long KICK_MILLIS = 10 * 60 * 1000L;
    private static final int[] DEFAULT_SEATS = {SEAT_HOST, SEAT_BOSS, SEAT_NORMAL, SEAT_NORMAL, SEAT_NORMAL,
            SEAT_NORMAL, SEAT_NORMAL, SEAT_NORMAL, SEAT_NORMAL};
    private static final Pattern CLIENT_UID = Pattern.compile("(?:^|\\s|\\()uid/([^\\s)]+)");
    private static final Pattern CLIENT_TOKEN = Pattern.compile("(?:^|\\s)t/([^\\s)]+)");

    private static final class Seat {
        final String id;
        final int type;
        String userId;
        int mute;
        int selectStatus;
        String selectText = "";

        Seat(String id, int type) {
            this.id = id;
            this.type = type;
        }
    }

    private static final class Order {
        final String pdId;
        final String dispatcherId;
        final int gameId;
        final int num;
        final String price;
        /** 1 waiting for gods, 2 running, 0 refunded. */
        int state = 1;
        long startedAt;
        final Map<String, Integer> gods = new LinkedHashMap<>();
        final List<String> users = new ArrayList<>();

        Order(String pdId, String dispatcherId, int gameId, int num, String price) {
            this.pdId = pdId;
            this.dispatcherId = dispatcherId;
            this.gameId = gameId;
            this.num = num;
            this.price = price;
        }
    }

    private static final class Room {
        final long id;
        String title = "";
        String bg = "";
        String avatar = "";
        String welcome = "";
        String noticeTitle = "";
        String noticeContent = "";
        String templateName = "";
        int template;
        int maxManage = 5;
        JSONArray tags = new JSONArray();
        String ownerId;
        int status = OPEN;
        int procedure = 1;
        long openedAt = System.currentTimeMillis();
        final String voiceToken = UUID.randomUUID().toString().replace("-", "");
        final Set<String> admins = new LinkedHashSet<>();
        final Set<String> online = new LinkedHashSet<>();
        final Set<String> subscribers = new LinkedHashSet<>();
        final Set<String> muted = new LinkedHashSet<>();
        final Set<String> blacklist = new LinkedHashSet<>();
        /** When each user was muted or blacklisted (yyyy-MM-dd HH:mm:ss), the "date" of the two lists. */
        final Map<String, String> mutedOn = new HashMap<>();
        final Map<String, String> blacklistedOn = new HashMap<>();
        final Map<String, Long> kicked = new HashMap<>();
        final List<Seat> seats = new ArrayList<>();
        boolean bossSeatOpen = true;
        final Map<Integer, LinkedHashSet<String>> queues = new HashMap<>();
        final List<JSONObject> events = new ArrayList<>();
        long lastEventId;
        final Map<String, String> hearts = new LinkedHashMap<>();
        final List<JSONObject> published = new ArrayList<>();
        Order order;

        Room(long id) {
            this.id = id;
        }

        Seat seat(String seatId) {
            for (Seat seat : seats) {
                if (seat.id.equals(seatId)) {
                    return seat;
                }
            }
            return null;
        }

        Seat seatOf(String userId) {
            for (Seat seat : seats) {
                if (userId.equals(seat.userId)) {
                    return seat;
                }
            }
            return null;
        }

        Seat firstEmpty(int type) {
            for (Seat seat : seats) {
                if (seat.type == type && seat.userId == null) {
                    return seat;
                }
            }
            return null;
        }

        Seat firstHost() {
            for (Seat seat : seats) {
                if (seat.type == SEAT_HOST && seat.userId != null) {
                    return seat;
                }
            }
            return null;
        }

        LinkedHashSet<String> queue(int type) {
            return queues.computeIfAbsent(type, t -> new LinkedHashSet<>());
        }
    }

    private static final class Packet {
        final String id;
        final long roomId;
        final String senderId;
        final String desc;
        final int total;
        final int number;
        final long startTime;
        final int countdown;
        final String relevanceId;
        final List<Integer> shares = new ArrayList<>();
        /** receiver id -> amount, in the order they grabbed. */
        final Map<String, Integer> grabbed = new LinkedHashMap<>();

        Packet(String id, long roomId, String senderId, String desc, int total, int number, int countdown, String relevanceId) {
            this.id = id;
            this.roomId = roomId;
            this.senderId = senderId;
            this.desc = desc;
            this.total = total;
            this.number = number;
            this.countdown = countdown;
            this.relevanceId = relevanceId;
            this.startTime = System.currentTimeMillis() / 1000;
        }
    }

    private final State state;
    private final SecureRandom random = new SecureRandom();
    private final Map<Long, Room> rooms = new LinkedHashMap<>();
    /** Every gift: {"room_id","from","to","value","time"}. */
    private final List<JSONObject> gifts = new ArrayList<>();
    private final Map<String, Packet> packets = new LinkedHashMap<>();
    /** Index of a global packet of the seed -> the users who had it. */
    private final Map<Integer, Set<String>> globalGrabbed = new HashMap<>();
    private Object importedSeed;
    private long nextPacketId = 1;
    private long nextOrderId = 1;

    private RoomApi(State state) {
        this.state = state;
    }

    static void register(StubServer server) {
        RoomApi api = new RoomApi(server.state);
        String host = StubServer.APPV2;
        Envelope envelope = Envelope.ERRCODE;
        server.route(host, "/chatroom/home", envelope, api::home);
        server.route(host, "/chatroom/list", envelope, api::roomList);
        server.route(host, "/chatroom/info", envelope, api::info);
        server.route(host, "/chatroom/join", envelope, api::join);
        server.route(host, "/chatroom/quit", envelope, api::quit);
        server.route(host, "/chatroom/messages", envelope, api::messages);
        server.route(host, "/chatroom/message/send", envelope, api::sendMessage);
        server.route(host, "/chatroom/balance", envelope, api::balance);
        server.route(host, "/chatroom/gift/send", envelope, api::sendGift);
        server.route(host, "/chatroom/knapsack/send", envelope, api::sendKnapsackGift);
        server.route(host, "/chatroom/knapsack", envelope, api::knapsack);
        server.route(host, "/chatroom/gift/list", envelope, api::giftList);
        server.route(host, "/chatroom/gift/sync", envelope, call -> api.seedValue("gift_package", new JSONObject()));
        server.route(host, "/chatroom/effects", envelope, call -> api.seedValue("effects", new JSONArray()));
        server.route(host, "/chatroom/sync", envelope, call -> api.seedValue("sync", new JSONObject()));
        server.route(host, "/chatroom/expressions", envelope, call -> api.seedValue("expressions", new JSONObject()));
        server.route(host, "/chatroom/tags", envelope, call -> api.seedValue("tags", new JSONArray()));
        server.route(host, "/chatroom/seat/apply", envelope, api::applySeat);
        server.route(host, "/chatroom/seat/take", envelope, api::takeSeat);
        server.route(host, "/chatroom/seat/change", envelope, api::changeSeat);
        server.route(host, "/chatroom/seat/leave", envelope, api::leaveSeat);
        server.route(host, "/chatroom/seat/clear", envelope, api::clearSeat);
        server.route(host, "/chatroom/seat/mute", envelope, api::muteSeat);
        server.route(host, "/chatroom/seat/boss", envelope, api::bossSeatState);
        server.route(host, "/chatroom/seat/hug", envelope, api::hugToSeat);
        server.route(host, "/chatroom/seat/permission", envelope, api::seatPermission);
        server.route(host, "/chatroom/queue/apply", envelope, api::applyQueue);
        server.route(host, "/chatroom/queue/cancel", envelope, api::cancelQueue);
        server.route(host, "/chatroom/queue/mine", envelope, api::myQueueNumber);
        server.route(host, "/chatroom/queue/list", envelope, api::applyList);
        server.route(host, "/chatroom/queue", envelope, api::queue);
        server.route(host, "/chatroom/queue/accept", envelope, api::acceptApply);
        server.route(host, "/chatroom/queue/reject", envelope, api::rejectApply);
        server.route(host, "/chatroom/queue/clear", envelope, api::clearQueue);
        server.route(host, "/chatroom/role", envelope, api::setRole);
        server.route(host, "/chatroom/mute", envelope, api::setMute);
        server.route(host, "/chatroom/kick", envelope, api::kick);
        server.route(host, "/chatroom/close", envelope, call -> api.close(call, false));
        server.route(host, "/chatroom/admin/close", envelope, call -> api.close(call, true));
        server.route(host, "/chatroom/auctioneer", envelope, api::auctioneer);
        server.route(host, "/chatroom/black/add", envelope, call -> api.blacklist(call, true));
        server.route(host, "/chatroom/black/remove", envelope, call -> api.blacklist(call, false));
        server.route(host, "/chatroom/subscribe", envelope, api::subscribe);
        server.route(host, "/chatroom/members", envelope, api::members);
        server.route(host, "/chatroom/user", envelope, api::roomUser);
        server.route(host, "/chatroom/notice", envelope, api::notice);
        server.route(host, "/chatroom/edit", envelope, api::edit);
        server.route(host, "/chatroom/rank", envelope, api::rank);
        server.route(host, "/chatroom/match/heart", envelope, api::heart);
        server.route(host, "/chatroom/match/heart/cancel", envelope, api::cancelHeart);
        server.route(host, "/chatroom/match/publish", envelope, api::publish);
        server.route(host, "/chatroom/match/procedure", envelope, api::procedure);
        server.route(host, "/chatroom/match/join", envelope, api::joinMatch);
        server.route(host, "/user/updateGender", envelope, api::updateGender);
        server.route(host, "/chatroom/order/dispatch", envelope, api::dispatchOrder);
        server.route(host, "/chatroom/order/grab", envelope, api::grabOrder);
        server.route(host, "/chatroom/order/gods", envelope, api::orderGods);
        server.route(host, "/chatroom/order/god/delete", envelope, api::deleteGod);
        server.route(host, "/chatroom/order/select", envelope, api::selectGods);
        server.route(host, "/chatroom/order/refund", envelope, api::refundOrder);
        server.route(host, "/chatroom/order/state", envelope, api::orderState);
        server.route(host, "/redpacket/config", envelope, call -> api.seedValue("red_packet", new JSONObject()));
        server.route(host, "/redpacket/send", envelope, api::sendPacket);
        server.route(host, "/redpacket/list", envelope, api::packetList);
        server.route(host, "/redpacket/receive", envelope, api::grabPacket);
        server.route(host, "/redpacket/details", envelope, api::packetDetails);
        server.route(host, "/redpacket/receiveGlobal", envelope, api::grabGlobalPacket);
    }

    // ---- who calls

    /**
     * The user a call comes from: user_id and token when sent, else the uid and token of the
     * Client-Info header, else the userId header of a user who is logged in (the room and IM hosts
     * send only that, with a signature that is not checked).
     */
    static State.User caller(Call call) throws ApiError {
        if (call.param("token") != null && !call.param("token").isEmpty()) {
            return call.user();
        }
        State state = call.state();
        String info = call.header("Client-Info");
        if (info != null) {
            Matcher uid = CLIENT_UID.matcher(info);
            Matcher token = CLIENT_TOKEN.matcher(info);
            if (uid.find() && token.find()) {
                return state.session(uid.group(1), token.group(1));
            }
        }
        String userId = call.header("userId");
        State.User user = state.userById(userId);
        if (user == null || state.accessToken(user.id) == null) {
            throw new ApiError(ApiError.NOT_LOGGED_IN, "\u8bf7\u5148\u767b\u5f55");
        }
        return user;
    }

    // ---- seed

    private synchronized JSONObject seed() {
        Object value = state.config("chatroom");
        JSONObject seed = value instanceof JSONObject ? (JSONObject) value : new JSONObject();
        if (value != null && value != importedSeed) {
            importedSeed = value;
            JSONArray list = seed.getJSONArray("rooms");
            for (int i = 0; list != null && i < list.size(); i++) {
                importRoom(list.getJSONObject(i));
            }
        }
        return seed;
    }

    private void importRoom(JSONObject entry) {
        long id = entry.getLongValue("id");
        if (id <= 0 || rooms.containsKey(id)) {
            return;
        }
        Room room = new Room(id);
        room.title = entry.getString("title") == null ? "" : entry.getString("title");
        room.bg = value(entry.getString("bg"));
        room.avatar = value(entry.getString("avatar"));
        room.welcome = value(entry.getString("welcome"));
        room.noticeTitle = value(entry.getString("notice_title"));
        room.noticeContent = value(entry.getString("notice_content"));
        room.template = entry.getIntValue("template");
        room.templateName = value(entry.getString("template_name"));
        if (entry.containsKey("max_manage")) {
            room.maxManage = entry.getIntValue("max_manage");
        }
        if (entry.getJSONArray("tag") != null) {
            room.tags = entry.getJSONArray("tag");
        }
        room.ownerId = entry.getString("owner_id");
        if (room.ownerId == null && entry.getString("owner") != null) {
            State.User owner = state.userByIdentity(entry.getString("owner"));
            room.ownerId = owner == null ? null : owner.id;
        }
        JSONArray admins = entry.getJSONArray("admins");
        for (int i = 0; admins != null && i < admins.size(); i++) {
            room.admins.add(admins.getString(i));
        }
        JSONArray types = entry.getJSONArray("seats");
        int count = types == null ? DEFAULT_SEATS.length : types.size();
        for (int i = 0; i < count; i++) {
            room.seats.add(new Seat(String.valueOf(i + 1), types == null ? DEFAULT_SEATS[i] : types.getIntValue(i)));
        }
        rooms.put(id, room);
    }

    private Object seedValue(String name, Object fallback) {
        Object value = seed().get(name);
        return value == null ? fallback : value;
    }

    private synchronized Room room(Call call) throws ApiError {
        seed();
        Room room = rooms.get(longParam(call, "room_id"));
        if (room == null) {
            throw new ApiError(ApiError.NOT_FOUND, "\u623f\u95f4\u4e0d\u5b58\u5728");
        }
        return room;
    }

    // ---- lists

    private Object home(Call call) throws ApiError {
        State.User user = caller(call);
        JSONObject seed = seed();
        JSONObject result = new JSONObject();
        JSONArray tags = new JSONArray();
        JSONArray seedTags = seed.getJSONArray("tags");
        for (int i = 0; seedTags != null && i < seedTags.size(); i++) {
            tags.add(seedTags.getJSONObject(i).getString("text"));
        }
        String tag = call.param("tag", tags.isEmpty() ? "" : tags.getString(0));
        long today = startOfDay();
        synchronized (this) {
            result.put("banners", seed.get("banners") == null ? new JSONArray() : seed.get("banners"));
            result.put("gxb", rankUsers(null, today, true, 10));
            result.put("cab", rankUsers(null, today, false, 10));
            JSONArray mine = new JSONArray();
            for (Room room : rooms.values()) {
                if (user.id.equals(room.ownerId)) {
                    mine.add(roomJson(room, user.id));
                }
            }
            result.put("mine", mine);
            result.put("tags", tags);
            result.put("tag", tag);
            putPage(result, tag, 0, user.id);
        }
        return result;
    }

    private Object roomList(Call call) throws ApiError {
        State.User user = caller(call);
        seed();
        JSONObject result = new JSONObject();
        synchronized (this) {
            putPage(result, call.param("tag", ""), Math.max(0, intParam(call, "offset", 0)), user.id);
        }
        return result;
    }

    /**
     * One page of the open rooms with the tag (all open rooms for none), the fullest first.
     */
    private void putPage(JSONObject result, String tag, int offset, String viewerId) {
        List<Room> list = new ArrayList<>();
        for (Room room : rooms.values()) {
            if (room.status == OPEN && (tag.isEmpty() || room.tags.contains(tag))) {
                list.add(room);
            }
        }
        list.sort((a, b) -> b.online.size() != a.online.size() ? b.online.size() - a.online.size() : Long.compare(a.id, b.id));
        JSONArray page = new JSONArray();
        for (int i = offset; i < list.size() && i < offset + PAGE_SIZE; i++) {
            page.add(roomJson(list.get(i), viewerId));
        }
        result.put("rooms", page);
        result.put("next_offset", offset + page.size());
    }

    // ---- entering and leaving

    private Object info(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        synchronized (this) {
            refuseBarred(room, user.id);
            if (room.status == CLOSED && role(room, user.id) == ROLE_MEMBER) {
                throw new ApiError(ApiError.FAILED, "\u623f\u95f4\u5df2\u5173\u95ed");
            }
            JSONObject seed = seed();
            JSONObject info = new JSONObject();
            info.put("room", roomJson(room, user.id));
            info.put("muted", room.muted.contains(user.id) ? 1 : 0);
            info.put("thread", "5:" + room.id + ":0");
            info.put("mnum", room.maxManage);
            info.put("shyb", guardRank(room, 0));
            info.put("shzb", guardRank(room, System.currentTimeMillis() - 7 * 24 * 3600 * 1000L));
            info.put("seats", seatsJson(room));
            info.put("shareurl", seed.getString("share_url") == null ? "" : seed.getString("share_url") + room.id);
            info.put("announcement", room.noticeContent);
            info.put("batch_gift", seed.get("batch_gift") == null ? new JSONArray() : seed.get("batch_gift"));
            JSONObject publish = new JSONObject();
            publish.put("rtmp", "");
            publish.put("room_name", "room_" + room.id);
            publish.put("room_token", room.voiceToken);
            publish.put("user_id", user.id);
            JSONObject liveConfig = new JSONObject();
            liveConfig.put("publish", publish);
            liveConfig.put("play", new JSONObject());
            info.put("live_config", liveConfig);
            info.put("pendants", seed.get("pendants") == null ? new JSONArray() : seed.get("pendants"));
            return info;
        }
    }

    /**
     * Joins the room (leaving any other room the user was in); the owner's join opens a closed
     * room again.
     */
    private Object join(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        synchronized (this) {
            refuseBarred(room, user.id);
            if (room.status == CLOSED) {
                if (role(room, user.id) == ROLE_MEMBER) {
                    throw new ApiError(ApiError.FAILED, "\u623f\u95f4\u5df2\u5173\u95ed");
                }
                room.status = OPEN;
                room.openedAt = System.currentTimeMillis();
            }
            for (Room other : rooms.values()) {
                if (other != room && other.online.contains(user.id)) {
                    leave(other, user.id);
                }
            }
            if (room.online.add(user.id)) {
                JSONObject data = new JSONObject();
                data.put("room_id", room.id);
                data.put("user_id", user.id);
                data.put("username", name(user.id));
                data.put("role", role(room, user.id));
                emit(room, "enter", data, null);
            }
        }
        return null;
    }

    private Object quit(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        synchronized (this) {
            leave(room, user.id);
        }
        return null;
    }

    private void leave(Room room, String userId) {
        Seat seat = room.seatOf(userId);
        if (seat != null) {
            emptySeat(room, seat, 2, userId);
        }
        for (Set<String> queue : room.queues.values()) {
            if (queue.remove(userId)) {
                emit(room, "queue", queueJson(room), null);
            }
        }
        room.hearts.remove(userId);
        if (room.online.remove(userId)) {
            JSONObject data = new JSONObject();
            data.put("room_id", room.id);
            data.put("user_id", userId);
            data.put("username", name(userId));
            emit(room, "leave", data, null);
        }
    }

    private void refuseBarred(Room room, String userId) throws ApiError {
        if (room.blacklist.contains(userId)) {
            throw new ApiError(ApiError.FAILED, "\u4f60\u5df2\u88ab\u52a0\u5165\u8be5\u623f\u95f4\u9ed1\u540d\u5355");
        }
        Long until = room.kicked.get(userId);
        if (until != null && until > System.currentTimeMillis()) {
            throw new ApiError(ApiError.FAILED, "\u4f60\u5df2\u88ab\u8e22\u51fa\u623f\u95f4\uff0c\u8bf7\u7a0d\u540e\u518d\u8fdb");
        }
    }

    // ---- events and chat

    /**
     * The room's events after last_id that the user may see; on entering (last_id 0) only the
     * latest ones.
     */
    private Object messages(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        long lastId = longParam(call, "last_id");
        JSONArray result = new JSONArray();
        synchronized (this) {
            List<JSONObject> visible = new ArrayList<>();
            for (JSONObject event : room.events) {
                String to = event.getString("to");
                if (event.getLongValue("id") > lastId && (to == null || to.equals(user.id))) {
                    visible.add(event);
                }
            }
            int from = lastId == 0 ? Math.max(0, visible.size() - RECENT_EVENTS) : 0;
            for (int i = from; i < visible.size(); i++) {
                JSONObject event = new JSONObject(new LinkedHashMap<>());
                event.put("id", visible.get(i).getLongValue("id"));
                event.put("cmd", visible.get(i).getString("cmd"));
                event.put("data", visible.get(i).get("data"));
                result.add(event);
            }
        }
        return result;
    }

    private void emit(Room room, String cmd, Object data, String to) {
        JSONObject event = new JSONObject();
        event.put("id", ++room.lastEventId);
        event.put("cmd", cmd);
        event.put("data", data);
        if (to != null) {
            event.put("to", to);
        }
        room.events.add(event);
        if (room.events.size() > KEPT_EVENTS) {
            room.events.remove(0);
        }
    }

    /**
     * A line of text (type 1) or a big expression (type 2) from a user in the room who is not
     * muted; it reaches everyone, the sender too, as the event "msg".
     */
    private Object sendMessage(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        String content = call.need("content");
        int type = intParam(call, "type", 1);
        synchronized (this) {
            if (!room.online.contains(user.id)) {
                throw new ApiError(ApiError.FAILED, "\u4f60\u4e0d\u5728\u8be5\u623f\u95f4");
            }
            if (room.muted.contains(user.id)) {
                throw new ApiError(ApiError.FAILED, "\u4f60\u5df2\u88ab\u7981\u8a00");
            }
            JSONObject profile = state.profile(user);
            JSONObject data = new JSONObject();
            data.put("user_id", Long.parseLong(user.id));
            data.put("username", profile.getString("username"));
            data.put("avatar", profile.getString("avatar"));
            data.put("gouhao", profile.getString("gouhao"));
            data.put("ut", value(profile.getString("update_time")));
            data.put("cr_s_role", role(room, user.id));
            data.put("content", content);
            data.put("type", type);
            data.put("ext", call.param("ext"));
            emit(room, "msg", data, null);
        }
        return null;
    }

    // ---- wallet, gifts and backpack

    private Object balance(Call call) throws ApiError {
        State.User user = caller(call);
        JSONObject wallet = PayApi.wallet(state, user);
        JSONObject balance = new JSONObject();
        long gouLiang = wallet.getLongValue("gou_liang");
        balance.put("gou_liang", String.valueOf(gouLiang));
        balance.put("gou_liang_num", gouLiang);
        balance.put("balance", PayApi.yuan(wallet.getLongValue("income")));
        balance.put("balance_num", wallet.getLongValue("income"));
        balance.put("favor", String.valueOf(wallet.getDoubleValue("favor")));
        return balance;
    }

    /**
     * Takes the amount of dog food off the user's wallet, or refuses with BALANCE_TOO_LOW.
     */
    static void charge(State state, State.User user, long amount) throws ApiError {
        synchronized (state) {
            JSONObject wallet = PayApi.wallet(state, user);
            long held = wallet.getLongValue("gou_liang");
            if (amount > held) {
                throw new ApiError(BALANCE_TOO_LOW, "\u4f59\u989d\u4e0d\u8db3");
            }
            wallet.put("gou_liang", held - amount);
            PayApi.saveWallet(state, user, wallet);
        }
    }

    /**
     * Adds to a number of the user's wallet ("gou_liang" for dog food, "favor" for what gifts
     * bring).
     */
    static void credit(State state, State.User user, String key, long amount) {
        synchronized (state) {
            JSONObject wallet = PayApi.wallet(state, user);
            if ("gou_liang".equals(key)) {
                wallet.put(key, wallet.getLongValue(key) + amount);
            } else {
                wallet.put(key, wallet.getDoubleValue(key) + amount);
            }
            PayApi.saveWallet(state, user, wallet);
        }
    }

    private Object giftList(Call call) {
        JSONObject result = new JSONObject();
        Object list = seed().get("gifts");
        result.put("createdtime", String.valueOf(System.currentTimeMillis() / 1000));
        result.put("gifts", list == null ? new JSONArray() : list);
        return result;
    }

    /**
     * A gift to one user (receiver_id) or to everyone on a seat (all 1), bought with dog food:
     * price x count (of the batch batch_id) x receivers, bounded by the sender's balance.
     */
    private Object sendGift(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        int giftId = intParam(call, "gift_id", 0);
        JSONObject gift = null;
        JSONArray list = seed().getJSONArray("gifts");
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.getJSONObject(i).getIntValue("gid") == giftId) {
                gift = list.getJSONObject(i);
            }
        }
        if (gift == null) {
            throw new ApiError(ApiError.NOT_FOUND, "\u793c\u7269\u4e0d\u5b58\u5728");
        }
        int count = batchCount(intParam(call, "batch_id", 0));
        synchronized (this) {
            List<String> receivers = receivers(room, user.id, "1".equals(call.param("all")),
                    Collections.singletonList(call.param("receiver_id", "")));
            long price = gift.getLongValue("gou_liang");
            charge(state, user, price * count * receivers.size());
            for (String receiver : receivers) {
                giveGift(room, user.id, receiver, giftId, count, price * count);
            }
            emitDataChanged(room, user.id);
        }
        return null;
    }

    /**
     * A backpack item (pg_id, or the user's item user_g_id) sent count times to each of
     * receiver_ids; it is taken from the backpack instead of the wallet.
     */
    private Object sendKnapsackGift(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        String pgId = call.need("pg_id");
        String linkId = call.param("user_g_id", "");
        int count = Math.max(1, intParam(call, "count", 1));
        List<String> ids = new ArrayList<>();
        for (String id : call.param("receiver_ids", "").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        synchronized (this) {
            List<String> receivers = receivers(room, user.id, false, ids);
            long value;
            synchronized (state) {
                JSONArray items = state.profile(user).getJSONArray("knapsack");
                JSONObject item = null;
                for (int i = 0; items != null && i < items.size(); i++) {
                    JSONObject entry = items.getJSONObject(i);
                    if (linkId.isEmpty() ? pgId.equals(entry.getString("pg_id")) : linkId.equals(entry.getString("pg_user_link_id"))) {
                        item = entry;
                    }
                }
                int needed = count * receivers.size();
                if (item == null || item.getIntValue("pg_use_num") < needed) {
                    throw new ApiError(ApiError.FAILED, "\u80cc\u5305\u7269\u54c1\u6570\u91cf\u4e0d\u8db3");
                }
                item.put("pg_use_num", item.getIntValue("pg_use_num") - needed);
                value = number(item.getString("pg_gl")) * count;
                Map<String, Object> fields = new HashMap<>();
                fields.put("knapsack", JSON.parseArray(items.toJSONString()));
                state.updateProfile(user, fields);
            }
            for (String receiver : receivers) {
                giveGift(room, user.id, receiver, (int) number(pgId), count, value);
            }
            emitDataChanged(room, user.id);
        }
        return null;
    }

    private Object knapsack(Call call) throws ApiError {
        State.User user = caller(call);
        JSONArray items = state.profile(user).getJSONArray("knapsack");
        JSONArray result = new JSONArray();
        for (int i = 0; items != null && i < items.size(); i++) {
            if (items.getJSONObject(i).getIntValue("pg_use_num") > 0) {
                result.add(items.getJSONObject(i));
            }
        }
        return result;
    }

    private int batchCount(int batchId) {
        JSONArray batches = seed().getJSONArray("batch_gift");
        for (int i = 0; batches != null && i < batches.size(); i++) {
            if (batches.getJSONObject(i).getIntValue("id") == batchId) {
                return Math.max(1, batches.getJSONObject(i).getIntValue("gift_num"));
            }
        }
        // the master video pages send the count itself
        return Math.max(1, batchId);
    }

    /**
     * The users a gift goes to: everyone on a seat but the sender, or the given users, who must
     * exist and not be the sender. The sender must be in the room.
     */
    private List<String> receivers(Room room, String senderId, boolean all, List<String> ids) throws ApiError {
        if (!room.online.contains(senderId)) {
            throw new ApiError(ApiError.FAILED, "\u4f60\u4e0d\u5728\u8be5\u623f\u95f4");
        }
        List<String> result = new ArrayList<>();
        if (all) {
            for (Seat seat : room.seats) {
                if (seat.userId != null && !seat.userId.equals(senderId)) {
                    result.add(seat.userId);
                }
            }
        } else {
            for (String id : ids) {
                if (state.userById(id) != null && !id.equals(senderId) && !result.contains(id)) {
                    result.add(id);
                }
            }
        }
        if (result.isEmpty()) {
            throw new ApiError(ApiError.FAILED, "\u8bf7\u9009\u62e9\u6536\u793c\u7684\u4eba");
        }
        return result;
    }

    private void giveGift(Room room, String senderId, String receiverId, int giftId, int count, long value) {
        JSONObject record = new JSONObject();
        record.put("room_id", room.id);
        record.put("from", senderId);
        record.put("to", receiverId);
        record.put("value", value);
        record.put("time", System.currentTimeMillis());
        gifts.add(record);
        credit(state, state.userById(receiverId), "favor", value);
        long now = System.currentTimeMillis() / 1000;
        JSONObject data = new JSONObject();
        data.put("send_role", role(room, senderId));
        data.put("recv_role", role(room, receiverId));
        data.put("room_id", room.id);
        data.put("gift_id", giftId);
        data.put("sender_id", Long.parseLong(senderId));
        data.put("sender_name", name(senderId));
        data.put("receiver_id", Long.parseLong(receiverId));
        data.put("receiver_name", name(receiverId));
        data.put("combo", count);
        data.put("gift_num", count);
        data.put("s_time_stamp", now);
        data.put("r_time_stamp", now);
        emit(room, "gift", data, null);
    }

    private void emitDataChanged(Room room, String userId) {
        JSONObject data = new JSONObject();
        data.put("user_id", userId);
        data.put("room_id", room.id);
        data.put("caz", String.valueOf(loveValue(room)));
        data.put("shyb", guardRank(room, 0));
        data.put("shzb", guardRank(room, System.currentTimeMillis() - 7 * 24 * 3600 * 1000L));
        emit(room, "data_changed", data, null);
    }

    // ---- ranks

    private Object rank(Call call) throws ApiError {
        caller(call);
        seed();
        String type = call.param("type", "day");
        long since = "day".equals(type) ? startOfDay() : "month".equals(type) ? startOfMonth() : 0;
        String roomId = call.param("room_id");
        synchronized (this) {
            return rankUsers(roomId == null || roomId.isEmpty() ? null : Long.valueOf(roomId), since, true, RANK_SIZE);
        }
    }

    /**
     * The totals of gifts sent (by sender) or received (by receiver) since a time, in one room or
     * in all, the highest first.
     */
    private List<Map.Entry<String, Long>> totals(Long roomId, long since, boolean senders) {
        Map<String, Long> totals = new HashMap<>();
        for (JSONObject gift : gifts) {
            if ((roomId == null || gift.getLongValue("room_id") == roomId) && gift.getLongValue("time") >= since) {
                totals.merge(gift.getString(senders ? "from" : "to"), gift.getLongValue("value"), Long::sum);
            }
        }
        List<Map.Entry<String, Long>> list = new ArrayList<>(totals.entrySet());
        list.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        return list;
    }

    private JSONArray rankUsers(Long roomId, long since, boolean senders, int size) {
        JSONArray result = new JSONArray();
        for (Map.Entry<String, Long> entry : totals(roomId, since, senders)) {
            if (result.size() == size) {
                break;
            }
            JSONObject user = userEntity(null, entry.getKey());
            user.put(senders ? "shz" : "caz", String.valueOf(entry.getValue()));
            result.add(user);
        }
        return result;
    }

    private JSONArray guardRank(Room room, long since) {
        JSONArray result = new JSONArray();
        for (Map.Entry<String, Long> entry : totals(room.id, since, true)) {
            if (result.size() == 10) {
                break;
            }
            JSONObject row = new JSONObject();
            row.put("id", entry.getKey());
            row.put("nickname", name(entry.getKey()));
            row.put("t", avatarTime(entry.getKey()));
            row.put("value", String.valueOf(entry.getValue()));
            result.add(row);
        }
        return result;
    }

    private long loveValue(Room room) {
        long total = 0;
        for (JSONObject gift : gifts) {
            if (gift.getLongValue("room_id") == room.id) {
                total += gift.getLongValue("value");
            }
        }
        return total;
    }

    // ---- seats

    /**
     * A user without a seat taps one: managers and the host take it at once, others queue for
     * its type.
     */
    private Object applySeat(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        synchronized (this) {
            Seat seat = seatParam(room, call.need("seat_id"));
            return takeOrQueue(room, user.id, seat);
        }
    }

    private Object takeSeat(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        synchronized (this) {
            Seat seat = seatParam(room, call.need("seat_id"));
            return takeOrQueue(room, user.id, seat);
        }
    }

    private Object takeOrQueue(Room room, String userId, Seat seat) throws ApiError {
        inRoom(room, userId);
        if (seat.userId != null) {
            throw new ApiError(ApiError.FAILED, "\u8be5\u9ea6\u4f4d\u5df2\u6709\u4eba");
        }
        if (room.seatOf(userId) != null) {
            throw new ApiError(ApiError.FAILED, "\u4f60\u5df2\u5728\u9ea6\u4e0a");
        }
        if (canManageSeats(room, userId)) {
            sitDown(room, seat, userId, userId);
            return null;
        }
        if (seat.type == SEAT_HOST) {
            throw new ApiError(ApiError.FAILED, "\u6ca1\u6709\u6743\u9650");
        }
        enqueue(room, userId, seat.type);
        return null;
    }

    /**
     * A user on a seat moves to an empty one of the same type (managers to any).
     */
    private Object changeSeat(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        synchronized (this) {
            Seat from = seatParam(room, call.need("from_seat"));
            Seat to = seatParam(room, call.need("to_seat"));
            if (!user.id.equals(from.userId)) {
                throw new ApiError(ApiError.FAILED, "\u4f60\u4e0d\u5728\u8be5\u9ea6\u4f4d");
            }
            if (to.userId != null) {
                throw new ApiError(ApiError.FAILED, "\u8be5\u9ea6\u4f4d\u5df2\u6709\u4eba");
            }
            if (to.type != from.type && !canManageSeats(room, user.id)) {
                throw new ApiError(ApiError.FAILED, "\u6ca1\u6709\u6743\u9650");
            }
            to.userId = user.id;
            to.mute = from.mute;
            from.userId = null;
            from.mute = 0;
            JSONObject data = seatEvent(room, 3, user.id, user.id);
            data.put("from_seat", from.id);
            data.put("to_seat", to.id);
            data.put("mute", to.mute);
            emit(room, "seat", data, null);
        }
        return null;
    }

    private Object leaveSeat(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        synchronized (this) {
            Seat seat = seatParam(room, call.need("seat_id"));
            if (!user.id.equals(seat.userId)) {
                throw new ApiError(ApiError.FAILED, "\u4f60\u4e0d\u5728\u8be5\u9ea6\u4f4d");
            }
            emptySeat(room, seat, 2, user.id);
        }
        return null;
    }

    /**
     * A manager (or the host) takes whoever is on the seat off it.
     */
    private Object clearSeat(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        synchronized (this) {
            needSeatManager(room, user.id);
            Seat seat = seatParam(room, call.need("seat_id"));
            if (seat.userId != null) {
                emptySeat(room, seat, 5, user.id);
            }
        }
        return null;
    }

    /**
     * mute 2 closes the seat's microphone (the app sends 2 to close, 1 to open), any other value
     * opens it; the user on the seat may do it too.
     */
    private Object muteSeat(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        synchronized (this) {
            Seat seat = seatParam(room, call.need("seat_id"));
            if (!user.id.equals(seat.userId)) {
                needSeatManager(room, user.id);
            }
            seat.mute = "2".equals(call.param("mute")) ? 1 : 0;
            JSONObject data = seatEvent(room, 4, seat.userId == null ? "0" : seat.userId, user.id);
            data.put("seat_id", seat.id);
            data.put("mute", seat.mute);
            emit(room, "seat", data, null);
        }
        return null;
    }

    /**
     * State 2 opens the boss seat, 3 closes it (and frees it).
     */
    private Object bossSeatState(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        synchronized (this) {
            needSeatManager(room, user.id);
            room.bossSeatOpen = intParam(call, "state", 2) == 2;
            if (!room.bossSeatOpen) {
                for (Seat seat : room.seats) {
                    if (seat.type == SEAT_BOSS && seat.userId != null) {
                        emptySeat(room, seat, 5, user.id);
                    }
                }
            }
            JSONObject data = new JSONObject();
            data.put("boss", room.bossSeatOpen);
            data.put("normal", true);
            emit(room, "seat_open", data, null);
        }
        return null;
    }

    /**
     * A manager puts a user of the room on the seat (the first free ordinary seat when none is
     * given).
     */
    private Object hugToSeat(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        synchronized (this) {
            needSeatManager(room, user.id);
            String userId = call.need("user_id");
            inRoom(room, userId);
            if (room.seatOf(userId) != null) {
                throw new ApiError(ApiError.FAILED, "\u5bf9\u65b9\u5df2\u5728\u9ea6\u4e0a");
            }
            String seatId = call.param("seat_id");
            Seat seat = seatId == null || seatId.isEmpty() ? room.firstEmpty(SEAT_NORMAL) : seatParam(room, seatId);
            if (seat == null || seat.userId != null) {
                throw new ApiError(ApiError.FAILED, "\u6ca1\u6709\u7a7a\u7684\u9ea6\u4f4d");
            }
            sitDown(room, seat, userId, user.id);
        }
        return null;
    }

    private Object seatPermission(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        synchronized (this) {
            if (intParam(call, "level", 2) == 3 && !canManageSeats(room, user.id)) {
                throw new ApiError(ApiError.FAILED, "\u6ca1\u6709\u6743\u9650");
            }
        }
        return null;
    }

    private void sitDown(Room room, Seat seat, String userId, String byId) {
        for (Set<String> queue : room.queues.values()) {
            queue.remove(userId);
        }
        seat.userId = userId;
        seat.mute = 0;
        JSONObject data = seatEvent(room, 1, userId, byId);
        data.put("seat_id", seat.id);
        data.put("mute", 0);
        emit(room, "seat", data, null);
        emit(room, "queue", queueJson(room), null);
    }

    private void emptySeat(Room room, Seat seat, int event, String byId) {
        String userId = seat.userId;
        seat.userId = null;
        seat.mute = 0;
        seat.selectStatus = 0;
        seat.selectText = "";
        JSONObject data = seatEvent(room, event, userId, byId);
        data.put("seat_id", seat.id);
        emit(room, "seat", data, null);
    }

    private JSONObject seatEvent(Room room, int event, String userId, String byId) {
        JSONObject data = new JSONObject();
        data.put("room_id", room.id);
        data.put("event", event);
        data.put("user_id", Long.parseLong(userId));
        data.put("from_id", Long.parseLong(byId));
        data.put("username", "0".equals(userId) ? "" : name(userId));
        data.put("role", "0".equals(userId) ? ROLE_MEMBER : role(room, userId));
        data.put("t", "0".equals(userId) ? "" : avatarTime(userId));
        return data;
    }

    private static Seat seatParam(Room room, String seatId) throws ApiError {
        Seat seat = room.seat(seatId);
        if (seat == null) {
            throw new ApiError(ApiError.NOT_FOUND, "\u9ea6\u4f4d\u4e0d\u5b58\u5728");
        }
        return seat;
    }

    // ---- queue

    private Object applyQueue(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        synchronized (this) {
            inRoom(room, user.id);
            enqueue(room, user.id, intParam(call, "seat_type", SEAT_NORMAL));
        }
        return null;
    }

    private void enqueue(Room room, String userId, int seatType) throws ApiError {
        if (seatType == SEAT_BOSS && !room.bossSeatOpen) {
            throw new ApiError(ApiError.FAILED, "\u8001\u677f\u9ea6\u672a\u5f00\u653e");
        }
        Seat seat = room.seatOf(userId);
        if (seat != null && seat.type == seatType) {
            throw new ApiError(ApiError.FAILED, "\u4f60\u5df2\u5728\u9ea6\u4e0a");
        }
        for (Set<String> queue : room.queues.values()) {
            queue.remove(userId);
        }
        room.queue(seatType).add(userId);
        emit(room, "queue", queueJson(room), null);
    }

    private Object cancelQueue(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        synchronized (this) {
            boolean removed = false;
            for (Set<String> queue : room.queues.values()) {
                removed |= queue.remove(user.id);
            }
            if (removed) {
                emit(room, "queue", queueJson(room), null);
            }
        }
        return null;
    }

    private Object myQueueNumber(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        JSONObject result = new JSONObject();
        synchronized (this) {
            result.put("seat_type", 0);
            result.put("no", 0);
            for (Map.Entry<Integer, LinkedHashSet<String>> entry : room.queues.entrySet()) {
                int number = position(entry.getValue(), user.id);
                if (number > 0) {
                    result.put("seat_type", entry.getKey());
                    result.put("no", number);
                }
            }
        }
        return result;
    }

    private Object applyList(Call call) throws ApiError {
        caller(call);
        Room room = room(call);
        synchronized (this) {
            return queueJson(room);
        }
    }

    private Object queue(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        JSONObject result = new JSONObject();
        synchronized (this) {
            LinkedHashSet<String> queue = room.queue(intParam(call, "type", SEAT_NORMAL));
            result.put("no", position(queue, user.id));
            result.put("lists", users(room, new ArrayList<>(queue)));
        }
        return result;
    }

    /**
     * A manager lets a waiting user (user_id, seat_type) onto the first free seat of the type.
     */
    private Object acceptApply(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        synchronized (this) {
            needSeatManager(room, user.id);
            String userId = call.need("user_id");
            int seatType = intParam(call, "seat_type", SEAT_NORMAL);
            if (!room.queue(seatType).contains(userId)) {
                throw new ApiError(ApiError.NOT_FOUND, "\u5bf9\u65b9\u5df2\u53d6\u6d88\u7533\u8bf7");
            }
            Seat seat = room.firstEmpty(seatType);
            if (seat == null) {
                throw new ApiError(ApiError.FAILED, "\u6ca1\u6709\u7a7a\u7684\u9ea6\u4f4d");
            }
            Seat current = room.seatOf(userId);
            if (current != null) {
                emptySeat(room, current, 2, userId);
            }
            sitDown(room, seat, userId, user.id);
        }
        return null;
    }

    private Object rejectApply(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        synchronized (this) {
            needSeatManager(room, user.id);
            String userId = call.need("user_id");
            boolean removed = false;
            for (Set<String> queue : room.queues.values()) {
                removed |= queue.remove(userId);
            }
            if (removed) {
                JSONObject data = new JSONObject();
                data.put("room_id", room.id);
                data.put("desc", "\u7ba1\u7406\u5458\u62d2\u7edd\u4e86\u4f60\u7684\u4e0a\u9ea6\u7533\u8bf7");
                emit(room, "apply_rejected", data, userId);
                emit(room, "queue", queueJson(room), null);
            }
        }
        return null;
    }

    private Object clearQueue(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        synchronized (this) {
            needSeatManager(room, user.id);
            room.queue(intParam(call, "seat_type", SEAT_NORMAL)).clear();
            emit(room, "queue", queueJson(room), null);
        }
        return null;
    }

    private JSONObject queueJson(Room room) {
        JSONObject result = new JSONObject();
        result.put("normal_num", room.queue(SEAT_NORMAL).size());
        result.put("boss_num", room.queue(SEAT_BOSS).size());
        result.put("normal_pending", users(room, new ArrayList<>(room.queue(SEAT_NORMAL))));
        result.put("boss_pending", users(room, new ArrayList<>(room.queue(SEAT_BOSS))));
        return result;
    }

    private static int position(Set<String> queue, String userId) {
        int number = 0;
        for (String id : queue) {
            number++;
            if (id.equals(userId)) {
                return number;
            }
        }
        return 0;
    }

    // ---- roles and moderation

    /**
     * The owner makes a user an admin (role 3) or a member again (role 1), up to max_manage
     * admins.
     */
    private Object setRole(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        synchronized (this) {
            int callerRole = role(room, user.id);
            if (callerRole != ROLE_OWNER && callerRole != ROLE_SUPER_ADMIN) {
                throw new ApiError(ApiError.FAILED, "\u53ea\u6709\u623f\u4e3b\u53ef\u4ee5\u8bbe\u7f6e\u7ba1\u7406\u5458");
            }
            String userId = existing(call.need("user_id"));
            int role = intParam(call, "role", ROLE_MEMBER);
            if (userId.equals(room.ownerId)) {
                throw new ApiError(ApiError.FAILED, "\u4e0d\u80fd\u4fee\u6539\u623f\u4e3b");
            }
            if (role == ROLE_ADMIN) {
                if (!room.admins.contains(userId) && room.admins.size() >= room.maxManage) {
                    throw new ApiError(ApiError.FAILED, "\u7ba1\u7406\u5458\u5df2\u6ee1");
                }
                room.admins.add(userId);
            } else {
                room.admins.remove(userId);
            }
            JSONObject data = new JSONObject();
            data.put("user_id", userId);
            data.put("role", role(room, userId));
            emit(room, "role", data, null);
        }
        return null;
    }

    /**
     * mute 1 forbids the user to speak in the room, 2 allows it again; the user is told.
     */
    private Object setMute(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        synchronized (this) {
            String userId = existing(call.need("user_id"));
            needOver(room, user.id, userId);
            boolean mute = intParam(call, "mute", MUTED) == MUTED;
            if (mute) {
                room.muted.add(userId);
                room.mutedOn.put(userId, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            } else {
                room.muted.remove(userId);
            }
            JSONObject data = new JSONObject();
            data.put("room_id", room.id);
            data.put("mute", mute ? 1 : 0);
            data.put("content", mute ? "\u4f60\u5df2\u88ab\u7ba1\u7406\u5458\u7981\u8a00" : "\u4f60\u5df2\u88ab\u89e3\u9664\u7981\u8a00");
            emit(room, "mute", data, userId);
        }
        return null;
    }

    /**
     * Puts the user out of the room for a while.
     */
    private Object kick(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        synchronized (this) {
            String userId = existing(call.need("user_id"));
            needOver(room, user.id, userId);
            room.kicked.put(userId, System.currentTimeMillis() + KICK_MILLIS);
            putOut(room, userId, "\u4f60\u5df2\u88ab\u8e22\u51fa\u623f\u95f4");
        }
        return null;
    }

    private void putOut(Room room, String userId, String content) {
        JSONObject data = new JSONObject();
        data.put("room_id", room.id);
        data.put("content", content);
        emit(room, "kick", data, userId);
        leave(room, userId);
    }

    private Object blacklist(Call call, boolean add) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        synchronized (this) {
            String userId = existing(call.need("user_id"));
            if (add) {
                needOver(room, user.id, userId);
                room.blacklist.add(userId);
                room.blacklistedOn.put(userId, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                if (room.online.contains(userId)) {
                    putOut(room, userId, "\u4f60\u5df2\u88ab\u52a0\u5165\u8be5\u623f\u95f4\u9ed1\u540d\u5355");
                }
            } else {
                needManager(room, user.id);
                room.blacklist.remove(userId);
            }
        }
        return null;
    }

    /**
     * The owner (or a super admin, forced) closes the room: everyone in it is told, with the
     * room's love value and top givers, and the room empties.
     */
    private Object close(Call call, boolean force) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        synchronized (this) {
            int role = role(room, user.id);
            if (force ? role != ROLE_SUPER_ADMIN : role != ROLE_OWNER && role != ROLE_ADMIN) {
                throw new ApiError(ApiError.FAILED, "\u6ca1\u6709\u6743\u9650");
            }
            JSONObject data = new JSONObject();
            data.put("room_id", room.id);
            data.put("online_num", String.valueOf(room.online.size()));
            data.put("caz", String.valueOf(loveValue(room)));
            data.put("shb", rankUsers(room.id, room.openedAt, true, 3));
            data.put("is_force", force ? 1 : 0);
            emit(room, "close", data, null);
            for (Seat seat : room.seats) {
                seat.userId = null;
                seat.mute = 0;
            }
            room.queues.clear();
            room.online.clear();
            room.hearts.clear();
            room.order = null;
            room.status = CLOSED;
        }
        return null;
    }

    /**
     * A manager puts the user with the gouhao on the host seat.
     */
    private Object auctioneer(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        String gouhao = call.need("gouhao");
        synchronized (this) {
            needManager(room, user.id);
            String userId = null;
            for (String id : room.online) {
                if (gouhao.equals(state.profile(state.userById(id)).getString("gouhao"))) {
                    userId = id;
                }
            }
            if (userId == null) {
                throw new ApiError(ApiError.NOT_FOUND, "\u8be5\u7528\u6237\u4e0d\u5728\u623f\u95f4");
            }
            Seat seat = room.firstEmpty(SEAT_HOST);
            if (seat == null) {
                throw new ApiError(ApiError.FAILED, "\u4e3b\u6301\u9ea6\u5df2\u6709\u4eba");
            }
            Seat current = room.seatOf(userId);
            if (current != null) {
                emptySeat(room, current, 2, userId);
            }
            sitDown(room, seat, userId, user.id);
        }
        return null;
    }

    /**
     * type 2 subscribes, 1 ends the subscription; the answer is the state afterwards.
     */
    private Object subscribe(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        synchronized (this) {
            if (intParam(call, "type", SUBSCRIBED) == SUBSCRIBED) {
                room.subscribers.add(user.id);
                return SUBSCRIBED;
            }
            room.subscribers.remove(user.id);
            return NOT_SUBSCRIBED;
        }
    }

    /**
     * One page of the room's users: role 1 those in the room, 2 the muted, 3 the admins, 4 the
     * blacklist.
     */
    private Object members(Call call) throws ApiError {
        caller(call);
        Room room = room(call);
        int offset = Math.max(0, intParam(call, "offset", 0));
        int size = Math.max(1, intParam(call, "size", PAGE_SIZE));
        synchronized (this) {
            int kind = intParam(call, "role", 1);
            List<String> ids = new ArrayList<>(kind == 2 ? room.muted : kind == 3 ? room.admins
                    : kind == 4 ? room.blacklist : room.online);
            JSONArray users = users(room, ids.subList(Math.min(offset, ids.size()), Math.min(offset + size, ids.size())));
            for (int i = 0; (kind == 2 || kind == 4) && i < users.size(); i++) {
                JSONObject listed = users.getJSONObject(i);
                listed.put("date", (kind == 2 ? room.mutedOn : room.blacklistedOn).get(listed.getString("id")));
            }
            return users;
        }
    }

    private Object roomUser(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        String userId = existing(call.need("user_id"));
        synchronized (this) {
            JSONObject entity = userEntity(room, userId);
            entity.put("subcribed", room.subscribers.contains(user.id) ? SUBSCRIBED : NOT_SUBSCRIBED);
            return entity;
        }
    }

    /**
     * GET reads the notice; POST (owner or admin) writes it and tells the room.
     */
    private Object notice(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        synchronized (this) {
            if ("POST".equals(call.method)) {
                needManager(room, user.id);
                room.noticeTitle = call.param("notice_title", "");
                room.noticeContent = call.param("notice_content", "");
                emit(room, "room_changed", roomJson(room, null), null);
                return null;
            }
            JSONObject notice = new JSONObject();
            notice.put("notice_title", room.noticeTitle);
            notice.put("notice_content", room.noticeContent);
            return notice;
        }
    }

    private Object edit(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        synchronized (this) {
            if (role(room, user.id) != ROLE_OWNER) {
                throw new ApiError(ApiError.FAILED, "\u53ea\u6709\u623f\u4e3b\u53ef\u4ee5\u4fee\u6539\u623f\u95f4");
            }
            String title = call.param("title", "").trim();
            if (title.isEmpty()) {
                throw new ApiError(ApiError.MISSING_PARAM, "\u8bf7\u586b\u5199\u623f\u95f4\u540d");
            }
            room.title = title;
            if (call.param("tag") != null) {
                room.tags = JSON.parseArray(call.param("tag"));
            }
            if (call.param("welcome") != null) {
                room.welcome = call.param("welcome");
            }
            if (call.param("avatar") != null) {
                room.avatar = call.param("avatar");
            }
            emit(room, "room_changed", roomJson(room, null), null);
        }
        return null;
    }

    // ---- match room (template 2): 1 guests take seats, 2 heart choice, 3 publish

    private Object heart(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        synchronized (this) {
            if ("POST".equals(call.method)) {
                String userId = call.need("user_id");
                if (room.procedure != 2) {
                    throw new ApiError(ApiError.FAILED, "\u8fd8\u672a\u5230\u5fc3\u52a8\u9009\u62e9\u73af\u8282");
                }
                if (room.seatOf(user.id) == null || room.seatOf(userId) == null || userId.equals(user.id)) {
                    throw new ApiError(ApiError.FAILED, "\u53ea\u80fd\u9009\u62e9\u9ea6\u4e0a\u7684\u5609\u5bbe");
                }
                room.hearts.put(user.id, userId);
                emit(room, "match_select", selectInfo(room, user.id, userId), null);
                return null;
            }
            JSONObject result = new JSONObject();
            String chosen = room.hearts.get(user.id);
            result.put("select_id", chosen == null ? 0 : Long.parseLong(chosen));
            return result;
        }
    }

    private Object cancelHeart(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        synchronized (this) {
            if (call.need("user_id").equals(room.hearts.get(user.id))) {
                room.hearts.remove(user.id);
            }
        }
        return null;
    }

    /**
     * The host shows whom the guest user_id chose; a choice both made is a pair.
     */
    private Object publish(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        synchronized (this) {
            needSeatManager(room, user.id);
            String userId = call.need("user_id");
            Seat seat = room.seatOf(userId);
            if (seat == null) {
                throw new ApiError(ApiError.FAILED, "\u8be5\u5609\u5bbe\u4e0d\u5728\u9ea6\u4e0a");
            }
            if (room.procedure != 3) {
                throw new ApiError(ApiError.FAILED, "\u8fd8\u672a\u5230\u516c\u5e03\u73af\u8282");
            }
            String chosen = room.hearts.get(userId);
            seat.selectStatus = 1;
            seat.selectText = chosen == null ? "" : name(chosen);
            JSONObject info = selectInfo(room, userId, chosen);
            room.published.add(info);
            JSONObject data = new JSONObject();
            data.put("room_id", room.id);
            data.put("select_info", info);
            data.put("list", room.published);
            emit(room, "match_publish", data, null);
            if (chosen != null && userId.equals(room.hearts.get(chosen))) {
                Seat other = room.seatOf(chosen);
                JSONObject pair = new JSONObject();
                pair.put("room_id", room.id);
                pair.put("ann_id", userId);
                pair.put("ann_name", name(userId));
                pair.put("ann_t", avatarTime(userId));
                pair.put("ann_seat_type", seat.type);
                pair.put("fav_id", chosen);
                pair.put("fav_name", name(chosen));
                pair.put("fav_t", avatarTime(chosen));
                pair.put("fav_seat_type", other == null ? 0 : other.type);
                pair.put("time", System.currentTimeMillis() / 1000);
                emit(room, "match_success", pair, null);
            }
        }
        return null;
    }

    private JSONObject selectInfo(Room room, String userId, String chosen) {
        JSONObject info = new JSONObject();
        info.put("ann_id", userId);
        info.put("ann_name", name(userId));
        info.put("ann_t", avatarTime(userId));
        info.put("ann_role", role(room, userId));
        info.put("fav_id", chosen == null ? "" : chosen);
        info.put("fav_name", chosen == null ? "" : name(chosen));
        info.put("fav_t", chosen == null ? "" : avatarTime(chosen));
        info.put("fav_role", chosen == null ? 0 : role(room, chosen));
        return info;
    }

    private Object procedure(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        synchronized (this) {
            needSeatManager(room, user.id);
            int procedure = intParam(call, "procedure", 1);
            if (procedure < 1 || procedure > 3) {
                throw new ApiError(ApiError.FAILED, "\u53c2\u6570\u9519\u8bef");
            }
            room.procedure = procedure;
            if (procedure == 1) {
                room.hearts.clear();
                room.published.clear();
                for (Seat seat : room.seats) {
                    seat.selectStatus = 0;
                    seat.selectText = "";
                }
            }
            JSONObject data = new JSONObject();
            data.put("room_id", room.id);
            data.put("template", room.template);
            data.put("procedure", procedure);
            emit(room, "match_procedure", data, null);
        }
        return null;
    }

    /**
     * A guest applies for an ordinary seat of the match room; the profile must say the gender.
     */
    /**
     * The dating room's gender check: the user sets the own gender (1 male, 2 female); gives the
     * user as saved.
     */
    private Object updateGender(Call call) throws ApiError {
        State.User user = caller(call);
        int gender = intParam(call, "gender", 0);
        if (gender != 1 && gender != 2) {
            throw new ApiError(ApiError.FAILED, "\u6027\u522b\u4e0d\u5bf9");
        }
        Map<String, Object> fields = new HashMap<>();
        fields.put("gender", gender);
        state.updateProfile(user, fields);
        JSONObject result = new JSONObject();
        result.put("user", userInfo(state, user.id));
        return result;
    }

    private Object joinMatch(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        int gender = state.profile(user).getIntValue("gender");
        if (gender != 1 && gender != 2) {
            throw new ApiError(ApiError.FAILED, "\u8bf7\u5148\u8bbe\u7f6e\u6027\u522b");
        }
        synchronized (this) {
            inRoom(room, user.id);
            Seat seat = room.firstEmpty(SEAT_NORMAL);
            if (seat != null && canManageSeats(room, user.id)) {
                sitDown(room, seat, user.id, user.id);
            } else {
                enqueue(room, user.id, SEAT_NORMAL);
            }
        }
        return null;
    }

    // ---- order-dispatch room (template 3): gods sit on seats of type 2, bosses on type 3

    private Object dispatchOrder(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        synchronized (this) {
            needSeatManager(room, user.id);
            if (room.order != null && room.order.state != 0) {
                throw new ApiError(ApiError.FAILED, "\u5f53\u524d\u8fd8\u6709\u8fdb\u884c\u4e2d\u7684\u6d3e\u5355");
            }
            room.order = new Order("pd" + (nextOrderId++), user.id, intParam(call, "game_id", 0),
                    Math.max(1, intParam(call, "num", 1)), call.param("price", "0"));
            emitOrder(room, user.id);
        }
        return null;
    }

    /**
     * The god god_id, or every god on a god seat when none is given, signs up for the order.
     */
    private Object grabOrder(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        synchronized (this) {
            Order order = waitingOrder(room);
            String godId = call.param("god_id");
            List<String> gods = new ArrayList<>();
            if (godId == null || godId.isEmpty()) {
                for (Seat seat : room.seats) {
                    if (seat.type == SEAT_BOSS && seat.userId != null) {
                        gods.add(seat.userId);
                    }
                }
            } else {
                Seat seat = room.seatOf(godId);
                if (seat == null || seat.type != SEAT_BOSS) {
                    throw new ApiError(ApiError.FAILED, "\u53ea\u6709\u9ea6\u4e0a\u7684\u5927\u795e\u53ef\u4ee5\u62a2\u5355");
                }
                gods.add(godId);
            }
            if (gods.isEmpty()) {
                throw new ApiError(ApiError.FAILED, "\u9ea6\u4e0a\u6ca1\u6709\u5927\u795e");
            }
            for (String god : gods) {
                order.gods.merge(god, 1, Integer::sum);
            }
            emitOrder(room, user.id);
        }
        return null;
    }

    private Object orderGods(Call call) throws ApiError {
        caller(call);
        Room room = room(call);
        synchronized (this) {
            Order order = room.order;
            if (order == null || !order.pdId.equals(call.param("pd_id", order.pdId))) {
                throw new ApiError(ApiError.NOT_FOUND, "\u6d3e\u5355\u4e0d\u5b58\u5728");
            }
            JSONArray gods = new JSONArray();
            for (Map.Entry<String, Integer> entry : order.gods.entrySet()) {
                JSONObject profile = state.profile(state.userById(entry.getKey()));
                JSONObject god = new JSONObject();
                god.put("id", Long.parseLong(entry.getKey()));
                god.put("nickname", profile.getString("username"));
                god.put("t", avatarTime(entry.getKey()));
                god.put("gender", profile.getString("gender"));
                god.put("times", entry.getValue());
                god.put("uniprice", order.price);
                gods.add(god);
            }
            JSONObject result = new JSONObject();
            result.put("game_id", order.gameId);
            result.put("gods", gods);
            result.put("pd_id", order.pdId);
            return result;
        }
    }

    private Object deleteGod(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        synchronized (this) {
            Order order = waitingOrder(room);
            if (!user.id.equals(order.dispatcherId)) {
                needSeatManager(room, user.id);
            }
            if (order.gods.remove(call.need("god_id")) == null) {
                throw new ApiError(ApiError.NOT_FOUND, "\u8be5\u5927\u795e\u672a\u62a5\u540d");
            }
            emitOrder(room, user.id);
        }
        return null;
    }

    /**
     * The dispatcher picks god_id for the users (user_ids); the order runs from now.
     */
    private Object selectGods(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        synchronized (this) {
            Order order = waitingOrder(room);
            needSeatManager(room, user.id);
            String godId = call.need("god_id");
            if (!order.gods.containsKey(godId)) {
                throw new ApiError(ApiError.FAILED, "\u8be5\u5927\u795e\u672a\u62a5\u540d");
            }
            order.users.clear();
            for (String id : call.param("user_ids", "").split(",")) {
                if (!id.trim().isEmpty()) {
                    order.users.add(id.trim());
                }
            }
            order.gods.keySet().retainAll(Collections.singleton(godId));
            order.state = 2;
            order.startedAt = System.currentTimeMillis();
            emitOrder(room, user.id);
        }
        return null;
    }

    private Object refundOrder(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        synchronized (this) {
            Order order = room.order;
            if (order == null || order.state == 0) {
                throw new ApiError(ApiError.NOT_FOUND, "\u6ca1\u6709\u8fdb\u884c\u4e2d\u7684\u6d3e\u5355");
            }
            needSeatManager(room, user.id);
            order.state = 0;
            emitOrder(room, user.id);
            room.order = null;
        }
        return null;
    }

    private Object orderState(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        synchronized (this) {
            Order order = room.order;
            Seat seat = room.seatOf(user.id);
            JSONObject result = new JSONObject();
            result.put("pd_id", order == null ? "" : order.pdId);
            result.put("state", order == null ? 0 : order.state);
            result.put("timing", order == null || order.state != 2 ? 0 : (System.currentTimeMillis() - order.startedAt) / 1000);
            result.put("is_god", (seat != null && seat.type == SEAT_BOSS) || (order != null && order.gods.containsKey(user.id)) ? 1 : 0);
            result.put("role_level", role(room, user.id));
            result.put("seat_role_level", seat == null ? 0 : seat.type);
            JSONArray creating = new JSONArray();
            JSONArray running = new JSONArray();
            if (order != null) {
                (order.state == 1 ? creating : running).add(order.pdId);
            }
            result.put("creating_ids", creating);
            result.put("order_ids", running);
            return result;
        }
    }

    private static Order waitingOrder(Room room) throws ApiError {
        if (room.order == null || room.order.state != 1) {
            throw new ApiError(ApiError.NOT_FOUND, "\u6ca1\u6709\u5f85\u62a2\u7684\u6d3e\u5355");
        }
        return room.order;
    }

    private void emitOrder(Room room, String userId) {
        JSONObject data = new JSONObject();
        data.put("room_id", room.id);
        data.put("user_id", Long.parseLong(userId));
        data.put("status", room.order.state);
        data.put("pd_id", room.order.pdId);
        emit(room, "order", data, null);
    }

    // ---- red packets

    /**
     * A packet of dog_food split into number shares, paid from the sender's wallet; it shows in
     * the room as the event "red_packet" and can be grabbed once its countdown ends.
     */
    private Object sendPacket(Call call) throws ApiError {
        State.User user = caller(call);
        Room room = room(call);
        int number = intParam(call, "number", 0);
        int total = intParam(call, "dog_food", 0);
        JSONObject config = seed().getJSONObject("red_packet");
        JSONObject limits = config == null || config.getJSONObject("config") == null ? new JSONObject() : config.getJSONObject("config");
        if (number < Math.max(1, limits.getIntValue("number_min"))
                || (limits.getIntValue("number_max") > 0 && number > limits.getIntValue("number_max"))) {
            throw new ApiError(ApiError.FAILED, "\u7ea2\u5305\u4e2a\u6570\u4e0d\u5bf9");
        }
        if (total < Math.max(number, limits.getIntValue("dog_food_min"))
                || (limits.getLongValue("dog_food_max") > 0 && total > limits.getLongValue("dog_food_max"))) {
            throw new ApiError(ApiError.FAILED, "\u72d7\u7cae\u6570\u91cf\u4e0d\u5bf9");
        }
        String desc = call.param("desc", "");
        if (limits.getIntValue("deac_length") > 0 && desc.length() > limits.getIntValue("deac_length")) {
            throw new ApiError(ApiError.FAILED, "\u7ea2\u5305\u63cf\u8ff0\u592a\u957f");
        }
        synchronized (this) {
            inRoom(room, user.id);
            charge(state, user, total);
            Packet packet = new Packet(String.valueOf(nextPacketId++), room.id, user.id, desc, total, number,
                    limits.getIntValue("countdown"), call.param("relevance_id", "-1"));
            int left = total;
            for (int i = number; i > 1; i--) {
                // each share at least 1, at most twice the average of what is left
                int share = 1 + random.nextInt(Math.max(1, 2 * (left - i) / i + 1));
                share = Math.min(share, left - (i - 1));
                packet.shares.add(share);
                left -= share;
            }
            packet.shares.add(left);
            packets.put(packet.id, packet);
            JSONObject data = new JSONObject();
            data.put("room_id", room.id);
            data.put("user_id", user.id);
            data.put("user_name", name(user.id));
            data.put("desc", desc);
            data.put("red_package", packetJson(packet, null));
            emit(room, "red_packet", data, null);
        }
        return null;
    }

    /**
     * The room's packets that still have shares and that the user has not grabbed.
     */
    private Object packetList(Call call) throws ApiError {
        State.User user = caller(call);
        long roomId = longParam(call, "room_id");
        JSONArray list = new JSONArray();
        synchronized (this) {
            for (Packet packet : packets.values()) {
                if (packet.roomId == roomId && packet.grabbed.size() < packet.number && !packet.grabbed.containsKey(user.id)) {
                    list.add(packetJson(packet, user.id));
                }
            }
        }
        JSONObject result = new JSONObject();
        result.put("desc", "");
        result.put("list", list);
        return result;
    }

    /**
     * Grabs the next share into the user's wallet. receive_status 1: got it (also when grabbed
     * before), 2: none left.
     */
    private Object grabPacket(Call call) throws ApiError {
        State.User user = caller(call);
        synchronized (this) {
            Packet packet = packet(call);
            if (System.currentTimeMillis() / 1000 < packet.startTime + packet.countdown) {
                throw new ApiError(ApiError.FAILED, "\u7ea2\u5305\u8fd8\u672a\u5f00\u62a2");
            }
            if (!packet.grabbed.containsKey(user.id) && packet.grabbed.size() < packet.number) {
                int share = packet.shares.get(packet.grabbed.size());
                packet.grabbed.put(user.id, share);
                credit(state, user, "gou_liang", share);
            }
            return packetDetail(packet, user.id);
        }
    }

    /**
     * The first global packet of the seed ("global_red_packets": [{"position","relation_id" (where
     * set, only there),"type" 1 dog food or 2 a gift,"value" the amount or the gift id,"number" how
     * many users get it}]) at the position that the user has not had and that is not used up: the
     * dog food goes to the wallet, the gift to the backpack. Type 0, with the message as value, when
     * there is none.
     */
    private Object grabGlobalPacket(Call call) throws ApiError {
        State.User user = caller(call);
        JSONArray list = seed().getJSONArray("global_red_packets");
        String position = call.param("position", "");
        String relationId = call.param("relation_id", "");
        JSONObject result = new JSONObject();
        synchronized (this) {
            for (int i = 0; list != null && i < list.size(); i++) {
                JSONObject packet = list.getJSONObject(i);
                Set<String> had = globalGrabbed.computeIfAbsent(i, k -> new LinkedHashSet<>());
                if (!position.equals(packet.getString("position")) || had.contains(user.id) || had.size() >= packet.getIntValue("number")
                        || packet.getString("relation_id") != null && !packet.getString("relation_id").equals(relationId)) {
                    continue;
                }
                had.add(user.id);
                String type = packet.getString("type");
                if ("1".equals(type)) {
                    credit(state, user, "gou_liang", packet.getLongValue("value"));
                } else {
                    putInBackpack(user, packet.getString("value"));
                }
                result.put("type", type);
                result.put("value", packet.getString("value"));
                return result;
            }
        }
        result.put("type", "0");
        result.put("value", "\u7ea2\u5305\u5df2\u88ab\u62a2\u5149\u4e86");
        return result;
    }

    /** One more of the gift (gid of the seed's gifts) in the user's backpack. */
    private void putInBackpack(State.User user, String giftId) {
        JSONArray gifts = seed().getJSONArray("gifts");
        synchronized (state) {
            JSONArray items = state.profile(user).getJSONArray("knapsack");
            items = items == null ? new JSONArray() : JSON.parseArray(items.toJSONString());
            JSONObject item = null;
            for (int i = 0; i < items.size(); i++) {
                if (giftId.equals(items.getJSONObject(i).getString("pg_id"))) {
                    item = items.getJSONObject(i);
                }
            }
            if (item == null) {
                item = new JSONObject();
                item.put("pg_id", giftId);
                item.put("pg_user_link_id", user.id + ":" + giftId);
                for (int i = 0; gifts != null && i < gifts.size(); i++) {
                    if (giftId.equals(gifts.getJSONObject(i).getString("gid"))) {
                        item.put("pg_name", gifts.getJSONObject(i).getString("name"));
                        item.put("pg_gl", gifts.getJSONObject(i).getString("gou_liang"));
                    }
                }
                items.add(item);
            }
            item.put("pg_use_num", item.getIntValue("pg_use_num") + 1);
            Map<String, Object> fields = new HashMap<>();
            fields.put("knapsack", items);
            state.updateProfile(user, fields);
        }
    }

    private Object packetDetails(Call call) throws ApiError {
        State.User user = caller(call);
        synchronized (this) {
            return packetDetail(packet(call), user.id);
        }
    }

    private Packet packet(Call call) throws ApiError {
        Packet packet = packets.get(call.need("red_package_id"));
        if (packet == null) {
            throw new ApiError(ApiError.NOT_FOUND, "\u7ea2\u5305\u4e0d\u5b58\u5728");
        }
        return packet;
    }

    private JSONObject packetDetail(Packet packet, String userId) {
        JSONArray receivers = new JSONArray();
        int best = 0;
        for (int share : packet.grabbed.values()) {
            best = Math.max(best, share);
        }
        boolean bestShown = false;
        for (Map.Entry<String, Integer> entry : packet.grabbed.entrySet()) {
            JSONObject row = new JSONObject();
            row.put("receive_id", packet.id + ":" + entry.getKey());
            row.put("user_id", entry.getKey());
            boolean isBest = packet.grabbed.size() == packet.number && entry.getValue() == best && !bestShown;
            bestShown |= isBest;
            row.put("best", isBest ? 1 : 0);
            row.put("rewards", entry.getValue());
            row.put("user_info", userInfo(state, entry.getKey()));
            receivers.add(row);
        }
        JSONObject result = new JSONObject();
        result.put("desc", packet.desc);
        result.put("receive_list", receivers);
        result.put("red_package", packetJson(packet, userId));
        return result;
    }

    private JSONObject packetJson(Packet packet, String userId) {
        JSONObject json = new JSONObject();
        json.put("red_package_id", packet.id);
        json.put("user_id", packet.senderId);
        json.put("desc", packet.desc);
        json.put("status", packet.grabbed.size() < packet.number ? 1 : 2);
        json.put("type_desc", "");
        Integer got = userId == null ? null : packet.grabbed.get(userId);
        json.put("receive_status", got != null ? 1 : packet.grabbed.size() < packet.number ? 0 : 2);
        json.put("receive_result", got != null || packet.grabbed.size() < packet.number ? "" : "\u624b\u6162\u4e86\uff0c\u7ea2\u5305\u6d3e\u5b8c\u4e86");
        json.put("receive_dog_food", got == null ? 0 : got);
        json.put("dog_food", packet.total);
        json.put("number", packet.number);
        json.put("receive", packet.grabbed.size());
        json.put("user_info", userInfo(state, packet.senderId));
        json.put("relevance_id", packet.relevanceId);
        json.put("start_time", packet.startTime);
        json.put("countdown", packet.countdown);
        return json;
    }

    // ---- views of rooms and users

    private JSONObject roomJson(Room room, String viewerId) {
        JSONObject json = new JSONObject(new LinkedHashMap<>());
        json.put("id", room.id);
        json.put("title", room.title);
        json.put("bg", room.bg);
        json.put("avatar", room.avatar);
        json.put("template", room.template);
        json.put("template_name", room.templateName);
        json.put("t", room.ownerId == null ? "" : avatarTime(room.ownerId));
        json.put("online_cnt", String.valueOf(room.online.size()));
        json.put("tag", room.tags);
        json.put("tag_urls", new JSONArray());
        json.put("status", room.status);
        json.put("role", viewerId == null ? ROLE_MEMBER : role(room, viewerId));
        json.put("subscribed", viewerId != null && room.subscribers.contains(viewerId) ? SUBSCRIBED : NOT_SUBSCRIBED);
        json.put("caz", String.valueOf(loveValue(room)));
        json.put("procedure", room.procedure);
        if (room.ownerId != null && state.userById(room.ownerId) != null) {
            json.put("owner", userEntity(room, room.ownerId));
        }
        JSONArray managers = new JSONArray();
        for (String id : room.admins) {
            managers.add(Long.parseLong(id));
        }
        json.put("managers", managers);
        json.put("max_manage", room.maxManage);
        json.put("notice_title", room.noticeTitle);
        json.put("notice_content", room.noticeContent);
        json.put("timing", room.status == OPEN ? (System.currentTimeMillis() - room.openedAt) / 1000 : 0);
        json.put("welcome", room.welcome);
        Seat host = room.firstHost();
        json.put("presenter_id", host == null ? 0 : Long.parseLong(host.userId));
        return json;
    }

    private JSONArray seatsJson(Room room) {
        JSONArray seats = new JSONArray();
        for (Seat seat : room.seats) {
            JSONObject json = new JSONObject(new LinkedHashMap<>());
            json.put("id", seat.id);
            json.put("room_id", room.id);
            json.put("type", seat.type);
            json.put("mute", seat.mute);
            json.put("select_status", seat.selectStatus);
            json.put("select_text", seat.selectText);
            if (seat.userId != null) {
                JSONObject user = userEntity(room, seat.userId);
                json.put("user", user);
                json.put("t", user.getString("t"));
                json.put("gender", user.getString("gender"));
            }
            seats.add(json);
        }
        return seats;
    }

    private JSONArray users(Room room, List<String> ids) {
        JSONArray list = new JSONArray();
        for (String id : ids) {
            if (state.userById(id) != null) {
                list.add(userEntity(room, id));
            }
        }
        return list;
    }

    /**
     * A user as ChatRoomUserEntity reads one, with the role, mute and blacklist state in the room
     * when one is given.
     */
    private JSONObject userEntity(Room room, String userId) {
        JSONObject profile = state.profile(state.userById(userId));
        JSONObject json = new JSONObject(new LinkedHashMap<>());
        json.put("id", userId);
        json.put("gouhao", profile.getString("gouhao"));
        json.put("nickname", profile.getString("username"));
        json.put("gender", profile.getString("gender"));
        json.put("age", profile.getString("age"));
        json.put("t", value(profile.getString("update_time")));
        if (room != null) {
            json.put("role", role(room, userId));
            json.put("mute", room.muted.contains(userId) ? MUTED : NOT_MUTED);
            json.put("black", room.blacklist.contains(userId) ? 1 : 2);
            Seat seat = room.seatOf(userId);
            json.put("soundOff", seat != null && seat.mute == 1);
        }
        return json;
    }

    /**
     * A user as UserInfoBean reads one.
     */
    static JSONObject userInfo(State state, String userId) {
        State.User user = state.userById(userId);
        JSONObject json = new JSONObject(new LinkedHashMap<>());
        if (user == null) {
            return json;
        }
        JSONObject profile = state.profile(user);
        json.put("user_id", user.id);
        for (String key : new String[]{"username", "avatar", "gender", "gouhao", "birthday", "signature", "update_time"}) {
            if (profile.get(key) != null) {
                json.put(key, profile.get(key));
            }
        }
        return json;
    }

    private int role(Room room, String userId) {
        if (userId.equals(room.ownerId)) {
            return ROLE_OWNER;
        }
        JSONArray superAdmins = seed().getJSONArray("super_admins");
        if (superAdmins != null && superAdmins.contains(userId)) {
            return ROLE_SUPER_ADMIN;
        }
        return room.admins.contains(userId) ? ROLE_ADMIN : ROLE_MEMBER;
    }

    private void needManager(Room room, String userId) throws ApiError {
        if (role(room, userId) == ROLE_MEMBER) {
            throw new ApiError(ApiError.FAILED, "\u6ca1\u6709\u6743\u9650");
        }
    }

    private boolean canManageSeats(Room room, String userId) {
        Seat seat = room.seatOf(userId);
        return role(room, userId) != ROLE_MEMBER || (seat != null && seat.type == SEAT_HOST);
    }

    private void needSeatManager(Room room, String userId) throws ApiError {
        if (!canManageSeats(room, userId)) {
            throw new ApiError(ApiError.FAILED, "\u6ca1\u6709\u6743\u9650");
        }
    }

    /**
     * The caller must rank above the user (owner over admins over members; super admins over
     * all).
     */
    private void needOver(Room room, String callerId, String userId) throws ApiError {
        int mine = role(room, callerId);
        int theirs = role(room, userId);
        if (mine == ROLE_MEMBER || callerId.equals(userId) || theirs == ROLE_SUPER_ADMIN || theirs == ROLE_OWNER && mine != ROLE_SUPER_ADMIN
                || theirs == ROLE_ADMIN && mine == ROLE_ADMIN) {
            throw new ApiError(ApiError.FAILED, "\u6ca1\u6709\u6743\u9650");
        }
    }

    private static void inRoom(Room room, String userId) throws ApiError {
        if (!room.online.contains(userId)) {
            throw new ApiError(ApiError.FAILED, "\u4e0d\u5728\u8be5\u623f\u95f4");
        }
    }

    private String existing(String userId) throws ApiError {
        if (state.userById(userId) == null) {
            throw new ApiError(ApiError.NOT_FOUND, "\u7528\u6237\u4e0d\u5b58\u5728");
        }
        return userId;
    }

    private String name(String userId) {
        State.User user = state.userById(userId);
        return user == null ? "" : value(state.profile(user).getString("username"));
    }

    private String avatarTime(String userId) {
        State.User user = state.userById(userId);
        return user == null ? "" : value(state.profile(user).getString("update_time"));
    }

    // ---- helpers

    private static String value(String text) {
        return text == null ? "" : text;
    }

    private static long number(String text) {
        try {
            return text == null ? 0 : (long) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int intParam(Call call, String name, int fallback) {
        try {
            return Integer.parseInt(call.param(name, String.valueOf(fallback)).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static long longParam(Call call, String name) throws ApiError {
        try {
            return Long.parseLong(call.need(name).trim());
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.FAILED, "\u53c2\u6570\u9519\u8bef");
        }
    }

    private static long startOfDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static long startOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startOfDay());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }
}
