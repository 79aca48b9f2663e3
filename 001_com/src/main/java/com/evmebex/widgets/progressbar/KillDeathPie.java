package com.evmebex.widgets.progressbar;

import android.content.Context;
import android.util.AttributeSet;

public class KillDeathPie extends android.view.View {
    public KillDeathPie(Context context) { super(context); }
    public KillDeathPie(Context context, AttributeSet attrs) { super(context, attrs); }
}
