/*
 * Dialog with a title, a content area and side buttons, whose Builder gathers texts, listeners,
 * cancelable and enabled flags into a CommonDialogParams object. create() builds the dialog and
 * hands that params object to its DialogViews holder. Nothing is drawn until show triggers
 * onCreate, which looks up the layout views and calls applyParams to render them. The Builder
 * keeps the dialog it created so dismiss2 and setRightButtonEnabled can act on it while it is
 * showing, and dismiss hides the soft keyboard before closing.
 */
package com.evmebex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.common.R;

/**
 *
 * 通过{@link CommonCustomDialog.Builder}来创建对象
 *
 */

public class CommonCustomDialog extends Dialog {
    /**
     * The keyboard is hidden first, while the dialog window and its focused view are still
     * attached.
     */
    @Override
    public void dismiss() {
        hideKeyboard();
        super.dismiss();
    }

    private DialogViews views = null;

    public CommonCustomDialog(Context context) {
        super(context, com.evmebex.common.R.style.common_dialog);
        views = new DialogViews();
    }

    /**
     * Does nothing when no view in the dialog has focus, because the focused view supplies the
     * window token.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    public static class Builder {
        private CommonDialogParams params = null;
        private CommonCustomDialog dialog = null;

        public Builder(Context context) {
            params = new CommonDialogParams(context);
        }

        public Builder setTitle(String title) {
            this.params.title = title;
            return this;
        }

        public Builder setLeftButton(String leftText, View.OnClickListener leftListener) {
            params.leftText = leftText;
            params.leftListener = leftListener;
            return this;
        }

        public Builder setRightButton(String rightText, View.OnClickListener rightListener) {
            params.rightText = rightText;
            params.rightListener = rightListener;
            return this;
        }

        public Builder setContentCallback(ContentCallback callback) {
            params.contentCallback = callback;
            return this;
        }

        /**
         * Each call builds a new dialog and replaces the Builder's reference; the params object is
         * shared rather than copied, so setter calls made before show still reach applyParams.
         */
        public CommonCustomDialog create() {
            dialog = new CommonCustomDialog(params.context);
            params.applyTo(dialog.views);
            return dialog;
        }

        public void dismiss() {
            dismiss2();
        }

        /**
         * 关闭正在显示的对话框
         */
        public void dismiss2() {
        	if (dialog != null && dialog.isShowing()) {
        		dialog.dismiss();
        		dialog = null;
        	}
        }
        
        /**
         * 右侧按钮是否可点击
         * @param enabled
         */
        public void setRightButtonEnabled(boolean enabled) {
            if (dialog != null && dialog.isShowing()) {
                dialog.setRightButtonEnabled(enabled);
            }
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        /**
         * Records the flag for a later render and also updates a dialog that is already showing.
         */
        public Builder setRightEnabled(boolean rightEnabled) {
            params.rightEnabled = rightEnabled;
            setRightButtonEnabled(rightEnabled);
            return this;
        }

        private static class CommonDialogParams {
            public Context context = null;
            public String title;
            public String leftText;
            public String rightText;
            public String buttonText;
            public View.OnClickListener leftListener = null;
            public View.OnClickListener rightListener = null;
            public View.OnClickListener singleListener = null;
            public boolean reservedFlag = false;
            public boolean cancelable = false;
            public boolean rightEnabled = true;
            public ContentCallback contentCallback;

            public CommonDialogParams(Context context) {
                this.context = context;
            }

            /**
             * Stores this object itself in the views, so later edits to the params are seen at
             * render time and setRightButtonEnabled reads rightListener live.
             */
            public void applyTo(DialogViews dialogViews) {
                dialogViews.params = this;
                dialogViews.cancelable = cancelable;
            }
        }
    }

    /**
     * Non-static inner class, so its calls to setCancelable and setRightButtonEnabled act on the
     * enclosing dialog.
     */
    private class DialogViews {
        private Builder.CommonDialogParams params = null;
        private TextView titleView = null;
        private TextView singleButton = null;
        private TextView leftButton = null;
        private TextView rightButton = null;
        private RelativeLayout oneButtonLayout = null;
        private RelativeLayout twoButtonLayout = null;
        private RelativeLayout contentLayout = null;
        private boolean cancelable = false;

        private DialogViews() {

        }

        private void applyParams() {
            if (titleView != null) {
                if (params.title == null || "".equalsIgnoreCase(params.title)) {
                    titleView.setVisibility(View.GONE);
                } else {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(params.title);
                }
            }

            // The one-button layout is used only when a singleButton view exists and buttonText is
            // non-empty; otherwise the two-button layout is shown.
            if (singleButton != null && !StringUtils.isEmpty(params.buttonText)) {
                oneButtonLayout.setVisibility(View.VISIBLE);
                twoButtonLayout.setVisibility(View.GONE);
                singleButton.setText(params.buttonText);
                singleButton.setOnClickListener(params.singleListener);
            } else {
                twoButtonLayout.setVisibility(View.VISIBLE);
                oneButtonLayout.setVisibility(View.GONE);
                if (leftButton != null) {
                    // Each side button is hidden unless it has both non-empty text and a listener.
                    if (params.leftText == null || "".equalsIgnoreCase(params.leftText)
                            || params.leftListener == null) {
                        leftButton.setVisibility(View.GONE);
                    } else {
                        leftButton.setText(params.leftText);
                        leftButton.setOnClickListener(params.leftListener);
                    }
                }

                if (rightButton != null) {
                    if (params.rightText == null || "".equalsIgnoreCase(params.rightText)
                            || params.rightListener == null) {
                        rightButton.setVisibility(View.GONE);
                    } else {
                        rightButton.setText(params.rightText);
                        rightButton.setOnClickListener(params.rightListener);
                    }
                }
            }

            // The callback receives the content container so the caller can add its own views once
            // the buttons are set up.
            if (params.contentCallback != null) {
                params.contentCallback.onContentReady(contentLayout);
            }
            setCanceledOnTouchOutside(cancelable);
            setCancelable(cancelable);
            // Runs last so that a false rightEnabled overrides the listener set above: the right
            // button is greyed and its listener removed.
            setRightButtonEnabled(params.rightEnabled);
        }
    }
    
    /**
     * Must run after onCreate has found rightButton; enabling reattaches params.rightListener, and
     * disabling leaves no listener.
     */
    public void setRightButtonEnabled(boolean enabled) {
        if (enabled) {
            views.rightButton.setTextColor(ResUtil.getColor(R.color.lyg_font_color_4));
            views.rightButton.setOnClickListener(views.params.rightListener);
        } else {
            views.rightButton.setTextColor(ResUtil.getColor(R.color.dark_B8BDC6));
            views.rightButton.setOnClickListener(null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_custom_dialog);
        // Views are looked up before applyParams, which reads them.
        views.titleView = (TextView) findViewById(R.id.title);

        views.contentLayout = (RelativeLayout) findViewById(R.id.dialog_content);

        views.leftButton = (TextView) findViewById(R.id.dialog_left_button);
        views.rightButton = (TextView) findViewById(R.id.dialog_right_button);
        views.singleButton = (TextView) findViewById(R.id.dialog_button);

        views.oneButtonLayout = (RelativeLayout) findViewById(R.id.dialog_one_button);
        views.twoButtonLayout = (RelativeLayout) findViewById(R.id.dialog_two_button);

        views.applyParams();
    }

    public interface ContentCallback{
        public void onContentReady(RelativeLayout contentLayout);
    }
}
