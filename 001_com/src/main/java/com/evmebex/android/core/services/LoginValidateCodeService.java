/*
 * Logs in with a phone identity and a password, and turns the reply into a login result with the
 * user's profile and game history. setParams replaces mParams with the identity and the password
 * encoded by DESUtils.encode with a fixed key, and the request is a POST to /loyouser/login with
 * no file part. makeObject passes a JSON object reply to parseJson. parseJson fills a
 * ResultLoginService with the token, password, access token, the user info parsed by
 * ParseUserInfo, and the user_game_history list parsed by fastjson. Both this result and the
 * reset-password result implement ILoginResult, so callers can handle either through that type.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.ParseUserInfo;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.utils.DESUtils;
import com.evmebex.android.gamearea.entity.GameEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通过手机号 验证码 登录
 */
public class LoginValidateCodeService extends BaseService {

    public LoginValidateCodeService(Context context) {
        super(context);
    }

    public LoginValidateCodeService(Context context, IVolleyRequestResult result) {
        super(context, result);
    }

    @Override
    public String makeFileKey() {
        return null;
    }

    /**
     * Unlike the reset request, no verification code is sent, only the identity and the encoded
     * password. Each call builds a new map.
     */
    public void setParams(String phone, String pwd) {
        mParams = new HashMap<String, String>();
        mParams.put("identity", phone);
        mParams.put("password", DESUtils.encode("DES_KEY_PLACEHOLDER", pwd));
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.POST_STRING;
    }

    @Override
    public Object makeObject(Object dataJson) {
        ILoginResult resultLogin;
        // A null reply or the text [] in any letter case yields null. Any other reply is cast to
        // JSONObject before parsing.
        if (dataJson == null || dataJson.toString().equalsIgnoreCase("[]")) {
            resultLogin = null;
        } else {
            JSONObject jsonData = (JSONObject) dataJson;
            resultLogin = parseJson(jsonData);
        }
        return resultLogin;
    }

    private ILoginResult parseJson(JSONObject jsonData) {
        ResultLoginService result;
        if (jsonData == null) {
            result = null;
        } else {
            result = new ResultLoginService();
            // optString gives "" for a missing key, so absent token, password or access_token
            // values come out empty rather than null.
            result.setToken(jsonData.optString("token"));
            result.setPassword(jsonData.optString("password"));
            result.setAccessToken(jsonData.optString("access_token"));
                        /* 用户信息 */
            JSONObject userInfoJSON = jsonData.optJSONObject("userinfo");
            // userinfo stays null when the reply has no userinfo object.
            if (userInfoJSON != null) {
                result.setUserinfo(ParseUserInfo.parse(userInfoJSON));
            }
            // The history array is turned back into text so fastjson can map each element to a
            // GameEntity. When the key is absent, the list stays null.
            JSONArray user_game_historyJson = jsonData.optJSONArray("user_game_history");
            if(user_game_historyJson!=null){
                result.setUser_game_history((ArrayList<GameEntity>) JSON.parseArray(user_game_historyJson.toString(), GameEntity.class));
            }

        }
        return result;
    }

    @Override
    public String makeUrl() {
        return "/loyouser/login";
    }

    @Override
    public String makeOriginUrl() {
        return "/loyouser/login";
    }

    /**
     * Serializable holder for the login reply. The strings start as "" and userinfo as null, while
     * user_game_history has no initial value and stays null unless the reply carries a history
     * array.
     */
    public static class ResultLoginService implements Serializable, ILoginResult {
        private static final long serialVersionUID = -3136440366855523653L;
        private V2UserInfo userinfo = null;
        private String password = "";
        private String token = "";
        private String accessToken = "";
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

        public ArrayList<GameEntity> getUser_game_history() {
            return user_game_history;
        }

        public void setUser_game_history(ArrayList<GameEntity> user_game_history) {
            this.user_game_history = user_game_history;
        }

        /**
         * The text form lists the user info and the three strings but leaves out
         * user_game_history.
         */
        @Override
        public String toString() {
            return "ResultLoginService{" +
                    "userinfo=" + userinfo +
                    ", password='" + password + '\'' +
                    ", token='" + token + '\'' +
                    ", accessToken='" + accessToken + '\'' +
                    '}';
        }
    }
}
