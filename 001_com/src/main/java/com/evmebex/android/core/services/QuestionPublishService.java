/*
 * Submits a selfie answer as a POST to a fixed endpoint with no query string. setParams always
 * sends user_id and token, and adds content, r, w1, w2 and avatar only when they are non-empty.
 * setFileParams supplies file paths, and makeFileKey names their field "avatar". makeObject
 * returns null for any reply.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>
 * <p>
 * desc   : [提交自拍问答接口]
 */
public class QuestionPublishService extends BaseService {

    public QuestionPublishService(Context context, IVolleyRequestResult handler) {
        super(context, handler);
    }

    public QuestionPublishService(Context context) {
        super(context);
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.POST_STRING;
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Question_Publish;
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_Question_Publish;
    }


    public void setFileParams(ArrayList<String> mFileUrlParams) {

        // The caller's list is stored by reference, so changes made to it before the request is
        // sent remain visible through mFileUrlParams.
        this.mFileUrlParams = mFileUrlParams;
    }

    /**
     * voice is sent under "content" and imageurl under "avatar". The five optional values are each
     * added only when StringUtils.isEmptyOrNull rejects them.
     */
    public void setParams(String user_id, String token, String voice, String r, String w1, String w2, String imageurl) {
        mParams = new HashMap<>();

        mParams.put("user_id", user_id);
        mParams.put("token", token);
        if (!StringUtils.isEmptyOrNull(voice)) {
            mParams.put("content", voice);
        }
        if (!StringUtils.isEmptyOrNull(r)) {
            mParams.put("r", r);
        }
        if (!StringUtils.isEmptyOrNull(w1)) {
            mParams.put("w1", w1);
        }
        if (!StringUtils.isEmptyOrNull(w2)) {
            mParams.put("w2", w2);
        }
        if (!StringUtils.isEmptyOrNull(imageurl)) {
                mParams.put("avatar", imageurl);
        }

    }

    @Override
    public String makeFileKey() {
        // "avatar" is also the key setParams uses for imageurl, so the text value and the file
        // field share one name.
        return "avatar";
    }

    @Override
    public Object makeObject(Object dataJson) {
        // Whatever the payload holds, this method ends by returning null.
        if(dataJson!=null&&!dataJson.toString().equalsIgnoreCase("[]")&&dataJson.toString().equalsIgnoreCase("{}")){
        }
        return null;
    }
}
