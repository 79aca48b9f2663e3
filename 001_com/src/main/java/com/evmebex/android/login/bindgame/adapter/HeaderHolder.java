/*
 * Holds a section header of the game list, finding its tag-name text once at creation so binding
 * only sets the text.
 */
package com.evmebex.android.login.bindgame.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.R;

public class HeaderHolder extends RecyclerView.ViewHolder {

    private TextView tagNameView;

    public HeaderHolder(final View itemView) {
        super(itemView);
        initView();
    }

    private void initView() {
        tagNameView = (TextView) itemView.findViewById(R.id.tag_name);
    }

    public TextView getTagNameView() {
        return tagNameView;
    }

    /**
     * Only swaps the stored reference; the inflated layout is unchanged.
     */
    public void setTagNameView(TextView tagNameView) {
        this.tagNameView = tagNameView;
    }
}
