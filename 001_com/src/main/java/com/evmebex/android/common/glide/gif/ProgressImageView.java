/*
 * Shows a picture with a large red percentage drawn over it, both children centred in this
 * RelativeLayout. The caller loads the picture into getImageView and reports progress through
 * setProgress. Only the two-argument constructor, the one layout inflation calls, creates the
 * children. With the other constructors getImageView returns null and setProgress has no text view
 * to write to.
 */
package com.evmebex.android.common.glide.gif;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ProgressImageView extends RelativeLayout {
    private ImageView mImageView;

    private TextView mProgressTextView;

    private int mProgress;

    public ProgressImageView(Context context) {
        super(context);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mImageView.setLayoutParams(params);
        addView(mImageView);

        mProgressTextView = new TextView(context);
        // setTextSize(float) takes scaled pixels, so the label grows with the user's font scale.
        mProgressTextView.setTextSize(50);
        mProgressTextView.setTextColor(Color.RED);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mProgressTextView.setLayoutParams(params);
        // Added after the image view, so it is drawn on top of the picture.
        addView(mProgressTextView);
    }

    public ProgressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProgressImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Nothing is clamped: 42 shows "42%", and 150 or -5 appear just as given.
     */
    public void setProgress(int progress){
        mProgress = progress;
        mProgressTextView.setText(mProgress + "%");
    }

    public ImageView getImageView(){
        return mImageView;
    }

}
