package unnamed;

import android.view.View;

import com.evmebex.android.bindcharacter.fragment.wow.WowServerListFragment;
import com.evmebex.android.core.services.entitys.GameServerInfo;
import com.evmebex.android.core.services.entitys.WowGameServer;

import java.util.ArrayList;

/**
 * Shows the servers of the district with the given id (the first district when none has it),
 * sorted by name, with the district's name as the title.
 */
public final class ServerListShower implements Runnable {

  private final WowServerListFragment fragment;
  private final ArrayList<WowGameServer> districts;
  private final int districtId;

  public ServerListShower(WowServerListFragment fragment, ArrayList<WowGameServer> districts, int districtId) {
    this.fragment = fragment;
    this.districts = districts;
    this.districtId = districtId;
  }

  @Override
  public final void run() {
    WowGameServer district = null;
    if (districts != null) {
      for (WowGameServer candidate : districts) {
        if (candidate.getWorld_realm() == districtId) {
          district = candidate;
        }
      }
      if (district == null && !districts.isEmpty()) {
        district = districts.get(0);
      }
    }
    ArrayList<GameServerInfo> servers = new ArrayList<GameServerInfo>();
    if (district != null && district.getData() != null) {
      servers.addAll(district.getData());
      WowServerListFragment.setDistrictId(fragment, district.getWorld_realm());
      WowServerListFragment.getTitleView(fragment).setText(district.getName());
    }
    WowServerListFragment.sortServers(fragment, servers);
    WowServerListFragment.setServerInfos(fragment, servers);
    WowServerListFragment.getServerAdapter(fragment).setData(servers);
    WowServerListFragment.getEmptyView(fragment).setVisibility(servers.isEmpty() ? View.VISIBLE : View.GONE);
  }
}
