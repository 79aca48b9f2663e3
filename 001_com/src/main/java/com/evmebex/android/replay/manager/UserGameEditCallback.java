package com.evmebex.android.replay.manager;

/**
 * The callback of ReplayManager's requests.
 */
public interface UserGameEditCallback {

    /**
     * Success with the data, or failure with the server's code and message; onComplete follows
     * either.
     */
    interface Callback<T> {
        void onSuccess(T data);

        void onComplete();

        void onFailure(int code, String message);
    }
}
