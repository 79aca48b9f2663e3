/*
 * Logs a user in with a POST to /loyouser/loginExt and turns the JSON reply into a
 * ResultLoginService. setParams must run first, since it fills the request parameters the base
 * class sends. parseResponse then copies the token, password, access token, first flag and an
 * optional userinfo object into the result. ResultLoginService is Serializable with a fixed
 * serialVersionUID.
 */
package com.evmebex.android.core.services.entitys;

import android.content.Context;

import com.evmebex.android.core.parse.ParseUserInfo;
import com.evmebex.android.core.services.BaseService;
import com.evmebex.android.core.services.ServiceResult;
import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class LoginService extends BaseService{

    public LoginService(Context context) {
        super(context);
    }

    /**
     * The same fields as RegisterAndLoginService.login: a1 to a7 are the encoded device values
     * (mac, android id, imei, imsi, model, screen, sdk). A null value is left out.
     */
    public void setParams(String identity, String password, int type, String avatar, String nickname, int gender,
                          String a1, String a2, String a3, String a4, String a5, String a6, String a7) {
        requestParams = new HashMap<String, String>();
        // keys and values are parallel arrays of 14 entries each, where index i of one pairs with
        // index i of the other. Adding a field means adding to both at the same position.
        String[] keys = {"identity", "password", "type", "avatar", "nickname", "gender",
                "a1", "a2", "a3", "a4", "a5", "a6", "a7", "platform"};
        String[] values = {identity, password, String.valueOf(type), avatar, nickname, String.valueOf(gender),
                a1, a2, a3, a4, a5, a6, a7, "2"};
        for (int i = 0; i < keys.length; i++) {
            // Null values are left out rather than sent as text; for example, a null avatar leaves
            // the avatar key absent.
            if (values[i] != null) {
                requestParams.put(keys[i], values[i]);
            }
        }
    }

    @Override
    public METHOD getMethod() {
        return METHOD.POST_STRING;
    }

    @Override
    public Object parseResponse(Object responseData) {
        // An empty object or array reply gives null, so callers must handle a null result as well
        // as one with blank fields.
        if(responseData == null || responseData.toString().equalsIgnoreCase("{}")
                || responseData.toString().equalsIgnoreCase("[]")){
            return null;
        }
        // Any other reply is cast to an org.json JSONObject.
        return parseLoginResult((JSONObject)responseData);
    }

    private ServiceResult parseLoginResult(JSONObject responseData) {
        if(responseData == null){
            return null;
        }
        ResultLoginService loginResult = new ResultLoginService();
        // optString returns an empty string for a missing key, so each of these four fields
        // becomes empty when absent. That replaces the field defaults, including the "0" that
        // first starts with.
        loginResult.setToken(responseData.optString("token"));
        loginResult.setPassword(responseData.optString("password"));
        loginResult.setAccessToken(responseData.optString("access_token"));
        loginResult.setFirst(responseData.optString("first"));
        JSONObject userinfoObj = responseData.optJSONObject("userinfo");
        // userinfo stays null when the reply has no userinfo object.
        if(userinfoObj != null){
            loginResult.setUserinfo(ParseUserInfo.parse(userinfoObj));
        }
        return loginResult;
    }

    @Override
    public String getPathWithQuery() {
        return SERVICE_URL;
    }

    @Override
    public String getPath() {
        return SERVICE_URL;
    }

    @Override
    public String getCustomUrl() {
        return null;
    }

    private static final String SERVICE_URL 				= "/loyouser/loginExt";

    public static class ResultLoginService implements ServiceResult ,Serializable{

        /**
         * A fixed serialVersionUID keeps earlier serialized results readable as long as the fields
         * stay compatible.
         */
        private static final long serialVersionUID = -3136440366855523653L;

        private V2UserInfo userinfo = null;
        private String password = "";
        private String token = "";
        private String accessToken = "";
        private String first = "0";
        /**
         * parseLoginResult never sets this, so it stays null unless a caller sets it.
         */
        private ArrayList<GameEntity> user_game_history;

        public V2UserInfo getUserinfo() {
            return userinfo;
        }

        public void setUserinfo(V2UserInfo userinfo) {
            this.userinfo = userinfo;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getFirst() {
            return first;
        }

        public void setFirst(String first) {
            this.first = first;
        }

        public ArrayList<GameEntity> getUser_game_history() {
            return user_game_history;
        }

        public void setUser_game_history(ArrayList<GameEntity> user_game_history) {
            this.user_game_history = user_game_history;
        }

        @Override
        public String toString() {
            // user_game_history is left out of this text.
            return "ResultLoginService{" +
                    "userinfo=" + userinfo +
                    ", password='" + password + '\'' +
                    ", token='" + token + '\'' +
                    ", accessToken='" + accessToken + '\'' +
                    ", first='" + first + '\'' +
                    '}';
        }
    }
}
