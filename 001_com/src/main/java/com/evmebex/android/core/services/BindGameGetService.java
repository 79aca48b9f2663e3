/*
 * Fetches bind information with a GET to /bind/server carrying a version parameter, and parses the
 * data into a BindGameInfoEntity.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.gamearea.entity.BindGameInfoEntity;

import java.util.HashMap;

/**
 * Only the no-callback constructor exists, so setCallback must be called before sending or
 * responses are dropped.
 */
public class BindGameGetService extends BaseService {
    public BindGameGetService(Context context) {
        super(context);
    }

    @Override
    public METHOD getMethod() {
        return METHOD.GET_STRING;
    }

    @Override
    public String getPathWithQuery() {
        return getPath() + "?" + buildQueryString();
    }

    @Override
    public String getPath() {
        return "/bind/server";
    }

    public void setVersionParam(String version) {

        requestParams = new HashMap();
        this.requestParams.put("version", version);
    }

    @Override
    public String getCustomUrl() {
        return null;
    }

    /**
     * Text shorter than six characters gives null, which also covers the three-character check:
     * "{}" yields null, while a seven-character object such as {"a":1} is parsed.
     */
    @Override
    public Object parseResponse(Object response) {
        if ((response != null) && (response.toString().length() >= 3)) {
            String str = response.toString();
            if (str.length() >= 6) {
                return JSON.parseObject(str, BindGameInfoEntity.class);
            }
        }
        return null;
    }
}
