package com.evmebex.android.reyard.delegate;

/**
 * Yards the user's friends follow, in the friends list.
 */
public class FriendCardDelegate extends RowDelegate {

    private final boolean fromFriends;

    public FriendCardDelegate(boolean fromFriends, int form) {
        super(form);
        this.fromFriends = fromFriends;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return fromFriends && YardItemKinds.kindOf(item) == YardItemKinds.YARD;
    }
}
