package com.evmebex.android.reyard.delegate;

/**
 * Users near the user (or friends to add), in the nearby and friends lists.
 */
public class NearbyUserDelegate extends RowDelegate {

    public NearbyUserDelegate(boolean fromFriends, int form) {
        super(form);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return YardItemKinds.kindOf(item) == YardItemKinds.USER;
    }
}
