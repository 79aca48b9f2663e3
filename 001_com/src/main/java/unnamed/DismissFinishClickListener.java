/*
 * Click handler, with the same steps as CancelFinishClickListener, that dismisses the card
 * activity's dialog and finishes the activity with no result set.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.group.activity.SetPersonalGroupCardActivity;

/**
 * 关闭对话框并结束当前Activity的点击监听器.
 */
public final class DismissFinishClickListener implements View.OnClickListener {
    /**
     * 对话框持有的Activity引用
     */
    private SetPersonalGroupCardActivity activity;

    public DismissFinishClickListener(SetPersonalGroupCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // getDialog must return a dialog here; a null would throw before finish runs.
        SetPersonalGroupCardActivity.getDialog(activity).dismiss();
        // 直接结束当前Activity
        activity.finish();
    }
}
