/*
 * Turns a React Native ReadableMap into the string map that BaseAliCountAction keeps in params,
 * and reports the map's "event_id" entry as the event name. setParams must run before
 * getEventName, because eventId starts as an empty string and is only set there.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.evmebex.android.core.utils.StringUtils;

import java.util.HashMap;

public class RNCallBackAction extends BaseAliCountAction {
    private String eventId ="";
    public RNCallBackAction(Context context) {
        super(context);
    }

    public void setParams(ReadableMap readableMap) {
        params = new HashMap<>();
        if(readableMap == null){
            return ;
        }
        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();

        // With no iterator, params is still empty, so eventId becomes null here.
        if(iterator == null ){
            eventId = params.get("event_id");
            return ;
        }

        while (iterator.hasNextKey()){
            String key = iterator.nextKey();

            String value= "";

            if(StringUtils.isEmptyOrNull(key)){
                continue;
            }

            // Null and Map values match no case and are stored as an empty string; numbers are
            // read with getInt, so they are kept as integer text.
            switch (readableMap.getType(key)){

                case String:
                    value = readableMap.getString(key);
                    break;
                case Number:
                    value = readableMap.getInt(key)+"";
                    break;
                case Boolean:
                    value = readableMap.getBoolean(key)+"";
                    break;
                case Array:
                    value = readableMap.getArray(key)+"";

            }
            params.put(key,value);
        }
        eventId = params.get("event_id");
    }

    @Override
    public String getEventName() {
        return eventId;
    }
}
