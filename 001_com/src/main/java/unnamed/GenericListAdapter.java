/*
 * Base adapter for a ListView backed by an ArrayList subtype; subclasses supply createView and
 * bindView. getView reuses or creates a row, takes the BaseViewHold from the row's tag, stores the
 * item in it and calls bindView, then clears the holder's inflate flag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.core.utils.LogUtils;

import java.util.ArrayList;

/**
 * 可通用的ListAdapter
 */

public abstract class GenericListAdapter<T extends ArrayList> extends BaseAdapter {
    public LogUtils logger;
    public Context context;
    public LayoutInflater inflater;
    @SuppressWarnings("rawtypes")
    private T items;

    @SuppressWarnings("rawtypes")
    public GenericListAdapter(Context context, ListView listView, T items) {
        this.logger = new LogUtils(context);
        this.logger.setTag(getClass().getSimpleName());
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * Must return a view whose tag is already a BaseViewHold, because getView casts the tag
     * without a null check.
     */
    protected abstract View createView();

    protected abstract void bindView(BaseViewHold baseViewHold, Object obj, int position, View convertView);

    @SuppressWarnings("rawtypes")
    public void setItems(T items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (this.items == null) {
            return 0;
        }

        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        if (this.items == null || position >= this.items.size())
            return null;

        return this.items.get(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        Object item = getItem(position);
        if (convertView == null) {
            convertView = createView();
        }

        BaseViewHold vh = (BaseViewHold) convertView.getTag();

        vh.setTag(item);
        bindView(vh, item, position, convertView);
        // Runs after bindView, so bindView sees the holder's earlier flag, and from the second
        // bind on the flag is false.
        vh.setNeedInflate(false);
        convertView.setTag(vh);

        return convertView;
    }

}
