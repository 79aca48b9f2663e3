package com.evmebex.android.widget.loadmore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.evmebex.android.widget.ChatListView;

/**
 * The support SwipeRefreshLayout plus "load more": when the list inside (a ListView or
 * RecyclerView) is scrolled to its end, the load listener is called once and a small progress
 * footer is shown until {@link #setLoading(boolean) setLoading(false)}. {@link Mode} chooses
 * which ends are active: the pull-down refresh (start), loading more (end), or both.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    /** Which gestures are active. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullToRefresh() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsLoadMore() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Hears the list reaching its end. */
    public interface OnLoadListener {
        void onLoad();
    }

    /** Load listener: {@link #onLoad()} is called when more should be loaded. */
    public interface LoadListener {
        default void onLoad() {
        }
    }

    /** Load and refresh listener: onLoadMore() loads more, onRefresh() refreshes. */
    public interface LoadMoreRefreshListener {
        void onLoadMore();

        void onRefresh();
    }

    private Mode mode = Mode.BOTH;
    private boolean loading;
    private boolean loadNoFull;
    private Object loadListener;
    private Object refreshListener;
    private View target;
    private View footer;

    public SwipeRefreshLayout(Context context) {
        super(context);
        init();
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.setOnRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                dispatchRefresh();
            }
        });
    }

    // ------------------------------------------------------------------ listeners

    public void setOnLoadListener(OnLoadListener listener) {
        this.loadListener = listener;
    }

    public void setOnLoadListener(LoadListener listener) {
        this.loadListener = listener;
    }

    public void setOnRefreshListener(ChatListView.OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnRefreshListener(LoadMoreRefreshListener listener) {
        this.refreshListener = listener;
        this.loadListener = listener;
    }

    /** Refresh listener in the short (obfuscated) form. */
    public void setOnRefreshListener(ChatListView.RefreshListener listener) {
        this.refreshListener = listener;
    }

    @Override
    public void setOnRefreshListener(android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    private void dispatchRefresh() {
        Object l = refreshListener;
        if (l instanceof ChatListView.OnRefreshListener) {
            ((ChatListView.OnRefreshListener) l).onRefresh();
        } else if (l instanceof LoadMoreRefreshListener) {
            ((LoadMoreRefreshListener) l).onRefresh();
        } else if (l instanceof ChatListView.RefreshListener) {
            ((ChatListView.RefreshListener) l).onRefresh();
        } else if (l instanceof android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) {
            ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) l).onRefresh();
        } else {
            setRefreshing(false);
        }
    }

    private void dispatchLoad() {
        Object l = loadListener;
        if (l instanceof OnLoadListener) {
            ((OnLoadListener) l).onLoad();
        }
        if (l instanceof LoadListener) {
            ((LoadListener) l).onLoad();
        }
        if (l instanceof LoadMoreRefreshListener) {
            ((LoadMoreRefreshListener) l).onLoadMore();
        }
    }

    // ------------------------------------------------------------------ settings

    /** The four colours (resource ids) of the refresh spinner. */
    public void setColor(int color1, int color2, int color3, int color4) {
        setColorSchemeResources(color1, color2, color3, color4);
    }

    public void setMode(Mode mode) {
        this.mode = mode == null ? Mode.DISABLED : mode;
        setEnabled(this.mode.permitsPullToRefresh());
    }

    public Mode getMode() {
        return mode;
    }

    /** Whether a list that does not fill the screen loads more as soon as it is shown. */
    public void setLoadNoFull(boolean loadNoFull) {
        this.loadNoFull = loadNoFull;
    }

    public boolean isLoading() {
        return loading;
    }

    /** Shows (true) or hides the loading footer; false also allows the next load. */
    public void setLoading(boolean loading) {
        this.loading = loading;
        ensureTarget();
        if (target instanceof ListView) {
            ListView list = (ListView) target;
            if (loading) {
                if (footer == null) {
                    footer = createFooter();
                }
                if (list.getFooterViewsCount() == 0 || footer.getParent() == null) {
                    list.addFooterView(footer, null, false);
                }
            } else if (footer != null) {
                list.removeFooterView(footer);
            }
        }
        if (!loading) {
            setRefreshing(false);
        }
    }

    private View createFooter() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        ProgressBar bar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
        layout.addView(bar);
        layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    // ------------------------------------------------------------------ end detection

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        ensureTarget();
    }

    private void ensureTarget() {
        if (target != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View v = findList(getChildAt(i));
            if (v != null) {
                target = v;
                attachScroll(v);
                return;
            }
        }
    }

    private static View findList(View v) {
        if (v instanceof AbsListView || v instanceof RecyclerView) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = findList(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    private void attachScroll(View v) {
        if (v instanceof AbsListView) {
            ((AbsListView) v).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    if (total == 0) {
                        return;
                    }
                    boolean atEnd = first + visible >= total;
                    boolean full = visible < total || view.canScrollVertically(-1) || view.canScrollVertically(1);
                    if (atEnd && (full || loadNoFull)) {
                        maybeLoad();
                    }
                }
            });
        } else if (v instanceof RecyclerView) {
            ((RecyclerView) v).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    if (!rv.canScrollVertically(1) && (dy > 0 || loadNoFull)) {
                        maybeLoad();
                    }
                }
            });
        }
    }

    private void maybeLoad() {
        if (loading || !mode.permitsLoadMore() || isRefreshing() || loadListener == null) {
            return;
        }
        setLoading(true);
        dispatchLoad();
    }
}
