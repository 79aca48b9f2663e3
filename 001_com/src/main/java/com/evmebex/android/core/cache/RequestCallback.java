package com.evmebex.android.core.cache;

import com.evmebex.android.core.IVolleyRequestResult;

/**
 * Result of a manager request (group, user info). An implementer overrides onResult or
 * onCallback; each hands on to the other.
 */
public interface RequestCallback {

    default void onResult(Object data, boolean flag, IVolleyRequestResult.ErrorMessage errorMessage) {
        onCallback(data, flag, errorMessage);
    }

    default void onCallback(Object data, boolean flag, IVolleyRequestResult.ErrorMessage errorMessage) {
        onResult(data, flag, errorMessage);
    }
}
