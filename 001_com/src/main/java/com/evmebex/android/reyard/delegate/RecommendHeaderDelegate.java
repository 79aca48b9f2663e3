package com.evmebex.android.reyard.delegate;

/**
 * The "last seen here" marker of a recommended or own moment list.
 */
public class RecommendHeaderDelegate extends RowDelegate {

    public RecommendHeaderDelegate(boolean fromNew, int form) {
        super(form);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return YardItemKinds.kindOf(item) == YardItemKinds.MARKER;
    }
}
