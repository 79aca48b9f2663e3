package com.evmebex.android.widgets.webview;

public class ProgressWebChromeClient extends android.webkit.WebChromeClient {
}
