/*
 * Fetches the selectable group list for a tag with a GET request. The query string comes from
 * makeParams() after setParams fills mParams. A non-empty reply is parsed with fastjson into a
 * TagSelectGroupListEntity, and a null, "[]" or "{}" reply gives null.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.entitys.TagSelectGroupListEntity;

import java.util.HashMap;

public class NewTagSelectGroupListService extends BaseService {
    public NewTagSelectGroupListService(Context context) {
        super(context);
    }

    public NewTagSelectGroupListService(Context context, IVolleyRequestResult handler) {
        super(context, handler);
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.GET_STRING;
    }

    @Override
    public Object makeObject(Object dataJson) {
        if (dataJson != null && !dataJson.toString().equalsIgnoreCase("[]") && !dataJson.toString().equalsIgnoreCase("{}")) {
            // The parsed entity is returned as Object, so callers cast it to
            // TagSelectGroupListEntity.
            return JSON.parseObject(dataJson.toString(), TagSelectGroupListEntity.class);
        }
        return null;
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_TagNew_SelectList + "?" + makeParams();
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_TagNew_SelectList;
    }

    /**
     * game_id is sent under the key "id", not "game_id". Values are put unchecked, so a null still
     * gets its key.
     */
    public void setParams(String user_id, String token, String tagId,String game_id) {

        mParams = new HashMap<>();
        mParams.put("user_id", user_id);
        mParams.put("token", token);
        mParams.put("tag_id",tagId);
        mParams.put("id",game_id);
    }

    @Override
    public String makeFileKey() {
        return null;
    }
}
