/*
 * Builds a popup from the popup_add_game layout that sizes itself to its content and takes focus.
 * It closes on the back key, on any tap on its content, and on taps outside it.
 */
package com.evmebex.android.me.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evmebex.android.R;

public class AddGamePopup extends PopupWindow {
    private Context context;

    public AddGamePopup(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_add_game, null);
        setContentView(view);
        this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focus is needed for the back-key listener below to receive key events while the popup is
        // showing.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // A non-null background lets the popup react to outside touches and dismiss on them.
        this.setBackgroundDrawable(new BitmapDrawable());
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    // Returning true consumes the back key, so it closes only the popup and goes
                    // no further.
                    return true;
                }
                return false;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
