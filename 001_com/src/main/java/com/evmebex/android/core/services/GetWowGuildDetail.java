/*
 * Fetches a guild's details with a GET request whose query string is built from the user_id, token
 * and guild_id given to setParams, and turns the JSON reply into a V2WowGuildDetail. makeObject
 * screens out empty replies and hands the object to parse. parse maps the top-level fields with
 * fastjson, then rebuilds the groups list by hand, pairing each entry's groupinfo and gameinfo
 * through ParseGroupInfo and ParseGameInfo.
 */
package com.evmebex.android.core.services;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.ParseGameInfo;
import com.evmebex.android.core.parse.ParseGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2GroupInfoAndGameInfo;
import com.evmebex.android.core.parse.entity.base.games.V2WowGuildDetail;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetWowGuildDetail extends BaseService {

    public GetWowGuildDetail(Context c) {
        super(c);
    }

    public GetWowGuildDetail(Context c, IVolleyRequestResult request) {
        super(c, request);
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.GET_STRING;
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Game_WOW_GUILD_DETAIL + "?" + makeParams();
    }

    @Override
    public Object makeObject(Object object) {
        V2WowGuildDetail result = null;

        // shorter responses are empty ("[]" or "{}")
        if (object != null && object.toString().length() >= 3) {
            // Once the short forms are excluded, the reply is expected to be a JSONObject, because
            // it is cast to one here.
            JSONObject jsonObjct = (JSONObject) object;

            if (object != null) {
                result = parse(jsonObjct);
            }
        }
        return result;
    }

    @Override
    public String makeFileKey() {
        return null;
    }

    private V2WowGuildDetail parse(JSONObject jsonObjct) {
        V2WowGuildDetail result = null;

        // Returns null for a null object or one with no keys. Otherwise fastjson fills the plain
        // fields first. When a groups array is present, setGroups then receives a list built from
        // it, so the nested groupinfo and gameinfo objects go through their own parsers.
        if (jsonObjct != null && jsonObjct instanceof JSONObject && jsonObjct.length() != 0) {
            result = JSON.parseObject(jsonObjct.toString(), V2WowGuildDetail.class);
            ArrayList<V2GroupInfoAndGameInfo> groups = new ArrayList<V2GroupInfoAndGameInfo>();
            JSONArray array = jsonObjct.optJSONArray("groups");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    V2GroupInfoAndGameInfo group = new V2GroupInfoAndGameInfo();
                    // A JSONException raised for one entry is logged and that entry is left out,
                    // while later entries are still parsed; for example, 3 entries with one
                    // failing give a list of 2.
                    try {
                        JSONObject object = (JSONObject) array.get(i);
                        group.setGroupinfo(ParseGroupInfo.parse(object
                                .optJSONObject("groupinfo")));
                        group.setGameinfo(((ParseGameInfo.parse(object
                                .optJSONObject("gameinfo")))));
                        groups.add(group);
                    } catch (JSONException e) {
                        Log.e("ERROR", e.getMessage());
                    }
                }
                result.setGroups(groups);
            }
        }

        return result;
    }

    /**
     * Replaces mParams with a fresh map on each call, so a second call drops the values of the
     * first.
     */
    public void setParams(String user_id, String token, String guild_id) {
        mParams = new HashMap<String, String>();
        mParams.put("user_id", user_id);
        mParams.put("token", token);
        mParams.put("guild_id", guild_id);
    }
}
