/* Stand-in for the app's backend (not served): friends, friend invites, blacklists and follows. */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.core.AppConstants;
import com.evmebex.im.sdk.bean.ContentMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The friend graph of the social host (PLUTO, under /api) and the old friend calls of the app
 * host. An invite waits until the invited user accepts it; invites, acceptances, deletions and
 * blocks reach the other user as IM commands ({"action","body"} in the message text, read by the
 * app's CmdMessageHandler).
 * <p>
 * Users in friend and black lists: {"user_id" (number),"username","avatar","gouhao","gender",
 * "game_ids":[]}. Follow relations, as the app reads them: "1" none, "2" I follow them, "3" both,
 * "4" they follow me.
 */
final class FriendsApi {

    /** The message type of IM commands (MessageType.Command). */
    static final int COMMAND_MESSAGE_TYPE = 6;
    /** Content type and sub-type of IM commands (type 11: the app's MessageStore keeps no command). */
    static final int COMMAND_CONTENT_TYPE = 11;
    static final String COMMAND_SUB_TYPE = "cmd";

    private static final int DEFAULT_PAGE_SIZE = 20;

    private final StubServer server;
    /** user id -> friend ids, in the order they became friends. */
    private final Map<String, Set<String>> friends = new HashMap<>();
    /** invited user id -> (inviting user id -> invite), the newest invite of each inviter. */
    private final Map<String, Map<String, JSONObject>> invites = new HashMap<>();
    /** user id -> ids the user blocked. */
    private final Map<String, Set<String>> blocked = new HashMap<>();
    /** user id -> ids the user follows. */
    private final Map<String, Set<String>> follows = new HashMap<>();
    /** user id -> the phone numbers of the user's phone book, as uploaded last. */
    private final Map<String, List<String>> phoneBooks = new HashMap<>();
    private long nextInviteId = 1;

    private FriendsApi(StubServer server) {
        this.server = server;
    }

    static FriendsApi register(StubServer server) {
        FriendsApi api = new FriendsApi(server);
        Envelope envelope = Envelope.ERRCODE;
        String pluto = StubServer.PLUTO;
        server.route(pluto, "/api/friends", envelope, api::friendList);
        server.route(pluto, "/api/friends/add", envelope, api::invite);
        server.route(pluto, "/api/friends/agree", envelope, api::accept);
        server.route(pluto, "/api/friends/delete", envelope, api::delete);
        server.route(pluto, "/api/blacklist", envelope, api::blacklist);
        server.route(pluto, "/api/block", envelope, api::block);
        server.route(pluto, "/api/unblock", envelope, api::unblock);
        server.route(pluto, "/api/follow", envelope, call -> api.follow(call, true));
        server.route(pluto, "/api/unfollow", envelope, call -> api.follow(call, false));
        server.route(pluto, "/api/follows", envelope, api::followList);
        String appv2 = StubServer.APPV2;
        // The old screens: AddFriend accepts an invite, BanFriend blocks, FriendCheck only needs a
        // session, FriendSyncBlacksService reads the blacklist.
        server.route(appv2, AppConstants.Service_Friend_Add, envelope, api::accept);
        server.route(appv2, AppConstants.Service_Friend_BANED, envelope, api::block);
        server.route(appv2, AppConstants.Service_Friend_Check, envelope, call -> {
            call.user();
            return null;
        });
        server.route(appv2, AppConstants.Service_Friend_SyncBlacks, envelope, api::blacklist);
        server.route(appv2, "/friend/contacts", envelope, api::contacts);
        server.route(appv2, AppConstants.Service_Maybe_Recognize, envelope, api::maybeRecognize);
        return api;
    }

    /**
     * How the user stands to the other: "1" not following, "2" following, "3" both, "4" followed by them.
     */
    synchronized String relationOf(String userId, String otherId) {
        return relation(userId, otherId);
    }

    // ---- friends and invites

    private Object friendList(Call call) throws ApiError {
        State.User user = call.user();
        List<String> ids;
        synchronized (this) {
            ids = new ArrayList<>(set(friends, user.id));
        }
        return users(call.state(), ids);
    }

    /**
     * Sends an invite (friend_id, reason). It reaches the invited user as the command
     * "invitefriend" and waits there until accepted.
     */
    private Object invite(Call call) throws ApiError {
        State state = call.state();
        State.User user = call.user();
        State.User other = other(call);
        JSONObject invite = new JSONObject(new LinkedHashMap<>());
        synchronized (this) {
            if (set(friends, user.id).contains(other.id)) {
                throw new ApiError(ApiError.FAILED, "\u4f60\u4eec\u5df2\u7ecf\u662f\u597d\u53cb\u4e86");
            }
            if (set(blocked, other.id).contains(user.id)) {
                throw new ApiError(ApiError.FAILED, "\u5bf9\u65b9\u62d2\u7edd\u4e86\u4f60\u7684\u9080\u8bf7");
            }
            JSONObject profile = state.profile(user);
            invite.put("id", String.valueOf(nextInviteId++));
            invite.put("user_id", user.id);
            invite.put("nickname", profile.getString("username"));
            invite.put("avatar", profile.getString("avatar"));
            invite.put("gameid", 0);
            invite.put("reason", call.param("reason", ""));
            invite.put("createtime", System.currentTimeMillis());
            invite.put("game_icons", new JSONArray());
            invites.computeIfAbsent(other.id, id -> new LinkedHashMap<>()).put(user.id, invite);
        }
        JSONObject body = new JSONObject();
        body.put("user_id", user.id);
        body.put("data", invite.toJSONString());
        command(user.id, other.id, "invitefriend", body);
        return null;
    }

    /**
     * Accepts the invite of friend_id: both become friends, the inviter gets the command
     * "acceptfriend" with the new friend, and the answer is the inviter.
     */
    private Object accept(Call call) throws ApiError {
        State state = call.state();
        State.User user = call.user();
        State.User inviter = other(call);
        synchronized (this) {
            Map<String, JSONObject> received = invites.get(user.id);
            boolean invited = received != null && received.remove(inviter.id) != null;
            if (!invited && !set(friends, user.id).contains(inviter.id)) {
                throw new ApiError(ApiError.NOT_FOUND, "\u9080\u8bf7\u5df2\u5931\u6548");
            }
            set(friends, user.id).add(inviter.id);
            set(friends, inviter.id).add(user.id);
            set(blocked, user.id).remove(inviter.id);
        }
        JSONObject body = new JSONObject();
        body.put("user_id", user.id);
        body.put("data", userJson(state, user).toJSONString());
        command(user.id, inviter.id, "acceptfriend", body);
        return userJson(state, inviter);
    }

    /**
     * Ends a friendship (friend_id); the other user gets the command "deletefriend".
     */
    private Object delete(Call call) throws ApiError {
        State.User user = call.user();
        State.User other = other(call);
        unfriend(user.id, other.id);
        JSONObject body = new JSONObject();
        body.put("user_id", user.id);
        command(user.id, other.id, "deletefriend", body);
        return null;
    }

    // ---- blacklist

    private Object blacklist(Call call) throws ApiError {
        State.User user = call.user();
        List<String> ids;
        synchronized (this) {
            ids = new ArrayList<>(set(blocked, user.id));
        }
        return users(call.state(), ids);
    }

    /**
     * Blocks friend_id: the friendship ends, the blocked user's invites are dropped and can't be
     * sent again, and a blocked friend gets the command "banfriend".
     */
    private Object block(Call call) throws ApiError {
        State.User user = call.user();
        State.User other = other(call);
        boolean wasFriend;
        synchronized (this) {
            wasFriend = set(friends, user.id).contains(other.id);
            set(blocked, user.id).add(other.id);
            Map<String, JSONObject> received = invites.get(user.id);
            if (received != null) {
                received.remove(other.id);
            }
        }
        unfriend(user.id, other.id);
        if (wasFriend) {
            JSONObject body = new JSONObject();
            body.put("user_id", user.id);
            command(user.id, other.id, "banfriend", body);
        }
        return null;
    }

    private Object unblock(Call call) throws ApiError {
        State.User user = call.user();
        State.User other = other(call);
        synchronized (this) {
            set(blocked, user.id).remove(other.id);
        }
        return null;
    }

    // ---- follows

    /**
     * Follows or unfollows follow_id; the answer is the relation afterwards and the other user's
     * counts.
     */
    private Object follow(Call call, boolean follow) throws ApiError {
        State state = call.state();
        State.User user = call.user();
        String otherId = call.need("follow_id");
        State.User other = state.userById(otherId);
        if (other == null) {
            throw new ApiError(ApiError.NOT_FOUND, "\u7528\u6237\u4e0d\u5b58\u5728");
        }
        if (other.id.equals(user.id)) {
            throw new ApiError(ApiError.FAILED, "\u4e0d\u80fd\u5173\u6ce8\u81ea\u5df1");
        }
        JSONObject result = new JSONObject();
        synchronized (this) {
            if (follow) {
                set(follows, user.id).add(other.id);
            } else {
                set(follows, user.id).remove(other.id);
            }
            String relation = relation(user.id, other.id);
            result.put("relation", relation);
            result.put("state", relation);
            result.put("followers", String.valueOf(followersOf(other.id).size()));
            result.put("following", String.valueOf(set(follows, other.id).size()));
        }
        result.put("user", userJson(state, other));
        return result;
    }

    /**
     * One page (page from 1, page_size) of the fans (type "0") or follows (type "1") of
     * query_user_id, or of the caller when it is empty. Each row carries the caller's relation to
     * that user.
     */
    private Object followList(Call call) throws ApiError {
        State state = call.state();
        State.User user = call.user();
        String queryId = call.param("query_user_id", user.id);
        boolean fans = "0".equals(call.param("type", "1"));
        int page = Math.max(1, intParam(call, "page", 1));
        int pageSize = Math.max(1, intParam(call, "page_size", DEFAULT_PAGE_SIZE));
        List<String> ids;
        JSONArray list = new JSONArray();
        synchronized (this) {
            ids = fans ? followersOf(queryId) : new ArrayList<>(set(follows, queryId));
            for (int i = (page - 1) * pageSize; i < ids.size() && i < page * pageSize; i++) {
                State.User listed = state.userById(ids.get(i));
                if (listed == null) {
                    continue;
                }
                JSONObject profile = state.profile(listed);
                JSONObject row = new JSONObject(new LinkedHashMap<>());
                row.put("mid", listed.id);
                row.put("nickname", profile.getString("username"));
                row.put("avatar", profile.getString("avatar"));
                row.put("state", relation(user.id, listed.id));
                list.add(row);
            }
        }
        JSONObject result = new JSONObject();
        result.put("count", String.valueOf(ids.size()));
        result.put("list", list);
        return result;
    }

    private String relation(String userId, String otherId) {
        boolean mine = set(follows, userId).contains(otherId);
        boolean theirs = set(follows, otherId).contains(userId);
        return mine ? (theirs ? "3" : "2") : (theirs ? "4" : "1");
    }

    private List<String> followersOf(String userId) {
        List<String> result = new ArrayList<>();
        for (Map.Entry<String, Set<String>> entry : follows.entrySet()) {
            if (entry.getValue().contains(userId)) {
                result.add(entry.getKey());
            }
        }
        return result;
    }

    // ---- phone book

    /**
     * Keeps the uploaded phone book (contacts: a JSON array of numbers) and matches it to users:
     * each number as {"phone","status"} with the user as "userinfo" when one registered with it;
     * status 0 a friend already, 1 a user who can be added, 2 no user (to invite).
     */
    /**
     * People the user may know (PossibleRecognizeService): the friends of the user's friends who
     * are not the user's friends yet, each with the friends they have in common as its tip.
     */
    private Object maybeRecognize(Call call) throws ApiError {
        State state = call.state();
        State.User user = call.user();
        Map<String, List<String>> common = new LinkedHashMap<>();
        synchronized (this) {
            Set<String> mine = set(friends, user.id);
            for (String friendId : mine) {
                for (String candidate : set(friends, friendId)) {
                    if (!candidate.equals(user.id) && !mine.contains(candidate)) {
                        common.computeIfAbsent(candidate, id -> new ArrayList<>()).add(friendId);
                    }
                }
            }
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, List<String>> entry : common.entrySet()) {
            State.User candidate = state.userById(entry.getKey());
            if (candidate == null) {
                continue;
            }
            List<String> names = new ArrayList<>();
            for (String friendId : entry.getValue()) {
                State.User friend = state.userById(friendId);
                names.add(friend == null ? friendId : state.profile(friend).getString("username"));
            }
            JSONObject info = userJson(state, candidate);
            info.put("user_id", candidate.id);
            JSONObject ext = new JSONObject();
            ext.put("tips", "\u5171\u540c\u597d\u53cb: " + String.join(", ", names));
            ext.put("status", 0);
            JSONObject entryJson = new JSONObject();
            entryJson.put("userinfo", info);
            entryJson.put("ext", ext);
            list.add(entryJson);
        }
        return list;
    }

    private Object contacts(Call call) throws ApiError {
        State state = call.state();
        State.User user = call.user();
        List<String> phones = new ArrayList<>();
        for (Object phone : JSONArray.parseArray(call.need("contacts"))) {
            phones.add(String.valueOf(phone));
        }
        JSONArray list = new JSONArray();
        synchronized (this) {
            phoneBooks.put(user.id, phones);
            for (String phone : phones) {
                JSONObject contact = new JSONObject(new LinkedHashMap<>());
                contact.put("phone", phone);
                State.User owner = state.userByIdentity(phone);
                if (owner == null || owner.id.equals(user.id)) {
                    contact.put("status", 2);
                } else {
                    contact.put("status", set(friends, user.id).contains(owner.id) ? 0 : 1);
                    JSONObject info = userJson(state, owner);
                    info.put("user_id", owner.id);
                    info.put("update_time", state.profile(owner).getString("update_time"));
                    contact.put("userinfo", info);
                }
                list.add(contact);
            }
        }
        return list;
    }

    // ---- helpers

    private synchronized void unfriend(String userId, String otherId) {
        set(friends, userId).remove(otherId);
        set(friends, otherId).remove(userId);
    }

    private static Set<String> set(Map<String, Set<String>> map, String key) {
        return map.computeIfAbsent(key, id -> new LinkedHashSet<>());
    }

    /**
     * The other user of the call (friend_id), who must exist and differ from the caller.
     */
    private static State.User other(Call call) throws ApiError {
        State.User user = call.user();
        State.User other = call.state().userById(call.need("friend_id"));
        if (other == null) {
            throw new ApiError(ApiError.NOT_FOUND, "\u7528\u6237\u4e0d\u5b58\u5728");
        }
        if (other.id.equals(user.id)) {
            throw new ApiError(ApiError.FAILED, "\u4e0d\u80fd\u6dfb\u52a0\u81ea\u5df1");
        }
        return other;
    }

    private static JSONArray users(State state, List<String> ids) {
        JSONArray list = new JSONArray();
        for (String id : ids) {
            State.User user = state.userById(id);
            if (user != null) {
                list.add(userJson(state, user));
            }
        }
        return list;
    }

    /**
     * A user as the app's UserListTypeAdapter reads one; keys without a value are left out.
     */
    static JSONObject userJson(State state, State.User user) {
        JSONObject profile = state.profile(user);
        JSONObject result = new JSONObject(new LinkedHashMap<>());
        result.put("user_id", Long.parseLong(user.id));
        for (String key : new String[]{"username", "avatar", "gouhao"}) {
            if (profile.get(key) != null) {
                result.put(key, profile.getString(key));
            }
        }
        Integer gender = profile.getInteger("gender");
        if (gender != null) {
            result.put("gender", gender);
        }
        result.put("game_ids", new JSONArray());
        return result;
    }

    private static int intParam(Call call, String name, int fallback) {
        try {
            return Integer.parseInt(call.param(name, String.valueOf(fallback)).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Pushes an IM command from one user to another: message type Command, the text
     * {"action","body"}, and the sender's id in the ext ("user_id").
     */
    void command(String fromId, String toId, String action, JSONObject body) {
        JSONObject text = new JSONObject(new LinkedHashMap<>());
        text.put("action", action);
        text.put("body", body);
        JSONObject ext = new JSONObject();
        ext.put("user_id", fromId);

        ContentMessage.Payload payload = new ContentMessage.Payload();
        payload.setContentType(COMMAND_CONTENT_TYPE);
        payload.setContentSonType(COMMAND_SUB_TYPE);
        payload.setContent(text.toJSONString());
        payload.setExt(ext.toJSONString());

        ContentMessage message = new ContentMessage();
        message.setUuid(UUID.randomUUID().toString());
        message.setSenderId(Long.parseLong(fromId));
        message.setReceiverId(Long.parseLong(toId));
        message.setMessageTypeValue(COMMAND_MESSAGE_TYPE);
        message.setConversationId(COMMAND_MESSAGE_TYPE + ":" + toId + ":0");
        message.setTimestamp(System.currentTimeMillis());
        message.setPayload(payload);
        server.im().deliver(Long.parseLong(toId), message);
    }
}
