/*
 * Click handler with the same steps as ConfirmCardClickListener: it closes the dialog, then calls
 * saveCard with the stored value and the group id read at click time.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.group.activity.SetPersonalGroupCardActivity;

/**
 * 关闭对话框并保存群成员名片的点击监听器.
 */
public final class ConfirmTagClickListener implements View.OnClickListener {
    /**
     * 点击此按钮的Activity
     */
    private SetPersonalGroupCardActivity activity;
    /**
     * 要保存的名片内容
     */
    private String cardValue;

    public ConfirmTagClickListener(SetPersonalGroupCardActivity activity, String cardValue) {
        this.activity = activity;
        this.cardValue = cardValue;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before saving and must not be null, since nothing checks it.
        SetPersonalGroupCardActivity.getDialog(activity).dismiss();
        SetPersonalGroupCardActivity.saveCard(activity, cardValue, SetPersonalGroupCardActivity.getGroupId(activity));
    }
}
