/*
 * Describes a GET request for recommended tags and turns the JSON array reply into a list of
 * V2Tags. setParams fills mParams with user_id and token, makeUrl appends them as a query string,
 * and makeObject parses the array through fastjson.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2Tags;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class RecommendTagsService extends BaseService {

    public RecommendTagsService(Context context) {
        super(context);
    }

    public RecommendTagsService(Context context, IVolleyRequestResult mActivity) {
        super(context, mActivity);
    }

    public void setParams(String userID, String token) {
        mParams = new HashMap<String, String>();
        mParams.put("user_id", userID);
        mParams.put("token", token);

    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.GET_STRING;
    }

    @Override
    public Object makeObject(Object dataJson) {
        ArrayList<V2Tags> listData = null;
        // A null reply, or one whose text is an empty array or an empty object, ends here with
        // null before any cast.
        if (dataJson == null || dataJson.toString().equalsIgnoreCase("[]")
                || dataJson.toString().equalsIgnoreCase("{}")) {
            return listData;
        }

        // A reply that is not a JSONArray fails the cast, is caught and printed, and falls through
        // to null. A parsed list with no items also yields null, so callers see null rather than
        // an empty list.
        try {
            JSONArray jsonArray = (JSONArray) dataJson;
            if (jsonArray.length() > 0) {
                listData = (ArrayList<V2Tags>) JSON.parseArray(jsonArray.toString(), V2Tags.class);
                if (listData != null && listData.size() > 0) {
                    return listData;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Tag_LoadRecommentTags + "?" + makeParams();
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_Tag_LoadRecommentTags;
    }

    @Override
    public String makeFileKey() {
        return null;
    }

}
