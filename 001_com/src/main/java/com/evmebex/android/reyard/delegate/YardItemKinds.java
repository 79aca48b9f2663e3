package com.evmebex.android.reyard.delegate;

import android.text.TextUtils;

import com.evmebex.android.reyard.bean.FeedInfoBean;
import com.evmebex.android.reyard.bean.YardItemBean;

/**
 * What a row of a yard list is, for the delegates to pick the rows they draw: a moment (plain,
 * with a hot comment, a video, several pictures, or in a topic), a yard, a user, or the "last seen
 * here" marker (any other row without a moment is treated as a marker).
 */
public final class YardItemKinds {

    public static final int POST = 1;
    public static final int USER = 2;
    public static final int VIDEO = 3;
    public static final int YARD = 4;
    public static final int BANNER = 5;
    public static final int TOPIC = 6;
    public static final int MARKER = 7;
    public static final int HOT = 8;

    private YardItemKinds() {
    }

    public static int kindOf(Object row) {
        if (!(row instanceof YardItemBean)) {
            return MARKER;
        }
        YardItemBean item = (YardItemBean) row;
        if (!TextUtils.isEmpty(item.getLast())) {
            return MARKER;
        }
        FeedInfoBean feed = item.getFeedinfo();
        if (feed == null) {
            if (item.getYardinfo() != null) {
                return YARD;
            }
            if (item.getUserinfo() != null) {
                return USER;
            }
            return MARKER;
        }
        if (feed.getForum_videos() != null) {
            return VIDEO;
        }
        if (feed.getImages() != null && feed.getImages().size() > 1) {
            return BANNER;
        }
        if (item.getCommentinfo() != null) {
            return HOT;
        }
        if (!TextUtils.isEmpty(feed.getTopic_id())) {
            return TOPIC;
        }
        return POST;
    }

    /**
     * Any kind of moment.
     */
    public static boolean isFeed(Object row) {
        int kind = kindOf(row);
        return kind == POST || kind == VIDEO || kind == BANNER || kind == HOT || kind == TOPIC;
    }
}
