package com.evmebex.widgets.emoji;

import android.content.Context;
import android.util.AttributeSet;

public class EmojiKeyboard extends android.widget.LinearLayout {
    public EmojiKeyboard(Context context) { super(context); }
    public EmojiKeyboard(Context context, AttributeSet attrs) { super(context, attrs); }
}
