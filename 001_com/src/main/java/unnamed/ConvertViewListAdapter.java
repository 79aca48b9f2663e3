package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter whose rows are built by getView(position, convertView).
 */
public abstract class ConvertViewListAdapter extends BaseAdapter {

  public abstract View getView(int position, View convertView);

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    return getView(position, convertView);
  }

  @Override
  public Object getItem(int position) {
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }
}
