/*
 * Sends a GET that removes a tag from the user's favourites. setParams supplies the user, token
 * and tag id, and makeUrl appends them after a question mark.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

/**
 * 取消收藏标签
 *
 */
public class TagUnfavorite extends BaseService {


    public TagUnfavorite(Context context) {
        super(context);
    }


    public TagUnfavorite(Context context, IVolleyRequestResult mResult) {
        super(context, mResult);
    }

    /**
     * Each call builds a fresh map, so parameters never carry over between calls.
     */
    public void setParams(String user_id, String token, String tag_id) {
        mParams = new HashMap<String, String>();
        mParams.put("user_id", user_id);
        mParams.put("token", token);
        mParams.put("tag_id", tag_id);
    }

    @Override
    public Object makeObject(Object obj) {
        // Any reply parses to null, so nothing from the response body is kept.
        return null;
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.GET_STRING;
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Tag_Unfavorite + "?" + makeParams();
    }

    @Override
    public String makeFileKey() {
        return null;
    }

}
