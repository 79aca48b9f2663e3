package com.evmebex.android.widget.linewraplistview;

import android.content.Context;
import android.util.AttributeSet;

public class CustomListView extends android.widget.ListView {
    public CustomListView(Context context) { super(context); }
    public CustomListView(Context context, AttributeSet attrs) { super(context, attrs); }
}
