package com.evmebex.android.widgets.webview;

public class JsBridge {
}
