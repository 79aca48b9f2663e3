package com.evmebex.android.me.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evmebex.android.R;

/**
 * How complete the profile is: a bar and its percentage.
 */
public class InfoProgressView extends LinearLayout {

    ProgressBar progressBar;
    TextView progress;

    public InfoProgressView(Context context) {
        this(context, null);
    }

    public InfoProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.me_info_progress, this);
        ButterKnife.bind(this);
        progressBar.setMax(100);
    }

    /**
     * @param percent 0 to 100
     * @param animate moves the bar from its current value instead of jumping
     */
    public void setProgress(int percent, boolean animate) {
        int value = Math.max(0, Math.min(100, percent));
        if (animate) {
            ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), value).setDuration(300).start();
        } else {
            progressBar.setProgress(value);
        }
        progress.setText(value + "%");
    }
}
