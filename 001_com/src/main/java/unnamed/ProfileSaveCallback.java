/*
 * Handles the server's answer to a profile save. An answer with error code 0 and a V2UserInfo
 * payload updates the cached user info and the application's user name, avatar and gouhao. It then
 * posts a success text as message 1, deletes the local avatar and album files, drops a per-user
 * cache entry and finishes the screen. Other answers post the error text as message 1 and keep the
 * screen open.
 */
package unnamed;

import com.evmebex.android.AppUtils;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.profile.activity.ProfileModifyActivity;

import java.io.File;

public final class ProfileSaveCallback implements IVolleyRequestResult {

    private ProfileModifyActivity activity;

    public ProfileSaveCallback(ProfileModifyActivity a) {
        this.activity = a;
    }

    @Override
    public final void onRequestSuccess(boolean result, Object object, ErrorMessage error) {
        // On every outcome, the submit handler first gets empty message 7 when peekSubmitHandler
        // shows it exists.
        if (ProfileModifyActivity.peekSubmitHandler(activity) != null) {
            ProfileModifyActivity.getSubmitHandler(activity).sendEmptyMessage(7);
        }
        if (result) {
            // A true result with a null error skips both branches below, so no message is posted
            // and the screen stays open.
            if (error != null) {
                // Success needs error code 0 and a V2UserInfo payload; a non-zero code or any
                // other payload goes to the else branch, which posts the error's own text.
                if (error.getErrorCode() == 0 && object != null && object instanceof V2UserInfo) {
                    AppUtils.cacheUserInfo((V2UserInfo) object);
                    MyApplication.getInstance().setUserName(((V2UserInfo) object).getUsername());
                    MyApplication.getInstance().setAvatar(((V2UserInfo) object).getAvatar());
                    MyApplication.getInstance().setGouhao(((V2UserInfo) object).getGouhao());

                    if (ProfileModifyActivity.getHandler(activity) != null) {
                        ProfileModifyActivity.getHandler(activity).obtainMessage(1, "提交成功！").sendToTarget();
                    }
                    // 做缓存的清理
                    R.deleteFileOrDirectory(StoragePaths.avatarDir);
                    // Each non-empty local photo path that names a regular file is deleted; other
                    // paths are skipped and delete() results are ignored. The list is then emptied
                    // and the field set to null, so later code sees no pending local photos.
                    if (ProfileModifyActivity.getLocalPhotos(activity) != null && ProfileModifyActivity.getLocalPhotos(activity).size() > 0) {
                        int size = ProfileModifyActivity.getLocalPhotos(activity).size();
                        for (int i = 0; i < size; i++) {
                            if (!StringUtils.isEmptyOrNull(ProfileModifyActivity.getLocalPhotos(activity).get(i))) {
                                String uri = ProfileModifyActivity.getLocalPhotos(activity).get(i);
                                File file = new File(uri);
                                if (file != null && file.isFile()) {
                                    file.delete();
                                }
                            }
                        }
                        ProfileModifyActivity.getLocalPhotos(activity).clear();
                        ProfileModifyActivity.setLocalPhotos(activity, null);
                    }

                    // The cache key is the fixed prefix plus the user id, e.g.
                    // "userinfo_gameinfolist42" for id 42.
                    CacheManager.getInstance().deleteCache("userinfo_gameinfolist" + MyApplication.getInstance().getUserId2());

                    // finish() runs only on this success path.
                    activity.finish();
                } else {
                    if (ProfileModifyActivity.getHandler(activity) != null) {
                        ProfileModifyActivity.getHandler(activity).obtainMessage(1, error.getErrorMsg()).sendToTarget();
                    }
                }
            }
        } else {
            if (ProfileModifyActivity.getHandler(activity) != null) {
                ProfileModifyActivity.getHandler(activity).obtainMessage(1, error.getErrorMsg()).sendToTarget();
            }
        }
    }

}
