package com.evmebex.android.widget.material;

/** Callbacks of {@link MaterialRefreshLayout}. */
public abstract class MaterialRefreshListener {

    /** The user pulled far enough and let go: load fresh data, then call {@link MaterialRefreshLayout#finishRefresh()}. */
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    /** The list reached its end while load-more is enabled. */
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }

    /** The header has closed after a refresh. */
    public void onRefreshFinish() {
    }
}
