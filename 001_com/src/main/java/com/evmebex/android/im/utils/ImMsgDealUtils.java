package com.evmebex.android.im.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Reads the notice code that automatic chat messages carry in their ext: MessageSender and
 * CRMessageSender put it under a key ending in "_tips" ("group_tips" for group events such as
 * mute, kick or admin changes, "friends_tips" for local send notices).
 */
public class ImMsgDealUtils {

    /**
     * Returns the notice code, or 0 for a plain chat message or an ext that is not JSON.
     */
    public static int getGroupTips(String ext) {
        if (ext == null || ext.isEmpty()) {
            return 0;
        }
        try {
            JSONObject extJSON = JSON.parseObject(ext);
            if (extJSON == null) {
                return 0;
            }
            for (String key : extJSON.keySet()) {
                if (key.endsWith("_tips")) {
                    return extJSON.getIntValue(key);
                }
            }
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }
}
