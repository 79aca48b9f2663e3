/*
 * Handles the server reply to a profile save from UserInfoActivity. It first sends message 7, then
 * cancels and clears the stored SetUserProfilesService. A successful request with error code 0 and
 * a V2UserInfo body updates the activity's stored profile, posts the signature as message 2,
 * caches the user through AppUtils and posts a success toast as message 1. Any other reply posts
 * the server's error text as message 1.
 */
package unnamed;

import com.evmebex.android.AppUtils;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.services.SetUserProfilesService;
import com.evmebex.android.profile.activity.UserInfoActivity;

/**
 * 保存回调
 *
 */
public final class UserInfoSaveCallback implements IVolleyRequestResult {

    private UserInfoActivity activity;

    public UserInfoSaveCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRequestSuccess(boolean result, Object obj,
                                       ErrorMessage errorMsg) {
        // 关闭dialog
        if (UserInfoActivity.getWaitHandler(activity) != null) {
            UserInfoActivity.getNotifyHandler(activity).sendEmptyMessage(7);
        }

        // 清除请求
        if (UserInfoActivity.getProfileService(activity) != null) {
            // The service is cancelled and its reference cleared, so the activity no longer holds
            // the finished request.
            UserInfoActivity.getProfileService(activity).cancel();
            UserInfoActivity.clearProfileService(activity, (SetUserProfilesService) null);
        }

        // 请求接口成功回调
        if (result) {
            // code=0时才更新信息
            if (errorMsg != null) {
                // 修改成功
                if ((errorMsg.getErrorCode() == 0) && (obj != null)
                        && (obj instanceof V2UserInfo)) {
                    // 更新缓存的用户信息
                    if (UserInfoActivity.getUserInfoAndGameInfo(activity) != null) {
                        // When the activity has no stored list yet, the new V2UserInfo is cached
                        // only through AppUtils and is not kept on the activity.
                        UserInfoActivity.getUserInfoAndGameInfo(activity)
                                .setUserinfo((V2UserInfo) obj);
                    }

                    if (UserInfoActivity.getMessageHandler(activity) != null) {
                        // Message 2 carries the activity's own signature value, not a field of the
                        // returned V2UserInfo.
                        UserInfoActivity
                                .getMessageHandler(activity)
                                .obtainMessage(2,
                                        UserInfoActivity.getSignature2(activity))
                                .sendToTarget();
                    }
                    // 缓存用户信息
                    AppUtils.cacheUserInfo((V2UserInfo) obj);
                    // 弹出提示
                    if (UserInfoActivity.getMessageHandler(activity) != null) {
                        UserInfoActivity.getMessageHandler(activity)
                                .obtainMessage(1, "提交成功！").sendToTarget();
                    }
                    // 修改失败
                } else {
                    // Reached when the code is not 0 or the body is missing or not a V2UserInfo. A
                    // successful request with a null errorMsg skips this branch and every other
                    // message.
                    if (UserInfoActivity.getMessageHandler(activity) != null) {
                        UserInfoActivity.getMessageHandler(activity)
                                .obtainMessage(1, errorMsg.getErrorMsg())
                                .sendToTarget();
                    }
                }
            }
            // 接口失败
        } else {
            if (UserInfoActivity.getMessageHandler(activity) != null) {
                UserInfoActivity.getMessageHandler(activity)
                        .obtainMessage(1, errorMsg.getErrorMsg())
                        .sendToTarget();
            }
        }
    }
}
