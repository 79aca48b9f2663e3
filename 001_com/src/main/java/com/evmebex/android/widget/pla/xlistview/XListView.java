package com.evmebex.android.widget.pla.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of the picture choosers. Pulling to refresh and to load more can be switched on and
 * off; the choosers switch both off, so it lists like a plain ListView.
 */
public class XListView extends ListView {

    private boolean pullRefreshEnable;
    private boolean pullLoadEnable;

    public XListView(Context context) {
        super(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnable(boolean enable) {
        this.pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
    }
}
