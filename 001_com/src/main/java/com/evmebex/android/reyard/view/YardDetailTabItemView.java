/*
 * A single tab item that inflates a title TextView and a mask view into itself and carries a free
 * string key alongside its title.
 */
package com.evmebex.android.reyard.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;

public class YardDetailTabItemView extends LinearLayout {

    private TextView mTabItemTitle;
    private View mContainer;
    private String key;

    public YardDetailTabItemView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.view_yarddetail_tab_item,this,true);

        mTabItemTitle = this.findViewById(R.id.tab_item_title);

        mContainer = this.findViewById(R.id.mask);
    }


    /**
     * 设置tab项遮罩层的背景色，标题背景设为透明
     *
     * @param color
     */
    @Override
    public void setBackgroundColor(int color) {
        // Replaces the title's layout params with fresh wrap-content RelativeLayout params, which
        // discards any rules or margins the layout gave it. The color goes to the mask view, and
        // this view's own background is never set.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mTabItemTitle.setLayoutParams(layoutParams);
        mTabItemTitle.setBackgroundColor(Color.TRANSPARENT);
        mContainer.setBackgroundColor(color);
    }

    public void setTitle(String  title) {
        mTabItemTitle.setText(title);
    }

    /**
     * Reads back the displayed text rather than a stored field.
     */
    public String getTitle() {
        return mTabItemTitle.getText().toString();
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * The value is interpreted in dp, not sp, so the size does not follow the user's font scaling.
     */
    public void setTextSize(float dp) {
        this.mTabItemTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    public void setTextColor(int color) {
        mTabItemTitle.setTextColor(color);
    }
}
