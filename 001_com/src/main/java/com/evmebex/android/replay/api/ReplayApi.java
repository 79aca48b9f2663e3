package com.evmebex.android.replay.api;

/**
 * The callback shape of the app's simple requests (such as reporting a chat message).
 */
public final class ReplayApi {

    private ReplayApi() {
    }

    /**
     * The result of one request: success with its data or failure with the server's code and
     * message, then onFinish either way.
     */
    public interface Callback {
        void onSuccess(Object object);

        void onFinish();

        void onFailure(int code, String msg);
    }
}
