package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evmebex.android.bindcharacter.fragment.wow.WowServerListFragment;
import com.evmebex.android.core.services.entitys.GameServerInfo;

import java.util.ArrayList;

/**
 * Shows the WoW servers of the district whose name holds the typed text; no text shows them all.
 */
public final class ServerSearchTextWatcher implements TextWatcher {

  private final WowServerListFragment fragment;

  public ServerSearchTextWatcher(WowServerListFragment fragment) {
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
    String text = s.toString().trim();
    ArrayList<GameServerInfo> all = WowServerListFragment.getServerInfos(fragment);
    ArrayList<GameServerInfo> shown = new ArrayList<GameServerInfo>();
    if (all != null) {
      for (GameServerInfo server : all) {
        if (text.isEmpty() || (server.getName() != null && server.getName().contains(text))) {
          shown.add(server);
        }
      }
    }
    WowServerListFragment.getServerAdapter(fragment).setData(shown);
  }
}
