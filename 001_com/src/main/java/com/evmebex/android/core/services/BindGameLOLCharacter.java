/*
 * Binds a character by server and name through a GET request and parses the JSON reply into a
 * BindGameLOLCharacterResult that holds the bind status and an optional V2LOLHero. setParams
 * stores four query parameters, makeUrl appends them to the bind-character endpoint, and
 * makeObject hands replies other than two-character ones to parse.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.games.V2LOLHero;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

public class BindGameLOLCharacter extends BaseService {
    public BindGameLOLCharacter(Context context) {
        super(context);
    }

    public BindGameLOLCharacter(Context context,
                                IVolleyRequestResult mCallback) {
        super(context, mCallback);
    }


    @Override
    public Object makeObject(Object result) {
        BindGameLOLCharacterResult obj = null;
        // Two-character replies like "{}" return null without parsing; any other result is cast
        // straight to JSONObject.
        if (result != null && result.toString().length() != 2) {
            JSONObject jsonObj = (JSONObject) result;
            obj = (result != null) ? parse(jsonObj) : null;
        }
        return obj;
    }

    @Override
    public String makeUrl() {
        // Shares its endpoint constant with BindGameWowCharacter and BindGameDota2Character; only
        // the parameters built by setParams differ.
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

    public class BindGameLOLCharacterResult implements Serializable {

        /**
         * 创建标识。
         */
        private static final long serialVersionUID = 7403250559882761866L;
        private String bindId; 			// "返回1当前数据已绑定，返回2绑定成功"
        private V2LOLHero heroinfo;		// "返回的json，format同hero/playerGetHero"

        public String getBindId() {
            return bindId;
        }

        public V2LOLHero getHeroinfo() {
            return heroinfo;
        }

        public void setBindId(String bindId) {
            this.bindId = bindId;
        }

        public void setHeroinfo(V2LOLHero heroinfo) {
            this.heroinfo = heroinfo;
        }
    }


    private BindGameLOLCharacterResult parse(JSONObject jsonObj) {
        // Null or empty input gives null; otherwise a result is always built, and if bindId is
        // absent optString leaves it as "".
        if (jsonObj == null || !(jsonObj instanceof JSONObject) || jsonObj.length() == 0) {
            return null;
        }
        BindGameLOLCharacterResult o = new BindGameLOLCharacterResult();
        JSONObject heroObj;

        o.setBindId(jsonObj.optString("bindId"));
        heroObj = jsonObj.optJSONObject("heroinfo");
        // Only hero_id, charName, avatar and gameStat are copied; the other properties of
        // V2LOLHero keep whatever defaults that class sets.
        if (heroObj != null) {
            V2LOLHero v2LOLHero = new V2LOLHero();
            v2LOLHero.setHero_id(heroObj.optString("hero_id"));
            v2LOLHero.setCharName(heroObj.optString("charName"));
            v2LOLHero.setAvatar(heroObj.optString("avatar"));
            v2LOLHero.setGameStat(heroObj.optString("gameStat"));
            o.setHeroinfo(v2LOLHero);
        }

        return o;
    }

    /**
     * Replaces earlier parameters; the ints become decimal text, e.g. a worldRealm of 2 is sent as
     * "2", while realm and name are stored as given.
     */
    public void setParams(int game_id, int worldRealm, String realm, String name) {
        mParams = new HashMap<String, String>();
        mParams.put("game_id", "" + game_id);
        mParams.put("worldRealm", "" + worldRealm);
        mParams.put("realm", realm);
        mParams.put("name", name);
    }
}
