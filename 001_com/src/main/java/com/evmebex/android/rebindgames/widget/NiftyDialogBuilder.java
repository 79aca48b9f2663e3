package com.evmebex.android.rebindgames.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;

/**
 * A dialog with a title row (a "previous" button, the title and a "next" button), an optional
 * message and a custom view below. The with.../set... calls configure it and return the builder.
 */
public class NiftyDialogBuilder extends Dialog {

    private LinearLayout rootView;
    private TextView previousView;
    private TextView titleView;
    private TextView nextView;
    private TextView messageView;
    private FrameLayout customPanel;
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    public NiftyDialogBuilder(Context context) {
        super(context);
        init(context);
    }

    public NiftyDialogBuilder(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    private void init(Context context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());

        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        previousView = new TextView(context);
        previousView.setId(R.id.fl_dialog_title_previous);
        previousView.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        nextView = new TextView(context);
        nextView.setId(R.id.fl_dialog_title_next);
        nextView.setPadding(padding, padding, padding, padding);
        titleRow.addView(previousView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleRow.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleRow.addView(nextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootView.addView(titleRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        messageView = new TextView(context);
        messageView.setPadding(padding, 0, padding, padding);
        messageView.setVisibility(View.GONE);
        rootView.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        customPanel = new FrameLayout(context);
        rootView.addView(customPanel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(rootView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.height = height;
            window.setAttributes(params);
        }
    }

    public NiftyDialogBuilder withSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public NiftyDialogBuilder withDialogWindows(int width, int height) {
        return withSize(width, height);
    }

    public NiftyDialogBuilder withTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public NiftyDialogBuilder withTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
        return this;
    }

    public NiftyDialogBuilder setTitleClick(View.OnClickListener listener) {
        titleView.setOnClickListener(listener);
        return this;
    }

    public NiftyDialogBuilder setDialogClick(View.OnClickListener listener) {
        rootView.setOnClickListener(listener);
        return this;
    }

    public NiftyDialogBuilder withMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
        return this;
    }

    public NiftyDialogBuilder withMessageMiss(int visibility) {
        messageView.setVisibility(visibility);
        return this;
    }

    public NiftyDialogBuilder withPreviousText(CharSequence text) {
        previousView.setText(text);
        return this;
    }

    public NiftyDialogBuilder withPreviousTextColor(String color) {
        previousView.setTextColor(Color.parseColor(color));
        return this;
    }

    public NiftyDialogBuilder setPreviousClick(View.OnClickListener listener) {
        previousView.setOnClickListener(listener);
        return this;
    }

    public NiftyDialogBuilder setPreviousLayoutClick(View.OnClickListener listener) {
        return setPreviousClick(listener);
    }

    public NiftyDialogBuilder withNextText(CharSequence text) {
        nextView.setText(text);
        return this;
    }

    public NiftyDialogBuilder withNextTextColor(String color) {
        nextView.setTextColor(Color.parseColor(color));
        return this;
    }

    public NiftyDialogBuilder setNextClick(View.OnClickListener listener) {
        nextView.setOnClickListener(listener);
        return this;
    }

    public NiftyDialogBuilder setNextLayoutClick(View.OnClickListener listener) {
        return setNextClick(listener);
    }

    /**
     * Puts the view into the custom panel, in place of any earlier one.
     */
    public NiftyDialogBuilder setCustomView(View view, Context context) {
        customPanel.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        customPanel.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }
}
