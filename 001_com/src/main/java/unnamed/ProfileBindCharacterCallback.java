package unnamed;

import android.app.Activity;

import com.evmebex.android.R;
import com.evmebex.android.bindcharacter.fragment.lol.LOLBindRoleFragment;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.events.EventSyncBindRoleList;
import com.evmebex.android.lib.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * The LOL character bound to the account: the role lists reload and the bind screen closes with
 * RESULT_OK.
 */
public final class ProfileBindCharacterCallback implements IVolleyRequestResult {

  private final LOLBindRoleFragment fragment;

  public ProfileBindCharacterCallback(LOLBindRoleFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onRequestSuccess(boolean isSuccess, Object result, ErrorMessage errorMessage) {
    fragment.dismissLoading();
    Activity activity = fragment.getActivity();
    if (activity == null) {
      return;
    }
    if (isSuccess) {
      EventBus.getDefault().post(new EventSyncBindRoleList());
      activity.setResult(Activity.RESULT_OK);
      activity.finish();
    } else {
      ToastUtil.showToast(activity, errorMessage != null && !errorMessage.getErrorMsg().isEmpty()
          ? errorMessage.getErrorMsg() : activity.getString(R.string.a_1294));
    }
  }
}
