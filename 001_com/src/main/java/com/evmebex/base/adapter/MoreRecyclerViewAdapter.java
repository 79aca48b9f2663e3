/*
 * Adds an optional footer row to a RecyclerView adapter, and that footer asks a listener for the
 * next page of data as the user nears the end of the list. onBindViewHolder drives this: binding a
 * row within two of the last data row calls loadMore. loadMore marks the state as loading,
 * refreshes the footer, then calls the listener. The caller ends each round with finishLoadMore,
 * setNoMoreData or resetLoadMore, which clear the loading flag and redraw the footer through a
 * posted notifyItemChanged. The item count, the footer's look and the trigger all read the same
 * state fields, so those fields should change only through these methods.
 */
package com.evmebex.base.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmebex.android.lib.adapter.BaseRecyclerViewAdapter;
import com.evmebex.common.R;

public abstract class MoreRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseRecyclerViewAdapter<T, VH> {
    public static final String logTag = MoreRecyclerViewAdapter.class.getSimpleName();

    private RecyclerView recyclerView;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled = false;
    /**
     * The footer row exists only while both this flag and loadMoreEnabled are true; see
     * hasLoadMoreItem.
     */
    private boolean loadMoreItemAllowed = true;
    /**
     * Set from outside to stop both scroll-triggered and click-triggered requests without removing
     * the footer.
     */
    private boolean loadMoreBlocked = false;
    /**
     * Stops a second request while one is running; loadMore sets it and every finishing call
     * clears it.
     */
    private boolean loading = false;
    /**
     * DEFAULT and DONE allow another request, while ING and NODATA block it in canLoadMore.
     */
    private MoreLoadState loadMoreState = MoreLoadState.MORELOAD_STATE_DEFAULT;

    public MoreLoadState getLoadMoreState() {
        return loadMoreState;
    }

    public RecyclerView getRecyclerView2() {
        return recyclerView;
    }

    public MoreRecyclerViewAdapter(Context context) {
        super(context);
    }

    public enum MoreLoadState {
        MORELOAD_STATE_DEFAULT,
        MORELOAD_STATE_ING,
        MORELOAD_STATE_DONE,
        MORELOAD_STATE_NODATA
    }

    /**
     * Registering a listener restarts paging from DEFAULT and turns the footer on. If the footer
     * was off, this adds one row and refreshes the whole list.
     */
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
        this.loadMoreState = MoreLoadState.MORELOAD_STATE_DEFAULT;
        setLoading(false);
        setLoadMoreEnabled(true);
    }

    /**
     * The RecyclerView is stored first so that later loadMore and footer updates post to it,
     * instead of running at once or going through a main-thread Handler.
     */
    public void attachLoadMore(RecyclerView recyclerView, OnLoadMoreListener loadMoreListener) {
        setRecyclerView(recyclerView);
        setLoadMoreListener(loadMoreListener);
    }

    /**
     * Toggling changes getItemCount by one, so the whole data set is refreshed; calling again with
     * the same value does nothing.
     */
    public void setLoadMoreEnabled(boolean isEnabled) {
        if (this.loadMoreEnabled != isEnabled) {
            this.loadMoreEnabled = isEnabled;
            notifyDataSetChanged();
        }
    }

    public void setLoadMoreBlocked(boolean blocked) {
        this.loadMoreBlocked = blocked;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public int getItemCount() {
        // The footer adds one row after the rows counted by getTatolCount; for example, 10 data
        // rows give 11 items, with the footer at position 10.
        return hasLoadMoreItem() ? getTatolCount() + 1 : getTatolCount();
    }

    protected abstract void bindItemViewHolder(VH baseViewHolder, int position);

    protected abstract VH createItemViewHolder(ViewGroup viewGroup, int viewType);

    public int getBaseItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer, and only while the footer exists; every other
        // position keeps the base type.
        if (isLoadMorePosition(position)) {
            return VIEWTYPE_LOADMORE_ITEM;
        } else {
            return getBaseItemViewType(position);
        }
    }

    /**
     * Subclass view types must differ from this value, or their rows would be built as footers.
     */
    private static final int VIEWTYPE_LOADMORE_ITEM = 0x123;

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEWTYPE_LOADMORE_ITEM) {
            View view = mInflater.inflate(R.layout.recyclerview_loadmore, parent, false);
            // This unchecked cast hands the footer holder back as VH; onBindViewHolder casts it
            // back to LoadMoreViewHolder.
            return (VH) new LoadMoreViewHolder(view);
        } else {
            return createItemViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Runs before the footer test so that binding any row can start the next page;
        // loadMoreIfNeeded itself ignores the footer position.
        loadMoreIfNeeded(position);
        if (isLoadMorePosition(position)) {
            Log.e(logTag, "onBindViewHolder==加载更多position==" + position + "==holder==" + holder);
            if (holder != null)
                updateLoadMoreView((LoadMoreViewHolder) holder);
        } else {
            bindItemViewHolder(holder, position);
        }
    }

    private void updateLoadMoreView(LoadMoreViewHolder moreHolder) {
        Log.e(logTag, "loadMoreState==getMoreLoadState()==" + getLoadMoreState() + "==moreHolder==" + moreHolder);
        if (null == moreHolder) {
            return;
        }
        // The footer follows the state. ING shows progress with a_0350, and NODATA shows a_2542
        // without progress. DEFAULT and DONE show a_0037, or make the layout invisible, keeping
        // its space, when there are no data rows.
        switch (getLoadMoreState()) {
            case MORELOAD_STATE_ING: {
                moreHolder.loadMoreLayout.setVisibility(View.VISIBLE);
                moreHolder.loadMoreProgress.setVisibility(View.VISIBLE);
                moreHolder.loadMoreText.setText(R.string.a_0350);
                break;
            }
            case MORELOAD_STATE_NODATA: {
                moreHolder.loadMoreLayout.setVisibility(View.VISIBLE);
                moreHolder.loadMoreProgress.setVisibility(View.GONE);
                moreHolder.loadMoreText.setText(R.string.a_2542);
                break;
            }
            default: {
                if (getTatolCount() > 0) {
                    moreHolder.loadMoreLayout.setVisibility(View.VISIBLE);
                    moreHolder.loadMoreProgress.setVisibility(View.GONE);
                    moreHolder.loadMoreText.setText(R.string.a_0037);
                } else {
                    moreHolder.loadMoreLayout.setVisibility(View.INVISIBLE);
                }
                break;
            }
        }
    }

    /**
     * Position 0 never triggers a load. With 10 data rows the threshold is 8, so binding row 8 or
     * 9 loads, while the footer at 10 does not.
     */
    private void loadMoreIfNeeded(int position) {
        if (position <= 0 || !canLoadMore()) {
            return;
        }
        if (position >= getTatolCount() - 2 && !isLoadMorePosition(position)) {
            loadMore();
        }
    }

    private void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Every condition must hold. An empty list never requests more, so the first page has to be
     * loaded elsewhere.
     */
    private boolean canLoadMore() {
        return loadMoreEnabled
                && getLoadMoreState() !=MoreLoadState.MORELOAD_STATE_NODATA
                && getLoadMoreState() != MoreLoadState.MORELOAD_STATE_ING
                && !loadMoreBlocked
                && !loading
                && getTatolCount() > 0;
    }

    /**
     * The state and loading flag are set before the listener runs, so any bind during the callback
     * sees canLoadMore as false and cannot start a second request. Without a listener, nothing
     * changes.
     */
    public void loadMore() {
        Log.e(logTag, "loadMoreData==getRecyclerView()==" + getRecyclerView2());
        if (loadMoreListener != null) {
            loadMoreState = MoreLoadState.MORELOAD_STATE_ING;
            setLoading(true);
            notifyLoadMoreChanged();
            if (getRecyclerView2() != null) {
                // Posting delays the callback until after the current bind pass rather than
                // running it from inside onBindViewHolder.
                getRecyclerView2().post(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreListener.onLoadMore();
                    }
                });
            } else {
                loadMoreListener.onLoadMore();
            }
        }
    }

    /**
     * Goes back to DEFAULT without checking the row count, so the next bind near the end may load
     * again.
     */
    public void resetLoadMore() {
        loadMoreState = MoreLoadState.MORELOAD_STATE_DEFAULT;
        setLoading(false);
        notifyLoadMoreChanged();
    }

    /**
     * With no data rows, the state returns to DEFAULT and the footer hides; otherwise DONE lets
     * the next scroll request another page.
     */
    public void finishLoadMore() {
        if (getTatolCount() <= 0) {
            loadMoreState = MoreLoadState.MORELOAD_STATE_DEFAULT;
        } else {
            loadMoreState = MoreLoadState.MORELOAD_STATE_DONE;
        }
        setLoading(false);
        notifyLoadMoreChanged();
    }


    /**
     * NODATA blocks further requests until resetLoadMore or setLoadMoreListener resets the state.
     */
    public void setNoMoreData() {
        if (getTatolCount() <= 0) {
            loadMoreState = MoreLoadState.MORELOAD_STATE_DEFAULT;
        } else {
            loadMoreState = MoreLoadState.MORELOAD_STATE_NODATA;
        }
        setLoading(false);
        notifyLoadMoreChanged();
    }


    /**
     * The update is always posted, so it runs on the main thread after the current bind or layout
     * pass, and only the footer row is redrawn.
     */
    private void notifyLoadMoreChanged() {
        if (null != getRecyclerView2()) {
            Log.e(logTag, "changedLoadMoreItem**null!=recyclerView**");
            getRecyclerView2().post(new Runnable() {
                @Override
                public void run() {
                    Log.e(logTag, "changedLoadMoreItem==ScrollState==" + (getRecyclerView2().getScrollState() == RecyclerView.SCROLL_STATE_IDLE));

                    Log.e(logTag, "changedLoadMoreItem==! isComputingLayout==" + (!getRecyclerView2().isComputingLayout()));

                    // Either an idle scroll state or a RecyclerView that is not computing layout
                    // lets the update through.
                    if (getRecyclerView2().getScrollState() == RecyclerView.SCROLL_STATE_IDLE || !getRecyclerView2().isComputingLayout()) {
                        int position = getLoadMorePosition();
                        // Position 0 means the footer is the only row and -1 means there is no
                        // footer; neither one is refreshed here.
                        if (position > 0)
                            notifyItemChanged(position);

                        Log.e(logTag, "changedLoadMoreItem**null!=recyclerView**position==" + position);
                    }
                }
            });

        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    int position = getLoadMorePosition();
                    if (position > 0)
                        notifyItemChanged(position);

                    Log.e(logTag, "changedLoadMoreItem**null==recyclerView**position==" + position);
                }
            });

        }
    }

    private int getLoadMorePosition() {
        // The footer is always the last item, or the result is -1 when the footer is not shown.
        return hasLoadMoreItem() ? getItemCount() - 1 : -1;
    }

    private boolean isLoadMorePosition(int position) {
        return hasLoadMoreItem() && position == getItemCount() - 1;
    }

    private boolean hasLoadMoreItem() {
        return loadMoreEnabled && loadMoreItemAllowed;
    }


    /**
     * This is an inner class, not a static one, so footer clicks can reach the adapter's
     * canLoadMore and loadMore.
     */
    class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        LinearLayout loadMoreLayout;
        ProgressBar loadMoreProgress;
        TextView loadMoreText;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            loadMoreLayout = itemView.findViewById(R.id.load_more_layout);
            loadMoreProgress = itemView.findViewById(R.id.load_more_progress);
            loadMoreText = itemView.findViewById(R.id.load_more_text);
            // Tapping the footer retries under the same rules as scrolling, so a tap does nothing
            // while loading, after NODATA or while blocked.
            loadMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (canLoadMore()) {
                        loadMore();
                    }
                }
            });
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
