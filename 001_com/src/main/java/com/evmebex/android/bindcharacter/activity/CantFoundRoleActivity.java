/*
 * Shows a fixed page titled with the can-not-find-character string. The only control it wires is
 * the header back button, which closes the page.
 */
package com.evmebex.android.bindcharacter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;

public class CantFoundRoleActivity extends BaseActivity
{
    /**
     * 初始化控件
     */
    @Override
    protected final void initViews()
    {
        TextView titleView = (TextView) findViewById(R.id.widget_page_title);
        ImageView backView = (ImageView) findViewById(R.id.widget_page_back_btn);
        // The shared header hides the back button unless it is made visible here, and clicks on it
        // go to this activity's onClick.
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);
        titleView.setText(getString(R.string.string_can_not_found_character));
    }
    
    /**
     * 初始化数据
     */
    @Override
    protected final void initData()
    {
    }

    /**
     * 按键监听
     */
    @Override
    public void onClick(View v) 
    {
        switch (v.getId())
        {
        case R.id.widget_page_back_btn:
            // Only the back button is registered with this listener, so any other id reaches the
            // default branch and does nothing.
            finish();
            break;
            
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_can_not_found_character);
    }
}
