package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.bindcharacter.fragment.lol.LOLBindRoleFragment;
import com.evmebex.android.bindcharacter.fragment.lol.LOLServerListFragment;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.services.entitys.GameServerInfo;

/**
 * A tap on a LOL server opens the character binding for that server (its GameServerInfo is the
 * row's tag); back returns to the list.
 */
public final class LolServerItemClickListener implements View.OnClickListener {

  private final LOLServerListFragment.ServerAdapter adapter;

  public LolServerItemClickListener(LOLServerListFragment.ServerAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View v) {
    if (!(v.getTag() instanceof GameServerInfo) || !(v.getContext() instanceof FragmentActivity)) {
      return;
    }
    LOLBindRoleFragment fragment = new LOLBindRoleFragment();
    Bundle args = new Bundle();
    args.putInt("game_id", AppConstants.GameTypes.LOL.getVal());
    args.putSerializable("server", (GameServerInfo) v.getTag());
    fragment.setArguments(args);
    ((FragmentActivity) v.getContext()).getSupportFragmentManager().beginTransaction()
        .replace(R.id.widget_fragment_container, fragment)
        .addToBackStack(null)
        .commit();
  }
}
