package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Base of the game cover-flow adapters: a subclass builds each cover in getCoverFlowItem (or
 * getItemView, the same thing under its other name).
 */
public abstract class CoverFlowAdapter extends BaseAdapter {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCoverFlowItem(position, convertView, parent);
    }

    public View getCoverFlowItem(int position, View reuseableView, ViewGroup viewGroup) {
        return getItemView(position, reuseableView, viewGroup);
    }

    public View getItemView(int position, View convertView, ViewGroup parent) {
        throw new UnsupportedOperationException("CoverFlowAdapter subclasses build their covers");
    }
}
