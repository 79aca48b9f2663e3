package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evmebex.android.bindcharacter.fragment.wow.WowServerListFragment;
import com.evmebex.android.core.services.entitys.WowGameServer;

/**
 * A district picked in the district panel: its servers are shown and the panel closes.
 */
public final class AreaItemClickListener implements AdapterView.OnItemClickListener {

  private final WowServerListFragment fragment;

  public AreaItemClickListener(WowServerListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Object item = parent.getItemAtPosition(position);
    if (!(item instanceof WowGameServer)) {
      return;
    }
    int districtId = ((WowGameServer) item).getWorld_realm();
    WowServerListFragment.setDistrictId(fragment, districtId);
    fragment.showServers(WowServerListFragment.getGameServers(fragment), districtId);
    WowServerListFragment.requestHideSearchPanel(fragment);
  }
}
