/*
 * Confirm-dialog click handler that dismisses the dialog and begins saving with the first step
 * needed: avatar upload, then album upload, then the profile save. The upload callbacks continue
 * the chain from there.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.profile.activity.ProfileModifyActivity;

public final class DialogSaveClickListener implements View.OnClickListener {

    private ProfileModifyActivity activity;

    public DialogSaveClickListener(ProfileModifyActivity a) {
        this.activity = a;
    }

    @Override
    public final void onClick(View v) {
        ProfileModifyActivity.getConfirmDialog(activity).dismiss();
        if (ProfileModifyActivity.isAvatarChanged(activity)) {// 需要上传头像
            ProfileModifyActivity.uploadAvatar(activity);
        } else if (ProfileModifyActivity.isAlbumChanged(activity)) {// 需要更新相册
            activity.showLoading(false);
            ProfileModifyActivity.uploadAlbum(activity);
        } else {
            // Only when peekSaveHandler returns a handler does it get empty message 7, sent before
            // loading is shown and the save starts.
            if (ProfileModifyActivity.peekSaveHandler(activity) != null) {
                ProfileModifyActivity.getSaveHandler(activity).sendEmptyMessage(7);
            }
            activity.showLoading(false);
            ProfileModifyActivity.saveProfile(activity);
        }
    }

}
