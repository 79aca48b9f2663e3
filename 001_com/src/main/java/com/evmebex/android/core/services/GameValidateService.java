/*
 * Submits a game role for validation by POST to the validate address, with no query string. The
 * reply is not parsed and makeObject returns null. Only the one-argument constructor exists, so no
 * result callback is passed to BaseService here.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;

import java.util.HashMap;

public class GameValidateService extends BaseService
{

    public GameValidateService(Context ctx)
    {
        super(ctx);
    }

    @Override
    public String makeUrl()
    {
        return AppConstants.Service_Game_Validate;
    }

    @Override
    public METHOD getRequestMethod()
    {
        return METHOD.POST_STRING;
    }

    @Override
    public Object makeObject(Object json)
    {
        return null;
    }

    @Override
    public String makeFileKey()
    {
        return null;
    }

    /*
    * user_id int 当前用户ID
    * token string 当前用户token
    * role_id int 角色ID
    * game_id int 游戏ID
    * pic string 角色事迹截图
    */
    public void setParams(String user_id, String token, String role_id, String game_id, String pic)
    {
        mParams = new HashMap<String, String>();

        // user_id, token and role_id are left out when null or empty, while game_id and pic are
        // put even when null, since HashMap accepts null values.
        if(user_id != null && !user_id.equalsIgnoreCase(""))
        {
            mParams.put("user_id", user_id);
        }

        if(token != null && !token.equalsIgnoreCase(""))
        {
            mParams.put("token", token);
        }

        if(role_id != null && !role_id.equalsIgnoreCase(""))
        {
            mParams.put("role_id", role_id);
        }

        mParams.put("game_id", game_id);

        mParams.put("pic", pic);

    }


}
