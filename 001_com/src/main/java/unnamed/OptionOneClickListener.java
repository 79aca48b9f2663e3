package unnamed;

import android.view.View;

import com.evmebex.android.bindcharacter.fragment.dota2.Dota2BindRoleFragment;

/**
 * The first option of the Dota2 result: register with the character found (as the register
 * button does).
 */
public final class OptionOneClickListener implements View.OnClickListener {

  private final Dota2BindRoleFragment fragment;

  public OptionOneClickListener(Dota2BindRoleFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    fragment.onClick(Dota2BindRoleFragment.getRegisterButton(fragment));
  }
}
