/*
 * Builds a dialog for picking a game region on a wheel and reports the pick through
 * RegionSelectedListener. The constructor inflates the content, finds the wheel and wires the
 * previous and next buttons to onClick. getInstance shares one dialog per activity and
 * orientation, and dismiss drops it so the next call builds a new one. Callers fill the wheel with
 * setRegions and set a listener.
 */
package com.evmebex.android.rebindgames.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evmebex.android.R;
import com.evmebex.android.rebindgames.entity.GameRegionEntity;

import java.util.ArrayList;

public class ChooseBindGameRegionDialogBuilder extends NiftyDialogBuilder implements View.OnClickListener {

    private ChooseBindGameRegionWheel regionWheel;

    private static ChooseBindGameRegionDialogBuilder instance;

    public interface RegionSelectedListener {
        void onRegionSelected(String region);
    }

    private RegionSelectedListener listener;

    private Context context;
    private RelativeLayout layoutView;

    /**
     * Orientation seen by the last getInstance call; it starts at 1, the portrait value of
     * Configuration.
     */
    private static int orientation = 1;

    public ChooseBindGameRegionDialogBuilder(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initViews();
    }

    public ChooseBindGameRegionDialogBuilder(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * The cached dialog is reused only for the same context, in an unchanged orientation, while
     * that activity is not finishing; otherwise a new one is built. The Activity cast is reached
     * only when a cached dialog exists for that same context.
     */
    public static ChooseBindGameRegionDialogBuilder getInstance(Context context) {
        int newOrientation = (context).getResources().getConfiguration().orientation;
        if (orientation != newOrientation) {
            instance = null;
            orientation = newOrientation;
        }
        if (instance == null || instance.context != context || ((Activity) context).isFinishing()) {
            synchronized (ChooseBindGameRegionDialogBuilder.class) {
                if (instance == null || instance.context != context || ((Activity) context).isFinishing()) {
                    instance = new ChooseBindGameRegionDialogBuilder(context,
                            R.style.dialog_untran);
                }
            }
        }
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.bind_region_edit_dialog_coner);
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The content is inflated without a parent and becomes the custom view in setupButtons;
        // context must already be set, which both constructors do.
        layoutView = (RelativeLayout) inflater.inflate(R.layout.re_bind_game_region_selector_dialog_layout, null);

        regionWheel = (ChooseBindGameRegionWheel) layoutView
                .findViewById(R.id.aw_location_selector_wheel);
        setupButtons();
    }

    private void setupButtons() {
        // Passing 8, the value of View.GONE, hides the title.
        withSize(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
                .setPreviousClick(this).withPreviousText(context.getResources().getString(R.string.a_0160))
                .withPreviousTextColor("#b3b9c2")
                .setNextClick(this).withNextText(context.getResources().getString(R.string.a_0161))
                .withNextTextColor("#565656")
                .withTitleVisibility(8)
                .setTitleClick(this)
                .setCustomView(layoutView, context);
    }

    @Override
    public void onClick(View v) {
        // Only the next button reports the wheel's current region, and only when a listener is
        // set; both buttons dismiss, and other ids such as the title do nothing.
        switch (v.getId()) {
            case R.id.fl_dialog_title_next:
                if (listener != null) {
                    listener.onRegionSelected(regionWheel.getRegion());
                }
                dismiss();
                break;
            case R.id.fl_dialog_title_previous:
                dismiss();
                break;
        }
    }

    public void setListener(RegionSelectedListener listener) {
        this.listener = listener;
    }


    public void setRegions(ArrayList<GameRegionEntity> regions) {
        regionWheel.initView(regions);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the cache here means getInstance never hands out a dismissed dialog again.
        instance = null;
    }
}
