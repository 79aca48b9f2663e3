package com.evmebex.widgets.bigimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.evmebex.android.widget.photoview.PhotoView;

/**
 * Shows a large picture (a bitmap or a resource) that can be zoomed with a pinch or a double tap
 * and moved when zoomed.
 */
public class LargeImageView extends PhotoView {

    public LargeImageView(Context context) {
        super(context);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    public void setImage(int resId) {
        setImageResource(resId);
    }
}
