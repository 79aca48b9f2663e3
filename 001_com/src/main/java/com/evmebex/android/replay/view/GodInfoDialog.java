package com.evmebex.android.replay.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.replay.util.ChatLauncher;

/**
 * Tells the user which master took the order, with a button to chat with the master.
 */
public class GodInfoDialog extends Dialog {

    public GodInfoDialog(Context context, int themeResId, String godId, String godName) {
        super(context, themeResId);
        setContentView(R.layout.dialog_god_info);
        ((TextView) findViewById(R.id.tv_content)).setText(context.getString(R.string.order_taken_by_master, godName));
        View chat = findViewById(R.id.btn_chat);
        chat.setOnClickListener(v -> {
            ChatLauncher.startChat(getContext(), godId, godName);
            dismiss();
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }
}
