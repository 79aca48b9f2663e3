package com.evmebex.android.reyard.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.evmebex.android.base.MultiItemTypeAdapter;
import com.evmebex.android.reyard.bean.YardItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A delegate adapter of the yard lists with header views above the rows. Positions given to the
 * delegates are those of the rows (without the headers).
 */
public abstract class YardHeaderItemTypeAdapter<T> extends MultiItemTypeAdapter<T> {

    private static final int HEADER_TYPE_BASE = 100000;

    private final ArrayList<View> headers = new ArrayList<>();

    public void addHeaderView(View header) {
        if (header != null && !headers.contains(header)) {
            headers.add(header);
            notifyDataSetChanged();
        }
    }

    public void removeHeaderView(View header) {
        if (headers.remove(header)) {
            notifyDataSetChanged();
        }
    }

    /**
     * The only header (replacing any other).
     */
    public void setHeaderView(View header) {
        headers.clear();
        if (header != null) {
            headers.add(header);
        }
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    /**
     * Shows these rows (the list itself is kept, not a copy).
     */
    @SuppressWarnings("unchecked")
    public void setData(List<?> rows) {
        if (rows instanceof ArrayList) {
            datas = (ArrayList<T>) rows;
        } else {
            datas = rows == null ? new ArrayList<T>() : new ArrayList<>((List<T>) rows);
        }
        notifyDataSetChanged();
    }

    public ArrayList<T> getData() {
        return datas;
    }

    /**
     * Redraws the row of the same moment as item, with item's data.
     */
    @SuppressWarnings("unchecked")
    public void updateItem(YardItemBean item) {
        if (item == null || item.getFeedinfo() == null || datas == null) {
            return;
        }
        String feedId = item.getFeedinfo().getFeed_id();
        for (int i = 0; i < datas.size(); i++) {
            Object row = datas.get(i);
            if (row instanceof YardItemBean && ((YardItemBean) row).getFeedinfo() != null
                    && TextUtils.equals(feedId, ((YardItemBean) row).getFeedinfo().getFeed_id())) {
                datas.set(i, (T) item);
                notifyItemChanged(i + headers.size());
            }
        }
    }

    /**
     * The rows, for the video auto-play of the list.
     */
    public Object getPlayAdapter() {
        return this;
    }

    public Object getVideoHelper() {
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return HEADER_TYPE_BASE + position;
        }
        return super.getItemViewType(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= HEADER_TYPE_BASE) {
            View header = headers.get(viewType - HEADER_TYPE_BASE);
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < headers.size()) {
            return;
        }
        super.onBindViewHolder(holder, position - headers.size());
    }

    @Override
    public int getItemCount() {
        return headers.size() + super.getItemCount();
    }
}
