package com.evmebex.android.core.services;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.BaseParseJson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A service callback that receives a parser: the parser type named by the subclass is made,
 * given the reply's code (BaseParseJson.SUCCESS when accepted), message and parsed data, and
 * handed to responseSuccess. A request that never got a reply (client codes 1000-1004) goes to
 * responseOnFailed.
 */
public abstract class LygHttpCallBack<T> implements IVolleyRequestResult {

    public abstract void responseSuccess(T parser);

    public abstract void responseOnFailed(Throwable error);

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(boolean isSuccess, Object result, ErrorMessage errorMessage) {
        int code = errorMessage == null ? 0 : errorMessage.getErrorCode();
        String msg = errorMessage == null ? "" : errorMessage.getErrorMsg();
        if (!isSuccess && code >= 1000 && code <= 1004) {
            responseOnFailed(new Exception(msg));
            return;
        }
        Object parser = newParser();
        if (parser instanceof BaseParseJson) {
            BaseParseJson json = (BaseParseJson) parser;
            json.setCode(isSuccess ? BaseParseJson.SUCCESS : code);
            json.setMsg(msg);
            if (isSuccess) {
                json.setData(result);
            }
            responseSuccess((T) json);
        } else {
            responseSuccess((T) result);
        }
    }

    private Object newParser() {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof Class && BaseParseJson.class.isAssignableFrom((Class<?>) arg)) {
                try {
                    return ((Class<?>) arg).newInstance();
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }
}
