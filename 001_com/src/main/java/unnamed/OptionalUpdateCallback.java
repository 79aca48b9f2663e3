package unnamed;

import com.evmebex.android.login.activity.LoginGameSelectActivity;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * The answer of an optional update check of the login game choice screen.
 */
public final class OptionalUpdateCallback implements UmengUpdateListener {

  private final LoginGameSelectActivity activity;

  public OptionalUpdateCallback(LoginGameSelectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onUpdateReturned(int status, UpdateResponse response) {
    LoginGameSelectActivity.checkUpdate(activity, false, status, response);
  }
}
