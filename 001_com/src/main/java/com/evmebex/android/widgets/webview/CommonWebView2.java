package com.evmebex.android.widgets.webview;

import android.content.Context;
import android.util.AttributeSet;

public class CommonWebView2 extends android.webkit.WebView {
    public CommonWebView2(Context context) { super(context); }
    public CommonWebView2(Context context, AttributeSet attrs) { super(context, attrs); }
}
