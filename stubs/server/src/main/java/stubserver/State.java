/* Stand-in for the app's backend (not served): the accounts, sessions, codes and settings it keeps in memory. */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Everything the server knows, built from the requests it got (or from a seed). All access is
 * synchronized on this object.
 */
public final class State {

    /** How long a sent code can be used. */
    static final long CODE_LIFETIME_MILLIS = 10 * 60 * 1000L;
    /** The wait before a new code may be asked for, as the send-code replies tell the app. */
    static final int CODE_RESEND_SECONDS = 60;

    /**
     * One account. The profile holds the keys of the app's user info (user_id, gouhao, username, avatar, ...).
     */
    public static final class User {
        public final String id;
        String identity;
        String password;
        String token;
        String accessToken;
        final JSONObject profile = new JSONObject();

        User(String id, String gouhao) {
            this.id = id;
            profile.put("user_id", id);
            profile.put("gouhao", gouhao);
        }
    }

    private static final class Code {
        final String value;
        final long expiresAt;

        Code(String value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private long nextUserId = 10001;
    /** Each account's own number (gouhao), given when it is made. */
    private long nextGouhao = 600001;
    private final Map<String, User> usersById = new HashMap<>();
    private final Map<String, User> usersByIdentity = new HashMap<>();
    private final Map<String, User> usersByThirdParty = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Set<String> replacedTokens = new HashSet<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, Object> config = new HashMap<>();
    private final List<Object> biEvents = new ArrayList<>();

    // ---- accounts

    public synchronized User userById(String id) {
        return id == null ? null : usersById.get(id);
    }

    synchronized User userByIdentity(String identity) {
        return identity == null ? null : usersByIdentity.get(identity);
    }

    synchronized User userByThirdParty(String type, String openId) {
        return usersByThirdParty.get(type + ":" + openId);
    }

    synchronized User createUser(String identity) {
        User user = new User(String.valueOf(nextUserId++), String.valueOf(nextGouhao++));
        usersById.put(user.id, user);
        if (identity != null) {
            setIdentity(user, identity);
        }
        touch(user);
        return user;
    }

    synchronized User createThirdPartyUser(String type, String openId) {
        User user = createUser(null);
        usersByThirdParty.put(type + ":" + openId, user);
        return user;
    }

    synchronized void setIdentity(User user, String identity) {
        if (user.identity != null) {
            usersByIdentity.remove(user.identity);
        }
        user.identity = identity;
        usersByIdentity.put(identity, user);
        user.profile.put("phone", identity);
    }

    synchronized void setPassword(User user, String password) {
        user.password = password;
    }

    synchronized boolean hasPassword(User user) {
        return user.password != null && !user.password.isEmpty();
    }

    synchronized boolean passwordMatches(User user, String password) {
        return hasPassword(user) && user.password.equals(password);
    }

    /**
     * Writes the given profile fields; null values are skipped.
     */
    synchronized void updateProfile(User user, Map<String, Object> fields) {
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            if (entry.getValue() != null) {
                user.profile.put(entry.getKey(), entry.getValue());
            }
        }
        touch(user);
    }

    private void touch(User user) {
        user.profile.put("update_time", System.currentTimeMillis() / 1000);
    }

    /**
     * A copy of the profile that stays still while it is written out.
     */
    public synchronized JSONObject profile(User user) {
        return (JSONObject) user.profile.clone();
    }

    /**
     * Every account, in the order they were made.
     */
    public synchronized List<User> users() {
        List<User> all = new ArrayList<>(usersById.values());
        all.sort((a, b) -> Long.compare(Long.parseLong(a.id), Long.parseLong(b.id)));
        return all;
    }

    // ---- sessions

    /**
     * Starts a new session: a new token and IM access token. The user's older token now answers
     * "logged in elsewhere".
     */
    synchronized void startSession(User user) {
        if (user.token != null) {
            usersByToken.remove(user.token);
            replacedTokens.add(user.token);
        }
        user.token = newToken();
        user.accessToken = newToken();
        usersByToken.put(user.token, user);
    }

    synchronized void endSession(User user) {
        if (user.token != null) {
            usersByToken.remove(user.token);
        }
        user.token = null;
        user.accessToken = null;
    }

    synchronized User session(String userId, String token) throws ApiError {
        User user = token == null ? null : usersByToken.get(token);
        if (user == null) {
            if (token != null && replacedTokens.contains(token)) {
                throw new ApiError(ApiError.TOKEN_REPLACED, "\u8d26\u53f7\u5df2\u5728\u5176\u4ed6\u8bbe\u5907\u767b\u5f55");
            }
            throw new ApiError(ApiError.NOT_LOGGED_IN, "\u8bf7\u5148\u767b\u5f55");
        }
        if (userId != null && !userId.isEmpty() && !userId.equals(user.id)) {
            throw new ApiError(ApiError.NOT_LOGGED_IN, "\u8bf7\u5148\u767b\u5f55");
        }
        return user;
    }

    synchronized String token(User user) {
        return user.token;
    }

    /**
     * The IM access token of the user's current session, or null when logged out.
     */
    public synchronized String accessToken(String userId) {
        User user = userById(userId);
        return user == null ? null : user.accessToken;
    }

    private String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---- codes

    /**
     * Makes a new six-digit code for the purpose and identity and logs it, as a text message
     * would carry it.
     */
    synchronized String sendCode(String purpose, String identity) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(purpose + "|" + identity, new Code(code, System.currentTimeMillis() + CODE_LIFETIME_MILLIS));
        lastCodes.put(identity, code);
        System.out.println("[stubserver] " + purpose + " code for " + identity + ": " + code);
        return code;
    }

    synchronized boolean codeMatches(String purpose, String identity, String code) {
        Code sent = codes.get(purpose + "|" + identity);
        return sent != null && code != null && sent.value.equals(code.trim())
                && System.currentTimeMillis() < sent.expiresAt;
    }

    synchronized void useCode(String purpose, String identity) {
        codes.remove(purpose + "|" + identity);
    }

    synchronized String lastCode(String identity) {
        return lastCodes.get(identity);
    }

    // ---- settings and uploads

    synchronized Object config(String name) {
        return config.get(name);
    }

    synchronized void addBiEvents(JSONArray events) {
        biEvents.addAll(events);
    }

    synchronized List<Object> biEvents() {
        return new ArrayList<>(biEvents);
    }

    /**
     * Loads a seed: {"users":[{"identity","password","profile":{...}}], and the settings "splash",
     * "misc", "upgrade", "upgradeSplash", "rechargeList", "fish", "play" (PlayApi's games, masters and
     * banners), "chatroom" (RoomApi, MessageApi), "voice" (VoiceApi), "gamearea" (GameAreaApi),
     * "yards" (YardsApi), "find" (FindApi) and "banned" (MessageApi), which
     * replace the ones held.
     */
    synchronized void load(JSONObject seed) {
        JSONArray users = seed.getJSONArray("users");
        if (users != null) {
            for (int i = 0; i < users.size(); i++) {
                JSONObject entry = users.getJSONObject(i);
                String identity = entry.getString("identity");
                User user = identity == null ? null : usersByIdentity.get(identity);
                if (user == null) {
                    user = createUser(identity);
                }
                if (entry.getString("password") != null) {
                    user.password = entry.getString("password");
                }
                JSONObject profile = entry.getJSONObject("profile");
                if (profile != null) {
                    profile.remove("user_id");
                    updateProfile(user, profile);
                }
            }
        }
        for (String name : new String[]{"splash", "misc", "upgrade", "upgradeSplash", "rechargeList", "fish", "play", "chatroom", "voice", "gamearea", "yards", "find", "game_servers", "banned"}) {
            if (seed.containsKey(name)) {
                config.put(name, JSON.toJSON(seed.get(name)));
            }
        }
    }
}
