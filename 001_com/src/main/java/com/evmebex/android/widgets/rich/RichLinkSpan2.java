package com.evmebex.android.widgets.rich;

import android.view.View;

public class RichLinkSpan2 extends android.text.style.ClickableSpan {
    @Override public void onClick(View widget) { }
}
