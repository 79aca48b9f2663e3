/*
 * Handles the server's reply to a feed publish request. On every outcome it first sends message 7
 * through the activity's handler, then cancels the upload object and calls
 * clearUploadService(null). On success it sets five application-wide flags, removes the local
 * image paths, shows a toast and finishes with RESULT_OK. On failure it only shows the error text
 * from the reply.
 */
package unnamed;

import com.evmebex.android.R;
import android.app.Activity;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.moments.activity.FeedCreateActivity;

/**
 * Class: FeedCreatePublishCallback <br>
 * Description: 发布请求回调结果<br>
 */
public final class FeedCreatePublishCallback implements IVolleyRequestResult {

    /* 所属Activity */
    private FeedCreateActivity activity;

    /**
     * 默认构造器，注入 Activity
     *
     * @param activity
     */
    public FeedCreatePublishCallback(FeedCreateActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.evmebex.android.core.IVolleyRequestResult#onRequestSuccess (
     * boolean, java.lang.Object, com.evmebex.android.core.IVolleyRequestResult.ErrorMessage)
     */
    @Override
    public final void onRequestSuccess(boolean success, Object result,
                                       ErrorMessage errorMessage) {
        if (FeedCreateActivity.getBaseHandler(activity) != null) {
            // Message 7 is sent before the success check, so failures send it too.
            FeedCreateActivity.getMainHandler(activity).sendEmptyMessage(7);
        }
        /* 取消 */
        if (FeedCreateActivity.loginAndInitHuanXin() != null) {
            // This is the same cancel-then-clear pair that PublishCancelListener runs when the
            // progress dialog is cancelled. It is skipped when no upload object is returned.
            FeedCreateActivity.loginAndInitHuanXin().cancel();
            FeedCreateActivity.clearUploadService(null);
        }
        /* 成功 */
        if (success) {
            // On success all five of these application-wide fields are set true before any file
            // work.
            MyApplication.getInstance().setUnreadFlag(true);
            MyApplication.getInstance().setNeedsRefresh(true);
            MyApplication.getInstance().connected = true;
            MyApplication.getInstance().locked = true;
            MyApplication.getInstance().running = true;
            /* 删除所有缓存文件 */
            if (FeedCreateActivity.getImagePaths(activity) != null && FeedCreateActivity.getImagePaths(activity).size() > 0) {
                // The size is read once. Each non-empty path is passed to R.deleteFileOrDirectory,
                // and null or empty entries are skipped.
                int size = FeedCreateActivity.getImagePaths(activity).size();
                for (int index = 0; index < size; index++) {
                    if (!StringUtils.isEmptyOrNull(FeedCreateActivity.getImagePaths(activity).get(index))) {
                        R.deleteFileOrDirectory(FeedCreateActivity.getImagePaths(activity).get(index));
                    }
                }
            }
            /* 发布成功 */
            ToastUtil.show(activity, "发布成功！");
            // RESULT_OK is set before finish() so that the screen which started this editor for a
            // result receives it.
            activity.setResult(Activity.RESULT_OK);
            /* 结束当前 Activity */
            activity.finish();
        } /* 请求失败 */
        else { /* 提示错误信息 */
            // On failure the activity stays open and only the error text is shown.
            ToastUtil.show(activity, errorMessage.getErrorMsg());
        }
    }
}
