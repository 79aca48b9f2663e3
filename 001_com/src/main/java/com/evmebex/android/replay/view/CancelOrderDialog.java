package com.evmebex.android.replay.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;

import android.app.Dialog;

/**
 * Asks the user why an order is cancelled; the commit hands the reason (maybe empty) on.
 */
public class CancelOrderDialog extends Dialog implements View.OnClickListener {

    public interface OnReasonListener {
        void onReason(String reason);
    }

    private final OnReasonListener listener;
    private EditText reasonEdit;

    public CancelOrderDialog(Context context, OnReasonListener listener) {
        super(context, R.style.Theme_dialog);
        this.listener = listener;
        initView(R.string.order_cancel_reason_title);
    }

    protected void initView(int titleRes) {
        setContentView(R.layout.dialog_order_reason);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext()) * 3 / 4;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
        ((TextView) findViewById(R.id.tv_title)).setText(titleRes);
        reasonEdit = (EditText) findViewById(R.id.et_reason);
        Button cancel = (Button) findViewById(R.id.btn_cancel);
        Button commit = (Button) findViewById(R.id.btn_commit);
        cancel.setOnClickListener(this);
        commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_commit) {
            String reason = reasonEdit.getText().toString().trim();
            if (listener != null) {
                listener.onReason(TextUtils.isEmpty(reason) ? "" : reason);
            }
        } else {
            dismiss();
        }
    }
}
