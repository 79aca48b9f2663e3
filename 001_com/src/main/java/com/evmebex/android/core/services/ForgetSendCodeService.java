/*
 * Requests a verification code for an identity with GET and copies the reply's code and expireTime
 * into a ServiceGetCodeObject. setParams sends the numeric type as text, and makeUrl puts
 * makeParams() after a '?'.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.entitys.ServiceGetCodeObject;

import java.util.HashMap;

import org.json.JSONObject;

public class ForgetSendCodeService extends BaseService {
    public ForgetSendCodeService(Context context) {
        super(context);
    }

    public ForgetSendCodeService(Context context, IVolleyRequestResult result) {
        super(context, result);
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.GET_STRING;
    }

    @Override
    public String makeFileKey() {
        return null;
    }

    @Override
    public Object makeObject(Object result) {
        ServiceGetCodeObject sgc = null;
        // Only a reply that reads "[]", in any letter case, counts as empty. Any other result is
        // cast to an org.json JSONObject.
        if (null != result && !result.toString().equalsIgnoreCase("[]")) {
            JSONObject js = (JSONObject) result;
            sgc = new ServiceGetCodeObject();
            // optString gives "" when code is missing. expireTime is multiplied by 1000, so 60
            // becomes 60000, and a missing value stays 0 because optLong returns 0.
            sgc.setCode(js.optString("code"));
            sgc.setExpireTime(js.optLong("expireTime") * 1000);
        }
        return sgc;
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_Forget_SendCode;
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Forget_SendCode + "?" + this.makeParams();
    }

    public void setParams(String identity, int type) {
        mParams = new HashMap<>();
        mParams.put("identity", identity);
        mParams.put("type", String.valueOf(type));
    }

}
