package unnamed;

import com.evmebex.android.bindcharacter.fragment.wow.WowServerListFragment;
import com.evmebex.android.core.services.entitys.GameServerInfo;

import java.util.Comparator;

/**
 * Orders WoW servers by their index letter, then by name.
 */
public final class ServerNameComparator implements Comparator<GameServerInfo> {

  private final WowServerListFragment fragment;

  public ServerNameComparator(WowServerListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final int compare(GameServerInfo a, GameServerInfo b) {
    int byLetter = a.getName_cn().compareTo(b.getName_cn());
    if (byLetter != 0) {
      return byLetter;
    }
    String nameA = a.getName() == null ? "" : a.getName();
    String nameB = b.getName() == null ? "" : b.getName();
    return nameA.compareTo(nameB);
  }
}
