/*
 * Shows a wrap-content popup from the popup_moment_collect layout that closes when its content is
 * tapped or the back key is pressed.
 */
package com.evmebex.android.reyard.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evmebex.android.R;

public class MomentCollectPopup extends PopupWindow {
    private Context context;

    public MomentCollectPopup(Context context) {
        super(context);
        this.context = context;
        final View view = LayoutInflater.from(this.context).inflate(R.layout.popup_moment_collect, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus lets the popup's content receive key events, which the back-key listener below
        // needs.
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background lets outside touches dismiss the popup on older Android releases.
        setBackgroundDrawable(new BitmapDrawable());

        // 监听此view的返回键事件
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed after dismissing; other keys return false and are passed on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    MomentCollectPopup.this.dismiss();
                    return true;
                }
                return false;
            }
        });

        // 监听此view的点击事件
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MomentCollectPopup.this.dismiss();
            }
        });

    }
}
