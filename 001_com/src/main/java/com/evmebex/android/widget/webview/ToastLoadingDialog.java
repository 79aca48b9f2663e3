/*
 * A loading dialog that shows a tip text and either a caller-chosen image or the default animated
 * spinner. The views exist only after onCreate, so the setters store the tip, image and
 * touch-outside choice in fields. show() then applies them and starts any animation, and dismiss()
 * stops the animation and drops it. setLoadingImage takes effect only on a later show().
 */
package com.evmebex.android.widget.webview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.utils.StringUtils;

public class ToastLoadingDialog extends Dialog {
	private ImageView progressImage;
	private TextView loadingTip;
	private String tip;
	private AnimationDrawable animation;
	private boolean cancelOnTouchOutside = true;
	private int imageResId;
	private boolean animated;

	public ToastLoadingDialog(Context context) {
		super(context, R.style.common_dialog);
		imageResId = 0;
		animated = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.toast_loading);
		progressImage = (ImageView) findViewById(R.id.progress_image);
		loadingTip = (TextView) findViewById(R.id.loading_tip);
    }

	@Override
    public void show() {
        super.show();
		// super.show() runs onCreate on first display, so the views are found before the stored
		// tip is applied here; an empty tip leaves the layout's own text.
		if (this.loadingTip != null && !StringUtils.isEmpty(this.tip)) {
			this.loadingTip.setText(this.tip);
		}
        if (progressImage != null) {
			// A resource id of 0, the default, selects the default spinner; with animated true,
			// the chosen drawable is cast to AnimationDrawable and started.
			if (imageResId > 0) {
				progressImage.setImageResource(imageResId);
				if (animated) {
					animation = (AnimationDrawable) progressImage
							.getDrawable();
					if (animation != null) {
						animation.start();
					}
				}
			} else {
				progressImage.setImageResource(R.drawable.progress_bar_ani);
				animation = (AnimationDrawable) progressImage
						.getDrawable();
				if (animation != null) {
					animation.start();
				}
			}
        }
        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

	@Override
	public void dismiss() {
		// The animation is stopped and cleared before the window closes, so the next show()
		// fetches the drawable again.
		if (this.animation != null) {
			if (animation.isRunning()) {
				animation.stop();
			}
			animation = null;
		}
		super.dismiss();
	}

	/** The text under the spinner, shown from the next {@link #show()} (or at once when showing). */
	public void setLoadingTip(String tip) {
		this.tip = tip;
		if (loadingTip != null && !StringUtils.isEmpty(tip)) {
			loadingTip.setText(tip);
		}
	}

	/** Whether a touch outside the dialog closes it. */
	public void setTouchCanceled(boolean cancel) {
		this.cancelOnTouchOutside = cancel;
		setCanceledOnTouchOutside(cancel);
	}

	/**
	 * A picture to show instead of the default spinner.
	 *
	 * @param animated whether the picture is an AnimationDrawable to start
	 */
	public void setLoadingImage(int imageResId, boolean animated) {
		this.imageResId = imageResId;
		this.animated = animated;
	}
}
