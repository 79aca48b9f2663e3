/*
 * Sends a POST_STRING to /group/modifyPersonal that updates a personal group's settings and parses
 * the reply into a V2CreateGroupInfo. buildModifyParams always sends user_id, token and group_id.
 * Every other field is added only when it carries a value, so a caller leaves a field out by
 * passing null, an empty string or -1, as each check below allows.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class GroupModifyPersonalService extends BaseService {
    public GroupModifyPersonalService( Context context ) {
        super( context );
    }

    public void buildModifyParams( String userId, String token, String groupId, String title, String desc, String avatar, int privacy, int verify, String game, String theme ) {
        this.requestParams = new HashMap<String, String>();
        this.requestParams.put( "user_id", userId );
        this.requestParams.put( "token", token );
        this.requestParams.put( "group_id", groupId );
           // avatar, title and desc are left out when they are null or empty.
           if(avatar != null && !avatar.equalsIgnoreCase("")) {
                this.requestParams.put("avatar", avatar);
            } if(title != null && !title.equalsIgnoreCase("")) {
                this.requestParams.put("title", title);
            }
            if(desc != null && !desc.equalsIgnoreCase("")) {
                this.requestParams.put("desc", desc);
            }
            // -1 marks privacy or verify as absent. Any other value, including 0, is sent as text,
            // so 0 becomes "0".
            if(privacy != -1) {
                this.requestParams.put("privacy", privacy + "");
            }
            if(verify != -1) {
                this.requestParams.put("verify", verify + "");
            }
            // game and theme are checked only for null, so an empty string is still sent. game
            // goes under the key game_id.
            if (game != null) {
                this.requestParams.put("game_id", game);
            }
            if (theme != null) {
                this.requestParams.put("theme", theme);
            }
    }

    @Override
    public String getCustomUrl() {
        return null;
    }

    @Override
    public METHOD getMethod() {
        return METHOD.POST_STRING;
    }

    @Override
    public Object parseResponse( Object response ) {
        // A reply that is empty ("[]" or "{}"), null or not a JSONObject gives null.
        if ( response == null || response.toString().equalsIgnoreCase( "[]" ) || response.toString().equalsIgnoreCase( "{}" ) ) return null;
        if ( response instanceof JSONObject ) {
            return JSON.parseObject( ((JSONObject) response).toString(), V2CreateGroupInfo.class );
        }
        return null;
    }

    @Override
    public String getPathWithQuery() {
        return "/group/modifyPersonal";
    }

    @Override
    public String getPath() {
        return "/group/modifyPersonal";
    }
}
