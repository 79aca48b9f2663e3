package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evmebex.android.bindcharacter.fragment.wow.WowBindRoleFragment;

/**
 * The WoW bind buttons are enabled while a role name is typed.
 */
public final class RoleNameTextWatcher implements TextWatcher {

  private final WowBindRoleFragment fragment;

  public RoleNameTextWatcher(WowBindRoleFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public final void afterTextChanged(Editable s) {
    boolean typed = s.toString().trim().length() > 0;
    if (WowBindRoleFragment.getBindButton(fragment) != null) {
      WowBindRoleFragment.getBindButton(fragment).setEnabled(typed);
    }
    if (WowBindRoleFragment.getConfirmButton(fragment) != null) {
      WowBindRoleFragment.getConfirmButton(fragment).setEnabled(typed);
    }
  }
}
