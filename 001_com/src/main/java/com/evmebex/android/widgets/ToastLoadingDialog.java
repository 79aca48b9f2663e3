/*
 * Shows a borderless loading dialog with an optional tip text and an animated progress image. The
 * tip and image are applied in show, after super.show has built the content view, and dismiss
 * stops any running animation before the dialog closes.
 */
package com.evmebex.android.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.StringUtils;

public class ToastLoadingDialog extends Dialog {
    private ImageView progressImage;
    private TextView loadingTip;
    private AnimationDrawable animationDrawable;
    /**
     * The constructor sets the defaults: cancel on outside touch, no custom image (id 0) and no
     * custom animation.
     */
    private boolean cancelableOnTouchOutside;
    private String tip;
    private int imageResId;
    private boolean animateCustom;

    public ToastLoadingDialog(Context context) {
        super(context, R.style.common_dialog);
        this.cancelableOnTouchOutside = true;
        this.imageResId = 0;
        this.animateCustom = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.toast_loading);
        this.progressImage = (ImageView)this.findViewById(R.id.progress_image);
        this.loadingTip = (TextView)this.findViewById(R.id.loading_tip);
    }

    @Override
    public void show() {
        // Dialog.show runs onCreate on first use, so calling it first makes sure progressImage and
        // loadingTip are bound before they are read below.
        super.show();
        // An empty tip leaves whatever text the layout defines.
        if(this.loadingTip != null && !StringUtils.isEmpty(this.tip)) {
            this.loadingTip.setText(this.tip);
        }

        if(this.progressImage != null) {
            // A positive resource id selects the custom image. It is animated only when
            // animateCustom is set, and in that case its drawable must be an AnimationDrawable or
            // the cast throws.
            if(this.imageResId > 0) {
                this.progressImage.setImageResource(this.imageResId);
                if(this.animateCustom) {
                    this.animationDrawable = (AnimationDrawable)this.progressImage.getDrawable();
                    if(this.animationDrawable != null) {
                        this.animationDrawable.start();
                    }
                }
            } else {
                // Without a custom image, the built-in progress animation is always shown and
                // started.
                this.progressImage.setImageResource(R.drawable.progress_bar_ani);
                this.animationDrawable = (AnimationDrawable)this.progressImage.getDrawable();
                if(this.animationDrawable != null) {
                    this.animationDrawable.start();
                }
            }
        }

        this.setCanceledOnTouchOutside(this.cancelableOnTouchOutside);
    }

    @Override
    public void dismiss() {
        // After the animation is stopped, the reference is cleared, so the next show fetches the
        // drawable again.
        if(this.animationDrawable != null) {
            if(this.animationDrawable.isRunning()) {
                this.animationDrawable.stop();
            }

            this.animationDrawable = null;
        }

        super.dismiss();
    }
}
