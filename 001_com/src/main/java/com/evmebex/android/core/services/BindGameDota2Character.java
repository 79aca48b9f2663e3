/*
 * Binds a game character by name through a GET request to the bind-character endpoint and turns
 * the JSON reply into a BindGameDota2CharacterResult. setParams fills the query parameters,
 * makeUrl appends them after "?", and makeObject passes the reply to parse. parse copies the bind
 * status and, when present, four hero fields into a V2Dota2Hero.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.games.V2Dota2Hero;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

public class BindGameDota2Character extends BaseService {

    public BindGameDota2Character(Context context) {
        super(context);
    }

    public BindGameDota2Character(Context context,
                                  IVolleyRequestResult mCallback) {
        super(context, mCallback);
    }


    @Override
    public Object makeObject(Object result) {
        BindGameDota2CharacterResult obj = null;
        // A reply whose text is exactly two characters, such as "{}" or "[]", yields null;
        // anything else is cast to JSONObject, so it must already be one.
        if (result != null && result.toString().length() != 2) {
            JSONObject jsonObj = (JSONObject) result;
            obj = (result != null) ? parse(jsonObj) : null;
        }
        return obj;
    }

    @Override
    public String makeUrl() {
        // Uses the same endpoint constant as BindGameWowCharacter and BindGameLOLCharacter; only
        // the parameters sent differ.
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

    public class BindGameDota2CharacterResult implements Serializable {

        private String bindId; 			// "返回1当前数据已绑定，返回2绑定成功"
        private V2Dota2Hero heroinfo;		// "返回的json，format同hero/playerGetHero"

        public String getBindId() {
            return bindId;
        }

        public V2Dota2Hero getHeroinfo() {
            return heroinfo;
        }

        public void setBindId(String bindId) {
            this.bindId = bindId;
        }

        public void setHeroinfo(V2Dota2Hero heroinfo) {
            this.heroinfo = heroinfo;
        }
    }


    private BindGameDota2CharacterResult parse(JSONObject jsonObj) {
        // Returns null for a missing or empty object; optString later gives "" for absent keys, so
        // a partial reply still produces a result.
        if (jsonObj == null || !(jsonObj instanceof JSONObject) || jsonObj.length() == 0) {
            return null;
        }
        BindGameDota2CharacterResult o = new BindGameDota2CharacterResult();
        JSONObject heroObj;

        o.setBindId(jsonObj.optString("bindId"));
        // heroinfo stays null when the key is absent or not an object, so callers must check
        // getHeroinfo before use.
        heroObj = jsonObj.optJSONObject("heroinfo");
        if (heroObj != null) {
            V2Dota2Hero v2Dota2Hero = new V2Dota2Hero();
            v2Dota2Hero.setHero_id(heroObj.optString("hero_id"));
            v2Dota2Hero.setCharName(heroObj.optString("charName"));
            v2Dota2Hero.setAvatar(heroObj.optString("avatar"));
            v2Dota2Hero.setGameStat(heroObj.optString("gameStat"));
            o.setHeroinfo(v2Dota2Hero);
        }

        return o;
    }

    public void setParams(int game_id, String name) {
        mParams = new HashMap<String, String>();
        // Concatenation turns the int into decimal text, e.g. 570 becomes "570".
        mParams.put("game_id", "" + game_id);
        mParams.put("name", name);
    }

}
