package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.events.EventSyncBindRoleList;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.profile.activity.MyLOLGameInfoActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * The role was unbound: the role lists reload and the role page closes; a failure is told.
 */
public final class LolUnbindCallback implements IVolleyRequestResult {

  private final MyLOLGameInfoActivity activity;

  public LolUnbindCallback(MyLOLGameInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onRequestSuccess(boolean isSuccess, Object result, ErrorMessage errorMessage) {
    if (isSuccess) {
      EventBus.getDefault().post(new EventSyncBindRoleList());
      activity.finish();
    } else if (!activity.isFinishing()) {
      ToastUtil.showToast(activity, errorMessage != null && !errorMessage.getErrorMsg().isEmpty()
          ? errorMessage.getErrorMsg() : "\u89e3\u7ed1\u5931\u8d25");
    }
  }
}
