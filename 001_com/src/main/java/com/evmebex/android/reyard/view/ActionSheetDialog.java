package com.evmebex.android.reyard.view;

import android.content.Context;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.dialog.CommonListDialog;

/**
 * A bottom sheet with one destructive action (delete) and cancel; it shows as soon as it is made.
 * Choosing the action closes the sheet and calls the listener.
 */
public class ActionSheetDialog {

    public interface ActionSheetListener {
        void onConfirm();
    }

    private CommonListDialog dialog;

    public ActionSheetDialog(Context context, final ActionSheetListener listener) {
        this(context, context.getString(R.string.yard_action_delete), listener);
    }

    public ActionSheetDialog(Context context, String actionText, final ActionSheetListener listener) {
        CommonListDialog.Builder builder = new CommonListDialog.Builder(context);
        builder.addItem(new CommonListDialog.ListMenuItem(actionText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        }));
        dialog = builder.create();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
