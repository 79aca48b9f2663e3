package com.evmebex.widgets.keyboard;

import android.content.Context;
import android.util.AttributeSet;

public class BaseEmoticonsKeyBoard extends android.widget.LinearLayout {
    public BaseEmoticonsKeyBoard(Context context) { super(context); }
    public BaseEmoticonsKeyBoard(Context context, AttributeSet attrs) { super(context, attrs); }
}
