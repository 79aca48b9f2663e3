/*
 * Handles the result of an avatar upload for one of two screens, chosen by which constructor was
 * used. For the profile editing screen, a returned URL is stored and the flow continues either
 * with an album upload or straight to saving the profile. For the group avatar screen, the
 * returned URL is sent through GroupApi.modifyGroupInfo, and the screen finishes only when that
 * call hands back group info.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.group.activity.GroupAvatarModifyActivity;
import com.evmebex.android.profile.activity.ProfileModifyActivity;

public final class AvatarUploadCallback implements IVolleyRequestResult {

    /**
     * Set only by the profile-screen constructor; left null in group mode.
     */
    private ProfileModifyActivity activity;

    /**
     * Set only by the group constructor; when non-null it routes every result to
     * onGroupAvatarUploaded.
     */
    private GroupAvatarModifyActivity groupActivity;

    public AvatarUploadCallback(ProfileModifyActivity a) {
        this.activity = a;
    }

    /**
     * For the group avatar screen: the uploaded picture becomes the group's avatar, and the
     * changed group goes back to the caller as "group_info".
     */
    public AvatarUploadCallback(GroupAvatarModifyActivity a) {
        this.groupActivity = a;
    }

    @Override
    public final void onRequestSuccess(boolean result, Object object, ErrorMessage error) {
        // Each constructor sets only one of the two screen fields, so in group mode the
        // profile-screen statics are never touched.
        if (groupActivity != null) {
            onGroupAvatarUploaded(result, object, error);
            return;
        }
        // The screen's upload-service reference is cleared first, on every outcome.
        ProfileModifyActivity.setUploadAvatarService(activity, null);
        if (result) {
            if (object != null && object instanceof String) {
                ProfileModifyActivity.setAvatarUrl(activity, (String) object);
                // Album upload runs next only when the remote list still has its original count
                // and local photos are waiting; e.g. 2 remote of 2 original plus 1 local goes to
                // uploadAlbum, while 1 remote of 2 original goes to saveProfile.
                if (ProfileModifyActivity.getRemotePhotos(activity) != null && ProfileModifyActivity.getRemotePhotos(activity).size() == ProfileModifyActivity.getOriginalPhotoCount(activity) && ProfileModifyActivity.getLocalPhotos(activity) != null && ProfileModifyActivity.getLocalPhotos(activity).size() > 0) {
                    ProfileModifyActivity.uploadAlbum(activity);
                } else {
                    ProfileModifyActivity.saveProfile(activity);
                }
            }
        } else {
            // Failure sends empty message 7 and then message 1 with the error text, both only when
            // the handler exists.
            if (ProfileModifyActivity.getHandler(activity) != null) {
                ProfileModifyActivity.getHandler(activity).sendEmptyMessage(7);
                ProfileModifyActivity.getHandler(activity).obtainMessage(1, error.getErrorMsg()).sendToTarget();
            }
        }
    }


    private void onGroupAvatarUploaded(boolean result, Object object, ErrorMessage error) {
        final GroupAvatarModifyActivity screen = groupActivity;
        // A failed result or a non-String payload ends the group flow here; the message falls back
        // to the fixed upload-failed text when the error or its text is null or empty.
        if (!result || !(object instanceof String)) {
            screen.dismissLoading();
            if (GroupAvatarModifyActivity.getHandler(screen) != null) {
                GroupAvatarModifyActivity.getHandler(screen).obtainMessage(1,
                        error == null || error.getErrorMsg() == null || error.getErrorMsg().isEmpty() ? "上传失败" : error.getErrorMsg())
                        .sendToTarget();
            }
            return;
        }
        // The uploaded URL is the fourth value argument, with null for the two before it; loading
        // stays shown until the callback below runs.
        GroupApi.modifyGroupInfo(screen, GroupAvatarModifyActivity.getGroupId(screen), null, null, (String) object, new ICacheCallback() {
            @Override
            public void result(Object data, boolean isSuccess, ErrorMessage errorMessage) {
                screen.dismissLoading();
                // isSuccess and errorMessage are not read: only a V2CreateGroupInfo result counts
                // as success, and any other data, including null, posts the fixed failure text as
                // message 1.
                if (data instanceof V2CreateGroupInfo) {
                    Intent intent = new Intent();
                    intent.putExtra("group_info", (java.io.Serializable) (V2CreateGroupInfo) data);
                    screen.setResult(Activity.RESULT_OK, intent);
                    screen.finish();
                } else if (GroupAvatarModifyActivity.getHandler(screen) != null) {
                    GroupAvatarModifyActivity.getHandler(screen).obtainMessage(1, "修改群头像失败").sendToTarget();
                }
            }
        });
    }
}
