/*
 * Loads a list of game guilds with a GET built from the guild list address, '?' and makeParams(),
 * with setParams supplying the user and token. makeObject casts a reply that is not trivially
 * short to a JSON array. parse then maps each element through the shared game parser into a list.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.ParseGameInfo;
import com.evmebex.android.core.parse.entity.base.V2GameInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class GetGuildList extends BaseService {

    public GetGuildList(Context ctx) {
        super(ctx);
    }

    public GetGuildList(Context ctx, IVolleyRequestResult cb) {
        super(ctx, cb);
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Game_Guild_List + "?" + makeParams();
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.GET_STRING;
    }

    @Override
    public Object makeObject(Object json) {
        // Bodies under three characters, such as "[]", return null.
        if (json == null || json.toString().length() < 3){

            return null;
        }

        return json != null ? parse((JSONArray)json) : null;
    }

    @Override
    public String makeFileKey() {
        return null;
    }

    private ArrayList<V2GameInfo> parse(JSONArray array){
        // An empty array also gives null, not an empty list.
        if(array == null || !(array instanceof JSONArray)
           || array.length() == 0) return null;
        int len = array.length();
        ArrayList<V2GameInfo> list = new ArrayList<V2GameInfo>();

        for(int i = 0; i < len; i++){
            // Every index adds an entry, so the list matches the array length; a non-object
            // element passes null to the parser.
            list.add(ParseGameInfo.parse(array.optJSONObject(i)));
        }
        return list;

    }

    public void setParams(String uid, String token) {
        mParams = new HashMap<String, String>();
        mParams.put("user_id", uid);
        mParams.put("token", token);
    }

}
