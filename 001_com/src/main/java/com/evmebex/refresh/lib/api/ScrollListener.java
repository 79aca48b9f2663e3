package com.evmebex.refresh.lib.api;

import android.view.View;

/**
 * Decides whether the content is at its top (so pulling down refreshes) or at its bottom (so
 * pulling up loads more).
 */
public interface ScrollListener {

    boolean canRefresh(View content);

    boolean canLoadMore(View content);
}
