package unnamed;

import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.bindcharacter.fragment.lol.LOLBindRoleFragment;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.BindGameLOLCharacter;
import com.evmebex.android.lib.utils.ToastUtil;

/**
 * The LOL character found without an account: its bindId is kept for the registration, and the
 * result area with the register button shows.
 */
public final class BindCharacterCallback implements IVolleyRequestResult {

  private final LOLBindRoleFragment fragment;

  public BindCharacterCallback(LOLBindRoleFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onRequestSuccess(boolean isSuccess, Object result, ErrorMessage errorMessage) {
    fragment.dismissLoading();
    if (fragment.getView() == null) {
      return;
    }
    if (isSuccess && result instanceof BindGameLOLCharacter.BindGameLOLCharacterResult) {
      LOLBindRoleFragment.setBindId(fragment, ((BindGameLOLCharacter.BindGameLOLCharacterResult) result).getBindId());
      fragment.getView().findViewById(R.id.bind_lol_result_layout).setVisibility(View.VISIBLE);
      LOLBindRoleFragment.getRegisterButton(fragment).setVisibility(View.VISIBLE);
    } else {
      ToastUtil.showToast(fragment.getActivity(), errorMessage != null && !errorMessage.getErrorMsg().isEmpty()
          ? errorMessage.getErrorMsg() : fragment.getString(R.string.a_1294));
    }
  }
}
