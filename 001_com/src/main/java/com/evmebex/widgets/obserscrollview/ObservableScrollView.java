package com.evmebex.widgets.obserscrollview;

import android.content.Context;
import android.util.AttributeSet;

public class ObservableScrollView extends android.widget.ScrollView {
    public ObservableScrollView(Context context) { super(context); }
    public ObservableScrollView(Context context, AttributeSet attrs) { super(context, attrs); }
}
