package com.evmebex.android.news.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evmebex.android.R;

/**
 * The feedback menu above the secretary's bottom bar: help (tv_order) and feedback
 * (tv_feed_back). A tap closes it and hands on the id of the item tapped.
 */
public class FeedbackMenu extends PopupWindow {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int itemId);
    }

    public FeedbackMenu(Context context, final OnMenuItemClickListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_feedback_menu, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onMenuItemClick(v.getId());
                }
            }
        };
        getContentView().findViewById(R.id.tv_order).setOnClickListener(click);
        getContentView().findViewById(R.id.tv_feed_back).setOnClickListener(click);
    }

    /**
     * Opens the menu just above the anchor.
     */
    public void show(View anchor) {
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        showAsDropDown(anchor, 0, -anchor.getHeight() - content.getMeasuredHeight());
    }
}
