/*
 * Handles the reply to a request whose result string becomes the current user's background image,
 * for a BaseFeedFriendFragment. On success with a non-empty result it updates the cached user
 * record and posts EventUserBgUpdated so listeners can react; any other outcome shows a failure
 * toast.
 */
package unnamed;

import com.evmebex.android.AppUtils;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.events.EventUserBgUpdated;
import com.evmebex.android.moments.fragment.BaseFeedFriendFragment;

import de.greenrobot.event.EventBus;

       public final class BackgroundUploadCallback implements IVolleyRequestResult{

    private BaseFeedFriendFragment fragment;

    public BackgroundUploadCallback(BaseFeedFriendFragment fragment) {
        this.fragment = fragment;
    }

  @Override
  public final void onRequestSuccess(boolean isSuccess, Object result, IVolleyRequestResult.ErrorMessage errorMessage) {
      // Dismissed before any branch so the progress dialog closes on every outcome, success or
      // failure.
      fragment.dismissProgressDialog();
      if (isSuccess) {
          // A null result or an empty string both fall to the failure toast, so an empty value
          // never overwrites the stored image.
          if (!(result == null || result.toString().equalsIgnoreCase(""))) {
              V2UserInfo userInfo = R.getCurrentUserInfo(MyApplication.getInstance().getUserId2());
              userInfo.setBackgroud_image(result.toString());
              AppUtils.cacheUserInfo(userInfo);
              EventBus.getDefault().post(new EventUserBgUpdated());
          } else {
              ToastUtil.show(fragment.getActivity(), "上传封面失败.");
          }
      } else {
          ToastUtil.show(fragment.getActivity(), "上传封面失败.");
      }
  }
}
