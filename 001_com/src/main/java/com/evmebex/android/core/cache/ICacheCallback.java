package com.evmebex.android.core.cache;

import com.evmebex.android.core.IVolleyRequestResult;

/**
 * Result of a lookup that may be answered from the cache first and from the server after:
 * isNewdataOrValid tells whether the data is fresh.
 */
public interface ICacheCallback {
    void result(Object data, boolean isNewdataOrValid, IVolleyRequestResult.ErrorMessage errorMessage);
}
