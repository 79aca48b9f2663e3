/*
 * Fetches a page of feed messages with GET and turns each element of the reply into a
 * FeedMessageEntity. setParams fills mParams, and makeUrl puts makeParams() after a '?'.
 * makeObject accepts only an org.json JSONArray and passes each element to fastjson as JSON text.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.entitys.FeedMessageEntity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedMessageListService extends BaseService {
    public FeedMessageListService(Context context) {
        super(context);
    }

    public FeedMessageListService(Context context, IVolleyRequestResult result) {
        super(context, result);
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.GET_STRING;
    }

    @Override
    public String makeFileKey() {
        return null;
    }

    @Override
    public Object makeObject(Object result) {
        ArrayList<FeedMessageEntity> feedMessageEntities = null;
        // Text shorter than 3 characters, such as "[]" with length 2, gives null. A result that is
        // not a JSONArray also gives null, however long its text is.
        if (null != result && result.toString().length() >= 3) {
            if (result instanceof JSONArray) {
                feedMessageEntities = new ArrayList<>();
                JSONArray jsonArray = (JSONArray) result;
                if (null != jsonArray) {
                    int length = jsonArray.length();
                    JSONObject jsonObject = null;
                    String message;
                    for (int i = 0; i < length; i++) {
                        try {
                            // If get throws JSONException for an index, the catch skips that
                            // element and the loop goes on to the next index.
                            jsonObject = (JSONObject) jsonArray.get(i);
                            if (null != jsonObject) {
                                // Writing the element back out as text lets fastjson map its
                                // fields onto FeedMessageEntity.
                                message = jsonObject.toString();
                                feedMessageEntities.add(JSON.parseObject(message, FeedMessageEntity.class));
                            }
                        } catch (JSONException e) {
                        }
                    }
                }

            }
        }
        return feedMessageEntities;
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_Feed_MessageList;
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Feed_MessageList + "?" + this.makeParams();
    }

    /**
     * Replaces any earlier map. Page and limit are sent as decimal strings, so 2 and 20 become "2"
     * and "20".
     */
    public void setParams(String uid, String token, int page_num, int page_size) {
        mParams = new HashMap<>();
        mParams.put("user_id", uid);
        mParams.put("token", token);
        mParams.put("page", "" + page_num);
        mParams.put("limit", "" + page_size);
    }
}
