package com.evmebex.android.reyard.delegate;

/**
 * Moments posted near the user, in the nearby list.
 */
public class NearYardDelegate extends FeedCardDelegate {

    private final boolean fromFriends;

    public NearYardDelegate(boolean fromFriends, int form) {
        super(form, true);
        this.fromFriends = fromFriends;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return !fromFriends && YardItemKinds.isFeed(item);
    }
}
