package com.evmebex.android.replay.net;

/**
 * The callbacks of an order action run by OrderActionManager.
 */
public interface OrderOperation {

    interface Callback {
        /**
         * The action succeeded; type is the action type the caller gave.
         */
        void onSuccess(Object result, int type);

        void onRequestStart();

        void onFailure(int code, String msg);

        /**
         * The server answered with a result the caller shows: code 1 the action's result text,
         * 102 an order that is no longer open.
         */
        void onResult(int code, String msg, int resultFlag, String result);
    }
}
