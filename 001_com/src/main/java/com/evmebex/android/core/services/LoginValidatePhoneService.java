/*
 * Checks a phone identity with a GET and returns the login_type from the reply. setParams puts
 * only the identity into mParams, and makeUrl appends makeParams() to the validate path.
 * makeObject returns the login_type as a boxed integer, or null when the reply holds no usable
 * object.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 校验手机号，返回 login_type
 */
public class LoginValidatePhoneService extends BaseService {

    public LoginValidatePhoneService(Context context) {
        super(context);
    }

    public LoginValidatePhoneService(Context context, IVolleyRequestResult result) {
        super(context, result);
    }

    @Override
    public String makeFileKey() {
        return null;
    }

    public void setParams(String phone) {
        mParams = new HashMap<String, String>();
        mParams.put("identity", phone);
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.GET_STRING;
    }

    @Override
    public Object makeObject(Object dataJson) {

        // A null reply, [] or {} text, or any reply that is not a JSONObject returns null, so null
        // means there is no answer to read.
        if (dataJson == null || (dataJson.toString().equalsIgnoreCase("[]") || dataJson.toString().equalsIgnoreCase("{}")) || !(dataJson instanceof JSONObject)) {
            return null;
        } else {
            JSONObject json = (JSONObject) dataJson;

            // optInt returns 0 when login_type is missing or cannot be read as a number, so a
            // result of 0 can mean either type 0 or no value.
            return json.optInt("login_type");

        }

    }

    @Override
    public String makeUrl() {
        return "/loyouser/validatePhone?" + makeParams();
    }

    @Override
    public String makeOriginUrl() {
        return "/loyouser/validatePhone";
    }

}
