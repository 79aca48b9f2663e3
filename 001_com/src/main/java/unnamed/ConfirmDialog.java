package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.R;

/**
 * A dialog with a title, a message and a confirm and a cancel button. A button's listener closes
 * the dialog itself when it should close. Built directly (a waiting message without cancel) or
 * through Builder / ConfirmDialogBuilder, which show it.
 */
public class ConfirmDialog extends Dialog {

    private final TextView titleText;
    private final TextView messageText;
    private final TextView confirmButton;
    private final TextView cancelButton;

    public ConfirmDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_confirm);
        titleText = (TextView) findViewById(R.id.confirm_title);
        messageText = (TextView) findViewById(R.id.confirm_message);
        confirmButton = (TextView) findViewById(R.id.confirm_positive);
        cancelButton = (TextView) findViewById(R.id.confirm_negative);
        titleText.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleText.setText(title);
        titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    /**
     * The confirm button's text; null hides the button.
     */
    public void setConfirmButtonText(String text) {
        setButton(confirmButton, text, null);
    }

    public void setHideCancel(boolean hide) {
        cancelButton.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    void setConfirmButton(String text, View.OnClickListener listener) {
        setButton(confirmButton, text, listener);
    }

    void setCancelButton(String text, View.OnClickListener listener) {
        setButton(cancelButton, text, listener);
    }

    private static void setButton(TextView button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private View.OnClickListener positiveListener;
        private String negativeText;
        private View.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Makes the dialog and shows it.
         */
        public ConfirmDialog show() {
            ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setConfirmButton(positiveText, positiveListener);
            dialog.setCancelButton(negativeText, negativeListener);
            dialog.show();
            return dialog;
        }

        public ConfirmDialog build() {
            return show();
        }
    }

    /**
     * The two-button confirm of the member and tag screens: the common dialog's builder
     * (setTitle, setMessage, setLeftButton, setRightButton, setSingleButton, create).
     */
    public static class DialogBuilder extends com.evmebex.android.widget.CommonDialog.Builder {
        public DialogBuilder(Context context) {
            super(context);
        }
    }

    /**
     * The fishing game's builder: setTitle, setMessage, setPositiveButton, setNegativeButton, then
     * show().
     */
    public static class ConfirmDialogBuilder {
        private final Builder builder;

        public ConfirmDialogBuilder(Context context) {
            builder = new Builder(context);
        }

        public ConfirmDialogBuilder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public ConfirmDialogBuilder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public ConfirmDialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public ConfirmDialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public ConfirmDialog show() {
            return builder.show();
        }
    }
}
