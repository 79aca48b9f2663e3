package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evmebex.android.bindcharacter.fragment.dota2.Dota2BindRoleFragment;

/**
 * The Dota2 bind buttons are enabled while a name or friend ID is typed.
 */
public final class CharacterNameWatcher implements TextWatcher {

  private final Dota2BindRoleFragment fragment;

  public CharacterNameWatcher(Dota2BindRoleFragment fragment) {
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
    if (Dota2BindRoleFragment.getBindButton(fragment) != null) {
      Dota2BindRoleFragment.getBindButton(fragment).setEnabled(typed);
    }
    if (Dota2BindRoleFragment.getSecondBindButton(fragment) != null) {
      Dota2BindRoleFragment.getSecondBindButton(fragment).setEnabled(typed);
    }
  }
}
