package com.evmebex.android.widgets.webview;

public interface OnActionListener {
}
