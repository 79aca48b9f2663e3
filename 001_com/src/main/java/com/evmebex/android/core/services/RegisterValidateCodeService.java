/*
 * Describes the POST request that finishes registration by sending the identity, the received
 * code, an encoded password and optional device and game fields, and parses the reply into a
 * ResultRegisterService. setParams builds mParams. makeObject casts the reply to a JSONObject and
 * hands it to parseJson, which copies the token, password, access token, user info and game
 * history into the result. ResultRegisterService is a Serializable holder that also implements
 * ILoginResult, so the same object can be passed wherever that interface is expected.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.ParseUserInfo;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.utils.DESUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.gamearea.entity.GameEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegisterValidateCodeService extends BaseService {

    public RegisterValidateCodeService(Context context) {
        super(context);
    }

    public RegisterValidateCodeService(Context context, IVolleyRequestResult mActivity) {
        super(context, mActivity);
    }

    /**
     * @param identity 手机号码或邮箱地址
     */
    public void setParams(String identity, String password, String code, String mac, String androidid, String imei, String imsi, String jixing, String dpi, String sysver,
                          String bindId, String wishGameId,String registerUnSupportGameId) {
        // The map is recreated on every call, so values from an earlier call are never sent again.
        mParams = new HashMap<String, String>();
        mParams.put("identity", identity);
        mParams.put("code", code);
        // The password is not put as given: it first goes through DESUtils.encode with a constant
        // key string.
        mParams.put("password", DESUtils.encode("YOUR_DES_KEY", password));
        if(!StringUtils.isEmptyOrNull(wishGameId)){
            mParams.put("wishGame", wishGameId);
        }
        // Each device field is sent under its own short key, a1 to a7, and only when it is
        // non-empty. A blank imei, for example, simply leaves a3 out.
        if(!StringUtils.isEmptyOrNull(mac)){
            mParams.put("a1", mac);
        }
        if(!StringUtils.isEmptyOrNull(androidid)){
            mParams.put("a2", androidid);
        }
        if(!StringUtils.isEmptyOrNull(imei)){
            mParams.put("a3", imei);
        }
        if(!StringUtils.isEmptyOrNull(imsi)){
            mParams.put("a4", imsi);
        }
        if(!StringUtils.isEmptyOrNull(jixing)){
            mParams.put("a5", jixing);
        }
        if(!StringUtils.isEmptyOrNull(dpi)){
            mParams.put("a6", dpi);
        }
        if(!StringUtils.isEmptyOrNull(sysver)){
            mParams.put("a7", sysver);
        }
        if (!StringUtils.isEmptyOrNull(registerUnSupportGameId)){
            mParams.put("registerUnSupportGameId", registerUnSupportGameId);
        }
        // platform is always sent as the fixed value "2", whatever other fields are present.
        mParams.put("platform", "2");
        if(!StringUtils.isEmptyOrNull(bindId)){
            mParams.put("bindId", bindId);
        }

    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.POST_STRING;
    }

    @Override
    public Object makeObject(Object dataJson) {
        ResultRegisterService mResultObject = null;
        if (dataJson == null || dataJson.toString().equalsIgnoreCase("[]")) {
            return mResultObject;
        }

        // A non-null reply other than "[]" that is not a JSONObject throws a ClassCastException
        // here, since nothing is caught.
        JSONObject jsonData = (JSONObject) dataJson;
        mResultObject = parseJson(jsonData);

        return mResultObject;
    }

    private ResultRegisterService parseJson(JSONObject jsonData) {
        if (jsonData == null) {
            return null;
        }

        ResultRegisterService mResultObject;

        mResultObject = new ResultRegisterService();
        // optString turns a missing key into an empty string, so after parsing the token, password
        // and access token are never null.
        mResultObject.setToken(jsonData.optString("token"));
        mResultObject.setPassword(jsonData.optString("password"));
        mResultObject.setAccessToken(jsonData.optString("access_token"));

        // userinfo and user_game_history stay null in the result when their keys are absent or
        // hold the wrong JSON type, because optJSONObject and optJSONArray return null in that
        // case.
        JSONObject userinfoJSON = jsonData.optJSONObject("userinfo");
        if (userinfoJSON != null) {
            mResultObject.setUserinfo(ParseUserInfo.parse(userinfoJSON));
        }

        JSONArray user_game_historyJson = jsonData.optJSONArray("user_game_history");
        if (user_game_historyJson != null) {
            // The game history array is written back to text and parsed by fastjson into
            // GameEntity objects.
            mResultObject.setUser_game_history((ArrayList<GameEntity>) JSON.parseArray(user_game_historyJson.toString(), GameEntity.class));
        }

        return mResultObject;
    }

    @Override
    public String makeUrl() {
        return "/loyouser/registerValidateCode";
    }

    @Override
    public String makeOriginUrl() {
        return "/loyouser/registerValidateCode";
    }

    @Override
    public String makeFileKey() {
        return null;
    }

    /**
     * 登陆注册服务返回对象
     */
    public static class ResultRegisterService implements Serializable, ILoginResult {

        private static final long serialVersionUID = 4856450638442957758L;

        /**
         * The string fields start as empty strings, while userinfo and user_game_history start as
         * null, so callers must null-check those two.
         */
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
