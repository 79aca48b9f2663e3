package unnamed;

import com.evmebex.android.bindcharacter.activity.GameSelectActivity;
import com.evmebex.android.login.activity.LoginGameSelectActivity;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * The answer of a forced update check of a game choice screen.
 */
public final class ForceUpdateCallback implements UmengUpdateListener {

  private GameSelectActivity gameSelect;
  private LoginGameSelectActivity loginGameSelect;

  public ForceUpdateCallback(GameSelectActivity activity) {
    this.gameSelect = activity;
  }

  public ForceUpdateCallback(LoginGameSelectActivity activity) {
    this.loginGameSelect = activity;
  }

  @Override
  public final void onUpdateReturned(int status, UpdateResponse response) {
    if (gameSelect != null) {
      gameSelect.checkUpdate(true, status, response);
    } else if (loginGameSelect != null) {
      LoginGameSelectActivity.checkUpdate(loginGameSelect, true, status, response);
    }
  }
}
