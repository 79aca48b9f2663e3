package com.evmebex.android.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RadiationView extends android.view.View {
    public RadiationView(Context context) { super(context); }
    public RadiationView(Context context, AttributeSet attrs) { super(context, attrs); }
}
