package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.profile.activity.MyLOLGameInfoActivity;

/**
 * Messages to the role page: 3 shows its text as a toast.
 */
public final class LolMessageCallback implements Handler.Callback {

  private final MyLOLGameInfoActivity activity;

  public LolMessageCallback(MyLOLGameInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean handleMessage(Message msg) {
    if (msg.what == 3 && msg.obj != null && !activity.isFinishing()) {
      ToastUtil.showToast(activity, msg.obj.toString());
      return true;
    }
    return false;
  }
}
