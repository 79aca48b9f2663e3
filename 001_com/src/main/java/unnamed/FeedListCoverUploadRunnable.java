/*
 * Applies a cover image upload reply on the UI thread. On success the returned string becomes the
 * current user's background image and the user info is cached. The cover is then loaded from that
 * value into a per-user path under StoragePaths.coverDir.
 */
package unnamed;

import com.evmebex.android.AppUtils;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.moments.activity.FeedListOfAssignUserActivity;

final class FeedListCoverUploadRunnable implements Runnable {
    private FeedListUploadCallback callback;
    private boolean success;
    private Object data;

    FeedListCoverUploadRunnable(FeedListUploadCallback callback, boolean success, Object data) {
        this.callback=callback;
        this.success=success;
        this.data=data;
    }

    /**
     * Starts executing the active part of the class' code. This method is
     * called when a thread is started that has been created with a class which
     * implements {@code Runnable}.
     *
     * @see Runnable#run()
     */
    @Override
    public final void run() {
        // Message 7 is sent first, whatever the upload outcome.
        if (FeedListOfAssignUserActivity.getLoadingHandler(callback.activity) != null) {
            FeedListOfAssignUserActivity.getUiHandler(callback.activity).sendEmptyMessage(7);
        }
        if (success) {
            // A success whose data is null or empty is reported as a failed upload, and nothing is
            // cached.
            if (data == null || data.toString().equalsIgnoreCase("")) {
                ToastUtil.show(callback.activity, "上传封面失败.");
                return;
            }
            V2UserInfo u_info = R.getCurrentUserInfo(MyApplication.getInstance().getCurrentUserId());
            u_info.setBackgroud_image(data.toString());
            AppUtils.cacheUserInfo(u_info);
            // The local path is coverDir followed directly by the user id; for user 42 that is
            // coverDir plus "42".
            FeedListOfAssignUserActivity.loadCover(callback.activity, data.toString(), StoragePaths.coverDir + MyApplication.getInstance().getCurrentUserId());
        } else {
            ToastUtil.show(callback.activity, "上传封面失败.");
        }
    }
}
