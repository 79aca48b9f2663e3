package com.evmebex.android.widgets.rich;

import android.view.View;

public class RichLinkSpan extends android.text.style.ClickableSpan {
    @Override public void onClick(View widget) { }
}
