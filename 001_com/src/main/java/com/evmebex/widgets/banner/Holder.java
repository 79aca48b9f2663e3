package com.evmebex.widgets.banner;

import android.content.Context;
import android.view.View;

/**
 * Builds the view of one banner page and fills it with the page's item.
 */
public interface Holder<T> {

    View createView(Context context);

    void updateUI(Context context, int position, T data);
}
