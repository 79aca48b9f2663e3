/*
 * Binds a character identified by game, server and name through a GET request, then maps the JSON
 * reply into a BindGameWowCharacterResult that wraps a V2WowHero. setParams stores the parameters,
 * makeUrl appends them to the endpoint, and the reply flows through makeObject into parse. Only
 * seven hero fields are filled from the reply; the stats, images and links of the V2WowHero keep
 * their -1 and "" defaults.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.games.V2WowHero;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

public class BindGameWowCharacter extends BaseService {

    public BindGameWowCharacter(Context context) {
        super(context);
    }

    public BindGameWowCharacter(Context context,
                                IVolleyRequestResult mCallback) {
        super(context, mCallback);
    }

    
    @Override
    public Object makeObject(Object result) {
    	BindGameWowCharacterResult obj = null;
        // Skips two-character replies such as "{}"; any other result must already be a JSONObject
        // or the cast fails.
        if (result != null && result.toString().length() != 2) {
            JSONObject jsonObj = (JSONObject) result;
            obj = (result != null) ? parse(jsonObj) : null;
        }
        return obj;
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Game_WoW_Bind_Character + "?"
                + makeParams();
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_Game_WoW_Bind_Character;
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.GET_STRING;
    }

    @Override
    public String makeFileKey() {
        return null;
    }

    /**
     * Carries the bind outcome back to the callback; heroinfo is null whenever the reply has no
     * heroinfo object.
     */
    public class BindGameWowCharacterResult implements Serializable {
        /**
		 * 创建标识。
		 */
		private static final long serialVersionUID = -3448065045434869932L;
		private String bindId; 			// "返回1当前数据已绑定，返回2绑定成功"
        private V2WowHero heroinfo;		// "返回的json，format同hero/playerGetHero"

        public String getBindId() {
            return bindId;
        }

        public V2WowHero getHeroinfo() {
            return heroinfo;
        }

        public void setBindId(String bindId) {
            this.bindId = bindId;
        }

        public void setHeroinfo(V2WowHero heroinfo) {
            this.heroinfo = heroinfo;
        }
    }


    private BindGameWowCharacterResult parse(JSONObject jsonObj) {
        // Null or empty input returns null rather than a result with blank fields.
        if (jsonObj == null || !(jsonObj instanceof JSONObject) || jsonObj.length() == 0) {
            return null;
        }
        BindGameWowCharacterResult o = new BindGameWowCharacterResult();
        JSONObject heroObj;

        o.setBindId(jsonObj.optString("bindId"));
        heroObj = jsonObj.optJSONObject("heroinfo");
        if (heroObj != null) {
            V2WowHero v2WowHero = new V2WowHero();
            v2WowHero.setHero_id(heroObj.optString("hero_id"));
            // optInt yields 0 for a missing or non-numeric worldRealm or side, which replaces the
            // -1 default of V2WowHero, so an absent value reads as 0.
            v2WowHero.setWorldRealm(heroObj.optInt("worldRealm"));
            v2WowHero.setRealm(heroObj.optString("realm"));
            v2WowHero.setCharName(heroObj.optString("charName"));
            v2WowHero.setAvatar(heroObj.optString("avatar"));
            v2WowHero.setGuild_id(heroObj.optString("guild_id"));
            v2WowHero.setSide(heroObj.optInt("side"));
            o.setHeroinfo(v2WowHero);
        }

        return o;
    }

    /**
     * Each call builds a new map, so parameters never carry over between calls; e.g. a game_id of
     * 3 and a worldRealm of 1 are sent as "3" and "1".
     */
    public void setParams(int game_id, int worldRealm, String realm, String name) {
        mParams = new HashMap<String, String>();
        mParams.put("game_id", "" + game_id);
        mParams.put("worldRealm", "" + worldRealm);
        mParams.put("realm", realm);
        mParams.put("name", name);
    }
}
