package com.evmebex.android.replay.manager;

/**
 * The callback of ReplayManager's requests.
 */
public interface UserGameEditCallback {

    /**
     * Success with the data, or failure with the server's code and message; onComplete follows
     * either. A failure reaches onFailure, which by default hands it to onError.
     */
    interface Callback<T> {
        void onSuccess(T data);

        default void onComplete() {
        }

        default void onFailure(int code, String message) {
            onError(code, message);
        }

        default void onError(int code, String message) {
        }

        /** What the caller uses when there is no data (null by default). */
        default Object getDefault() {
            return null;
        }
    }
}
