/*
 * Posts one log string as a form field to /stat/log2 and hands the raw data value back unparsed.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

public class BiService extends BaseService {
    public BiService(Context context) {
        super(context);
    }

    public BiService(Context context, IVolleyRequestResult result) {
        super(context, result);
    }

    @Override
    public BaseService.METHOD getMethod() {
        return BaseService.METHOD.POST_STRING;
    }

    @Override
    public String getCustomUrl() {
        return null;
    }

    /**
     * POST sends parameters in the body, so the URL path carries no query.
     */
    @Override
    public String getPathWithQuery() {
        return getPath();
    }

    /**
     * Replaces any earlier parameters; the common keys are added again when the request is built.
     */
    public void setLogParams(String log) {
        this.requestParams = new HashMap();
        this.requestParams.put("log", log);
    }

    @Override
    public Object parseResponse(Object response) {
        return response;
    }

    @Override
    public String getPath() {
        return "/stat/log2";
    }
}
