/*
 * Describes a GET request to /loyouser/registerValidateSendCode that sends an identity and a code
 * as the query string and ignores the reply, since makeObject always returns null. setParams must
 * run before makeUrl, because it is the only place this class fills mParams.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

public class RegisterValidateSendCodeService extends BaseService {

    public RegisterValidateSendCodeService(Context context) {
        super(context);
    }

    public RegisterValidateSendCodeService(Context context,
                                           IVolleyRequestResult mActivity) {
        super(context, mActivity);
    }

    /**
     * @param identity 手机号码或邮箱地址
     */
    public void setParams(String identity, String code) {
        // Both values are put even when null, and the map is rebuilt on each call.
        mParams = new HashMap<String, String>();
        mParams.put("identity", identity);
        mParams.put("code", code);
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.GET_STRING;
    }

    @Override
    public Object makeObject(Object dataJson) {
        return null;
    }

    @Override
    public String makeUrl() {
        return "/loyouser/registerValidateSendCode" + "?" + makeParams();
    }

    @Override
    public String makeOriginUrl() {
        return "/loyouser/registerValidateSendCode";
    }

    @Override
    public String makeFileKey() {
        return null;
    }

}
