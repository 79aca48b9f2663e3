/*
 * ImageView that scales its drawable to fill one or both view dimensions and crops the overflow
 * through the image matrix. The crop type and alignment come from XML attributes or the setters,
 * and a crop type of 0 or more switches the view to MATRIX scaling so the matrix built in
 * onMeasure is honoured. While measuring, it computes a width scale, a height scale or both and
 * keeps the larger. It sizes the other dimension from layout params and max size, then sets the
 * scale-and-offset matrix together with the measured size.
 */
package com.github.ixvonia.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.ixvonia.jcropimageview.R;

public class JCropImageView extends ImageView {

    /**
     * -1 leaves cropping off; 0 fits width, 1 fits whichever dimension needs the larger scale, and
     * 2 and above fit height.
     */
    private int mCropType = -1;
    /**
     * Read differently per axis: vertical offsets use 1 for bottom and 2 or more for centre, while
     * horizontal ones centre for any value up to 2 and use 4 for the right edge. So the default 0
     * means top when cropping vertically but centre when cropping horizontally.
     */
    private int mCropAlign = 0;

    public JCropImageView(Context context) {
        super(context);
        initFromAttributes(context, null, 0, 0);
    }

    public JCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs, 0, 0);
    }

    public JCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(context, attrs, defStyle, 0);
    }

    private void initFromAttributes(Context context, AttributeSet attrs, int defStyle, int defRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JCropImageView, defStyle, defRes);

        mCropType = a.getInt(R.styleable.JCropImageView_cropType, mCropType);
        mCropAlign = a.getInt(R.styleable.JCropImageView_cropAlign, mCropAlign);

        a.recycle();

        this.setCropType(mCropType);
    }

    public void setCropType(int cropType) {
        mCropType = cropType;
        // Values below 0 leave the current scale type as it is rather than restoring an earlier
        // one.
        if (mCropType > -1) {
            setScaleType(ScaleType.MATRIX);
        }
    }

    public void setCropAlign(int cropAlign) {
        mCropAlign = cropAlign;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dy = 0;
        Drawable d = getDrawable();
        if (d != null && mCropType > -1) {
            int dw = d.getIntrinsicWidth();
            int dh = d.getIntrinsicHeight();

            float wScale = 0f;
            float hScale = 0f;
            int w = 0;
            int h = 0;
            // drawable size when scaled to fit the width or the height
            int scaledH = 0;
            int scaledW = 0;

            if (mCropType <= 1) {
                w = MeasureSpec.getSize(widthMeasureSpec);
                // For wrap_content the drawable is never upscaled: a 100 px wide image in a 400 px
                // spec keeps width 100 and scale 1.
                if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && dw < w) {
                    w = dw;
                }

                wScale = (float) w / dw;
                scaledH = (int) (dh * wScale);
            }

            if (mCropType >= 1) {
                h = MeasureSpec.getSize(heightMeasureSpec);
                if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT && dh < h) {
                    h = dh;
                }

                hScale = (float) h / dh;
                scaledW = (int) (dw * hScale);
            }

            int dx;
            float scale;

            // Ties go to the height branch; crop type 0 leaves hScale at 0, so it takes this width
            // branch whenever its width scale is positive.
            if (wScale > hScale) {
                int mh = getMaxHeight();
                h = getLayoutParams().height;
                // -1 is MATCH_PARENT and zero or more is an exact size; anything lower, such as
                // WRAP_CONTENT, falls back to the max height.
                if (h >= -1) {
                    if (h == ViewGroup.LayoutParams.MATCH_PARENT) {
                        h = MeasureSpec.getSize(heightMeasureSpec);
                    }
                    if (h >= mh) {
                        h = mh;
                    }
                } else {
                    h = mh;
                }

                // The view shrinks to the scaled image when the image would be shorter than the
                // available height.
                if (scaledH <= h) {
                    h = scaledH;
                }
                // Example: a 200x400 drawable with width 400, height 500 and align 2 gives scale
                // 2, scaledH 800 and dy (int)(-300*.5+.5) = -149, centring the crop. Align 1 gives
                // -299, showing the bottom, and other values show the top.
                if (mCropAlign >= 2) {
                    dy = (int) ((h - scaledH) * .5f + .5f);
                } else if (mCropAlign == 1) {
                    dy = (int) ((h - scaledH) * 1.f + .5f);
                } else {
                    dy = 0;
                }
                dx = 0;
                scale = wScale;
            } else {
                int mw = getMaxWidth();
                w = getLayoutParams().width;
                if (w >= -1) {
                    if (w == ViewGroup.LayoutParams.MATCH_PARENT) {
                        w = MeasureSpec.getSize(widthMeasureSpec);
                    }
                    if (w >= mw) {
                        w = mw;
                    }
                } else {
                    w = mw;
                }

                if (scaledW <= w) {
                    w = scaledW;
                }
                if (mCropAlign <= 2) {
                    dx = (int) ((w - scaledW) * .5f + .5f);
                } else if (mCropAlign == 4) {
                    dx = (int) ((w - scaledW) * 1.f + .5f);
                } else {
                    dx = 0;
                }
                scale = hScale;
            }

            Matrix matrix = getImageMatrix();
            // setScale replaces whatever the matrix held, so the translation added after it is the
            // only offset.
            matrix.setScale(scale, scale);
            matrix.postTranslate(dx, dy);
            setImageMatrix(matrix);

            setMeasuredDimension(w, h);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
