/*
 * Shows a loading dialog with a frame-animated image and an optional line of text. Callers chain
 * setLoadingMessage and setTouchCanceled before show(), which applies both and starts the
 * animation. dismiss() stops the animation and forgets the message, so the message has to be set
 * again before each show.
 */
package com.evmebex.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.utils.StringUtils;

public class BigLoadingDialog extends Dialog {

	private TextView tvMessage;
	private ImageView ivAnimation;
	/**
	 * Text for the next show; null or empty hides the message line.
	 */
	private String mMessageStr = null;
	private boolean isTouchCancel = true;

	public BigLoadingDialog(Context context) {
		super(context, R.style.common_dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_progress_dialog);
		tvMessage = (TextView) findViewById(R.id.tv_message);
		ivAnimation = (ImageView) findViewById(R.id.iv_progress_dialog);
	}

	public BigLoadingDialog setLoadingMessage(String message) {
		this.mMessageStr = message;
		return this;
	}

	public BigLoadingDialog setTouchCanceled(boolean isTouchCancel) {
		this.isTouchCancel = isTouchCancel;
		return this;
	}

	/**
	 * The views are looked up in onCreate, which runs inside the first super.show(), so the text
	 * is filled in only after that call. An empty or null message hides the line with INVISIBLE,
	 * which keeps its space in the layout.
	 */
	@Override
	public void show() {
		setCanceledOnTouchOutside(isTouchCancel);
		super.show();
		if (this.tvMessage != null) {
			if (!StringUtils.isEmptyOrNull(this.mMessageStr)) {
				this.tvMessage.setText(this.mMessageStr);
				this.tvMessage.setVisibility(View.VISIBLE);
			} else {
				this.tvMessage.setVisibility(View.INVISIBLE);
			}
		}

		// The animation drawable is set and started on every show, and dismiss() stops it.
		ivAnimation.setImageResource(R.drawable.common_loading_ani);
		((AnimationDrawable) ivAnimation.getDrawable()).start();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		this.mMessageStr = null;
		if (this.tvMessage != null) {
			this.tvMessage.setVisibility(View.INVISIBLE);
		}
		if (this.ivAnimation != null) {
			((AnimationDrawable) ivAnimation.getDrawable()).stop();
		}
	}

}
