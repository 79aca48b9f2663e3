/*
 * Asks for a recommended game expert with a GET built from the hero address, '?' and makeParams(),
 * with setParams supplying the user, token, game and role ids. makeObject narrows its return type
 * to V2GameInfo and passes the reply object to the shared game parser.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.ParseGameInfo;
import com.evmebex.android.core.parse.entity.base.V2GameInfo;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 推荐游戏达人接口
 */
public class GameHeroService extends BaseService
{
    public GameHeroService(Context ctx)
    {
        super(ctx);
    }

    public GameHeroService(Context ctx, IVolleyRequestResult cb)
    {
        super(ctx, cb);
    }

    @Override
    public String makeUrl()
    {
        return AppConstants.Service_Game_Hero + "?" + makeParams();
    }

    @Override
    public METHOD getRequestMethod()
    {
        return METHOD.GET_STRING;
    }

    @Override
    public V2GameInfo makeObject(Object json)
    {
        // Only the exact bodies "[]" and "{}" return null; every other reply must be a JSON object
        // for the cast below.
        if(json == null || json.toString().equalsIgnoreCase("[]") || json.toString().equalsIgnoreCase("{}"))
        {
            return null;
        }

        return ParseGameInfo.parse((JSONObject)json);
    }

    @Override
    public String makeFileKey()
    {
        return null;
    }

    /*
    * user_id int 当前用户的id
    * token string 当前用户的token
    * game_id int 游戏ID
    * role_id int 当前用户的角色ID
    */
    public void setParams(String user_id, String token, String game_id, String role_id)
    {
        // The map is replaced on each call, so no parameter carries over from an earlier request.
        mParams = new HashMap<String, String>();

        mParams.put("user_id", user_id);

        mParams.put("token", token);

        mParams.put("game_id", game_id);

        mParams.put("role_id", role_id);

    }
}
