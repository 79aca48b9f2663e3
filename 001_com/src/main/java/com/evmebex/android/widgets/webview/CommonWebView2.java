package com.evmebex.android.widgets.webview;

import android.content.Context;
import android.util.AttributeSet;

/** The web view of the news detail page; the same as {@link CommonWebView}. */
public class CommonWebView2 extends CommonWebView {

    public CommonWebView2(Context context) {
        super(context);
    }

    public CommonWebView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
