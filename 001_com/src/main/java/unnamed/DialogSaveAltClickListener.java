/*
 * Confirm-dialog click handler that dismisses the dialog and starts the save chain at its first
 * needed step: avatar upload, else album upload, else the profile save. Later steps are reached
 * from the upload callbacks, which move on to uploadAlbum or saveProfile.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.profile.activity.ProfileModifyActivity;

public final class DialogSaveAltClickListener implements View.OnClickListener {

    private ProfileModifyActivity activity;

    public DialogSaveAltClickListener(ProfileModifyActivity a) {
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
            // The handler is checked with peekSaveAltHandler before getSaveAltHandler is called,
            // and gets empty message 7 before loading is shown.
            if (ProfileModifyActivity.peekSaveAltHandler(activity) != null) {
                ProfileModifyActivity.getSaveAltHandler(activity).sendEmptyMessage(7);
            }
            activity.showLoading(false);
            ProfileModifyActivity.saveProfile(activity);
        }
    }

}
