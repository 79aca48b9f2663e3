package unnamed;

import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.bindcharacter.fragment.wow.WowBindRoleFragment;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.BindGameWowCharacter;
import com.evmebex.android.lib.utils.ToastUtil;

/**
 * The WoW role found without an account: its bindId is kept for the registration, and the found
 * role with the register button shows.
 */
public final class WowBindCallback implements IVolleyRequestResult {

  private final WowBindRoleFragment fragment;

  public WowBindCallback(WowBindRoleFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onRequestSuccess(boolean isSuccess, Object result, ErrorMessage errorMessage) {
    fragment.dismissProgress();
    if (fragment.getView() == null) {
      return;
    }
    if (isSuccess && result instanceof BindGameWowCharacter.BindGameWowCharacterResult) {
      WowBindRoleFragment.setBindId(fragment, ((BindGameWowCharacter.BindGameWowCharacterResult) result).getBindId());
      fragment.getView().findViewById(R.id.existGame).setVisibility(View.VISIBLE);
      WowBindRoleFragment.getRegisterButton(fragment).setVisibility(View.VISIBLE);
    } else {
      ToastUtil.showToast(fragment.getActivity(), errorMessage != null && !errorMessage.getErrorMsg().isEmpty()
          ? errorMessage.getErrorMsg() : fragment.getString(R.string.a_1294));
    }
  }
}
