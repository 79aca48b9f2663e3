/*
 * Sends a POST with user_id, token and feed_id for one feed item and parses nothing from the
 * reply, because makeObject returns null. makeUrl returns the bare address, so the values travel
 * only in mParams, which setParams must fill beforehand.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

public class FeedUnlikeService extends BaseService {
    public FeedUnlikeService(Context context) {
        super(context);
    }

    public FeedUnlikeService(Context context, IVolleyRequestResult result) {
        super(context, result);
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.POST_STRING;
    }

    @Override
    public String makeFileKey() {
        return null;
    }

    @Override
    public Object makeObject(Object result) {
        return null;
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_Feed_UnLike;
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Feed_UnLike;
    }

    public void setParams(String uid, String token, String feed_id) {
        mParams = new HashMap<>();
        mParams.put("user_id", uid);
        mParams.put("token", token);
        mParams.put("feed_id", feed_id);
    }

    public void setFileParams(HashMap<String, String> fileMap) {
        // Stores the given map by reference, so the caller's later edits show up in this request.
        this.mFileParams = fileMap;
    }
}
