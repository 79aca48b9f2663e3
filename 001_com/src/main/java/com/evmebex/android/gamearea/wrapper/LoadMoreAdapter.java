package com.evmebex.android.gamearea.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps an adapter and adds a footer row for loading more. State 0 is idle, 1 loading (the footer
 * shows the loading layout) and 2 no more data (the footer is hidden). Binding the footer while
 * idle asks the listener for the next page.
 */
public class LoadMoreAdapter<T extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int FOOTER_TYPE = 200000;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final T innerAdapter;
    private int loadingLayout;
    private int state;
    private OnLoadMoreListener onLoadMoreListener;

    public LoadMoreAdapter(T innerAdapter) {
        this.innerAdapter = innerAdapter;
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }
        });
    }

    public void setLoadingLayout(int layoutId) {
        this.loadingLayout = layoutId;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setState(int state) {
        this.state = state;
        if (getItemCount() > 0) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == innerAdapter.getItemCount()) {
            return FOOTER_TYPE;
        }
        return innerAdapter.getItemViewType(position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOTER_TYPE) {
            View footer = LayoutInflater.from(parent.getContext()).inflate(loadingLayout, parent, false);
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != FOOTER_TYPE) {
            innerAdapter.onBindViewHolder(holder, position);
            return;
        }
        holder.itemView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        if (state == 0 && onLoadMoreListener != null && innerAdapter.getItemCount() > 0) {
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return innerAdapter.getItemCount() + 1;
    }
}
