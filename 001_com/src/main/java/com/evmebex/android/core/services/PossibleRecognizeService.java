/*
 * Fetches a list of suggested users with a GET request and builds V2RecommendFriendInfo objects.
 * Each one combines the fastjson-parsed V2UserInfo from an entry's "userinfo" object with the
 * "tips" and "status" from its "ext" object. A null, "[]" or "{}" payload gives null. Otherwise
 * the list holds the entries that parsed without an exception, so it can be empty.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2RecommendFriendInfo;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PossibleRecognizeService extends BaseService{



    public PossibleRecognizeService(Context context, IVolleyRequestResult handler) {
        super(context, handler);
    }

    public PossibleRecognizeService(Context context) {
        super(context);
    }
    public void setParams(String user_id, String token) {

        mParams = new HashMap<>();
        mParams.put("user_id", user_id);
        mParams.put("token", token);
    }
    @Override
    public METHOD getRequestMethod() {
        return METHOD.GET_STRING;
    }

    @Override
    public Object makeObject(Object dataJson) {
        if (dataJson != null && !dataJson.toString().equalsIgnoreCase("[]") && !dataJson.toString().equalsIgnoreCase("{}")) {
             ArrayList<V2RecommendFriendInfo> dataList = new ArrayList<>();
             // The payload is cast to an org.json JSONArray outside the try block, so a non-array
             // payload throws ClassCastException here.
             JSONArray jsonArray  = (JSONArray)dataJson;
             if(jsonArray.length()>0){
                 for (int i = 0 ;i<jsonArray.length();i++){
                     // Each entry has its own try, so a failure affects only that entry. A missing
                     // "ext" or "userinfo" object makes exts.optString or userinfo.toString throw
                     // NullPointerException, and that entry is not added.
                     try {
                         V2RecommendFriendInfo info = new V2RecommendFriendInfo();
                         JSONObject jsonObject = jsonArray.getJSONObject(i);
                         JSONObject userinfo = jsonObject.optJSONObject("userinfo");
                         JSONObject exts = jsonObject.optJSONObject("ext");
                         // optString gives an empty string when "tips" is absent. optInt gives 0
                         // when "status" is absent.
                         String tips = exts.optString("tips");
                         int  status = exts.optInt("status");
                         info.setStatues(status);
                         info.setTips(tips);
                         V2UserInfo v2UserInfo = JSON.parseObject(userinfo.toString(),V2UserInfo.class);
                         info.setUserInfo(v2UserInfo);
                         dataList.add(info);
                     }catch (Exception e){
                         // malformed entries are skipped
                     }
                 }

             }else {
                 dataList = null;
             }
            // The list may be empty if every entry threw inside the loop.
            return dataList;
        }
        return null;
    }
    @Override
    public String makeUrl() {
        return AppConstants.Service_Maybe_Recognize+"?" + makeParams();
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_Maybe_Recognize;
    }

    @Override
    public String makeFileKey() {
        return null;
    }

}
