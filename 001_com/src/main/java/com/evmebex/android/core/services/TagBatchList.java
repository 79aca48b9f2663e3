/*
 * Builds a GET request for a batch list of tags and turns the response body into a list of
 * V2TagWithState. setParams must run before makeUrl, because makeUrl appends whatever makeParams
 * produces from the mParams map after a "?". Each setParams call replaces the whole map, so values
 * from an earlier call do not carry over.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class TagBatchList extends BaseService {

    public TagBatchList(Context context, IVolleyRequestResult listener) {
        super(context, listener);
    }

    public TagBatchList(Context context) {
        super(context);
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Tag_Batch_List + "?" + makeParams();
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_Tag_Batch_List;
    }

    @Override
    public Object makeObject(Object o) {

        // A null response or a two-character body such as "[]" is treated as having no tags, and
        // the method returns null rather than an empty list.
        if (o == null || o.toString().length() == 2) {
            return null;
        }
        List<V2TagWithState> entity = JSON.parseArray(o.toString(), V2TagWithState.class);
        return entity;
    }


    /**
     * The limit is sent as its decimal text, so 20 becomes "20".
     */
    public void setParams(String user_id, String token, int limit,ArrayList<String> doNotTagIds) {

        this.mParams = new HashMap<>();
        this.mParams.put("user_id", user_id);
        this.mParams.put("token", token);
        this.mParams.put("limit", limit+"");

        // The excluded ids go out as one JSON array string under "tag_ids", for example ["a","b"].
        // A null or empty list leaves the key out entirely.
        if (doNotTagIds!=null&&doNotTagIds.size()>0){

            JSONArray array=new JSONArray();

            for (int i = 0; i <doNotTagIds.size() ; i++) {
                array.put(doNotTagIds.get(i));
            }

            this.mParams.put("tag_ids", array.toString());
        }
    }

    @Override
    public String makeFileKey() {
        return null;
    }

    @Override
    public METHOD getRequestMethod() {
        return BaseService.METHOD.GET_STRING;
    }

}
