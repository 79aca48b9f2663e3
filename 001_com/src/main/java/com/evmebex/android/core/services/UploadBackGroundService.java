/*
 * Describes a POST upload to the feed background endpoint. setParams sends user_id and token, plus
 * an avatar URL only when one is given. Files passed through setFileParams go under the file key
 * "avatar". makeObject reads the uploaded image address from the "o" field of a JSONObject reply
 * and returns null for an empty or non-object reply.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.utils.StringUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class UploadBackGroundService extends BaseService {


    public UploadBackGroundService(Context mContext,
                                   IVolleyRequestResult mResult) {
        super(mContext, mResult);
    }

    public UploadBackGroundService(Context context) {
        super(context);
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.POST_STRING;
    }

    @Override
    public String makeUrl() {
        // Unlike the GET services, this URL carries no query string. It is the same value
        // makeOriginUrl returns.
        return AppConstants.Service_Feed_UploadBackground;
    }

    /**
     * The map is stored as given, not copied, so later changes by the caller are visible to this
     * service.
     */
    public void setFileParams(HashMap<String, String> fileParams) {
        mFileParams = fileParams;
    }

    /**
     * Each call replaces the whole parameter map. If imageurl is null or empty, no "avatar" key is
     * added at all rather than an empty one.
     */
    public void setParams(String user_id, String token, String imageurl) {
        mParams = new HashMap<String, String>();
        mParams.put("user_id", user_id);
        mParams.put("token", token);
        if (!StringUtils.isEmptyOrNull(imageurl))
            mParams.put("avatar", imageurl);
    }

    @Override
    public String makeFileKey() {
        // The file part uses the same name, "avatar", as the optional text parameter in setParams.
        return "avatar";
    }

    @Override
    public Object makeObject(Object json) {

        String imageurl = null;
        // A reply whose text is exactly "[]" or "{}" means nothing was uploaded, so it returns
        // null before any field lookup.
        if (null == json || json.toString().equalsIgnoreCase("[]")
                || json.toString().equalsIgnoreCase("{}")) {
            return null;
        }
        // Only an org.json JSONObject is read. A String, a non-empty array or any other type falls
        // through and returns null.
        if (json instanceof JSONObject) {
            JSONObject images = (JSONObject) json;
            if (images != null) {
                // optString returns "" rather than null when "o" is absent, so an object without
                // that key yields an empty string.
                imageurl = images.optString("o");
            }
        }

        return imageurl;
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_Feed_UploadBackground;
    }

}
