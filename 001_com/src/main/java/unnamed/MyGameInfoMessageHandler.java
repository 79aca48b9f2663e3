/*
 * Handler callback for the game info screen that maps message codes to UI actions. Code 1 shows
 * progress, code 2 hides it, and code 3 shows a toast of the message object's text when present.
 * Other codes and a null message are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.profile.activity.MyGameInfoActivity;

public final class MyGameInfoMessageHandler implements Handler.Callback {

  private MyGameInfoActivity activity;

  public MyGameInfoMessageHandler(MyGameInfoActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final boolean handleMessage(Message msg) {
    if (msg != null) {
      if (msg.what == 1) {
        activity.showProgress(true);
      } else if (msg.what == 2) {
        activity.dismissProgress();
      } else if (msg.what == 3) {
        if (msg.obj != null) {
          ToastUtil.show(this.activity, msg.obj.toString());
        }
      }
    }
    // Returning false lets the owning Handler also run its own handleMessage for every message.
    return false;
  }

}
