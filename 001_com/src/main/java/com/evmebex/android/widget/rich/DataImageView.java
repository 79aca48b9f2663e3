package com.evmebex.android.widget.rich;

import android.content.Context;
import android.util.AttributeSet;

public class DataImageView extends android.support.v7.widget.AppCompatImageView {
    public DataImageView(Context context) { super(context); }
    public DataImageView(Context context, AttributeSet attrs) { super(context, attrs); }
}
