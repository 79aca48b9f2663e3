/*
 * Click handler that dismisses the card activity's dialog, then finishes the activity without
 * setting a result.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.group.activity.SetPersonalGroupCardActivity;

/**
 * 关闭对话框并结束当前Activity的点击监听器.
 */
public final class CancelFinishClickListener implements View.OnClickListener {
    /**
     * 对话框持有的Activity引用
     */
    private SetPersonalGroupCardActivity activity;

    public CancelFinishClickListener(SetPersonalGroupCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // There is no null check, so the dialog must exist when this listener fires.
        SetPersonalGroupCardActivity.getDialog(activity).dismiss();
        // 结束当前Activity
        activity.finish();
    }
}
