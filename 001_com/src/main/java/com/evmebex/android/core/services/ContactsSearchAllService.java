/*
 * Runs one search across contacts and returns both the matching users and the matching groups.
 * makeUrl appends makeParams() to the search address for a GET, and setParams supplies the user,
 * token and search text. makeObject filters out empty bodies and hands the JSON object to
 * parseUserInfo. That method builds a ResultContactsSearchAllService holding two lists, each entry
 * pairing an identity record with a game record parsed by the shared parser helpers.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.ParseGameInfo;
import com.evmebex.android.core.parse.ParseGroupInfo;
import com.evmebex.android.core.parse.ParseUserInfo;
import com.evmebex.android.core.parse.entity.base.V2GroupInfoAndGameInfo;
import com.evmebex.android.core.parse.entity.base.V2UserInfoAndGameInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactsSearchAllService extends BaseService {

    public ContactsSearchAllService(Context ctx) {
        super(ctx);
    }

    public ContactsSearchAllService(Context ctx, IVolleyRequestResult cb) {
        super(ctx, cb);
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Contacts_searchAll + "?" + makeParams();
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.GET_STRING;
    }

    @Override
    public Object makeObject(Object json) {
        // "{}" and "[]" are two characters long, so any body under three characters is treated as
        // no result and yields null instead of an empty result.
        if (json == null || json.toString().length() < 3)
            return null;

        // The cast assumes the top level is a JSON object; a result is returned even when it holds
        // neither list.
        ResultContactsSearchAllService result = parseUserInfo((JSONObject) json);
        return result;
    }

    @Override
    public String makeFileKey() {
        return null;
    }

    /*
     * user_id string 是 当前用户ID token string 是 当前用户Token content string 是 搜索内容
     */
    public void setParams(String user_id, String token, String content) {

        mParams = new HashMap<String, String>();

        mParams.put("user_id", user_id);
        mParams.put("token", token);
        mParams.put("content", content);

    }

    private ResultContactsSearchAllService parseUserInfo(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;

        ResultContactsSearchAllService result = new ResultContactsSearchAllService();

        JSONArray array1 = jsonObject.optJSONArray("users");
        // users stays null when the key is absent or not an array, but becomes an empty list when
        // the array is present and empty, so callers can tell the two cases apart.
        if (array1 != null) {
            result.setUsers(new ArrayList<V2UserInfoAndGameInfo>());
            int length = array1.length();
            for (int i = 0; i < length; i++) {
                JSONObject obj1 = array1.optJSONObject(i);
                // Entries that are not JSON objects are skipped, so the list can be shorter than
                // the array; a missing userinfo or gameinfo passes null to the parser.
                if (obj1 != null) {
                    V2UserInfoAndGameInfo info = new V2UserInfoAndGameInfo();
                    info.setUserinfo(ParseUserInfo.parse(obj1.optJSONObject("userinfo")));
                    info.setGameinfo(ParseGameInfo.parse(obj1.optJSONObject("gameinfo")));

                    result.getUsers().add(info);
                }
            }
        }

        JSONArray array2 = jsonObject.optJSONArray("groups");
        if (array2 != null) {
            // Same rules as for users: null when absent, empty when the array is empty, and
            // non-object entries skipped.
            result.setGroups(new ArrayList<V2GroupInfoAndGameInfo>());
            int length = array2.length();
            for (int i = 0; i < length; i++) {
                JSONObject obj2 = array2.optJSONObject(i);
                if (obj2 != null) {
                    V2GroupInfoAndGameInfo info = new V2GroupInfoAndGameInfo();
                    info.setGroupinfo(ParseGroupInfo.parse(obj2.optJSONObject("groupinfo")));
                    info.setGameinfo(ParseGameInfo.parse(obj2.optJSONObject("gameinfo")));

                    result.getGroups().add(info);
                }
            }
        }

        return result;
    }

    /**
     * Serializable so it can be stored or passed whole; both lists start null and are only created
     * by parseUserInfo when the matching key holds an array.
     */
    public static class ResultContactsSearchAllService implements Serializable {

        private static final long serialVersionUID = -3411218607563003732L;

        private ArrayList<V2UserInfoAndGameInfo> users = null;
        private ArrayList<V2GroupInfoAndGameInfo> groups = null;

        public ResultContactsSearchAllService() {
            super();
            users = null;
            groups = null;
        }

        public ArrayList<V2GroupInfoAndGameInfo> getGroups() {
            return groups;
        }

        public ArrayList<V2UserInfoAndGameInfo> getUsers() {
            return users;
        }

        public void setGroups(ArrayList<V2GroupInfoAndGameInfo> groups) {
            this.groups = groups;
        }

        public void setUsers(ArrayList<V2UserInfoAndGameInfo> users) {
            this.users = users;
        }

        @Override
        public String toString() {
            return "ResultContactsSearchAllService{" + "users=" + users + ", groups=" + groups + '}';
        }
    }
}
