/*
 * Submits a batch of tag ids for the user to join in one POST and returns the tags the reply
 * reports. setParams sends the JSONArray of ids as its JSON text under tag_ids, and makeUrl adds
 * no query string. makeObject reads the taglist array of the reply and parses each element's
 * taginfo object into a V2Tags with fastjson.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2Tags;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 游戏标签 一键选择并加入
 */
public class JoinSelectTagService extends BaseService{

    public JoinSelectTagService(Context context) {
        super(context);
    }

    public JoinSelectTagService(Context context, IVolleyRequestResult result) {
        super(context, result);
    }


    @Override
    public METHOD getRequestMethod() {
        return METHOD.POST_STRING;
    }

    @Override
    public Object makeObject(Object dataJson) {

        // A null reply, or [] or {} text in any letter case, returns null before any casting.
        if (dataJson == null|| dataJson.toString().equalsIgnoreCase("[]")
                || dataJson.toString().equalsIgnoreCase("{}")) {
            return null;
        }else {
            // entities stays null when taglist is missing or empty, so a reply without tags yields
            // null rather than an empty list.
            ArrayList<V2Tags> entities = null;

            try {
                JSONObject jsonArr = (JSONObject) dataJson;
                JSONArray tagList = jsonArr.optJSONArray("taglist");
                if (tagList != null && tagList.length() > 0) {
                    entities = new ArrayList<>();
                    for (int i = 0; i < tagList.length(); i++) {
                        JSONObject taglistObj = (JSONObject) tagList.get(i);
                        JSONObject taginfo = taglistObj.optJSONObject("taginfo");
                        // An element without a taginfo object, or one that is not an object,
                        // throws here. The catch below then turns the whole result into null
                        // instead of skipping that one element.
                        V2Tags tag = JSON.parseObject(taginfo.toString(), V2Tags.class);
                        if (tag != null) {
                            entities.add(tag);
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                entities = null;
            }
            return entities;
        }

    }

    @Override
    public String makeUrl() {

        return AppConstants.Service_TagNew_BatchJoin;
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_TagNew_BatchJoin;
    }

    @Override
    public String makeFileKey() {
        return null;
    }

    /**
     * 设置提交参数
     */
    public void setParams(String user_id, String token, JSONArray tags) {
        mParams = new HashMap<String, String>();
        mParams.put("user_id", user_id);
        mParams.put("token", token);
        // When tags is null, tag_ids is left out of the request. Otherwise the array's JSON text,
        // for example [1,2], is sent as one value.
        if (tags != null) {
            mParams.put("tag_ids", tags.toString());
        }
    }
}
