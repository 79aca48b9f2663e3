package com.evmebex.android.core;

import android.content.Context;

import java.io.Serializable;

/**
 * Result callback of the Volley services (BaseService). The services of both generations report
 * through it: the older ones call onRequestSuccess, the newer ones onResult, and a few callers
 * implement onRequestResult. An implementer overrides one of the three; each default hands the
 * call on to the next, so every call reaches the one that is overridden.
 */
public interface IVolleyRequestResult {

    default void onRequestSuccess(boolean isSuccess, Object result, ErrorMessage errorMessage) {
        onResult(isSuccess, result, errorMessage);
    }

    default void onResult(boolean isSuccess, Object result, ErrorMessage errorMessage) {
        onRequestResult(isSuccess, result, errorMessage);
    }

    default void onRequestResult(boolean isSuccess, Object result, ErrorMessage errorMessage) {
        onRequestSuccess(isSuccess, result, errorMessage);
    }

    /**
     * The same callback as a lambda: (isSuccess, result, errorMessage) -> ...
     */
    interface Listener {
        void onRequestSuccess(boolean isSuccess, Object result, ErrorMessage errorMessage);
    }

    /**
     * The server's errcode and errmsg, or one of the client codes of ErrorCode (1000-1004).
     */
    class ErrorMessage implements Serializable {
        private int errorCode;
        private String errorMsg = "";

        public ErrorMessage() {
        }

        public ErrorMessage(Context context) {
        }

        public ErrorMessage(Context context, int errorCode, String errorMsg) {
            this.errorCode = errorCode;
            this.errorMsg = errorMsg == null ? "" : errorMsg;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public int getCode() {
            return errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public String getMessage() {
            return errorMsg;
        }
    }
}
