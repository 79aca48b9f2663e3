package unnamed;

import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.bindcharacter.fragment.dota2.Dota2BindRoleFragment;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.BindGameDota2Character;

/**
 * The Dota2 character found by friend ID without an account: its bindId is kept and the result
 * area offers registering with it (option one); a character that is not found shows the error
 * and offers the help page (option two).
 */
public final class BindFriendCallback implements IVolleyRequestResult {

  private final Dota2BindRoleFragment fragment;

  public BindFriendCallback(Dota2BindRoleFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onRequestSuccess(boolean isSuccess, Object result, ErrorMessage errorMessage) {
    fragment.dismissLoading();
    if (fragment.getActivity() == null) {
      return;
    }
    Dota2BindRoleFragment.getResultLayout(fragment).setVisibility(View.VISIBLE);
    if (isSuccess && result instanceof BindGameDota2Character.BindGameDota2CharacterResult) {
      Dota2BindRoleFragment.setBindId(fragment, ((BindGameDota2Character.BindGameDota2CharacterResult) result).getBindId());
      Dota2BindRoleFragment.getResultText(fragment).setText(fragment.getString(R.string.a_0082));
      Dota2BindRoleFragment.getRegisterButton(fragment).setVisibility(View.VISIBLE);
      Dota2BindRoleFragment.setOptionOne(fragment);
    } else {
      Dota2BindRoleFragment.getResultText(fragment).setText(errorMessage != null && !errorMessage.getErrorMsg().isEmpty()
          ? errorMessage.getErrorMsg() : fragment.getString(R.string.a_1294));
      Dota2BindRoleFragment.getRegisterButton(fragment).setVisibility(View.GONE);
      Dota2BindRoleFragment.setOptionTwo(fragment);
    }
  }
}
