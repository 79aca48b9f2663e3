/*
 * Signs a user in through a third-party platform by POST. The request sends the platform type,
 * open id, nickname, device token, avatar and sex given to setParams. makeObject passes the reply
 * JSONObject to parseJson, which copies the token, password and first flag, and hands the nested
 * userinfo and gameinfo objects to ParseUserInfo and ParseGameInfo. The result is a
 * ResultLoginService, which is Serializable and implements ILoginResult.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.ParseGameInfo;
import com.evmebex.android.core.parse.ParseUserInfo;
import com.evmebex.android.core.parse.entity.base.V2GameInfo;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 第三方登录
 *
 */
public class ThirdPlatformLoginService extends BaseService {


    public ThirdPlatformLoginService(Context context) {
        super(context);
    }

    public ThirdPlatformLoginService(Context context, IVolleyRequestResult mResult) {
        super(context, mResult);
    }

    /**
     * Argument names differ from the keys sent: openid goes out as open_id, nickname as username
     * and dev_token as token.
     */
    public void setParams(String login_type, String openid, String nickname, String dev_token, String avatar, String sex) {
        mParams = new HashMap<String, String>();
        mParams.put("login_type", login_type);
        mParams.put("open_id", openid);
        mParams.put("username", nickname);
        mParams.put("token", dev_token);
        mParams.put("sex", sex);
        mParams.put("avatar", avatar);
    }
    private ResultLoginService parseJson(JSONObject json){
        if (json==null)return null;
        ResultLoginService service = new ResultLoginService();
        // optString returns an empty string for a missing key, and a missing first gives -1. These
        // match the field defaults in ResultLoginService.
        service.setToken(json.optString("token"));
        service.setPassword(json.optString("password"));
        service.setFirst(json.optInt("first", -1));
        JSONObject userinfoJson = json.optJSONObject("userinfo");
        // userinfo and gameinfo stay null when the reply lacks those nested objects.
        if (userinfoJson != null) {
            service.setUserinfo(ParseUserInfo.parse(userinfoJson));
        }
        JSONObject gameinfoJson = json.optJSONObject("gameinfo");
        if (gameinfoJson != null) {
            service.setGameinfo(ParseGameInfo.parse(gameinfoJson));
        }
        return service;
    }

    @Override
    public Object makeObject(Object obj) {
        ResultLoginService service = null;
        // Two-character text such as {} counts as empty. Any other non-null reply must be a
        // JSONObject, or the cast throws ClassCastException.
        if (obj != null && obj.toString().length() != 2) {
            service = parseJson((JSONObject) obj);
        }
        return service;
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.POST_STRING;
    }

    @Override
    public String makeUrl() {
        // The URL has no query string; unlike the GET services, the parameters are not appended
        // here.
        return AppConstants.Service_ThirdPlatformLogin;
    }

    @Override
    public String makeFileKey() {
        return null;
    }

    /**
     * Holds the parsed login reply. Its defaults are empty strings, -1 for first and null for both
     * nested infos, so a partly filled reply still yields readable fields.
     */
    public  static class ResultLoginService implements ILoginResult, Serializable {
        private static final long serialVersionUID = -3411218607563003732L;
        private V2UserInfo userinfo = null;
        private String password = "";
        private String token = "";
        private int first = -1;

        private V2GameInfo gameinfo = null;

        public int getFirst() {
            return first;
        }

        public V2GameInfo getGameinfo() {
            return gameinfo;
        }

        public String getPassword() {
            return password;
        }

        public String getToken() {
            return token;
        }

        public V2UserInfo getUserinfo() {
            return userinfo;
        }

        public void setFirst(int first) {
            this.first = first;
        }

        public void setGameinfo(V2GameInfo gameinfo) {
            this.gameinfo = gameinfo;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUserinfo(V2UserInfo userinfo) {
            this.userinfo = userinfo;
        }

        @Override
        public String toString() {
            return "ResultLoginService{" +
                    "userinfo=" + userinfo +
                    ", password='" + password + '\'' +
                    ", token='" + token + '\'' +
                    ", first=" + first +
                    ", gameinfo=" + gameinfo +
                    '}';
        }
    }
}
