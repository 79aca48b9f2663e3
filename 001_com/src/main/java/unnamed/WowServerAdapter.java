package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evmebex.android.common.BaseListAdapter;
import com.evmebex.android.core.services.entitys.WowGameServer;

import java.util.ArrayList;

/**
 * The WoW districts to pick from; the current one is bold.
 */
public final class WowServerAdapter extends BaseListAdapter {

  private int currentId;

  public WowServerAdapter(Context context, ListView listView, ArrayList<WowGameServer> districts) {
    super(context, listView, districts);
  }

  public void setServers(ArrayList<WowGameServer> districts, int currentId) {
    this.currentId = currentId;
    setData(districts);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    TextView view = (TextView) (convertView != null ? convertView
        : inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
    WowGameServer district = (WowGameServer) getItem(position);
    view.setText(district == null ? "" : district.getName());
    view.setTypeface(null, district != null && district.getWorld_realm() == currentId ? Typeface.BOLD : Typeface.NORMAL);
    return view;
  }
}
