package com.evmebex.android.reyard.delegate;

/**
 * The "last seen here" marker of the nearby and friends lists.
 */
public class FriendListDelegate extends RowDelegate {

    public FriendListDelegate(boolean fromFriends, int form) {
        super(form);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return YardItemKinds.kindOf(item) == YardItemKinds.MARKER;
    }
}
