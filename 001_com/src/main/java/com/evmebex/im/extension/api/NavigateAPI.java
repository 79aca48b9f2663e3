package com.evmebex.im.extension.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.evmebex.im.sdk.bean.IMHttpResult;
import com.evmebex.im.sdk.http.ApiRoot;
import com.evmebex.im.sdk.http.HttpExecutor;
import com.evmebex.im.sdk.http.HttpFactory;
import com.evmebex.im.sdk.http.HttpURL;
import com.evmebex.im.sdk.listener.HttpRequestListener;
import com.litesuits.http.data.HttpStatus;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.StringRequest;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;

import java.util.List;

/**
 * Asks the IM API which socket servers to use: GET {ImApiRoot}/navigate/socket, answered with
 * the host names in data.
 */
public class NavigateAPI {

    private static final String TAG = NavigateAPI.class.getSimpleName();
    private static final String REQUEST_TAG = "GetSocketServerList";

    public static void getSocketServerList(Context context, final HttpRequestListener<List<String>> listener) {
        final HttpExecutor executor = HttpExecutor.getInstance();
        HttpFactory factory = executor.getHttpFactory(context);
        ApiRoot root = factory == null ? null : factory.getImApiRoot();
        if (root == null) {
            executor.failure(TAG, null, "Get socket server list failure", null, "ApiRoot not found.", listener);
            return;
        }
        HttpURL httpURL = executor.getHttpURL(context, TAG, REQUEST_TAG, HttpMethods.Get, false,
                root.getUrl() + "/navigate/socket", "Get socket server list", listener);
        httpURL.addHeaderParams(root.getHeaderParams());
        StringRequest request = new StringRequest(httpURL.getUrl());
        request.setMethod(httpURL.getMethods());
        request.setHttpListener(new HttpListener<String>(true, false, false) {
            @Override
            public void onSuccess(String json, Response<String> response) {
                try {
                    executor.removeOrCancelRequest(REQUEST_TAG, false);
                    HttpStatus status = response == null ? null : response.getHttpStatus();
                    IMHttpResult<List<String>> result = JSON.parseObject(json,
                            new TypeReference<IMHttpResult<List<String>>>() {
                            });
                    Integer errorCode = result == null ? null : result.getErrorCode();
                    if (status != null && status.isSuccess() && errorCode != null && errorCode == 0) {
                        if (listener != null) {
                            listener.onSuccess(result.getData());
                        }
                    } else {
                        String errorMessage = result == null ? "No result." : result.getErrorMessage();
                        executor.failure(TAG, REQUEST_TAG, "Get socket server list failure", errorCode, errorMessage, listener);
                    }
                } catch (Exception e) {
                    executor.failure(TAG, REQUEST_TAG, "Get socket server list failure", null, e.getMessage(), listener);
                }
            }

            @Override
            public void onFailure(HttpException e, Response<String> response) {
                HttpStatus status = response == null ? null : response.getHttpStatus();
                Integer errorCode = status == null ? null : status.getCode();
                executor.failure(TAG, REQUEST_TAG, "Get socket server list failure", errorCode, e.getMessage(), listener);
            }
        });
        executor.executeRequest(REQUEST_TAG, request, httpURL);
    }
}
