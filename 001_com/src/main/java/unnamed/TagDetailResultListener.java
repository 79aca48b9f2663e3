package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.parse.entity.base.V2TagsDetail;

/**
 * Handles the reply to a tag-detail request. A valid reply with a non-null error of code 0 and a
 * V2TagsDetail result is stored in CacheManager under "tag_detail" plus the tag key and then
 * passed to the callback. Every other case passes null. In every branch, the callback's second
 * argument is true and the error object is passed through as received.
 */
public final class TagDetailResultListener implements IVolleyRequestResult {

    /**
     * Appended to "tag_detail" to form the cache key. For example, tag key "7" gives
     * "tag_detail7".
     */
    private String tagKey;
    private ICacheCallback callback;

    public TagDetailResultListener(String tagKey, ICacheCallback callback) {
        this.tagKey = tagKey;
        this.callback = callback;
    }

    @Override
    public final void onRequestSuccess(boolean isValidate, Object result, ErrorMessage error) {
        if (isValidate) {// 服务器请求成功
            // A null error counts as failure here, just like a nonzero code.
            if (error != null && error.getErrorCode() == 0) {// 服务器请求没有问题
                if (result != null && result instanceof V2TagsDetail) {// 请求有结果返回
                    final V2TagsDetail detail = (V2TagsDetail) result;
                    // The result is cached before the callback runs, so code triggered by the
                    // callback can already read the entry.
                    CacheManager.getInstance().addCache(
                            new CacheData<V2TagsDetail>("tag_detail" + tagKey, detail));
                    callback.result(detail, true, error);
                } else
                    callback.result(null, true, error);
            } else
                callback.result(null, true, error);
        } else
            callback.result(null, true, error);
    }

}
