/*
 * Sends a tag-quit request as a POST to a fixed endpoint from AppConstants, carrying the user,
 * token and tag id given to setParams; no result object is built from the reply.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

public class TagQuit extends BaseService {

    public TagQuit(Context c, IVolleyRequestResult vrr) {
        super(c, vrr);
    }

    public TagQuit(Context c) {
        super(c);
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.POST_STRING;
    }

    /**
     * Returns null for every reply, so callers get no parsed result from this service.
     */
    @Override
    public Object makeObject(Object jo) {
        return null;
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_Tag_Quit;
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Tag_Quit + "?" + makeParams();
    }

    @Override
    public String makeFileKey() {
        return null;
    }

    /**
     * Replaces any earlier parameter map, so each call carries exactly these three keys.
     */
    public void setParams(String user_id, String token, String tag_id) {
        mParams = new HashMap<String, String>();
        mParams.put("user_id", user_id);
        mParams.put("token", token);
        mParams.put("tag_id", tag_id);
    }

}
