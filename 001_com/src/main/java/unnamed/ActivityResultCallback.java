package unnamed;

import com.evmebex.android.bindcharacter.activity.GameSelectActivity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.events.EventSyncBindRoleList;

import org.greenrobot.eventbus.EventBus;

/**
 * The roles of the user after a bind from the game choice screen: they are kept by FishNetwork,
 * and the role lists reload.
 */
public final class ActivityResultCallback implements IVolleyRequestResult {

  private final GameSelectActivity activity;

  public ActivityResultCallback(GameSelectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onRequestSuccess(boolean isSuccess, Object result, ErrorMessage errorMessage) {
    if (isSuccess) {
      EventBus.getDefault().post(new EventSyncBindRoleList());
    }
  }
}
