package com.evmebex.widgets.banner;

import android.content.Context;

/**
 * A page holder whose fill method is named updateView.
 */
public interface BannerHolder<T> extends Holder<T> {

    void updateView(Context context, int position, T data);

    @Override
    default void updateUI(Context context, int position, T data) {
        updateView(context, position, data);
    }
}
