package com.evmebex.android.rebindgames.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.R;

/**
 * Section header of a game list: the name of the tag or group.
 */
public class HeaderHolder extends RecyclerView.ViewHolder {

    private final TextView titleView;

    public HeaderHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tag_name);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getGroupNameView() {
        return titleView;
    }
}
