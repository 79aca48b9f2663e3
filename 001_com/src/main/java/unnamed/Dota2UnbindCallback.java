package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.events.EventSyncBindRoleList;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.profile.activity.MyDota2GameInfoActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * The role was unbound: the role lists reload and the role page closes; a failure is told.
 */
public final class Dota2UnbindCallback implements IVolleyRequestResult {

  private final MyDota2GameInfoActivity activity;

  public Dota2UnbindCallback(MyDota2GameInfoActivity activity) {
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
