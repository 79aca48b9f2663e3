/*
 * A modal loading indicator that draws a LoadingAnimator on a SurfaceView. The animation starts
 * when the dialog is shown and stops when it is dismissed. The cancel flags should be set before
 * show.
 */
package com.evmebex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.SurfaceView;

import com.evmebex.common.R;
import com.evmebex.widgets.LoadingAnimator;

public class LoadingDialog extends Dialog{

	private SurfaceView surfaceView;
	private LoadingAnimator loader;
	private boolean touchOutsideCancelable = true;

	public LoadingDialog(Context context) {
		super(context, R.style.common_dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progress_loading);

		surfaceView = (SurfaceView) findViewById(R.id.sv_main);
		// Built in onCreate, which super.show runs the first time, so loader stays null until the
		// first show.
		loader = new LoadingAnimator.Builder(surfaceView)
				.setCount(5)
				.setSize(80)
				.setStep(1)
				.build();
	}

	public LoadingDialog setTouchOutsideCancelable(boolean touchOutsideCancelable) {
		this.touchOutsideCancelable = touchOutsideCancelable;

		return this;
	}

	/** Whether the back key (and a touch outside) may close the dialog. */
	public void setCancelEnabled(boolean cancelable) {
		setCancelable(cancelable);
		this.touchOutsideCancelable = cancelable;
	}

	public void setCanCancel(boolean cancelable) {
		setCancelEnabled(cancelable);
	}

	@Override
	public void show() {
		super.show();

		try {
			loader.setLoading(true);
			loader.setSpeed(2);
			loader.setText("loading", 18);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Applied on every show, so setTouchOutsideCancelable only takes effect at the next show.
		setCanceledOnTouchOutside(touchOutsideCancelable);
	}
	@Override
	public void dismiss() {

		try {

			// Stops the animation before the window goes. An exception from either call is printed
			// and swallowed.
			loader.stop();
			super.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
