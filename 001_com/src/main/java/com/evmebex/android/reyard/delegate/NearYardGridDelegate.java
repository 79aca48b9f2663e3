package com.evmebex.android.reyard.delegate;

/**
 * Yards near the user, in the nearby list.
 */
public class NearYardGridDelegate extends RowDelegate {

    private final boolean fromFriends;

    public NearYardGridDelegate(boolean fromFriends, int form) {
        super(form);
        this.fromFriends = fromFriends;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return !fromFriends && YardItemKinds.kindOf(item) == YardItemKinds.YARD;
    }
}
