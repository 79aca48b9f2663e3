/*
 * Builds a group-creation request sent as POST_STRING to one constant endpoint and parses a JSON
 * object reply into group info. Callers fill the request fields through setParams and, if needed,
 * setFileParams.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.ParseGroupInfo;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 创建群
 */
public class GroupCreateService  extends BaseService {

    public GroupCreateService(Context aty) {
        super(aty);
    }

    public GroupCreateService(Context aty, IVolleyRequestResult requestFinishListener) {
        super(aty, requestFinishListener);
    }

    @Override
    public Object makeObject(Object obj) {
        // An empty array or object text counts as no result and yields null without parsing.
        if(obj == null || obj.toString().equalsIgnoreCase("[]") || obj.toString().equalsIgnoreCase("{}")){
            return null;
        }
        if(obj instanceof JSONObject){
            return ParseGroupInfo.parse((JSONObject) obj);
        }
        // Any other reply type, such as a non-empty JSONArray, also yields null.
        return null;
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Group_Create;
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_Group_Create;
    }

    @Override
    public String makeFileKey() {
        return null;
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.POST_STRING;
    }

    public void setFileParams(HashMap<String, String> fileParams) {
        this.mFileParams = fileParams;
    }
    /**
     * 设置Params
     *
     * @param user_id
     * @param token
     */
    public void setParams(String user_id, String token, JSONArray members) {
        // Each call replaces the map, so fields from an earlier call are dropped.
        mParams = new HashMap<String, String>();
        mParams.put("user_id", user_id);
        mParams.put("token", token);
        if (members != null) {
            // The members are sent as one field holding the array's JSON text; a null array leaves
            // the key out.
            mParams.put("members", members.toString());
        }
    }

}
