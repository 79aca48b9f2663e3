package com.evmebex.android.reyard.delegate;

/**
 * The "last seen here" marker of the featured list (and users recommended in it).
 */
public class YardTagDelegate extends RowDelegate {

    public YardTagDelegate(boolean fromNew, int form) {
        super(form);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return YardItemKinds.kindOf(item) == YardItemKinds.MARKER || YardItemKinds.kindOf(item) == YardItemKinds.USER;
    }
}
