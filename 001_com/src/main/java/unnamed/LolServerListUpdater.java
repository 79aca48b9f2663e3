package unnamed;

import android.view.View;

import com.evmebex.android.bindcharacter.fragment.lol.LOLServerListFragment;
import com.evmebex.android.core.services.entitys.LOLAliasServerEntity;

import java.util.ArrayList;

/**
 * Shows the groups of LOL servers in the list; no groups shows the retry view.
 */
public final class LolServerListUpdater implements Runnable {

  private final LOLServerListFragment fragment;
  private final ArrayList<LOLAliasServerEntity> groups;

  public LolServerListUpdater(LOLServerListFragment fragment, ArrayList<LOLAliasServerEntity> groups) {
    this.fragment = fragment;
    this.groups = groups;
  }

  @Override
  public final void run() {
    LOLServerListFragment.ServerAdapter adapter = LOLServerListFragment.getServerAdapter(fragment);
    adapter.groups = groups;
    adapter.notifyDataSetChanged();
    LOLServerListFragment.getEmptyView(fragment).setVisibility(
        groups == null || groups.isEmpty() ? View.VISIBLE : View.GONE);
  }
}
