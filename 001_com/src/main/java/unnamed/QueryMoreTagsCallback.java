/*
 * Volley result handler for loading more tags. Whatever the outcome, it clears the activity's
 * query service reference and sends message 7; on success with V2TagsData it stores the data and
 * posts a refresh to the UI thread, and on failure it toasts the error text when one is given.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2TagsData;
import com.evmebex.android.core.services.QueryUserTagsService;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.tag.activity.QueryMoreTagActivity;

public final class QueryMoreTagsCallback implements IVolleyRequestResult {

    final QueryMoreTagActivity activity;

    public QueryMoreTagsCallback(QueryMoreTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRequestSuccess(boolean result, Object data, ErrorMessage errorMessage) {
        QueryMoreTagActivity.clearQueryService(activity, (QueryUserTagsService) null);
        if (QueryMoreTagActivity.getMainHandler(activity) != null) {
            QueryMoreTagActivity.getUiHandler(activity).sendEmptyMessage(7);
        }
        if (result) {// 获取成功
            // Success with null or another data type changes nothing beyond the cleanup above.
            if (data != null && data instanceof V2TagsData) {
                QueryMoreTagActivity.setTagsData(activity, (V2TagsData) data);
                activity.runOnUiThread(new QueryMoreTagsRefreshRunnable(this));
            }
        } else {
            if (errorMessage != null) {
                ToastUtil.show(activity, errorMessage.getErrorMsg());
            }
        }
    }
}
