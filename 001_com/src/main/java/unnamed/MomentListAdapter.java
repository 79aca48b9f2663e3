package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.evmebex.android.core.parse.entity.base.MomentItem;

import java.util.ArrayList;

/**
 * The moments of a tag, shown in the tag's list as the moment feed shows them; it puts itself
 * on the list.
 */
public final class MomentListAdapter extends BaseAdapter {

    private final MomentFeedAdapter feed;

    public MomentListAdapter(Activity activity, ListView listView, ArrayList<MomentItem> moments) {
        feed = new MomentFeedAdapter(activity, moments == null ? new ArrayList<MomentItem>() : moments);
        if (listView != null) {
            listView.setAdapter(this);
        }
    }

    public void setData(ArrayList<MomentItem> moments) {
        feed.setItems(moments == null ? new ArrayList<MomentItem>() : moments);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return feed.getCount();
    }

    @Override
    public Object getItem(int position) {
        return feed.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return feed.getItemId(position);
    }

    @Override
    public int getViewTypeCount() {
        return feed.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return feed.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return feed.getView(position, convertView, parent);
    }
}
