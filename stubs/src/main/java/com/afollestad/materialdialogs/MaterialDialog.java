/*
 * Stand-in for MaterialDialog of material-dialogs (the served build doesn't carry the obfuscated
 * Builder members the code calls): a Dialog with a title, a message and up to two buttons.
 * f() returns the dialog's view.
 */
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialDialog extends Dialog {

    private final LinearLayout view;

    private MaterialDialog(final Builder builder) {
        super(builder.context);
        Context context = builder.context;
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        if (builder.title != null) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextSize(18);
            view.addView(title);
        }
        if (builder.content != null) {
            TextView content = new TextView(context);
            content.setText(builder.content);
            view.addView(content);
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (builder.negativeText != null) {
            buttons.addView(button(context, builder.negativeText, builder.onNegative, DialogAction.NEGATIVE, builder.autoDismiss));
        }
        if (builder.positiveText != null) {
            buttons.addView(button(context, builder.positiveText, builder.onPositive, DialogAction.POSITIVE, builder.autoDismiss));
        }
        view.addView(buttons);
        setContentView(view);
        setCancelable(builder.cancelable);
    }

    private Button button(Context context, String text, final SingleButtonCallback callback,
                          final DialogAction action, final boolean autoDismiss) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClick(this, action);
            }
            if (autoDismiss) {
                dismiss();
            }
        });
        return button;
    }

    /** The dialog's view. */
    public View f() {
        return view;
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    /** a title, b message, c/d positive/negative text, a/b positive/negative callback, a auto dismiss, b cancelable, b() builds. */
    public static class Builder {

        private final Context context;
        private String title;
        private String content;
        private String positiveText;
        private String negativeText;
        private SingleButtonCallback onPositive;
        private SingleButtonCallback onNegative;
        private boolean autoDismiss = true;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder a(String title) {
            this.title = title;
            return this;
        }

        public Builder b(String content) {
            this.content = content;
            return this;
        }

        public Builder c(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder d(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder a(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder b(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder a(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder b(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MaterialDialog b() {
            return new MaterialDialog(this);
        }
    }
}
