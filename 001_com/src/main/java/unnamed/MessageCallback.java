package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.profile.activity.MyWowGameInfoActivity;

/**
 * Messages to the WoW role page: 3 shows its text as a toast.
 */
public final class MessageCallback implements Handler.Callback {

  private final MyWowGameInfoActivity activity;

  public MessageCallback(MyWowGameInfoActivity activity) {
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
