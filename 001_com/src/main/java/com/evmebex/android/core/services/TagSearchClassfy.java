/*
 * Runs a name search whose JSON array response can hold both user and tag results, and returns
 * them together in one list. makeObject walks the array and picks the entity class for each
 * element from its "type" field. Callers therefore receive a mixed list and have to check each
 * element's class. The request parameters come from setParams and are appended to the URL by
 * makeUrl, so setParams must be called first.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2TagSearchResult;
import com.evmebex.android.core.parse.entity.base.V2UserSearchResult;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagSearchClassfy extends BaseService {

    public TagSearchClassfy(Context context, IVolleyRequestResult listener) {
        super(context, listener);
    }

    public TagSearchClassfy(Context context) {
        super(context);
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Tag_Search + "?" + makeParams();
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_Tag_Search;
    }

    @Override
    public Object makeObject(Object o) {

        if (o == null || o.toString().length() == 2) {
            return null;
        }

        ArrayList<Object> list = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(o.toString());

            // This check catches empty arrays that the length check misses, such as "[ ]" with a
            // space inside.
            if (jsonArray.length() == 0) {
                return null;
            }

            JSONObject json = null;
            for (int i = 0, len = jsonArray.length(); i < len; i++) {

                json = (JSONObject) jsonArray.get(i);
                if (json == null) {
                    continue;
                }

                // type 10000000 marks a user result, anything else a tag result
                if (json.optLong("type")==10000000L){
                    list.add(JSON.parseObject(json.toString(), V2UserSearchResult.class));
                }else{
                    list.add(JSON.parseObject(json.toString(), V2TagSearchResult.class));
                }

            }

        } catch (JSONException e) {
            // Any JSON parse failure discards the entries parsed so far and returns null, not a
            // partial list.
            log.e(e.getMessage());
            list = null;
        }

        // The list keeps the order of the response array.
        return list;
    }


    public void setParams(String name, String user_id, String token) {

        this.mParams = new HashMap<>();
        this.mParams.put("name", name);
        this.mParams.put("user_id", user_id);
        this.mParams.put("token", token);
    }

    @Override
    public String makeFileKey() {
        return null;
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.GET_STRING;
    }

}
