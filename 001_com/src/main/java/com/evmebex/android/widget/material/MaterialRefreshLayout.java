package com.evmebex.android.widget.material;

import android.content.Context;
import android.util.AttributeSet;

public class MaterialRefreshLayout extends android.widget.FrameLayout {
    public MaterialRefreshLayout(Context context) { super(context); }
    public MaterialRefreshLayout(Context context, AttributeSet attrs) { super(context, attrs); }
}
