package com.evmebex.android.lib.retrofit;

import io.reactivex.functions.Function;

/**
 * Unwraps the envelope: the data of a successful reply, or an ApiException with the server's
 * code and message. A successful reply without data gives null, which RxJava reports as a
 * NullPointerException; LoadingObserver treats that as an empty result.
 */
public class HttpResultFunc<T> implements Function<BaseHttpResult<T>, T> {

    @Override
    public T apply(BaseHttpResult<T> result) {
        if (result == null) {
            throw new ApiException(-1, "");
        }
        if (!result.isSuccess()) {
            throw new ApiException(result.getErrcode(), result.getErrmsg(), result.getData());
        }
        return result.getData();
    }
}
