/*
 * Tab item view that inflates jdqs_personal_tab_item and keeps its title TextView and mask view.
 * It exposes setters for the text, size and color, plus a caller-defined key string that tab code
 * reads back with getKey.
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;

public class JdqsPersonalTabItemView extends LinearLayout {
    private String key;
    private TextView mTabItemTitleTV;
    private View mContainer;

    public JdqsPersonalTabItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.jdqs_personal_tab_item, this, true);
        mTabItemTitleTV = findViewById(R.id.tab_item_title_TV);
        mContainer = findViewById(R.id.mask);
    }

    /**
     * Overrides the view's own background. The color goes to the mask container, and the title is
     * reset to wrap_content with RelativeLayout params and a transparent background so the
     * container color shows behind it.
     */
    @Override
    public void setBackgroundColor(int color) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        mTabItemTitleTV.setLayoutParams(params);
        mTabItemTitleTV.setBackgroundColor(Color.TRANSPARENT);
        mContainer.setBackgroundColor(color);
    }

    public void setTitle(String str) {
        mTabItemTitleTV.setText(str);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * The size is read in dp, so 14 gives 14dp whatever the user's font scale is.
     */
    public void setTextSize(float size) {
        mTabItemTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP,size);
    }

    public void setTextColor(int color) {
        mTabItemTitleTV.setTextColor(color);
    }
}
