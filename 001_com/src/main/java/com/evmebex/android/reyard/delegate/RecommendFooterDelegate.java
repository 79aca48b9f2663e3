package com.evmebex.android.reyard.delegate;

/**
 * Any other row of a recommended or own moment list (drawn as a plain line).
 */
public class RecommendFooterDelegate extends RowDelegate {

    public RecommendFooterDelegate(boolean fromNew, int form) {
        super(form);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return true;
    }
}
