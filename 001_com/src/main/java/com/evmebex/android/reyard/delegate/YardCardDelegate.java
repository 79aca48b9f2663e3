package com.evmebex.android.reyard.delegate;

/**
 * Yards recommended within the featured list.
 */
public class YardCardDelegate extends RowDelegate {

    public YardCardDelegate(boolean fromNearOld, boolean fromNew, int form, boolean scrollActivity) {
        super(form);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return YardItemKinds.kindOf(item) == YardItemKinds.YARD;
    }
}
