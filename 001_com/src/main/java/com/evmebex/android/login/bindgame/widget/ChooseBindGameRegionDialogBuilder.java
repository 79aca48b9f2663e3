/*
 * Builds and caches a region-picker dialog whose body is a ChooseBindGameRegionWheel inflated from
 * a layout. getInstance hands out one shared dialog, building a new one when the orientation, the
 * Activity or its finishing state changes, and dismiss clears that cache so the next call builds
 * afresh. The previous control only closes the dialog, while the next control passes the wheel's
 * current region to the registered OnSaveChoosePainLister and then closes it.
 */
package com.evmebex.android.login.bindgame.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.evmebex.android.R;
import com.evmebex.android.rebindgames.widget.NiftyDialogBuilder;

public class ChooseBindGameRegionDialogBuilder extends NiftyDialogBuilder implements View.OnClickListener {

	private ChooseBindGameRegionWheel areasWheel;
	private Context context;
	private OnSaveChoosePainLister painLister;
	private RelativeLayout rlCustomLayout;
	/**
	 * Shared by getInstance and cleared by dismiss; mOrientation records the orientation the
	 * cached dialog was built for and starts as portrait.
	 */
	private static ChooseBindGameRegionDialogBuilder instance;
	private static int mOrientation = Configuration.ORIENTATION_PORTRAIT;

	public ChooseBindGameRegionDialogBuilder(Context context, int theme) {
		super(context, theme);
		this.context = context;
		initDialog();
	}

	public ChooseBindGameRegionDialogBuilder(Context context) {
		super(context);
		this.context = context;
		initDialog();
	}

	/**
	 * The context must be an Activity because of the cast in the checks. Example: a second call
	 * from the same Activity in the same orientation returns the cached dialog, but after a
	 * rotation mOrientation differs, so instance is dropped and rebuilt.
	 */
	public static ChooseBindGameRegionDialogBuilder getInstance(Context context) {
		int ort = context.getResources().getConfiguration().orientation;
		
		if (mOrientation!=ort) {
			mOrientation = ort;
			instance = null;
		}
		
		if (instance == null || instance.context != context
				|| ((Activity) context).isFinishing()) {
			// Checked again under the class lock so that two threads passing the first check
			// together build only one dialog.
			synchronized (ChooseBindGameRegionDialogBuilder.class) {
				if (instance == null || instance.context != context
						|| ((Activity) context).isFinishing()) {
					instance = new ChooseBindGameRegionDialogBuilder(context, R.style.dialog_untran);
				}
			}
		}
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setBackgroundDrawableResource(R.drawable.bind_region_edit_dialog_coner);
	}

	@SuppressLint("InflateParams")
	private void initDialog() {
		rlCustomLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.bind_game_region_selector_dialog_layout, null);
		areasWheel = (ChooseBindGameRegionWheel)rlCustomLayout.findViewById(R.id.aw_location_selector_wheel);
		setDialogProperties();
	}

	private void setDialogProperties() {
		this.withDialogWindows(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT).setDialogClick(this)
				.withPreviousText( context.getResources().getString(R.string.a_0160)).withPreviousTextColor("#b3b9c2")
				.setPreviousLayoutClick(this)
				.withNextText(context.getResources().getString(R.string.a_0161)).withNextTextColor("#565656")
				.withMessageMiss(View.GONE)
				.setNextLayoutClick(this)
				.setCustomView(rlCustomLayout,context);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fl_dialog_title_previous:
			dismiss();
			break;
		case R.id.fl_dialog_title_next:
			// The listener is optional; without one the dialog still closes. The region is read
			// before dismiss.
			if(painLister != null){
				painLister.onSaveChooseRegion(areasWheel.getRegion());
			}
			dismiss();
			break;

		default:
			break;
		}
	}

	public void setOnSaveChoosePainLister(OnSaveChoosePainLister lister) {
		this.painLister = lister;
	}

	public interface OnSaveChoosePainLister{
		void onSaveChooseRegion(String region);
	}

	/**
	 * Clearing instance makes the next getInstance build a new dialog instead of reusing a
	 * dismissed one.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		instance = null;
	}

}
