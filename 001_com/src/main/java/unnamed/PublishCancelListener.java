/*
 * Cancels the running publish upload when the progress dialog shown by FeedCreatePublishStarter is
 * cancelled. The starter passed to the constructor is not kept.
 */
package unnamed;

import android.content.DialogInterface;

import com.evmebex.android.moments.activity.FeedCreateActivity;

/**
 * Class: PublishCancelListener <br>
 * Description: 取消发表监听器<br>
 */
final class PublishCancelListener implements DialogInterface.OnCancelListener {

    /**
     * Internal Constructor.
     *
     * @param publishStarter
     */
    PublishCancelListener(FeedCreatePublishStarter publishStarter) {
        // Do nothing.
    }

    /*
     * (non-Javadoc)
     *
     * @see android.content.DialogInterface.OnCancelListener#onCancel(android
     * .content.DialogInterface)
     */
    @Override
    public final void onCancel(DialogInterface dialog) {
        /* 取消 */
        if (FeedCreateActivity.loginAndInitHuanXin() != null) {
            // This is the same cancel-then-clearUploadService(null) pair that
            // FeedCreatePublishCallback runs when the reply arrives. It is skipped when no upload
            // object is returned.
            FeedCreateActivity.loginAndInitHuanXin().cancel();
            FeedCreateActivity.clearUploadService(null);
        }
    }
}
