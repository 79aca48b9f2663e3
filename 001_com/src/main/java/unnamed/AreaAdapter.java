package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evmebex.android.common.BaseListAdapter;
import com.evmebex.android.core.services.entitys.GameServerInfo;

import java.util.ArrayList;

/**
 * The WoW servers of the chosen district, by name.
 */
public final class AreaAdapter extends BaseListAdapter {

  public AreaAdapter(Context context, ListView listView, ArrayList<GameServerInfo> servers) {
    super(context, listView, servers);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    TextView view = (TextView) (convertView != null ? convertView
        : inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
    GameServerInfo server = (GameServerInfo) getItem(position);
    view.setText(server == null ? "" : server.getName());
    return view;
  }
}
