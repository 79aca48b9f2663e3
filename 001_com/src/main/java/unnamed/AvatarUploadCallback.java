package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.UploadAvatarService;
import com.evmebex.android.profile.activity.ProfileModifyActivity;

/**
 * Result of the avatar upload. On success it stores the URL, then either uploads the album or
 * saves the profile.
 */
public final class AvatarUploadCallback implements IVolleyRequestResult {

    private ProfileModifyActivity activity;

    public AvatarUploadCallback(ProfileModifyActivity a) {
        this.activity = a;
    }

    @Override
    public final void onRequestSuccess(boolean result, Object object, ErrorMessage error) {
        UploadAvatarService serviceUploadAvatar = null;
        // The shared upload-service reference is cleared first, on every outcome.
        ProfileModifyActivity.setUploadAvatarService(serviceUploadAvatar);
        if (result) {
            if (object != null && object instanceof String) {
                ProfileModifyActivity.setAvatarUrl(activity, (String) object);
                // The album is uploaded only when the remote count still equals the original count
                // and local photos are pending. For example, original 2, remote 2 and local 1
                // leads to an album upload.
                if (ProfileModifyActivity.getRemotePhotos(activity) != null && ProfileModifyActivity.getRemotePhotos(activity).size() == ProfileModifyActivity.getOriginalPhotoCount(activity) && ProfileModifyActivity.getLocalPhotos(activity) != null && ProfileModifyActivity.getLocalPhotos(activity).size() > 0) {
                    ProfileModifyActivity.uploadAlbum(activity);
                } else {
                    ProfileModifyActivity.saveProfile(activity);
                }
            }
        } else {
            if (ProfileModifyActivity.getHandler(activity) != null) {
                // On failure, message 7 is sent and then the toast. Both are skipped when the
                // handler is null.
                ProfileModifyActivity.getHandler(activity).sendEmptyMessage(7);
                ProfileModifyActivity.getHandler(activity).obtainMessage(1, error.getErrorMsg()).sendToTarget();
            }
        }
    }

}
