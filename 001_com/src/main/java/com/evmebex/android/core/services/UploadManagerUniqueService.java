/*
 * Posts a unique-item manager change and parses the reply into two lists of V2UniqueData.
 * manager_data is returned to the caller, while unique_data is stored in the shared CacheManager
 * under unique_data_list plus the user id. setParams must be called first, since the user id it
 * records is the cache key makeObject uses.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2UniqueData;
import com.evmebex.android.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadManagerUniqueService extends BaseService {

    public UploadManagerUniqueService(Context c) {
        super(c);
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.POST_STRING;
    }

    @Override
    public Object makeObject(Object jo) {
        ArrayList<V2UniqueData> dataList = null;
        if (jo != null && !jo.toString().equalsIgnoreCase("[]") && !jo.toString().equalsIgnoreCase("{}")) {
            try {
                // Both arrays are optional, but the reply itself must be a JSONObject.
                JSONArray data = ((JSONObject) jo).optJSONArray("manager_data");
                JSONArray unique_data = ((JSONObject) jo).optJSONArray("unique_data");
                if(unique_data != null && unique_data.length() > 0) {
                    ArrayList<V2UniqueData> dataList1 = new ArrayList<>();
                    for (int i = 0, len1 = unique_data.length(); i < len1; i++) {
                        JSONObject object = (JSONObject) unique_data.get(i);
                        if (object != null) {
                            dataList1.add(JSON.parseObject(object.toString(), V2UniqueData.class));
                        }
                    }
                    // The parsed unique_data list is cached only when a user id is known.
                    if (!StringUtils.isEmptyOrNull(userid)) {
                        CacheManager.getInstance().addCache(new CacheData<>("unique_data_list" + userid, dataList1));
                    }
                }else{
                    // An absent or empty unique_data removes the cached list and, unlike the match
                    // service, stores nothing in its place.
                    if (!StringUtils.isEmptyOrNull(userid)) {
                        CacheManager.getInstance().deleteCache("unique_data_list" + userid);
                    }
                }
                // Only manager_data feeds the return value, which stays null when that array is
                // missing or empty.
                if (data != null && data.length() > 0) {
                    dataList = new ArrayList<>();
                    for (int i = 0, len = data.length(); i < len; i++) {
                        JSONObject object = (JSONObject) data.get(i);
                        if (object != null) {
                            dataList.add(JSON.parseObject(object.toString(), V2UniqueData.class));
                        }
                    }
                }
            } catch (JSONException e) {
                // A JSONException returns null even if the cache was already changed above.
                return null;
            }
        }
        return dataList;
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_Upload_Unique_Manager;
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Upload_Unique_Manager;
    }

    @Override
    public String makeFileKey() {
        return null;
    }

    /**
     * Set only by setParams from a non-empty user_id; while it is an empty string, every cache
     * operation is skipped.
     */
    private String userid = "";

    /**
     * Builds a fresh map on each call. Null or empty user_id, token and data are omitted, data
     * goes under id, and type is always included.
     */
    public void setParams(String user_id, String token, String data, int type) {
        mParams = new HashMap<String, String>();
        if (user_id != null && !user_id.equalsIgnoreCase("")) {
            mParams.put("user_id", user_id);
            userid = user_id;
        }
        if (token != null && !token.equalsIgnoreCase("")) {
            mParams.put("token", token);
        }
        if (data != null && !data.equalsIgnoreCase("")) {
            mParams.put("id", data);
        }
        mParams.put("type", type + "");
    }


}
