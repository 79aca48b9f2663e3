package com.evmebex.android.widget.drawer;

import android.content.Context;
import android.util.AttributeSet;

public class DragLayout extends android.widget.FrameLayout {
    public DragLayout(Context context) { super(context); }
    public DragLayout(Context context, AttributeSet attrs) { super(context, attrs); }
}
