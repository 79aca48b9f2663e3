/*
 * Shows a dialog with a title, a message that may contain smileys, and one button, all set through
 * a Builder. The Builder stores values in CommonDialogParams; show() creates the dialog, copies
 * the values into its PraiseViewHolder with applyTo and then shows it, and onCreate, which Dialog
 * runs on the first show, finds the views and calls bindContent. Empty texts hide their views, the
 * button needs both text and a listener, and one cancelable flag controls both back-key and
 * outside-touch cancelling.
 */
package com.evmebex.android.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.chat.utils.SmileUtils;

public class CommonPraiseDialog extends Dialog {

    /**
     * Created in the constructor so that Builder.show() can fill it before the dialog is shown and
     * onCreate binds it.
     */
    private PraiseViewHolder viewHolder = null;

    public CommonPraiseDialog(Context context) {
        super(context, R.style.common_dialog);
        viewHolder = new PraiseViewHolder();
    }

    /**
     * Creates the dialog's content view.
     *
     * @param savedInstance The previously saved state, if it exists.
     */
    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.common_praise_dialog);
        viewHolder.titleView = (TextView) findViewById(R.id.dialog_name);
        viewHolder.messageView = (TextView) findViewById(R.id.dialog_num);
        viewHolder.buttonView = (TextView) findViewById(R.id.dialog_button);
        // Binds after all views are found; by then show() has already copied the Builder's values
        // into the holder.
        viewHolder.bindContent();
    }

    /**
     * Holds the values to display and the views they go into; bindContent joins the two.
     */
    private class PraiseViewHolder {

        public String title = "";
        public String message = "";
        public String buttonText = "";
        public boolean cancelOnTouchOutside = false;
        public View.OnClickListener buttonListener = null;
        private TextView titleView = null;
        private TextView messageView = null;
        private TextView buttonView = null;
        private RelativeLayout buttonContainer = null;
        private boolean cancelable = false;

        private void bindContent() {
            if (titleView != null) {
                // A null or empty title hides the title view.
                if (title == null || "".equalsIgnoreCase(title)) {
                    titleView.setVisibility(View.GONE);
                } else {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(title);
                }
            }
            if (messageView != null) {
                if (StringUtils.isEmpty(message)) {
                    messageView.setVisibility(View.GONE);
                } else {
                    messageView.setVisibility(View.VISIBLE);
                    // The message goes through SmileUtils.getSmiledText and is set as a spannable
                    // so the spans it returns are kept.
                    Spannable span = SmileUtils.getSmiledText(getContext(), message);
                    messageView.setText(span, TextView.BufferType.SPANNABLE);
                }
            }
            if (buttonView != null) {
                // The button hides when its text is null or empty or its listener is null;
                // otherwise it keeps the visibility given in the layout.
                if (buttonText == null || "".equalsIgnoreCase(buttonText) || buttonListener == null) {
                    buttonView.setVisibility(View.GONE);
                } else {
                    buttonView.setText(buttonText);
                    buttonView.setOnClickListener(buttonListener);
                }
            }

            // One flag drives both back-key and outside-touch cancelling. It defaults to false, so
            // neither dismisses the dialog unless setCancelable(true) was called.
            CommonPraiseDialog.this.setCanceledOnTouchOutside(cancelable);
            CommonPraiseDialog.this.setCancelable(cancelable);
        }
    }

    /**
     * setName is another name for setTitle and setContent for setMessage. show() creates and
     * shows the dialog.
     */
    public static class Builder {
        private CommonDialogParams params = null;

        public Builder(Context context) {
            params = new CommonDialogParams(context);
        }

        /**
         * 设置dialog title
         *
         * @param title
         * @return
         */
        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        /**
         * 设置dialog message
         *
         * @param message
         * @return 用于对dialog进行配置的builder
         */
        public Builder setMessage(String message) {
            params.message = message;
            return this;
        }

        /**
         * Sets the single button's text and click listener; both are needed for the button to
         * show.
         */
        public Builder setButton(String leftButtonText, View.OnClickListener clickListener) {
            params.buttonText = leftButtonText;
            params.buttonListener = clickListener;
            return this;
        }

        /**
         * applyTo must run before shareDialog.show(), because show triggers onCreate, which binds
         * whatever the holder holds at that moment; Builder changes made after this call do not
         * reach the dialog.
         */
        public CommonPraiseDialog show() {
            CommonPraiseDialog shareDialog = new CommonPraiseDialog(params.context);
            params.applyTo(shareDialog.viewHolder);
            shareDialog.show();
            return shareDialog;
        }

        public Builder setCancelable(boolean cancel) {
            params.cancelable = cancel;
            return this;
        }

        public Builder setName(String name) {
            return setTitle(name);
        }

        public Builder setContent(String content) {
            return setMessage(content);
        }

        /**
         * Defaults are empty texts, no listener and not cancelable.
         */
        private static class CommonDialogParams {
            public String title = "";
            public String message = "";
            public String buttonText = "";
            public View.OnClickListener buttonListener = null;
            public boolean cancelOnTouchOutside = false;
            public Context context = null;
            public boolean cancelable = false;

            public CommonDialogParams(Context context) {
                this.context = context;
            }

            /**
             * Copies each setting field by field into the holder of the newly created dialog.
             */
            public void applyTo(PraiseViewHolder viewHolder) {
                viewHolder.title = this.title;
                viewHolder.message = this.message;
                viewHolder.buttonText = this.buttonText;
                viewHolder.buttonListener = this.buttonListener;
                viewHolder.cancelOnTouchOutside = this.cancelOnTouchOutside;
                viewHolder.cancelable = cancelable;
            }
        }
    }
}
