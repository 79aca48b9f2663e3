package unnamed;

import com.evmebex.android.moments.activity.FeedCreateActivity;

/**
 * Class: FeedCreatePublishStarter <br>
 * Description: 接收到开始发表任务<br>
 */
public final class FeedCreatePublishStarter implements Runnable {

    /* 所属Activity */
    private FeedCreateActivity activity;

    /**
     * 默认构造器，注入Activity
     *
     * @param activity
     */
    public FeedCreatePublishStarter(FeedCreateActivity activity) {
        // Kept for run(), which shows a progress dialog on this activity with a
        // PublishCancelListener as its cancel listener.
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        /* 显示进度 */
        activity.showProgressDialog(false, true,
                new PublishCancelListener(this));
    }
}
