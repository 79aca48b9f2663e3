package com.evmebex.widgets.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ConvenientBanner<T> extends RelativeLayout {
    public ConvenientBanner(Context context) { super(context); }
    public ConvenientBanner(Context context, AttributeSet attrs) { super(context, attrs); }
}
