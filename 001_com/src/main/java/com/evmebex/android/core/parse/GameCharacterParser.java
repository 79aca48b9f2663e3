package com.evmebex.android.core.parse;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;

import org.json.JSONObject;

/**
 * Parses the reply of a game character change: the user's game list as it is now.
 */
public class GameCharacterParser extends BaseParseJson {

    public static V2GameInfoResult parse(JSONObject data) {
        return data == null ? null : JSON.parseObject(data.toString(), V2GameInfoResult.class);
    }
}
