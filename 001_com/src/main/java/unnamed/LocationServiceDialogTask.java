/*
 * Replaces any showing dialog with one that says location service is off and asks the user to
 * enable it in settings. The new dialog is stored on the activity, which is where its button
 * listener finds it to close it.
 */
package unnamed;

import com.evmebex.android.moments.activity.FeedCreateActivity;
import com.evmebex.android.widget.CommonDialog;

/**
 * Class: LocationServiceDialogTask <br>
 * Description: 定位服务未开启提示<br>
 */
public final class LocationServiceDialogTask implements Runnable {

    /* 所属Activity */
    final FeedCreateActivity activity;

    /**
     * 构造器，注入 Activity 变量
     *
     * @param activity
     */
    public LocationServiceDialogTask(FeedCreateActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        /* 关闭原来的 Dialog */
        if (FeedCreateActivity.getAlertDialog(activity) != null
                        && FeedCreateActivity.getAlertDialog(activity)
                        .isShowing()) {
            // A showing dialog is dismissed and its reference cleared before the new one is built,
            // so two dialogs are not stacked.
            FeedCreateActivity.getAlertDialog(activity).dismiss();
            FeedCreateActivity.setAlertDialog(activity, null);
        }
        /* 显示 Dialog */
        FeedCreateActivity
                .setAlertDialog(
                        activity,
                        new CommonDialog.DialogBuilder(activity)
                                .setTitle("定位服务未开启")
                                .setMessage("需要你前往设置中开启定位服务以获取位置信息")
                                .setSingleButton("确定",
                                        new LocationDialogDismissListener(this))
                                .create());
    }
}
