/*
 * Handles the result of a role-list request for AllBindRoleActivity. When the response succeeds
 * with error code 0, it sends message 7. It then either stores a V2GameInfoResult on the activity,
 * caches it per user and posts EventSyncBindRoleList, or clears the stored result and the cache.
 * After that it requests the profile detail and refreshes the list. Every other outcome sends
 * message 1 to the delay handler, carrying the server's error text or a fixed failure text.
 */
package unnamed;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.events.EventSyncBindRoleList;
import com.evmebex.android.profile.activity.AllBindRoleActivity;

import de.greenrobot.event.EventBus;

public final class BindRoleListRequestCallback implements IVolleyRequestResult {

  private AllBindRoleActivity activity;

  public BindRoleListRequestCallback(AllBindRoleActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onRequestSuccess(boolean success, Object responseObj,
      ErrorMessage errorMsg) {
    if (success) {
      // The success flag alone is not enough: errorMsg must be present and carry code 0. A null
      // errorMsg or any other code falls to the failure branch below.
      if (errorMsg != null && errorMsg.getErrorCode() == 0) {

        if (AllBindRoleActivity.getAdapterHandler(this.activity) != null) {
          AllBindRoleActivity.getTipHandler(this.activity)
              .sendEmptyMessage(7);
        }
        // instanceof already rejects null. Any other response type, such as a plain String, takes
        // the clearing branch.
        if (responseObj != null
            && responseObj instanceof V2GameInfoResult) {
          AllBindRoleActivity.setGameInfoResult(this.activity , (V2GameInfoResult) responseObj);
          // The cache key is the fixed prefix plus the current user id, so each user has a
          // separate entry. For example, user id 42 gives roles_list_new42. The -1L argument is
          // passed to CacheData unchanged.
          CacheData<V2GameInfoResult> data = new CacheData<V2GameInfoResult>(
              "roles_list_new"
                  + MyApplication.getInstance().getUserId2(),
              AllBindRoleActivity.getGameInfoResult(this.activity), -1L);
          CacheManager.getInstance().addCache(data);

          // The event is posted only on this branch, after the cache write. The clearing branch
          // posts none.
          EventBus.getDefault().post(new EventSyncBindRoleList());
        } else {
          AllBindRoleActivity.setGameInfoResult(this.activity , null);
          // R.clearRolesCache receives the same user id that forms the cache key above.
          R.clearRolesCache(MyApplication.getInstance()
              .getUserId2());
        }
        // These two calls run after either inner branch, once the stored result has been set or
        // cleared.
        R.requestProfileDetail(this.activity);
        AllBindRoleActivity.callRefreshRoleList(this.activity);
      } else {
        // The server's text is preferred. The fixed text, meaning "setting failed", is used when
        // errorMsg or its text is null.
        if (errorMsg != null && errorMsg.getErrorMsg() != null) {
          if (AllBindRoleActivity.getDelayHandler(this.activity) != null) {
            AllBindRoleActivity.getDelayHandler(this.activity)
                .obtainMessage(
                    1,
                    errorMsg.getErrorMsg()).sendToTarget();
          }
        } else {
          // As elsewhere, the message is sent only when the delay handler exists, so a missing
          // handler drops the error silently.
          if (AllBindRoleActivity.getDelayHandler(this.activity) != null) {
            AllBindRoleActivity
                .getDelayHandler(this.activity).obtainMessage(1, "设置失败")
                .sendToTarget();
          }
        }
      }
    } else {
      // A failed request is treated like a non-zero code: it sends the same message 1 and picks
      // the text the same way.
      if (errorMsg != null && errorMsg.getErrorMsg() != null) {
        if (AllBindRoleActivity.getDelayHandler(this.activity) != null) {
          AllBindRoleActivity.getDelayHandler(this.activity)
              .obtainMessage(
                  1,
                  errorMsg.getErrorMsg()).sendToTarget();
        }
      } else {
        if (AllBindRoleActivity.getDelayHandler(this.activity) != null) {
          AllBindRoleActivity.getDelayHandler(this.activity)
              .obtainMessage(1, "设置失败").sendToTarget();
        }

      }
    }
  }

}
