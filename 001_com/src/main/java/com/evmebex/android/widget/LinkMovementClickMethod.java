package com.evmebex.android.widget;

import com.evmebex.widgets.ClickableMovementMethod;

/**
 * Movement method of comment texts: taps on link spans (user names, topics, URLs) open the link,
 * other taps fall through to the row's own click listener.
 */
public class LinkMovementClickMethod extends ClickableMovementMethod {

    private static LinkMovementClickMethod sInstance;

    public static LinkMovementClickMethod getInstance() {
        if (sInstance == null) {
            sInstance = new LinkMovementClickMethod();
        }
        return sInstance;
    }
}
