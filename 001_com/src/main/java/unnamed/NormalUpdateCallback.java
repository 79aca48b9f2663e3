package unnamed;

import com.evmebex.android.bindcharacter.activity.GameSelectActivity;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * The answer of an optional update check of the game choice screen.
 */
public final class NormalUpdateCallback implements UmengUpdateListener {

  private final GameSelectActivity activity;

  public NormalUpdateCallback(GameSelectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onUpdateReturned(int status, UpdateResponse response) {
    activity.checkUpdate(false, status, response);
  }
}
