package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evmebex.android.bindcharacter.fragment.lol.LOLBindRoleFragment;

/**
 * The LOL bind buttons are enabled while a character name is typed.
 */
public final class LolCharacterNameWatcher implements TextWatcher {

  private final LOLBindRoleFragment fragment;

  public LolCharacterNameWatcher(LOLBindRoleFragment fragment) {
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
    if (LOLBindRoleFragment.getBindButton(fragment) != null) {
      LOLBindRoleFragment.getBindButton(fragment).setEnabled(typed);
    }
    if (LOLBindRoleFragment.getBindProfileButton(fragment) != null) {
      LOLBindRoleFragment.getBindProfileButton(fragment).setEnabled(typed);
    }
  }
}
