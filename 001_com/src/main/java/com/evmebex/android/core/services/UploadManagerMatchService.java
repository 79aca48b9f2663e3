/*
 * Posts a match-manager change and parses a reply with two parts. manager_data is returned as a
 * list of V2UniqueData. match_data, a banner plus items, is written to the shared CacheManager
 * under a key built from the user id. setParams must run before the reply is parsed, because it
 * records that user id, and makeUrl adds no query string.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2UniqueData;
import com.evmebex.android.core.services.entitys.MatchDataEntity;
import com.evmebex.android.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadManagerMatchService extends BaseService {

    public UploadManagerMatchService(Context c) {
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
            MatchDataEntity matchDataEntity = new MatchDataEntity();
            try {
                // The reply is cast to JSONObject. A missing match_data is replaced by an empty
                // object, so the banner becomes an empty string and items is absent.
                JSONArray data = ((JSONObject) jo).optJSONArray("manager_data");
                JSONObject matchobject = ((JSONObject) jo).optJSONObject("match_data");
                if (matchobject == null) {
                    matchobject = new JSONObject();
                }
                matchDataEntity.setBanner(matchobject.optString("banner"));
                JSONArray items = matchobject.optJSONArray("items");
                if(items != null && items.length() > 0) {
                    ArrayList<V2UniqueData> dataList1 = new ArrayList<>();
                    for (int i = 0, len1 = items.length(); i < len1; i++) {
                        JSONObject object = (JSONObject) items.get(i);
                        if (object != null) {
                            dataList1.add(JSON.parseObject(object.toString(), V2UniqueData.class));
                        }
                    }
                    matchDataEntity.setItems(dataList1);
                    // Caching happens only when setParams received a non-empty user_id. The key is
                    // match_data_list followed by that id; for example, match_data_list42 for user
                    // 42.
                    if (!StringUtils.isEmptyOrNull(userid)) {
                        CacheManager.getInstance().addCache(new CacheData<>("match_data_list" + userid, matchDataEntity));
                    }
                }else{
                    // With no items, the old cache entry is deleted first and the entity is stored
                    // again holding only the banner, so earlier items no longer sit in the cache.
                    if (!StringUtils.isEmptyOrNull(userid)) {
                        CacheManager.getInstance().deleteCache("match_data_list" + userid);
                        CacheManager.getInstance().addCache(new CacheData<>("match_data_list" + userid, matchDataEntity));
                    }
                }
                // The return value comes only from manager_data and is null when that array is
                // absent or empty.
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
                // A JSONException returns null, though any cache write above has already happened.
                return null;
            }
        }
        return dataList;
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_Upload_Match_Manager;
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Upload_Match_Manager;
    }

    @Override
    public String makeFileKey() {
        return null;
    }

    /**
     * Stays empty until setParams gets a non-empty user_id, and keeps the last such id when a
     * later call passes an empty one.
     */
    private String userid = "";

    /**
     * Null or empty user_id, token and data are left out of the map. data is sent under the key
     * id, and type is always sent as text.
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
