package com.evmebex.widgets.rich;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The picture of a rich text part; it keeps the part it shows.
 */
public class DataImageView extends AppCompatImageView {

    private RichEditData imageData;

    public DataImageView(Context context) {
        super(context);
    }

    public DataImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditData getImageData() {
        return imageData;
    }

    public void setImageData(RichEditData imageData) {
        this.imageData = imageData;
    }
}
