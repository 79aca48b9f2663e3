/*
 * An empty-state panel with three modes, each shown alone: a plain message, a not-bound prompt
 * with a button, and a not-public prompt with a button and a description. Views are looked up once
 * at construction. Each setter makes the panel visible, shows its own section, hides the other
 * two, then fills that section's texts and click handler. setHideAllView hides all three sections
 * and the panel itself.
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;

public class JdqsEmptyLayout extends FrameLayout {

    private View rootView;
    private Context mContext;

    private TextView emptyDataT;

    private TextView noBindTitle;
    private TextView goBindBtn;
    private LinearLayout noBindLayout;

    private TextView noPublicTitle;
    private TextView goPublicBtn;
    private TextView noPublicDesc;
    private LinearLayout noPublicLayout;

    public JdqsEmptyLayout(@NonNull Context context) {
        this(context, null);
    }

    public JdqsEmptyLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so the view lookups run once.
     */
    public JdqsEmptyLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;

        // Inflated with attachToRoot true, so rootView is this frame and the lookups search its
        // children.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.view_jdqs_empty, this, true);
        emptyDataT = rootView.findViewById(R.id.jdqs_empty_data);

        noBindTitle = rootView.findViewById(R.id.no_bind_title);
        goBindBtn = rootView.findViewById(R.id.go_bind_btn);
        noBindLayout = rootView.findViewById(R.id.jdqs_no_bind_layout);

        noPublicTitle = rootView.findViewById(R.id.no_public_title);
        goPublicBtn = rootView.findViewById(R.id.go_public_btn);
        noPublicDesc = rootView.findViewById(R.id.no_public_desc);
        noPublicLayout = rootView.findViewById(R.id.jdqs_no_public);
    }

    public void setEmptyData(String emptyData) {
        // Shows this view as well, so a single call undoes an earlier setHideAllView.
        setVisibility(View.VISIBLE);
        emptyDataT.setVisibility(View.VISIBLE);
        noBindLayout.setVisibility(GONE);
        noPublicLayout.setVisibility(GONE);
        emptyDataT.setText(emptyData);
    }

    /**
     * detail goes to the title and btnDesc to the button; the listener replaces any earlier one on
     * that button.
     */
    public void setNoBindAccount(String detail, String btnDesc, OnClickListener onClickListener) {
        setVisibility(View.VISIBLE);
        emptyDataT.setVisibility(GONE);
        noBindLayout.setVisibility(VISIBLE);
        noPublicLayout.setVisibility(GONE);
        noBindTitle.setText(detail);
        goBindBtn.setText(btnDesc);
        goBindBtn.setOnClickListener(onClickListener);
    }

    /**
     * The argument names do not match the fields: jumpDetail labels the button and title fills the
     * description line.
     */
    public void setNoPublicData(String publicTitle, String jumpDetail, String title, OnClickListener onClickListener) {
        setVisibility(View.VISIBLE);
        emptyDataT.setVisibility(GONE);
        noBindLayout.setVisibility(GONE);
        noPublicLayout.setVisibility(VISIBLE);
        noPublicTitle.setText(publicTitle);
        goPublicBtn.setText(jumpDetail);
        noPublicDesc.setText(title);
        goPublicBtn.setOnClickListener(onClickListener);
    }

    /**
     * Hides the sections as well as the panel, so a later setVisibility(VISIBLE) on its own shows
     * an empty frame.
     */
    public void setHideAllView(){
        emptyDataT.setVisibility(GONE);
        noBindLayout.setVisibility(GONE);
        noPublicLayout.setVisibility(GONE);
        setVisibility(GONE);
    }
}
