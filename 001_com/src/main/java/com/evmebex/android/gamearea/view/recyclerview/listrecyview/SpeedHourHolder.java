/*
 * Holds the circle background, round avatar and name views of one quick-match list item, looked up
 * once when the holder is built.
 */
package com.evmebex.android.gamearea.view.recyclerview.listrecyview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.widgets.imageview.CircleImageView;

/**
 * 极速匹配的头像
 */
class SpeedHourHolder extends RecyclerView.ViewHolder {

    LinearLayout speedView;
    CircleImageView speedImage;
    TextView speedName;

    public SpeedHourHolder(View itemView) {
        super(itemView);
        this.speedView = (LinearLayout) itemView.findViewById(R.id.game_area_speed_menu_item_circle_bg);
        this.speedImage = (CircleImageView) itemView.findViewById(R.id.speed_image);
        this.speedName = (TextView) itemView.findViewById(R.id.speed_name);
        // Tagging the view with this holder lets code that has only the view reach its cached
        // children.
        itemView.setTag(this);
    }
}
