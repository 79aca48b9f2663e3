/*
 * Reads the tags of a given user with a GET request. query_user_id names that user, alongside
 * user_id and token. makeObject takes the "taglist" array from the reply object, parses each
 * element's "taginfo" with fastjson into V2Tags, and wraps each one in a V2TagWithState. The
 * states are collected into a V2TagsData. Only a null or two-character payload gives null; a reply
 * without "taglist" still returns a V2TagsData with an empty list.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.core.parse.entity.base.V2TagsData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryUserTagsService extends BaseService {
    public QueryUserTagsService(Context context) {
        super(context);
    }

    public QueryUserTagsService(Context context, IVolleyRequestResult handler) {
        super(context, handler);
    }

    public void setParams(String user_id, String token,String queryId) {

        mParams = new HashMap<>();
        mParams.put("user_id", user_id);
        mParams.put("token", token);
        // queryId is stored under "query_user_id", separate from the user_id key.
        mParams.put("query_user_id", queryId);
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.GET_STRING;
    }

    @Override
    public Object makeObject(Object dataJson) {
        // a length of 2 means an empty "[]" or "{}" payload
        if (dataJson != null && dataJson.toString().length() != 2) {
            // The payload is cast to an org.json JSONObject. optJSONArray returns null when
            // "taglist" is absent or not an array, and then the loop is skipped.
            JSONArray jsonArray = ((JSONObject) dataJson).optJSONArray("taglist");
            ArrayList<V2TagWithState> tagsList = new ArrayList<>();
            if(jsonArray!=null){
                for(int i = 0 ;i<jsonArray.length();i++){
                    // Elements that are not objects are skipped. Example: a taglist of
                    // [{"taginfo":{...}}, 3] produces one V2TagWithState.
                    if(jsonArray.optJSONObject(i)!=null){
                        JSONObject info = jsonArray.optJSONObject(i).optJSONObject("taginfo");
                        V2Tags tags = JSON.parseObject(info.toString(),V2Tags.class);
                        if(tags!=null){
                            V2TagWithState state = new V2TagWithState();
                            // Only taginfo is copied into the state; other fields of the entry are
                            // not read.
                            state.setTaginfo(tags);
                            tagsList.add(state);
                        }
                    }
                }
            }



            // The wrapper is built and returned even when tagsList is empty.
            V2TagsData data = new V2TagsData();
            data.setTaglist(tagsList);

            return data;
        }
        return null;
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Profile_QueryUserTags+"?" + makeParams();
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_Profile_QueryUserTags;
    }

    @Override
    public String makeFileKey() {
        return null;
    }
}
