package com.evmebex.android.widget.urlspan;

import android.view.View;

public class UrlClickSpan extends android.text.style.ClickableSpan {
    @Override public void onClick(View widget) { }
}
