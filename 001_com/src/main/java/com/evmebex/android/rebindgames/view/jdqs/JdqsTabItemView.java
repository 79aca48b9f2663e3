/*
 * Tab item view that inflates jdqs_tab_item into itself and offers setters for the title's text,
 * its size and its colour, while ignoring background colour requests.
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;

public class JdqsTabItemView extends LinearLayout {
    private TextView mTabItemTitleTV;
    private View mContainer;

    public JdqsTabItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.jdqs_tab_item,this,true);
        mTabItemTitleTV = (TextView) findViewById(R.id.tab_item_title_TV);
        mContainer = findViewById(R.id.mask);
    }

    /**
     * Left empty, so any call to set a background colour has no effect on this view.
     */
    @Override
    public void setBackgroundColor(int color) {

    }

    public void setTitle(String setTitle) {
        mTabItemTitleTV.setText(setTitle);
    }

    public void setTextSize(float textSize) {
        // The size is taken in dip rather than sp, so the title does not follow the system font
        // scale.
        mTabItemTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textSize);
    }

    public void setTextColor(int color) {
        mTabItemTitleTV.setTextColor(color);
    }
}
