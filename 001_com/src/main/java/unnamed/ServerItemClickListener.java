package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evmebex.android.R;
import com.evmebex.android.bindcharacter.fragment.wow.WowBindRoleFragment;
import com.evmebex.android.bindcharacter.fragment.wow.WowServerListFragment;
import com.evmebex.android.core.services.entitys.GameServerInfo;
import com.evmebex.android.core.services.entitys.WowGameServer;

import java.util.ArrayList;

/**
 * A WoW server picked: the role binding for that server of the current district opens; back
 * returns to the list.
 */
public final class ServerItemClickListener implements AdapterView.OnItemClickListener {

  private final WowServerListFragment fragment;

  public ServerItemClickListener(WowServerListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Object item = parent.getItemAtPosition(position);
    if (!(item instanceof GameServerInfo) || fragment.getFragmentManager() == null) {
      return;
    }
    int districtId = WowServerListFragment.getDistrictId(fragment);
    String district = "";
    ArrayList districts = WowServerListFragment.getGameServers(fragment);
    if (districts != null) {
      for (Object candidate : districts) {
        if (((WowGameServer) candidate).getWorld_realm() == districtId) {
          district = ((WowGameServer) candidate).getName();
        }
      }
    }
    WowBindRoleFragment bindFragment = new WowBindRoleFragment();
    Bundle args = new Bundle();
    args.putInt("game_id", WowServerListFragment.getGameType(fragment));
    args.putSerializable("server", (GameServerInfo) item);
    args.putString("district", district);
    args.putInt("districtid", districtId);
    bindFragment.setArguments(args);
    fragment.getFragmentManager().beginTransaction()
        .replace(R.id.widget_fragment_container, bindFragment)
        .addToBackStack(null)
        .commit();
  }
}
