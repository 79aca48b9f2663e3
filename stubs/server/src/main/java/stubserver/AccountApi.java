/* Stand-in for the app's backend (not served): accounts, codes, logins, sessions and profiles. */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.utils.DESUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Registration, codes, password, code and third-party logins, the token check, profiles, logout
 * and the IM access token. Codes are not sent anywhere: the server logs them and keeps the last
 * one of each identity (StubServer.lastCode).
 */
final class AccountApi {

    /** The key the registration screens encode the password with. */
    private static final String REGISTER_KEY = "YOUR_DES_KEY";
    /** The key the login and password-reset screens encode the password (or code) with. */
    private static final String LOGIN_KEY = "DES_KEY_PLACEHOLDER";

    private AccountApi() {
    }

    static void register(StubServer server) {
        String host = StubServer.APPV2;
        Envelope envelope = Envelope.ERRCODE;
        server.route(host, "/loyouser/registerSendCode", envelope, AccountApi::registerSendCode);
        server.route(host, "/loyouser/registerValidateSendCode", envelope, AccountApi::registerCheckCode);
        server.route(host, "/loyouser/registerValidateCode", envelope, AccountApi::registerAccount);
        server.route(host, "/loyouser/validatePhone", envelope, AccountApi::validatePhone);
        server.route(host, AppConstants.Service_Login_SendCode, envelope, call -> sendCodeToUser(call, "login"));
        server.route(host, "/loyouser/login", envelope, AccountApi::login);
        server.route(host, AppConstants.Service_Forget_SendCode, envelope, call -> sendCodeToUser(call, "forget"));
        server.route(host, "/loyouser/forgetValidateCode", envelope, AccountApi::resetPassword);
        server.route(host, "/loyouser/loginExt", envelope,
                call -> thirdPartyLogin(call, call.need("type"), call.need("identity"), call.param("nickname"), call.param("gender")));
        server.route(host, AppConstants.Service_ThirdPlatformLogin, envelope,
                call -> thirdPartyLogin(call, call.need("login_type"), call.need("open_id"), call.param("username"), call.param("sex")));
        server.route(host, AppConstants.Service_CheckToken, envelope, call -> {
            call.user();
            return null;
        });
        server.route(host, "/loyouser/getBindCode", envelope, AccountApi::bindSendCode);
        server.route(host, "/profile/bindPhone", envelope, AccountApi::bindPhone);
        server.route(host, "/profile/query", envelope, AccountApi::queryProfile);
        server.route(host, "/profile/detail", envelope, call -> userInfo(call.state(), call.user()));
        server.route(host, "/profile/modify", envelope, AccountApi::modifyProfile);
        server.route(host, "/profile/logout", envelope, call -> {
            call.state().endSession(call.user());
            return null;
        });
        server.route(host, "/imApiToken/accessToken", Envelope.IM, call -> {
            JSONObject token = new JSONObject();
            token.put("accessToken", call.state().accessToken(call.user().id));
            return token;
        });
    }

    private static Object registerSendCode(Call call) throws ApiError {
        String identity = call.need("identity");
        refuseRegistered(call.state(), identity);
        call.state().sendCode("register", identity);
        return codeSent();
    }

    private static Object registerCheckCode(Call call) throws ApiError {
        String identity = call.need("identity");
        refuseRegistered(call.state(), identity);
        checkCode(call.state(), "register", identity, call.need("code"));
        return null;
    }

    private static Object registerAccount(Call call) throws ApiError {
        State state = call.state();
        String identity = call.need("identity");
        String sentPassword = call.need("password");
        refuseRegistered(state, identity);
        checkCode(state, "register", identity, call.need("code"));
        state.useCode("register", identity);
        State.User user = state.createUser(identity);
        state.setPassword(user, plain(REGISTER_KEY, sentPassword));
        call.server().claimBoundRole(call.param("bindId"), user);
        return loginResult(state, user, sentPassword, true);
    }

    private static Object validatePhone(Call call) throws ApiError {
        State state = call.state();
        State.User user = registered(state, call.need("identity"));
        JSONObject result = new JSONObject();
        // 1: no password yet, log in by code and set one; 2: log in by password
        boolean hasPassword = state.hasPassword(user);
        result.put("login_type", hasPassword ? 2 : 1);
        if (!hasPassword) {
            // the set-password page counts down at once: the code for setting one is sent with this answer
            state.sendCode("forget", user.identity);
        }
        return result;
    }

    private static Object sendCodeToUser(Call call, String purpose) throws ApiError {
        String identity = call.need("identity");
        registered(call.state(), identity);
        call.state().sendCode(purpose, identity);
        return codeSent();
    }

    /**
     * The password field holds either the password or a login code that was sent.
     */
    private static Object login(Call call) throws ApiError {
        State state = call.state();
        String identity = call.need("identity");
        String sentPassword = call.need("password");
        State.User user = registered(state, identity);
        String password = plain(LOGIN_KEY, sentPassword);
        if (!state.passwordMatches(user, password)) {
            if (!state.codeMatches("login", identity, password)) {
                throw new ApiError(ApiError.WRONG_PASSWORD, "\u5bc6\u7801\u6216\u9a8c\u8bc1\u7801\u9519\u8bef");
            }
            state.useCode("login", identity);
        }
        return loginResult(state, user, sentPassword, false);
    }

    private static Object resetPassword(Call call) throws ApiError {
        State state = call.state();
        String identity = call.need("identity");
        String sentPassword = call.need("password");
        State.User user = registered(state, identity);
        checkCode(state, "forget", identity, call.need("code"));
        state.useCode("forget", identity);
        state.setPassword(user, plain(LOGIN_KEY, sentPassword));
        return loginResult(state, user, sentPassword, false);
    }

    /**
     * Logs in the account of the third-party identity, creating it from the sent name, avatar and
     * gender on its first login ("first" is 1 then).
     */
    private static Object thirdPartyLogin(Call call, String type, String openId, String name, String gender) {
        State state = call.state();
        boolean first;
        State.User user;
        synchronized (state) {
            user = state.userByThirdParty(type, openId);
            first = user == null;
            if (first) {
                user = state.createThirdPartyUser(type, openId);
                Map<String, Object> fields = new HashMap<>();
                fields.put("username", name);
                fields.put("avatar", call.param("avatar"));
                fields.put("gender", number(gender));
                state.updateProfile(user, fields);
            }
        }
        return loginResult(state, user, "", first);
    }

    private static Object bindSendCode(Call call) throws ApiError {
        String identity = call.need("identity");
        refuseRegistered(call.state(), identity);
        call.state().sendCode("bind", identity);
        return codeSent();
    }

    private static Object bindPhone(Call call) throws ApiError {
        State state = call.state();
        State.User user = call.user();
        String identity = call.need("identity");
        synchronized (state) {
            State.User owner = state.userByIdentity(identity);
            if (owner != null && owner != user) {
                throw new ApiError(ApiError.ALREADY_REGISTERED, "\u8be5\u624b\u673a\u53f7\u5df2\u6ce8\u518c");
            }
            checkCode(state, "bind", identity, call.need("code"));
            state.useCode("bind", identity);
            state.setIdentity(user, identity);
        }
        return null;
    }

    private static Object queryProfile(Call call) throws ApiError {
        State state = call.state();
        State.User self = call.user();
        State.User user = state.userById(call.param("query_user_id", self.id));
        if (user == null) {
            throw new ApiError(ApiError.NOT_FOUND, "\u7528\u6237\u4e0d\u5b58\u5728");
        }
        JSONObject result = userInfo(state, user);
        if (user != self) {
            // another's profile tells its viewer whether they follow each other
            result.getJSONObject("userinfo").put("follow_type", call.server().friends().relationOf(self.id, user.id));
        }
        call.server().yards().putProfileFeed(result, user.id, self.id);
        return result;
    }

    private static Object modifyProfile(Call call) throws ApiError {
        State state = call.state();
        State.User user = call.user();
        Map<String, Object> fields = new HashMap<>();
        for (String name : new String[]{"username", "avatar", "birthday", "signature", "privacy", "greet_word", "position"}) {
            fields.put(name, call.param(name));
        }
        fields.put("gender", number(call.param("gender")));
        String avatars = call.param("avatars");
        if (avatars != null) {
            try {
                fields.put("avatars", JSON.parseArray(avatars));
            } catch (RuntimeException e) {
                throw new ApiError(ApiError.FAILED, "avatars");
            }
        }
        state.updateProfile(user, fields);
        return userInfo(state, user);
    }

    private static JSONObject userInfo(State state, State.User user) {
        JSONObject result = new JSONObject();
        result.put("userinfo", state.profile(user));
        return result;
    }

    /**
     * Starts a session and answers with its tokens and the profile, under the keys the login
     * replies are read with.
     */
    private static JSONObject loginResult(State state, State.User user, String sentPassword, boolean first) {
        JSONObject result = new JSONObject();
        synchronized (state) {
            state.startSession(user);
            result.put("token", state.token(user));
            result.put("access_token", state.accessToken(user.id));
        }
        result.put("password", sentPassword);
        result.put("first", first ? 1 : 0);
        result.put("userinfo", state.profile(user));
        return result;
    }

    private static JSONObject codeSent() {
        JSONObject result = new JSONObject();
        // seconds; the app multiplies by 1000
        result.put("expireTime", State.CODE_RESEND_SECONDS);
        return result;
    }

    private static State.User registered(State state, String identity) throws ApiError {
        State.User user = state.userByIdentity(identity);
        if (user == null) {
            throw new ApiError(ApiError.NOT_REGISTERED, "\u8be5\u624b\u673a\u53f7\u672a\u6ce8\u518c");
        }
        return user;
    }

    private static void refuseRegistered(State state, String identity) throws ApiError {
        if (state.userByIdentity(identity) != null) {
            throw new ApiError(ApiError.ALREADY_REGISTERED, "\u8be5\u624b\u673a\u53f7\u5df2\u6ce8\u518c");
        }
    }

    private static void checkCode(State state, String purpose, String identity, String code) throws ApiError {
        if (!state.codeMatches(purpose, identity, code)) {
            throw new ApiError(ApiError.WRONG_CODE, "\u9a8c\u8bc1\u7801\u9519\u8bef");
        }
    }

    /**
     * The password as typed. The app encodes it with DESUtils; a value that does not decode is
     * kept as sent.
     */
    private static String plain(String key, String sent) {
        try {
            String decoded = DESUtils.decode(key, sent);
            return decoded == null || decoded.isEmpty() ? sent : decoded;
        } catch (Exception e) {
            return sent;
        }
    }

    private static Integer number(String text) {
        try {
            return text == null ? null : Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
