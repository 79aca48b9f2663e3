/*
 * Fetches the list of games a group recruitment can be set up for. setParams puts the user id and
 * token into mParams, makeUrl adds them to the GET query through makeParams(), and makeObject
 * parses the reply text as a fastjson array of V2GroupThemeInfo. The request has no file part
 * because makeFileKey returns null.
 */
package com.evmebex.android.core.services;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2GroupThemeInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 发现 team 中的游戏列表
 */
public class GroupRecruitSelectGameService extends BaseService {


    public GroupRecruitSelectGameService(Context context) {
        super(context);
    }

    public GroupRecruitSelectGameService(Context context, IVolleyRequestResult result) {
        super(context, result);
    }


    public void setParams(String user_id, String token) {
        mParams = new HashMap<String , String>();
        mParams.put("user_id",user_id);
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
        // The list stays null when the reply is null or parsing throws, so callers get null both
        // for no data and for a reply that cannot be parsed.
        List<V2GroupThemeInfo> groupBaseInfos = null;

        if (dataJson != null) {
            // The raw reply text is written to the Android log before parsing, whatever its
            // content.
            Log.e("","data   ====   "+dataJson.toString());
            try {
                groupBaseInfos = JSON.parseArray(dataJson.toString(), V2GroupThemeInfo.class);
            }catch (Exception e){
                // A parse failure is logged through the inherited log field and not rethrown, so
                // the method still returns the null list.
                log.e(e.getMessage());
            }
        }

        return groupBaseInfos;
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Activity_Games + "?"+makeParams();
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_Activity_Games;
    }
}
