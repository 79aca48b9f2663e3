/*
 * Creates a group by POST. makeUrl returns the create address with no query string, setParams
 * fills the text fields in mParams, and setFileParams supplies a separate map for file fields.
 * makeObject turns the reply into a V2GroupInfoAndGameInfo whose group and game parts come from
 * the shared parsers.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.ParseGameInfo;
import com.evmebex.android.core.parse.ParseGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2GroupInfoAndGameInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class CreateGroupService extends BaseService {

    public CreateGroupService(Context ctx) {
        super(ctx);
    }

    public CreateGroupService(Context ctx, IVolleyRequestResult cb) {
        super(ctx, cb);
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Create_Group;

    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.POST_STRING;
    }

    @Override
    public Object makeObject(Object json) {

        // A two-character body is "{}" or "[]"; it is treated as no group and returned as null.
        if (json == null || json.toString().length() == 2)
            return null;

        V2GroupInfoAndGameInfo result = null;
        // The cast requires the reply to be a JSON object.
        result = parse((JSONObject) json);
        return result;
    }

    @Override
    public String makeFileKey() {
        return null;
    }

    /*
     * user_id string 是 当前用户ID， token string 是 用户Token， title string
     * 是 Y语音名称 desc string 是 Y语音描述 avatar string 否 Y语音头像地址 avatars string
     * 是 群好友ID用“-”连接 game_id int 是 games表主键ID role_id int 是 gameroles表主键ID
     */
    public void setParams(String user_id, String token, String title, String desc, String avatar, String avatars, String game_id,
            String role_id) {
        mParams = new HashMap<String, String>();

        mParams.put("user_id", user_id);
        mParams.put("token", token);

        mParams.put("title", title);
        mParams.put("desc", desc);

        mParams.put("avatar", avatar);

        // Per the field list above, avatars is the member ids joined with "-", e.g. ids 3 and 7
        // give "3-7"; it is passed through unchanged.
        mParams.put("avatars", avatars);

        mParams.put("game_id", game_id);
        mParams.put("role_id", role_id);

    }

    public void setFileParams(HashMap<String, String> params) {
        // Stores the caller's map itself, replacing any earlier one.
        mFileParams = params;
    }

    private V2GroupInfoAndGameInfo parse(JSONObject obj) {
        if (obj == null)
            return null;

        V2GroupInfoAndGameInfo result = new V2GroupInfoAndGameInfo();

        result.setGroupinfo(ParseGroupInfo.parse(obj.optJSONObject("groupinfo")));
        result.setGameinfo(ParseGameInfo.parse(obj.optJSONObject("gameinfo")));

        return result;
    }
}
