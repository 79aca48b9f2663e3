package com.evmebex.oss.http;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.util.ArrayList;

/**
 * Result of an OSS upload through OssAsyncService: the URL of one file, or the URLs of several,
 * on success; the failure's message, error code and raw server message otherwise. A callback
 * overrides the forms it needs.
 */
public interface IOSSCompletedCallback {

    default void onSuccess(String result) {
    }

    default void onSuccess(ArrayList<String> results) {
    }

    /**
     * Unless overridden, the failure is handed on in the OSS SDK's form, with the message as a
     * client exception.
     */
    default void onFailure(String message, String errorCode, String rawMessage) {
        onFailure((PutObjectRequest) null, new ClientException(message), null);
    }

    default void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
    }
}
