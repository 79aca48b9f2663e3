package com.evmebex.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Shows a number as a row of digit pictures (for example the "x12" of a gift combo). The
 * pictures are given with {@link #setNumberImageResIds(int, int[])}: entries 0..9 are the digits,
 * an eleventh entry, if present, is the sign put in front of the number.
 */
public class NumberToImageView extends LinearLayout {

    private int[] numberImageResIds;
    private int imageHeight;

    public NumberToImageView(Context context) {
        this(context, null);
    }

    public NumberToImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * @param height height in px of each picture
     * @param resIds drawables of the digits 0..9, optionally followed by the prefix sign
     */
    public void setNumberImageResIds(int height, int[] resIds) {
        this.imageHeight = height;
        this.numberImageResIds = resIds;
    }

    public boolean isHasNumberImageRes() {
        return numberImageResIds != null && numberImageResIds.length >= 10;
    }

    /** Shows the number; 0 or less clears the view. */
    public void show(int number) {
        removeAllViews();
        if (number <= 0 || !isHasNumberImageRes()) {
            return;
        }
        if (numberImageResIds.length > 10) {
            addImage(numberImageResIds[10]);
        }
        String digits = Integer.toString(number);
        for (int i = 0; i < digits.length(); i++) {
            addImage(numberImageResIds[digits.charAt(i) - '0']);
        }
    }

    private void addImage(int resId) {
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setAdjustViewBounds(true);
        int width = LayoutParams.WRAP_CONTENT;
        if (resId != 0) {
            Drawable d = ContextCompat.getDrawable(getContext(), resId);
            iv.setImageDrawable(d);
            if (d != null && imageHeight > 0 && d.getIntrinsicHeight() > 0) {
                width = imageHeight * d.getIntrinsicWidth() / d.getIntrinsicHeight();
            }
        }
        addView(iv, new LayoutParams(width, imageHeight > 0 ? imageHeight : LayoutParams.WRAP_CONTENT));
    }
}
