/*
 * Leaves a tag by sending user_id, token and tag_id as a POST to a fixed endpoint, with no query
 * string. makeObject ignores the response, so this request never yields parsed data.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

public class NewTagQuitService extends BaseService {
    public NewTagQuitService(Context context) {
        super(context);
    }

    public NewTagQuitService(Context context, IVolleyRequestResult handler) {
        super(context, handler);
    }

    /**
     * All three values are put as given, with no empty check, and any earlier map is replaced.
     */
    public void setParams(String user_id, String token, String tagId) {

        mParams = new HashMap<>();
        mParams.put("user_id", user_id);
        mParams.put("token", token);
        mParams.put("tag_id",tagId);
    }

    @Override
    public String makeFileKey() {
        return null;
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.POST_STRING;
    }

    @Override
    public Object makeObject(Object dataJson) {
        // The reply content is discarded, so the result object is always null.
        return null;
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_TagNew_Quit;
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_TagNew_Quit;
    }


}
