/*
 * Describes a GET request to /loyouser/registerSendCode that asks for a code for a phone number or
 * email identity and wraps the reply in a ServiceGetCodeObject. The identity and the numeric type
 * go into mParams and reach the server as the query string built in makeUrl.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.entitys.ServiceGetCodeObject;

import java.util.HashMap;

import org.json.JSONObject;

public class RegisterSendCodeService extends BaseService {

    public RegisterSendCodeService(Context context) {
        super(context);
    }

    public RegisterSendCodeService(Context context, IVolleyRequestResult mActivity) {
        super(context, mActivity);
    }

    /**
     * @param identity 手机号码或邮箱地址
     */
    public void setParams(String identity, int type) {
        mParams = new HashMap<String, String>();
        mParams.put("identity", identity);
        mParams.put("type", type + "");

    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.GET_STRING;
    }

    @Override
    public Object makeObject(Object dataJson) {
        ServiceGetCodeObject mResultObject = null;
        if (dataJson == null || dataJson.toString().equalsIgnoreCase("[]")) {
            return mResultObject;
        }

        // There is no try here, so a non-null reply other than "[]" that is not a JSONObject
        // throws a ClassCastException to the caller.
        JSONObject jsonData = (JSONObject) dataJson;
        mResultObject = new ServiceGetCodeObject();
        mResultObject.setCode(jsonData.optString("code"));
        // expireTime is multiplied by 1000, so a reply value of 60 is stored as 60000. A missing
        // field reads as 0 and stays 0.
        mResultObject.setExpireTime((jsonData.optLong("expireTime")) * 1000);
        return mResultObject;
    }

    @Override
    public String makeUrl() {
        return "/loyouser/registerSendCode" + "?" + makeParams();
    }

    @Override
    public String makeOriginUrl() {
        return "/loyouser/registerSendCode";
    }

    @Override
    public String makeFileKey() {
        return null;
    }

}
