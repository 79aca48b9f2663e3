/*
 * Publishes a new group recruitment activity with an optional game, text, location and image, plus
 * image files. setParams always adds the user id and token, and adds each optional value only when
 * StringUtils.isEmptyOrNull rejects it. setFileParams stores the file paths in mFileUrlParams, and
 * makeFileKey names that part avatar. makeUrl adds no query string, so the values travel only in
 * the POST body built from mParams. makeObject parses a JSON object reply into the created
 * GroupRecruitInfoEntity.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.entitys.GroupRecruitInfoEntity;
import com.evmebex.android.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 发起活动
 */
public class GroupRecruitPublishService extends BaseService{
    public GroupRecruitPublishService(Context context) {
        super(context);
    }

    public GroupRecruitPublishService(Context context, IVolleyRequestResult result) {
        super(context, result);
    }


    /**
     * Optional values are left out of the map entirely rather than sent empty. imageurl goes under
     * the key avatar, the same name that makeFileKey returns for the file part.
     */
    public void setParams(String user_id,String token , String game_id , String content , String latitude , String longtitude , String position , String imageurl ) {
        mParams = new HashMap<String , String>();
        mParams.put("user_id", user_id);
        mParams.put("token", token);
        if(!StringUtils.isEmptyOrNull(game_id))
            mParams.put("game_id",game_id);
        if(!StringUtils.isEmptyOrNull(content))
            mParams.put("content",content);
        if(!StringUtils.isEmptyOrNull(latitude))
            mParams.put("latitude",latitude);
        if(!StringUtils.isEmptyOrNull(longtitude))
            mParams.put("longtitude",longtitude);
        if(!StringUtils.isEmptyOrNull(position))
            mParams.put("position",position);
        if(!StringUtils.isEmptyOrNull(imageurl))
            mParams.put("avatar",imageurl);

    }

    /**
     * The list is assigned as given, so later changes the caller makes to it are seen by this
     * service.
     */
    public void setFileParams(ArrayList<String> urls) {
        mFileUrlParams = urls;
    }

    @Override
    public String makeFileKey() {
        return "avatar";
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.POST_STRING;
    }

    @Override
    public Object makeObject(Object dataJson) {

        // A null reply, [] or {} text, or any reply that is not a JSONObject returns null. Only an
        // object reply with content is parsed.
        if (dataJson == null ||(dataJson.toString().equalsIgnoreCase("[]")||dataJson.toString().equalsIgnoreCase("{}")) || !(dataJson instanceof JSONObject)) {
            return null;
        } else {
            JSONObject jsonObject = (JSONObject) dataJson;
            // The object is turned back into text so fastjson can map its fields onto
            // GroupRecruitInfoEntity.
            GroupRecruitInfoEntity entity = JSON.parseObject(jsonObject.toString(), GroupRecruitInfoEntity.class);

            return entity;
        }


    }

    @Override
    public String makeUrl() {
        return  AppConstants.Service_Activity_Publish ;
    }

    @Override
    public String makeOriginUrl() {
        return  AppConstants.Service_Activity_Publish;
    }

}
