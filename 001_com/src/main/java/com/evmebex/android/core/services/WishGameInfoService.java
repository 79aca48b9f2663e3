/*
 * Describes a GET request to the relative path "/profile/setWishGame". setParams puts user_id,
 * token and wishGame into the query string, which makeUrl adds after "?". The reply is never
 * parsed: makeObject returns null for every input.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

public class WishGameInfoService extends BaseService {

    public WishGameInfoService(Context mContext, IVolleyRequestResult mResult) {
        super(mContext, mResult);
    }

    public WishGameInfoService(Context context) {
        super(context);
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.GET_STRING;
    }

    @Override
    public String makeUrl() {
        // The path is relative with no host, and the query text comes from makeParams(), so
        // setParams should run first.
        return "/profile/setWishGame?" + makeParams();
    }

    @Override
    public String makeOriginUrl() {
        return "/profile/setWishGame";
    }

    public void setFileParams(HashMap<String, String> fileParams) {
        mFileParams = fileParams;
    }

    public void setParams(String user_id, String token, String wishGame) {
        mParams = new HashMap<String, String>();
        mParams.put("user_id", user_id);
        mParams.put("token", token);
        // All three keys are put even when a value is null or empty.
        mParams.put("wishGame", wishGame);
    }

    @Override
    public String makeFileKey() {
        return null;
    }

    @Override
    public Object makeObject(Object dataJson) {
        // Whatever the server replies, callers receive null as the parsed result.
        return null;
    }

}
