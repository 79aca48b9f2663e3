/*
 * Handles the response of a group-tags detail request for HandleGroupTagsActivity. Every response
 * first clears the detail service with null and, when getMessageHandler is non-null, sends message
 * 7. A successful V2GroupTagsDetail is set on the activity, cached per group and user, and
 * reloaded into the views. Other outcomes send message 1 with a text to the UI handler; 1 is the
 * code that HandleGroupTagsHandler shows as a toast.
 */
package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2GroupTagsDetail;
import com.evmebex.android.group.activity.HandleGroupTagsActivity;

public final class GroupTagsRequestCallback implements IVolleyRequestResult {

    public GroupTagsRequestCallback(HandleGroupTagsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onRequestSuccess(boolean isSuccess, Object response,
            ErrorMessage error) {
        // This runs on every response, before isSuccess or the body is examined.
        HandleGroupTagsActivity.clearDetailService(activity, null);
        if (HandleGroupTagsActivity.getMessageHandler(activity) != null) {
            HandleGroupTagsActivity.getLikeMessageHandler(activity).sendEmptyMessage(7);
        }
        if (isSuccess) {
            if (response != null && response instanceof V2GroupTagsDetail) {
                HandleGroupTagsActivity.setDetail(activity, (V2GroupTagsDetail) response);
                // The cached value is read back through getDetail, so it is the object just set.
                // For example, group 5 and user 9 give the key "personal_group_tags_detail59".
                CacheManager.getInstance().addCache(
                        new CacheData("personal_group_tags_detail"
                                + HandleGroupTagsActivity.getGroupId(activity)
                                + MyApplication.getInstance().getUserId2(),
                                HandleGroupTagsActivity.getDetail(activity)));
                HandleGroupTagsActivity.reloadDetail(activity);
            } else {
                // A success flag with a null or non-V2GroupTagsDetail body is reported with the
                // fixed text "获取印象失败".
                if (HandleGroupTagsActivity.getUiHandler(activity) != null)
                    HandleGroupTagsActivity.getUiHandler(activity)
                            .obtainMessage(1, "获取印象失败").sendToTarget();
            }
        } else {
            // A failure with a null error shows nothing, because the message is sent only when
            // both the handler and the error exist.
            if (HandleGroupTagsActivity.getUiHandler(activity) != null
                    && error != null)
                HandleGroupTagsActivity.getUiHandler(activity)
                        .obtainMessage(1, error.getErrorMsg()).sendToTarget();
        }
    }

    private HandleGroupTagsActivity activity;
}
