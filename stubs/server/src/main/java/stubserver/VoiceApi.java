/* Stand-in for the app's backend (not served): the paid one-to-one voice calls, their signalling and the random match. */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Calls of the app host (CallHttpService, FollowApi.grabCall; {"errcode","errmsg","data"}). The
 * voice channel itself is the RTC engine's; this server only hands out channels and their tokens
 * (Base64 of the token XOR the channel id, as VoiceCallService decrypts it) and passes the
 * signals between the two ends as events, which each end pulls from /voice/events.
 * <p>
 * The seed setting "voice": {"price": dog food a started minute, "free": free seconds, "interval":
 * seconds between time ticks, "masters": [MasterDetailsEntity, "god_id" the user id, "uniprice"
 * the master's own price], "avatars": [urls], "emojis": [{"emoji_id","url"}], "cards":
 * [VoiceCallCardBean]}. A call or a match needs the price of a minute in the caller's wallet
 * ("gou_liang", 20003 when too low); each tick charges the started minutes past the free time, and
 * the call ends (reason 5) when the wallet can't pay. Nothing is paid through a payment provider.
 */
final class VoiceApi {

    private static final int KEPT_EVENTS = 200;
    private static final int PAGE_SIZE = 20;
    /** The reason of a call the server ended because the caller's balance ran out. */
    private static final int REASON_NO_BALANCE = 5;

    private static final class Session {
        final String channel;
        final String callerId;
        String calleeId;
        final boolean match;
        final String token = UUID.randomUUID().toString().replace("-", "");
        final long createdAt = System.currentTimeMillis() / 1000;
        final long price;
        /** waiting (a match nobody took yet), calling, talking, ended. */
        String status;
        long duration;
        long charged;
        int nextRecordId = 1;
        final Map<Integer, JSONObject> cards = new LinkedHashMap<>();

        Session(String channel, String callerId, String calleeId, boolean match, long price) {
            this.channel = channel;
            this.callerId = callerId;
            this.calleeId = calleeId;
            this.match = match;
            this.price = price;
            this.status = match ? "waiting" : "calling";
        }

        String other(String userId) {
            return userId.equals(callerId) ? calleeId : callerId;
        }

        boolean live() {
            return !"ended".equals(status);
        }
    }

    private final State state;
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final Map<String, List<JSONObject>> events = new HashMap<>();
    private final List<JSONObject> logs = new ArrayList<>();
    private long lastEventId;

    private VoiceApi(State state) {
        this.state = state;
    }

    static void register(StubServer server) {
        VoiceApi api = new VoiceApi(server.state);
        String host = StubServer.APPV2;
        Envelope envelope = Envelope.ERRCODE;
        server.route(host, "/voice/call", envelope, api::call);
        server.route(host, "/voice/match", envelope, api::match);
        server.route(host, "/follow/call/grab", envelope, api::grab);
        server.route(host, "/voice/avatars", envelope, api::avatars);
        server.route(host, "/voice/masters", envelope, api::masters);
        server.route(host, "/voice/signal", envelope, api::signal);
        server.route(host, "/voice/events", envelope, api::events);
        server.route(host, "/voice/card/turn", envelope, api::turnCard);
        server.route(host, "/voice/card/reward", envelope, api::cardReward);
        server.route(host, "/voice/card/share", envelope, api::shareCard);
        server.route(host, "/voice/emoji", envelope, api::emoji);
        server.route(host, "/voice/call/finish", envelope, api::finish);
        server.route(host, "/voice/call/log", envelope, api::log);
    }

    private JSONObject seed() {
        Object voice = state.config("voice");
        return voice instanceof JSONObject ? (JSONObject) voice : new JSONObject();
    }

    private JSONObject master(String userId) {
        JSONArray masters = seed().getJSONArray("masters");
        for (int i = 0; masters != null && i < masters.size(); i++) {
            if (userId.equals(masters.getJSONObject(i).getString("god_id"))) {
                return masters.getJSONObject(i);
            }
        }
        return null;
    }

    // ---- starting a call

    /**
     * Opens a call to invitee_id at the invitee's price; the invitee hears of it when the caller,
     * having joined the channel, signals "invite".
     */
    private Object call(Call call) throws ApiError {
        State.User user = RoomApi.caller(call);
        String inviteeId = call.need("invitee_id");
        if (state.userById(inviteeId) == null) {
            throw new ApiError(ApiError.NOT_FOUND, "\u7528\u6237\u4e0d\u5b58\u5728");
        }
        if (inviteeId.equals(user.id)) {
            throw new ApiError(ApiError.FAILED, "\u4e0d\u80fd\u547c\u53eb\u81ea\u5df1");
        }
        JSONObject master = master(inviteeId);
        long price = master != null && master.containsKey("uniprice") ? master.getLongValue("uniprice") : seed().getLongValue("price");
        synchronized (this) {
            if (busy(user.id)) {
                throw new ApiError(ApiError.FAILED, "\u4f60\u6b63\u5728\u901a\u8bdd\u4e2d");
            }
            needBalance(user, price);
            Session session = open(user.id, inviteeId, false, price);
            JSONObject bean = callBean(session);
            bean.put("receiver", RoomApi.userInfo(state, inviteeId));
            return bean;
        }
    }

    /**
     * Starts a random match at the seed price: a channel that waits until a master grabs it.
     */
    private Object match(Call call) throws ApiError {
        State.User user = RoomApi.caller(call);
        synchronized (this) {
            if (busy(user.id)) {
                throw new ApiError(ApiError.FAILED, "\u4f60\u6b63\u5728\u901a\u8bdd\u4e2d");
            }
            long price = seed().getLongValue("price");
            needBalance(user, price);
            return callBean(open(user.id, null, true, price));
        }
    }

    /**
     * A master takes a waiting match (channel_id); the caller is told who it is.
     */
    private Object grab(Call call) throws ApiError {
        State.User user = RoomApi.caller(call);
        synchronized (this) {
            Session session = sessions.get(call.need("channel_id"));
            if (session == null || !"waiting".equals(session.status)) {
                throw new ApiError(ApiError.NOT_FOUND, "\u8be5\u901a\u8bdd\u5df2\u88ab\u62a2\u8d70\u6216\u5df2\u7ed3\u675f");
            }
            if (session.callerId.equals(user.id) || busy(user.id)) {
                throw new ApiError(ApiError.FAILED, "\u4e0d\u80fd\u62a2\u8be5\u901a\u8bdd");
            }
            session.calleeId = user.id;
            session.status = "calling";
            JSONObject data = new JSONObject();
            data.put("session_id", session.channel);
            data.put("user", RoomApi.userInfo(state, user.id));
            push(session.callerId, "matched", data);
            JSONObject result = new JSONObject();
            result.put("session_id", session.channel);
            result.put("token", encryptedToken(session));
            result.put("i", seed().getLongValue("interval"));
            result.put("free", seed().getLongValue("free"));
            return result;
        }
    }

    private Session open(String callerId, String calleeId, boolean match, long price) {
        String channel = "call" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        Session session = new Session(channel, callerId, calleeId, match, price);
        sessions.put(channel, session);
        return session;
    }

    private boolean busy(String userId) {
        for (Session session : sessions.values()) {
            if (session.live() && (userId.equals(session.callerId) || userId.equals(session.calleeId))) {
                return true;
            }
        }
        return false;
    }

    private void needBalance(State.User user, long price) throws ApiError {
        if (PayApi.wallet(state, user).getLongValue("gou_liang") < price) {
            throw new ApiError(RoomApi.BALANCE_TOO_LOW, "\u4f59\u989d\u4e0d\u8db3\uff0c\u8bf7\u5148\u5145\u503c");
        }
    }

    private JSONObject callBean(Session session) {
        JSONObject bean = new JSONObject();
        bean.put("session_id", session.channel);
        bean.put("t", encryptedToken(session));
        bean.put("createdtime", session.createdAt);
        bean.put("i", seed().getLongValue("interval"));
        bean.put("free", seed().getLongValue("free"));
        return bean;
    }

    /**
     * The token XOR the channel id, in Base64: what the app's EncryptUtils.decrypt undoes.
     */
    private static String encryptedToken(Session session) {
        byte[] bytes = new byte[session.token.length()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (session.token.charAt(i) ^ session.channel.charAt(i % session.channel.length()));
        }
        return new String(Base64.getEncoder().encode(bytes), StandardCharsets.US_ASCII);
    }

    // ---- lists

    private Object avatars(Call call) throws ApiError {
        RoomApi.caller(call);
        List<Object> avatars = new ArrayList<>();
        JSONArray seeded = seed().getJSONArray("avatars");
        if (seeded != null) {
            avatars.addAll(seeded);
        } else {
            JSONArray masters = seed().getJSONArray("masters");
            for (int i = 0; masters != null && i < masters.size(); i++) {
                Object avatar = RoomApi.userInfo(state, masters.getJSONObject(i).getString("god_id")).get("avatar");
                if (avatar != null) {
                    avatars.add(avatar);
                }
            }
        }
        Collections.shuffle(avatars);
        JSONObject result = new JSONObject();
        result.put("t", String.valueOf(System.currentTimeMillis() / 1000));
        result.put("avatars", avatars);
        return result;
    }

    /**
     * One page (from 1) of the voice masters, with the name and avatar of their profiles.
     */
    private Object masters(Call call) throws ApiError {
        RoomApi.caller(call);
        JSONArray masters = seed().getJSONArray("masters");
        int page = Math.max(1, RoomApi.intParam(call, "page", 1));
        JSONArray items = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; masters != null && i < masters.size() && i < page * PAGE_SIZE; i++) {
            JSONObject item = (JSONObject) masters.getJSONObject(i).clone();
            JSONObject user = RoomApi.userInfo(state, item.getString("god_id"));
            item.putIfAbsent("god_name", user.getString("username"));
            item.putIfAbsent("god_avatar", user.getString("avatar"));
            items.add(item);
        }
        JSONObject result = new JSONObject();
        result.put("count", masters == null ? 0 : masters.size());
        result.put("items", items);
        return result;
    }

    // ---- signalling

    /**
     * One step of a call from one end, passed to the other end: invite, answer, accept, reject,
     * refuse, cancel, timeout, hangup, end_match and the time tick, which charges the caller.
     */
    private Object signal(Call call) throws ApiError {
        State.User user = RoomApi.caller(call);
        String action = call.need("action");
        synchronized (this) {
            Session session = session(call.need("channel"), user.id);
            if (!session.live()) {
                return null;
            }
            String other = session.other(user.id);
            JSONObject data = new JSONObject();
            data.put("session_id", session.channel);
            data.put("from_id", user.id);
            data.put("to_id", other);
            data.put("extra", call.param("extra", ""));
            switch (action) {
                case "invite":
                    if (!user.id.equals(session.callerId)) {
                        throw new ApiError(ApiError.FAILED, "\u53ea\u6709\u4e3b\u53eb\u53ef\u4ee5\u9080\u8bf7");
                    }
                    JSONObject invite = (JSONObject) data.clone();
                    invite.put("createdtime", session.createdAt);
                    invite.put("token", encryptedToken(session));
                    invite.put("caller", RoomApi.userInfo(state, user.id));
                    invite.put("i", seed().getLongValue("interval"));
                    invite.put("free", seed().getLongValue("free"));
                    push(other, "invite", invite);
                    JSONObject received = (JSONObject) data.clone();
                    received.put("from_id", other);
                    push(user.id, "received", received);
                    break;
                case "answer":
                    break;
                case "accept":
                    session.status = "talking";
                    push(other, "accept", data);
                    break;
                case "reject":
                case "refuse":
                    data.put("errCode", "reject".equals(action) ? 1 : RoomApi.intParam(call, "code", 1));
                    push(other, "refuse", data);
                    session.status = "ended";
                    break;
                case "cancel":
                case "timeout":
                    push(other, "cancel", data);
                    session.status = "ended";
                    break;
                case "hangup":
                case "end_match":
                    push(other, "hangup", data);
                    session.status = "ended";
                    break;
                case "tick":
                    tick(session, Math.max(0, seconds(call.param("duration", "0"))));
                    break;
                default:
                    throw new ApiError(ApiError.FAILED, "\u672a\u77e5\u7684\u4fe1\u4ee4 " + action);
            }
        }
        return null;
    }

    /**
     * Charges the caller for the started minutes past the free time; when the wallet can't pay,
     * the call ends for both with reason 5.
     */
    private void tick(Session session, long duration) throws ApiError {
        session.duration = Math.max(session.duration, duration);
        if (session.calleeId == null) {
            return;
        }
        long paid = Math.max(0, session.duration - seed().getLongValue("free"));
        long due = (paid + 59) / 60 * session.price - session.charged;
        if (due <= 0) {
            return;
        }
        State.User caller = state.userById(session.callerId);
        try {
            RoomApi.charge(state, caller, due);
            session.charged += due;
        } catch (ApiError e) {
            if (e.code() != RoomApi.BALANCE_TOO_LOW) {
                throw e;
            }
            JSONObject data = new JSONObject();
            data.put("session_id", session.channel);
            data.put("from_id", session.callerId);
            data.put("to_id", session.calleeId);
            data.put("reason", REASON_NO_BALANCE);
            data.put("desc", "\u4f59\u989d\u4e0d\u8db3\uff0c\u901a\u8bdd\u5df2\u7ed3\u675f");
            push(session.callerId, "end", data);
            push(session.calleeId, "end", data);
            session.status = "ended";
        }
    }

    private Object events(Call call) throws ApiError {
        State.User user = RoomApi.caller(call);
        long lastId = seconds(call.param("last_id", "0"));
        JSONArray result = new JSONArray();
        synchronized (this) {
            for (JSONObject event : events.getOrDefault(user.id, Collections.emptyList())) {
                if (event.getLongValue("id") > lastId) {
                    result.add(event);
                }
            }
        }
        return result;
    }

    private void push(String userId, String cmd, JSONObject data) {
        if (userId == null) {
            return;
        }
        JSONObject event = new JSONObject(new LinkedHashMap<>());
        event.put("id", ++lastEventId);
        event.put("cmd", cmd);
        event.put("data", data);
        List<JSONObject> list = events.computeIfAbsent(userId, id -> new ArrayList<>());
        list.add(event);
        if (list.size() > KEPT_EVENTS) {
            list.remove(0);
        }
    }

    private Session session(String channel, String userId) throws ApiError {
        Session session = sessions.get(channel);
        if (session == null || !(userId.equals(session.callerId) || userId.equals(session.calleeId))) {
            throw new ApiError(ApiError.NOT_FOUND, "\u901a\u8bdd\u4e0d\u5b58\u5728");
        }
        return session;
    }

    // ---- cards, emoji and the end of a call

    /**
     * Turns the next card of the seed's list for this call.
     */
    private Object turnCard(Call call) throws ApiError {
        State.User user = RoomApi.caller(call);
        JSONArray cards = seed().getJSONArray("cards");
        synchronized (this) {
            Session session = session(call.need("channel"), user.id);
            if (cards == null || cards.isEmpty()) {
                throw new ApiError(ApiError.NOT_FOUND, "\u6ca1\u6709\u53ef\u7ffb\u7684\u5361\u7247");
            }
            JSONObject card = (JSONObject) cards.getJSONObject((session.nextRecordId - 1) % cards.size()).clone();
            int recordId = session.nextRecordId++;
            card.put("record_id", recordId);
            session.cards.put(recordId, card);
            JSONObject result = new JSONObject();
            result.put("data", card);
            result.put("deac", card.getString("title"));
            result.put("played_num", String.valueOf(session.cards.size()));
            return result;
        }
    }

    private Object cardReward(Call call) throws ApiError {
        State.User user = RoomApi.caller(call);
        synchronized (this) {
            JSONObject card = card(call, user.id);
            if (card.getBooleanValue("rewarded")) {
                throw new ApiError(ApiError.FAILED, "\u5956\u52b1\u5df2\u9886\u53d6");
            }
            card.put("rewarded", true);
        }
        return null;
    }

    /**
     * Shows the card to the other end of the call.
     */
    private Object shareCard(Call call) throws ApiError {
        State.User user = RoomApi.caller(call);
        synchronized (this) {
            Session session = session(call.need("channel"), user.id);
            JSONObject card = card(call, user.id);
            card.put("isShared", true);
            JSONObject shown = (JSONObject) card.clone();
            shown.remove("rewarded");
            push(session.other(user.id), "card", shown);
            return shown;
        }
    }

    private JSONObject card(Call call, String userId) throws ApiError {
        Session session = session(call.need("channel"), userId);
        JSONObject card = session.cards.get(RoomApi.intParam(call, "record_id", 0));
        if (card == null) {
            throw new ApiError(ApiError.NOT_FOUND, "\u5361\u7247\u4e0d\u5b58\u5728");
        }
        return card;
    }

    private Object emoji(Call call) throws ApiError {
        State.User user = RoomApi.caller(call);
        int emojiId = RoomApi.intParam(call, "emoji_id", 0);
        JSONArray emojis = seed().getJSONArray("emojis");
        JSONObject emoji = null;
        for (int i = 0; emojis != null && i < emojis.size(); i++) {
            if (emojis.getJSONObject(i).getIntValue("emoji_id") == emojiId) {
                emoji = emojis.getJSONObject(i);
            }
        }
        if (emoji == null) {
            throw new ApiError(ApiError.NOT_FOUND, "\u8868\u60c5\u4e0d\u5b58\u5728");
        }
        synchronized (this) {
            Session session = session(call.need("channel"), user.id);
            push(session.other(user.id), "emoji", emoji);
        }
        return emoji;
    }

    /**
     * The summary of a call for either end: what the caller paid, what the callee earned, and the
     * seconds talked.
     */
    private Object finish(Call call) throws ApiError {
        State.User user = RoomApi.caller(call);
        synchronized (this) {
            Session session = session(call.need("channel"), user.id);
            JSONObject result = new JSONObject();
            result.put("consume", String.valueOf(session.charged));
            result.put("income", String.valueOf(session.charged));
            result.put("gift_income", "0");
            result.put("duration", String.valueOf(session.duration));
            result.put("sub", 0);
            result.put("session_id", session.channel);
            return result;
        }
    }

    private Object log(Call call) throws ApiError {
        State.User user = RoomApi.caller(call);
        JSONObject entry = new JSONObject();
        entry.put("user_id", user.id);
        entry.put("caller_id", call.param("caller_id", ""));
        entry.put("becaller_id", call.param("becaller_id", ""));
        entry.put("reason", RoomApi.intParam(call, "reason", 0));
        entry.put("duration", call.param("duration", "0"));
        synchronized (this) {
            logs.add(entry);
        }
        return null;
    }

    private static long seconds(String text) throws ApiError {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.FAILED, "\u53c2\u6570\u9519\u8bef");
        }
    }
}
