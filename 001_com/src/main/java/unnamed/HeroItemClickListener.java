package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.evmebex.android.bindcharacter.fragment.lol.LOLBindRoleFragment;

/**
 * A tap on a name of the LOL hero grid puts that name into the character name field.
 */
public final class HeroItemClickListener implements View.OnClickListener {

  private final LOLBindRoleFragment.HeroAdapter adapter;
  private final int position;

  public HeroItemClickListener(LOLBindRoleFragment.HeroAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public final void onClick(View v) {
    if (!(v.getContext() instanceof FragmentActivity)) {
      return;
    }
    for (Fragment fragment : ((FragmentActivity) v.getContext()).getSupportFragmentManager().getFragments()) {
      if (fragment instanceof LOLBindRoleFragment) {
        LOLBindRoleFragment bindFragment = (LOLBindRoleFragment) fragment;
        String name = (String) adapter.getItem(position);
        LOLBindRoleFragment.getCharacterNameInput(bindFragment).setText(name);
        LOLBindRoleFragment.getCharacterNameInput(bindFragment).setSelection(name.length());
        return;
      }
    }
  }
}
