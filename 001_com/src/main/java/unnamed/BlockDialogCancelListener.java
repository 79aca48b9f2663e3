/*
 * Cancel button for the unblock prompt built by BlockUserClickListener; it only closes the
 * activity's current dialog, skipping the call when getDialog returns null, and leaves blacklist
 * and friend state alone.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.profile.activity.UserInfoSettingActivity;

final class BlockDialogCancelListener implements View.OnClickListener {
    private BlockUserClickListener blockListener;

    BlockDialogCancelListener(BlockUserClickListener blockListener) {
        this.blockListener = blockListener;
    }

    @Override
    public final void onClick(View view) {
        if (UserInfoSettingActivity.getDialog(blockListener.activity) != null) {
            UserInfoSettingActivity.getDialog(blockListener.activity).dismiss();
        }
    }
}
