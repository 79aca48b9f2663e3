/*
 * Requests a user's list of V2UniqueData items with a GET whose query string comes from
 * makeParams(). It parses the reply, which is expected to be a JSON array, into an ArrayList via
 * fastjson.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2UniqueData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UniqueDataService extends BaseService {

    public UniqueDataService(Context c, IVolleyRequestResult vrr) {
        super(c, vrr);
    }

    public UniqueDataService(Context c) {
        super(c);
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.GET_STRING;
    }

    /**
     * Returns null for a null, "[]" or "{}" reply and for an array of length zero, so callers see
     * null rather than an empty list.
     */
    @Override
    public Object makeObject(Object jo) {
        ArrayList<V2UniqueData> dataList = null;
        if (jo != null && !jo.toString().equalsIgnoreCase("[]") && !jo.toString().equalsIgnoreCase("{}")) {
            try {
                JSONArray data = (JSONArray) jo;
                if (data.length() > 0) {
                    dataList = new ArrayList<>();
                    for (int i = 0, len = data.length(); i < len; i++) {
                        JSONObject object = (JSONObject) data.get(i);
                        // Elements that come back null are skipped, so the list can be shorter
                        // than the array.
                        if (object != null) {
                            dataList.add(JSON.parseObject(object.toString(), V2UniqueData.class));
                        }
                    }
                }
            } catch (JSONException e) {
                // A JSONException discards the whole list, including items already parsed.
                return null;
            }
        }
        return dataList;
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_Unique_Data;
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Unique_Data + "?" + makeParams();
    }

    @Override
    public String makeFileKey() {
        return null;
    }

    /**
     * Replaces the parameter map with one holding only user_id and token.
     */
    public void setParams(String user_id, String token) {
        mParams = new HashMap<String, String>();
        mParams.put("user_id", user_id);
        mParams.put("token", token);
    }


}
