package com.evmebex.android.reyard.delegate;

/**
 * Yards and users recommended within a moment list.
 */
public class RecommendCardDelegate extends RowDelegate {

    public RecommendCardDelegate(boolean fromNew, int form) {
        super(form);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return YardItemKinds.kindOf(item) == YardItemKinds.YARD || YardItemKinds.kindOf(item) == YardItemKinds.USER;
    }
}
