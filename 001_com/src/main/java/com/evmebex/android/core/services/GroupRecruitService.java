/*
 * Fetches a page of group recruitment listings, optionally filtered by time, game or group.
 * setParams always sends the user id and token. It sends page only when it is 1 or more, and
 * timestamp, game id and group id only when they are non-empty, so omitting a filter widens the
 * query. makeUrl appends makeParams() to the batch path for a GET, and makeObject parses a JSON
 * object reply into a GroupRecruitEntity.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.entitys.GroupRecruitEntity;
import com.evmebex.android.core.utils.StringUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 组队列表
 */
public class GroupRecruitService extends BaseService {

    public GroupRecruitService(Context context) {
        super(context);
    }

    public GroupRecruitService(Context context, IVolleyRequestResult result) {
        super(context, result);
    }


    public void setParams(String user_id,String token,int page ,String timestamp , String game_id , String group_id) {
        mParams = new HashMap<String , String>();
        mParams.put("user_id", user_id);
        mParams.put("token", token);
        // A page of 0 or below is left out. For example, page 0 sends no page key at all, and page
        // 2 sends "2".
        if(page>=1)
            mParams.put("page", page+"");
        if(!StringUtils.isEmptyOrNull(timestamp))
            mParams.put("timestamp", timestamp);
        if(!StringUtils.isEmptyOrNull(game_id))
            mParams.put("game_id",game_id);
        if(!StringUtils.isEmptyOrNull(group_id))
            mParams.put("group_id",group_id);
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

        // A null reply, [] or {} text, or a reply that is not a JSONObject returns null, so an
        // empty listing yields null rather than an empty entity.
        if (dataJson == null || (dataJson.toString().equalsIgnoreCase("[]")||dataJson.toString().equalsIgnoreCase("{}")) || !(dataJson instanceof JSONObject)) {
            return null;
        } else {
            JSONObject json = (JSONObject) dataJson;

            // The object is turned back into text so fastjson can map it onto GroupRecruitEntity.
            return JSON.parseObject(json.toString(), GroupRecruitEntity.class);

        }

    }

    @Override
    public String makeUrl() {
        return  AppConstants.Service_Activity_Batch +"?"+makeParams();
    }

    @Override
    public String makeOriginUrl() {
        return  AppConstants.Service_Activity_Batch;
    }

}
