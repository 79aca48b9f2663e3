package com.evmebex.android.reyard.delegate;

/**
 * Moments of the user's friends, in the friends list.
 */
public class FriendYardDelegate extends FeedCardDelegate {

    private final boolean fromFriends;

    public FriendYardDelegate(boolean fromFriends, int form) {
        super(form, true);
        this.fromFriends = fromFriends;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return fromFriends && YardItemKinds.isFeed(item);
    }
}
