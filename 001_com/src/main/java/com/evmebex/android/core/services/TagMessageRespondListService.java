/*
 * Fetches one page of tag message replies with a GET request and turns a JSON array reply into a
 * list of FeedMessageEntity. setParams fixes the page and page size, makeUrl appends them as a
 * query string, and makeObject maps each element of the array.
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

public class TagMessageRespondListService extends BaseService {

    public TagMessageRespondListService(Context context) {
        super(context);
    }

    public TagMessageRespondListService(Context context, IVolleyRequestResult mRequestB) {
        super(context, mRequestB);
    }

    public void setParams(String id, String token, int page, int limit) {
        mParams = new HashMap<String, String>();
        mParams.put("user_id", id);
        mParams.put("token", token);
        // Concatenation with "" turns the ints into text, so page 2 and limit 20 become "2" and
        // "20".
        mParams.put("page", "" + page);
        mParams.put("limit", "" + limit);
    }

    @Override
    public String makeFileKey() {
        return null;
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.GET_STRING;
    }

    @Override
    public Object makeObject(Object dataJson) {
        ArrayList<FeedMessageEntity> listData = null;
        // Requires a JSONArray with at least three characters of text, which excludes the empty
        // "[]"; otherwise the result is null rather than an empty list.
        if (dataJson != null && dataJson.toString().length() >= 3 && dataJson instanceof JSONArray) {
            listData = new ArrayList<FeedMessageEntity>();
            JSONArray array = (JSONArray) dataJson;
            if (array != null) {
                int n = array.length();
                for (int i = 0; i < n; i++) {
                    // A JSONException on one element skips just that element, so the list can be
                    // shorter than the array.
                    try {
                        JSONObject listItem = (JSONObject) array.get(i);
                        if (listItem != null) {
                            FeedMessageEntity messageEntity = JSON.parseObject(listItem.toString(), FeedMessageEntity.class);
                            listData.add(messageEntity);
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        }
        return listData;
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Tag_MessageList + "?" + makeParams();
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_Tag_MessageList;
    }

}
