/*
 * Builds a toolbar with two checkbox tabs, cut and filter, of which one is shown as selected at a
 * time. It inflates its layout and binds the checkbox and layout fields. Checkbox clicks are
 * routed to cbFilterOnClick or cbCutOnClick, which update the tab visuals and then call the
 * ToolsListener set through setOnItemClickListener. setDefaultStatus chooses the starting tab, or
 * hides layouts, from a string tag. The listener must be set before either tab is chosen.
 */
package com.qualario.video.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualario.video.sdk.R;

public class TCToolsView extends FrameLayout implements View.OnClickListener {
    private ImageButton btnWord, btnTimeEffect, btnCut, btnPaster, btnFilter, btnMotionFilter, btnMusic;
    @BindView(R.id.cbFilter)
    protected CheckBox cbFilter;
    @BindView(R.id.cbCut)
    protected CheckBox cbCut;
    @BindView(R.id.layoutFilter)
    protected View layoutFilter;
    @BindView(R.id.layoutCut)
    protected View layoutCut;
    @BindView(R.id.viewStatusCut)
    protected View viewStatusCut;
    @BindView(R.id.viewStatusFilter)
    protected View viewStatusFilter;
    private com.qualario.video.sdk.widget.TCToolsView.ToolsListener listener;

    public TCToolsView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public TCToolsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TCToolsView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View rootView = inflate(getContext(), R.layout.layout_tools_view, this);
        // Binding must follow the inflate, because it looks up cbFilter, layoutCut and the other
        // ids inside the inflated views; inflating with this as root attaches the layout to this
        // view.
        ButterKnife.bind(this, rootView);
        btnTimeEffect = (ImageButton) rootView.findViewById(R.id.btn_time_effect);
        btnCut = (ImageButton) rootView.findViewById(R.id.btn_cut);
        btnMusic = (ImageButton) rootView.findViewById(R.id.btn_music);
        btnFilter = (ImageButton) rootView.findViewById(R.id.btn_filter);
        btnWord = (ImageButton) rootView.findViewById(R.id.btn_word);
        btnPaster = (ImageButton) rootView.findViewById(R.id.btn_paster);
        btnMotionFilter = (ImageButton) rootView.findViewById(R.id.btn_motion_filter);
        // All seven image buttons send their clicks to onClick(View) on this view.
        btnTimeEffect.setOnClickListener(this);
        btnCut.setOnClickListener(this);
        btnFilter.setOnClickListener(this);
        btnMusic.setOnClickListener(this);
        btnWord.setOnClickListener(this);
        btnPaster.setOnClickListener(this);
        btnMotionFilter.setOnClickListener(this);
    }

    /**
     * The visuals are updated before the listener is called, so the callback already sees cbFilter
     * checked and cbCut unchecked.
     */
    @OnClick(R.id.cbFilter)
    protected void cbFilterOnClick() {
        showFilterTab();
        listener.onFilterSelected();
    }

    @OnClick(R.id.cbCut)
    protected void cbCutOnClick() {
        showCutTab();
        listener.onCutSelected();
    }

    /**
     * A null tag throws NullPointerException, since Java switches on a String by calling its
     * hashCode. Of the listed tags, only "hide" neither selects a tab nor notifies the listener;
     * it leaves the checked states as they were.
     */
    public void setDefaultStatus(String tag) {
        switch (tag) {
            case "cut":
            // Default shares the "cut" branch, so any unlisted tag, such as "", selects the cut
            // tab and calls onCutSelected.
            default:
                cbCutOnClick();
                break;
            case "filter":
                cbFilterOnClick();
                break;
            case "cutOnly":
                cbCutOnClick();
                // The cut tab is selected first, which makes layoutFilter visible; only then is
                // the filter layout hidden, leaving cut as the only tab.
                layoutFilter.setVisibility(View.GONE);
                break;
            case "hide":
                layoutCut.setVisibility(View.GONE);
                layoutFilter.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }

    public void setOnItemClickListener(com.qualario.video.sdk.widget.TCToolsView.ToolsListener listener) {
        this.listener = listener;
    }

    private void showFilterTab() {
        // Both layouts are made visible again, which undoes a "cutOnly" or "hide" layout from
        // setDefaultStatus.
        layoutCut.setVisibility(VISIBLE);
        cbCut.setChecked(false);
        viewStatusCut.setBackgroundColor(Color.TRANSPARENT);
        cbFilter.setChecked(true);
        // 0xFFFFFFFF is opaque white in ARGB; it marks the selected tab's status bar, while the
        // other bar is cleared to transparent.
        viewStatusFilter.setBackgroundColor(0xFFFFFFFF);
        layoutFilter.setVisibility(VISIBLE);
    }

    private void showCutTab() {
        layoutFilter.setVisibility(VISIBLE);
        cbFilter.setChecked(false);
        viewStatusFilter.setBackgroundColor(Color.TRANSPARENT);
        layoutCut.setVisibility(VISIBLE);
        cbCut.setChecked(true);
        viewStatusCut.setBackgroundColor(0xffffffff);
    }

    /**
     * Both callbacks fire only after the matching tab has been drawn as selected.
     */
    public interface ToolsListener {
        void onCutSelected();

        void onFilterSelected();
    }
}
