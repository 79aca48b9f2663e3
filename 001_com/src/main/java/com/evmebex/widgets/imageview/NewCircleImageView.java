package com.evmebex.widgets.imageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The circular image view of the chat room screens; it draws like CircleImageView.
 */
public class NewCircleImageView extends CircleImageView {

    public NewCircleImageView(Context context) {
        super(context);
    }

    public NewCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
