package unnamed;

import android.view.View;

import com.evmebex.android.bindcharacter.fragment.wow.WowServerListFragment;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.entitys.WowGameServer;
import com.evmebex.android.core.services.entitys.WowGameServerList;

import java.util.ArrayList;

/**
 * The WoW districts and their servers: kept by the fragment, and the servers of the current
 * district are shown; a failed or empty answer shows the retry view.
 */
public final class WowServerLoadCallback implements IVolleyRequestResult {

  private final WowServerListFragment fragment;

  public WowServerLoadCallback(WowServerListFragment fragment) {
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
    ArrayList<WowGameServer> districts = isSuccess && result instanceof WowGameServerList
        ? ((WowGameServerList) result).getData() : null;
    if (districts == null || districts.isEmpty()) {
      WowServerListFragment.getEmptyView(fragment).setVisibility(View.VISIBLE);
      return;
    }
    WowServerListFragment.setGameServers(fragment, districts);
    fragment.showServers(districts, WowServerListFragment.getDistrictId(fragment));
  }
}
