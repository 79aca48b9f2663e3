package unnamed;

import android.view.View;

import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.bindcharacter.fragment.lol.LOLServerListFragment;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.entitys.LOLGameServer;
import com.evmebex.android.core.services.entitys.LOLGameServerList;

import java.util.ArrayList;

/**
 * The LOL server list: kept by the fragment, and the servers of world realm 0 are shown; a
 * failed or empty answer shows the retry view.
 */
public final class LolServerLoadCallback implements IVolleyRequestResult {

  private final LOLServerListFragment fragment;

  public LolServerLoadCallback(LOLServerListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onRequestSuccess(boolean isSuccess, Object result, ErrorMessage errorMessage) {
    if (fragment.getActivity() == null) {
      return;
    }
    if (fragment.getActivity() instanceof BaseActivity) {
      ((BaseActivity) fragment.getActivity()).dismissLoading();
    }
    ArrayList<LOLGameServer> servers = isSuccess && result instanceof LOLGameServerList
        ? ((LOLGameServerList) result).getData() : null;
    if (servers == null || servers.isEmpty()) {
      LOLServerListFragment.getEmptyView(fragment).setVisibility(View.VISIBLE);
      return;
    }
    LOLServerListFragment.setGameServers(fragment, servers);
    for (LOLGameServer server : servers) {
      if (server.getWorld_realm() == 0) {
        fragment.showServers(server.getData());
      }
    }
  }
}
