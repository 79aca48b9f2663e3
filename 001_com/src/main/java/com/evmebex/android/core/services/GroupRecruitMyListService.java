/*
 * Lists the recruitment activities the current user takes part in. setParams puts the user id and
 * token into mParams, makeUrl adds them to the GET query through makeParams(), and makeObject
 * parses the reply text as a JSON array of GroupRecruitInfoEntity with fastjson. The request has
 * no file part because makeFileKey returns null.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.entitys.GroupRecruitInfoEntity;

import java.util.HashMap;

/**
 * 我参与的活动列表
 */
public class GroupRecruitMyListService extends BaseService {

    public GroupRecruitMyListService(Context context) {
        super(context);
    }

    public GroupRecruitMyListService(Context context, IVolleyRequestResult result) {
        super(context, result);
    }


    public void setParams(String user_id,String token) {
        mParams = new HashMap<String , String>();
        mParams.put("user_id", user_id);
        mParams.put("token", token);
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

        // Only a null reply returns null. An empty array reply still goes through the parser
        // below.
        if (dataJson == null) {
            return null;
        } else {

            // The reply's text form is parsed as an array, so the returned list holds one
            // GroupRecruitInfoEntity per element of the reply.
            return JSON.parseArray(dataJson.toString(), GroupRecruitInfoEntity.class);

        }

    }

    @Override
    public String makeUrl() {
        return  AppConstants.Service_Activity_MyList +"?"+makeParams();
    }

    @Override
    public String makeOriginUrl() {
        return  AppConstants.Service_Activity_MyList;
    }

}
