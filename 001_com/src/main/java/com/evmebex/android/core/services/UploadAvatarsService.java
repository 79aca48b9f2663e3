/*
 * Uploads avatar images as a multipart POST under the file key avatar[]. The user id and token
 * come from setParams and the files from setFileParams. The reply is reduced to a list of image
 * URLs.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上传头像
 *
 */
public class UploadAvatarsService extends BaseService {


    public UploadAvatarsService(Context context) {
        super(context);
    }


    public UploadAvatarsService(Context context, IVolleyRequestResult mResult) {
        super(context, mResult);
    }

    public void setParams(String user_id, String token) {
        mParams = new HashMap<String, String>();
        mParams.put("user_id", user_id);
        mParams.put("token", token);
    }
    /**
     * Stores the caller's map itself rather than a copy, so changes the caller makes before the
     * request is sent are included.
     */
    public void setFileParams(HashMap<String, String> fileParams) {
        mFileParams = fileParams;
    }

    @Override
    public Object makeObject(Object obj) {
        ArrayList<String> urls = null;
        // Text equal to [] or {} (ignoring case) is treated as empty and gives null.
        if (obj != null &&
                (!obj.toString().equalsIgnoreCase("[]")) &&
                (!obj.toString().equalsIgnoreCase("{}"))) {
            // Only a JSONObject reply is read; any other type also gives null. Each element of its
            // urls array is cast to JSONObject, and its l value is collected. For example,
            // [{"l":"a"},{"l":"b"}] gives [a, b], and an entry without l adds an empty string.
            if (obj instanceof JSONObject) {
                JSONArray jsonArray = ((JSONObject) obj).optJSONArray("urls");
                if (jsonArray != null) {
                    urls = new ArrayList<String>();
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject json = (JSONObject) jsonArray.opt(i);
                        if (json != null) {
                            urls.add(json.optString("l"));
                        }
                    }
                }
            } else {
                urls = null;
            }
        }
        return urls;
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.POST_MULTIMEDIA;
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Profile_AvatarsUpload;
    }

    @Override
    public String makeFileKey() {
        return "avatar[]";
    }

}
