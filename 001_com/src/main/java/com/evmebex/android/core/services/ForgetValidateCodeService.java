/*
 * Builds the request that resets a password with a phone identity and a verification code, and
 * turns the reply into a login result. setParams must run before the request is sent, because it
 * replaces mParams with the identity, the code and the password after DESUtils.encode with a fixed
 * key. The request is a POST to the same path given by makeUrl and makeOriginUrl, with no file
 * part because makeFileKey returns null. makeObject hands a JSON object reply to parseJson, which
 * copies the token, password, access token and parsed user info into a ResultForgetService typed
 * as ILoginResult.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.ParseUserInfo;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.utils.DESUtils;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 通过手机号 验证码 登录
 *
 */
public class ForgetValidateCodeService extends BaseService{

    public ForgetValidateCodeService(Context context) {
        super(context);
    }

    public ForgetValidateCodeService(Context context, IVolleyRequestResult result) {
        super(context, result);
    }

    @Override
    public String makeFileKey() {
        return null;
    }

    /**
     * Each call builds a new map, so values from an earlier call are dropped. The password is sent
     * only as the output of DESUtils.encode, never in plain form.
     */
    public void setParams(String phone,String code,String pwd) {
        mParams = new HashMap<String , String>();
        mParams.put("identity", phone);
        mParams.put("code", code);
        mParams.put("password", DESUtils.encode("DES_KEY_PLACEHOLDER", pwd));
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.POST_STRING;
    }

    @Override
    public Object makeObject(Object dataJson) {
        ILoginResult resultLogin;
        // A null reply, or one whose text is the empty array [] in any letter case, yields null,
        // so callers must treat null as "no login data". Any other reply is cast to JSONObject
        // before parsing.
        if(dataJson == null || dataJson.toString().equalsIgnoreCase("[]")){
            resultLogin = null;
        } else{
            JSONObject jsonData = (JSONObject) dataJson;
            resultLogin = parseJson(jsonData);
        }
        return resultLogin;
    }

    private ILoginResult parseJson(JSONObject jsonData){
        ResultForgetService result;
        if(jsonData == null){
            result = null;
        } else{
            result= new ResultForgetService();
            // optString gives an empty string for a missing key, so absent token, password or
            // access_token values come out as "" rather than null.
            result.setToken(jsonData.optString("token"));
            result.setPassword(jsonData.optString("password"));
            result.setAccessToken(jsonData.optString("access_token"));
            /* 用户信息 */
            JSONObject userInfoJSON = jsonData.optJSONObject("userinfo");
            // userinfo stays null when the reply has no userinfo object, so callers must check it
            // before use.
            if(userInfoJSON != null){
                result.setUserinfo(ParseUserInfo.parse(userInfoJSON));
            }
        }
        return result;
    }

    @Override
    public String makeUrl() {
        return "/loyouser/forgetValidateCode";
    }

    @Override
    public String makeOriginUrl() {
        return "/loyouser/forgetValidateCode";
    }

    /**
     * Serializable holder for the reset reply. The strings start as "" and userinfo starts as
     * null, so a result built outside parseJson still reads "" for any unset string.
     */
    public static class ResultForgetService implements Serializable,ILoginResult{
        private static final long serialVersionUID = 2248568657033008970L;
        private V2UserInfo userinfo = null;
        private String password = "";
        private String token = "";
        private String accessToken = "";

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

        @Override
        public String toString() {
            return "ResultForgetService{" +
                    "userinfo=" + userinfo +
                    ", password='" + password + '\'' +
                    ", token='" + token + '\'' +
                    ", accessToken='" + accessToken + '\'' +
                    '}';
        }
    }
}
