/*
 * Fetches one page of a guild's group list by GET. Each item in the JSON array reply becomes a
 * V2GroupInfoAndGameInfo that pairs a group with its game info. setParams fills the user, token,
 * guild id and paging values that makeUrl appends as a query string, and makeObject hands the
 * reply array to parse.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.ParseGameInfo;
import com.evmebex.android.core.parse.ParseGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2GroupInfoAndGameInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 魔兽世界，公会群列表
 */
public class WowGuildGroupsService extends BaseService {

    /**
     * Keeps the user id from the latest setParams call; the same value is sent as user_id.
     */
    private String mRequestUserId = "";


    public WowGuildGroupsService(Context context) {
        super(context);
    }

    public WowGuildGroupsService(Context context, IVolleyRequestResult mResult) {
        super(context, mResult);
    }

    public void setParams(String user_id, String token, String guild_id, int page, int limit) {
        mRequestUserId = user_id;
        mParams = new HashMap<String, String>();
        mParams.put("user_id", mRequestUserId);
        mParams.put("token", token);
        mParams.put("guild_id", guild_id);
        // page and limit are sent as decimal text; for example, page 2 and limit 20 become "2" and
        // "20".
        mParams.put("page", "" + page);
        mParams.put("limit", "" + limit);
    }

    private ArrayList<V2GroupInfoAndGameInfo> parse(JSONArray ary) {
        ArrayList<V2GroupInfoAndGameInfo> groups = new ArrayList<V2GroupInfoAndGameInfo>();
        // A null or empty array yields an empty list, never null.
        if (ary == null || ary.length() == 0) {
            return groups;
        }

        for (int i = 0; i < ary.length(); i++) {
            JSONObject json = ary.optJSONObject(i);
            // Entries that are not JSON objects are skipped, so the list can be shorter than the
            // array. A missing groupinfo or gameinfo passes null to its parser.
            if (json != null) {
                V2GroupInfoAndGameInfo info = new V2GroupInfoAndGameInfo();
                info.setGroupinfo(ParseGroupInfo.parse(json.optJSONObject("groupinfo")));
                info.setGameinfo(ParseGameInfo.parse(json.optJSONObject("gameinfo")));
                groups.add(info);
            }
        }
        return groups;
    }

    @Override
    public Object makeObject(Object obj) {
        ArrayList<V2GroupInfoAndGameInfo> groups = null;
        // Text equal to [] or {} gives null rather than an empty list. Any other reply must be a
        // JSONArray, or the cast throws ClassCastException.
        if (obj != null &&
                (!obj.toString().equalsIgnoreCase("[]")) &&
                (!obj.toString().equalsIgnoreCase("{}"))) {
            groups = parse((JSONArray) obj);
        }
        return groups;
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.GET_STRING;
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Game_Wow_Groups_List + "?" + makeParams();
    }

    @Override
    public String makeFileKey() {
        return null;
    }

}
