/*
 * Uploads a photo as a POST to a fixed endpoint. The file paths come from setFileParams, and
 * makeFileKey names their field "avatar". makeObject pulls the image link from the reply's "url"
 * object, field "l", and returns it as a String, or null if it is absent.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class QuestionUploadPhotoService extends BaseService {

    public QuestionUploadPhotoService(Context context, IVolleyRequestResult handler) {
        super(context, handler);
    }
    public QuestionUploadPhotoService(Context context) {
        super(context);
    }


    @Override
    public METHOD getRequestMethod() {
        return METHOD.POST_STRING;
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Question_UploadPhoto;
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_Question_UploadPhoto;
    }


    public void setFileParams(ArrayList<String> mFileUrlParams) {

        // The list is kept by reference, not copied.
        this.mFileUrlParams = mFileUrlParams;
    }

    /**
     * Unlike QuestionPublishService, "avatar" is put even when imageurl is null or empty.
     */
    public void setParams(String user_id, String token, String imageurl) {
        mParams = new HashMap<>();

        mParams.put("user_id", user_id);
        mParams.put("token", token);
        mParams.put("avatar", imageurl);
    }

    @Override
    public String makeFileKey() {
        return "avatar";
    }

    @Override
    public Object makeObject(Object dataJson) {
        // The link stays null unless every check below passes.
        String mImgUrl=null;

        if (dataJson != null && !dataJson.toString().equalsIgnoreCase("[]") && !dataJson.toString().equalsIgnoreCase("{}")) {
            // Only an org.json JSONObject is read, so any other payload type returns null.
            if (dataJson instanceof JSONObject) {
                JSONObject urlObject = ((JSONObject) dataJson).optJSONObject("url");
                if (urlObject != null) {
                    // optString gives an empty string when "l" is missing, so a "url" object
                    // without "l" yields an empty string rather than null.
                    mImgUrl = urlObject.optString("l");
                }
            }
        }
        return mImgUrl;
    }
}
