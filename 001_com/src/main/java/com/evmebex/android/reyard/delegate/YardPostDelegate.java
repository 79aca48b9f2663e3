package com.evmebex.android.reyard.delegate;

/**
 * Plain moments (text or one picture) of the featured and user lists; in the lists without the
 * marker delegate (fromNearOld), also the marker and user rows.
 */
public class YardPostDelegate extends FeedCardDelegate {

    private final boolean fromNearOld;

    public YardPostDelegate(boolean fromNearOld, boolean fromNew, int form, boolean scrollActivity) {
        super(form, true);
        this.fromNearOld = fromNearOld;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return YardItemKinds.kindOf(item) == YardItemKinds.POST || (fromNearOld && (YardItemKinds.kindOf(item) == YardItemKinds.MARKER
                || YardItemKinds.kindOf(item) == YardItemKinds.USER));
    }
}
