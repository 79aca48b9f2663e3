/*
 * Wraps a MaterialDialog behind DialogInterface, guarding show, dismiss and cancel against a null
 * dialog or a mismatched showing state. Its Builder collects texts, click listeners and flags in
 * CommonDialogParams and turns them into a MaterialDialog only in create or show. Many setters are
 * aliases: message maps to content; confirm, right and single map to the positive button; cancel
 * and left map to the negative one. The Builder keeps the last MaterialDialog it built, which show
 * reuses and Builder.dismiss closes.
 */
package com.evmebex.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;

public class CommonDialog implements DialogInterface {

    /**
     * The wrapped dialog; it may be null, and every method here checks for that.
     */
    private MaterialDialog dialog;

    public CommonDialog(MaterialDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Shows only when not already showing, so repeated calls do not re-show the dialog.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        // A null wrapped dialog reports false instead of throwing.
        return dialog != null && dialog.isShowing() ? dialog.isShowing() : false;
    }

    public boolean isDialogShowing() {
        return isShowing();
    }

    public boolean isShowingDialog() {
        return isShowing();
    }

    public void showDialog() {
        show();
    }

    /** Whether back and outside touches close the dialog. */
    public void setCancelable(boolean cancelable) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
        }
    }

    @Override
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void cancel() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    public static class Builder {
        private CommonDialogParams params = null;
        /**
         * The dialog last built by create or show; show reuses it and dismiss targets it.
         */
        private MaterialDialog dialog;

        public Builder(Context context) {
            params = new CommonDialogParams(context);
        }

        public Builder setTitle(String title) {
            this.params.title = title;
            return this;
        }

        /**
         * The resource is resolved through ResUtil right away, so the title text is fixed at call
         * time.
         */
        public Builder setTitle(@StringRes int titleId) {
            this.params.title = ResUtil.getString(titleId);
            return this;
        }

        public Builder setContent(String content) {
            params.content = content;
            return this;
        }

        public Builder setMessage(String message) {
            return setContent(message);
        }

        public Builder setMessage(@StringRes int messageId) {
            return setContent(messageId);
        }

        public Builder setContent(@StringRes int contentId) {
            this.params.content = ResUtil.getString(contentId);
            return this;
        }

        public Builder setPositiveButton(String positiveText, View.OnClickListener positiveListener) {
            params.positiveText = positiveText;
            params.positiveListener = positiveListener;
            return this;
        }

        public Builder setPositiveButton(@StringRes int positiveTextId, View.OnClickListener positiveListener) {
            params.positiveText = ResUtil.getString(positiveTextId);
            params.positiveListener = positiveListener;
            return this;
        }

        public Builder setNegativeButton(String negativeText, View.OnClickListener negativeListener) {
            params.negativeText = negativeText;
            params.negativeListener = negativeListener;
            return this;
        }

        public Builder setNegativeButton(@StringRes int negativeTextId, View.OnClickListener negativeListener) {
            params.negativeText = ResUtil.getString(negativeTextId);
            params.negativeListener = negativeListener;
            return this;
        }

        public Builder setNeutralButton(String neutralText, View.OnClickListener neutralListener) {
            params.neutralText = neutralText;
            params.neutralListener = neutralListener;
            return this;
        }

        public Builder setNeutralButton(@StringRes int neutralTextId, View.OnClickListener neutralListener) {
            params.neutralText = ResUtil.getString(neutralTextId);
            params.neutralListener = neutralListener;
            return this;
        }

        /**
         * setCanceledOnTouchOutside writes this same field, so whichever of the two is called last
         * decides.
         */
        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        /** The confirm (positive) button. */
        public Builder setConfirmButton(String text, View.OnClickListener listener) {
            return setPositiveButton(text, listener);
        }

        /** The cancel (negative) button. */
        public Builder setCancelButton(String text, View.OnClickListener listener) {
            return setNegativeButton(text, listener);
        }

        /** The left (negative) button. */
        public Builder setLeftButton(String text, View.OnClickListener listener) {
            return setNegativeButton(text, listener);
        }

        /** The right (positive) button. */
        public Builder setRightButton(String text, View.OnClickListener listener) {
            return setPositiveButton(text, listener);
        }

        /** A dialog with one (positive) button. */
        public Builder setSingleButton(String text, View.OnClickListener listener) {
            // Only a positive button is set here; the dialog has a single button only if no
            // negative or neutral button is also configured.
            return setPositiveButton(text, listener);
        }

        public Builder setCanceledOnTouchOutside(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        /** Same as {@link #create()}. */
        public CommonDialog build() {
            return create();
        }

        /** Dismisses the dialog this builder showed, if any. */
        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        public Builder setAutoDismiss(boolean autoDismiss){
            params.autoDismiss = autoDismiss;
            return this;
        }

        /**
         * Builds the MaterialDialog only on the first call and reuses it afterwards, so setters
         * called after the first show or create are ignored until create runs again. Each call
         * returns a new wrapper around the same dialog.
         */
        public CommonDialog show() {
            if (dialog == null) {
                dialog = params.build();
            }
            dialog.show();
            return new CommonDialog(dialog);
        }

        /**
         * Always builds a fresh MaterialDialog and replaces the stored one; an earlier dialog is
         * not dismissed here, and Builder.dismiss no longer reaches it.
         */
        public CommonDialog create() {
            dialog = params.build();
            return new CommonDialog(dialog);
        }

        private static class CommonDialogParams {
            /**
             * Empty-string defaults let build skip every part that was never set.
             */
            public String title = "";
            public String content = "";
            public String negativeText = "";
            public String neutralText = "";
            public String positiveText = "";
            public String extraText = "";


            public View.OnClickListener negativeListener = null;
            public View.OnClickListener neutralListener = null;
            public View.OnClickListener positiveListener = null;
            public boolean unusedFlag = false;
            public Context context = null;
            public boolean autoDismiss = false;
            public boolean cancelable = false;

            public CommonDialogParams(Context context) {
                this.context = context;
            }

            /**
             * Builds a MaterialDialog from the params, passing each text only when it is
             * non-empty.
             */
            public MaterialDialog build() {
                MaterialDialog.Builder dialog = new MaterialDialog.Builder(context);
                if (title != null && !"".equalsIgnoreCase(title)) {
                    dialog.a(title);
                }

                if (!StringUtils.isEmpty(content)) {
                    dialog.b(content);
                }

                if (!StringUtils.isEmpty(positiveText)) {
                    // A positive button is added on its text alone; the listener is checked inside
                    // the callback, so a button without a listener still appears and runs no
                    // listener when pressed.
                    dialog.c(positiveText).a((materialDialog, dialogAction) -> {
                        if (positiveListener != null) {
                            positiveListener.onClick(materialDialog.f());
                        }
                    });
                }
                // A negative button needs both text and a listener.
                if (negativeText != null && !"".equalsIgnoreCase(negativeText) && negativeListener != null) {
                    dialog.d(negativeText);
                    dialog.b((materialDialog, dialogAction) -> {
                        negativeListener.onClick(materialDialog.f());
                    });
                }


                // Like the negative button, the neutral one is added only when it has both text
                // and a listener.
                if (neutralText != null && !"".equalsIgnoreCase(neutralText) && neutralListener != null) {
                    dialog.c(neutralText).a((materialDialog, dialogAction) -> {
                        neutralListener.onClick(materialDialog.f());
                    });
                }
                // cancelable and autoDismiss are passed on every build, so their false defaults
                // apply when they are never set.
                dialog.b(cancelable);
                dialog.a(autoDismiss);
                return dialog.b();
            }
        }
    }
}
