/*
 * Footer view holder for load-more rows, which looks up a layout, a text view and a progress bar
 * once at construction. Its state methods switch between loading, where the progress bar is shown,
 * and idle states that hide it; every state hides loadLayout. The static factories either wrap an
 * existing view or inflate a new one without attaching it.
 */
package com.evmebex.android.gamearea.itemdelegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.gamearea.base.ViewHolder;

public class MoreViewHolder extends ViewHolder {
    public LinearLayout loadLayout;
    private TextView loadText;
    private ProgressBar loadPro;

    public MoreViewHolder(Context context, View itemView) {
        super(context, itemView);
        // Views are cached right after super, so the state methods need no lookups; the layout
        // must contain load_layout, loading_text and loading_pro.
        initView();
    }


    public static MoreViewHolder createViewHolder(Context context, View itemView) {
        MoreViewHolder holder = new MoreViewHolder(context, itemView);
        return holder;
    }


    public static MoreViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false, so the caller's list attaches the row itself, while parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        MoreViewHolder holder = new MoreViewHolder(context, itemView);
        return holder;
    }

    private void initView() {
        loadLayout = (LinearLayout) getView(R.id.load_layout);
        loadText = (TextView) getView(R.id.loading_text);
        loadPro = (ProgressBar) getView(R.id.loading_pro);
    }


    public void moreLoading() {
        loadLayout.setVisibility(View.GONE);
        loadPro.setVisibility(View.VISIBLE);
        loadText.setText(R.string.a_0350);
    }


    /**
     * moreLoadDone and moreLoadInit set the same views to the same values.
     */
    public void moreLoadDone() {
        loadLayout.setVisibility(View.GONE);
        loadPro.setVisibility(View.GONE);
        loadText.setText(R.string.a_0352);
    }

    public void moreLoadInit() {
        loadLayout.setVisibility(View.GONE);
        loadPro.setVisibility(View.GONE);
        loadText.setText(R.string.a_0352);
    }
}
