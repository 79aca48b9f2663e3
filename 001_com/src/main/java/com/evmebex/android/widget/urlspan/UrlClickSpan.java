package com.evmebex.android.widget.urlspan;

import android.app.Activity;

/**
 * Clickable comment text of a list row. The row's holder keeps one span and rebinds it to the
 * row's position on every bind; a tap asks the hosting activity to reply to that comment
 * (see {@link CommonCommentClickSpan}).
 */
public class UrlClickSpan extends CommonCommentClickSpan {

    public UrlClickSpan(Activity activity, int position) {
        super(activity, position);
    }

    /** Points this span at another activity and row position. */
    public void bind(Activity activity, int position) {
        updatePosition(activity, position);
    }

    /** Same as {@link #bind}. */
    public void update(Activity activity, int position) {
        updatePosition(activity, position);
    }
}
