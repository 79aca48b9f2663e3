package com.evmebex.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * A message with a left and a right button (for example "cancel" and "confirm"). Build it with
 * {@link Builder}; the listeners decide whether to dismiss the dialog.
 */
public class CommonMsgDialog extends Dialog {

    private CharSequence content = "";
    private CharSequence leftText;
    private CharSequence rightText;
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;

    public CommonMsgDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context c = getContext();
        LinearLayout root = SimpleDialogViews.root(c);
        root.addView(SimpleDialogViews.message(c, content));
        root.addView(SimpleDialogViews.hLine(c));
        LinearLayout buttons = new LinearLayout(c);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (leftText != null) {
            buttons.addView(SimpleDialogViews.button(c, leftText, SimpleDialogViews.TEXT_COLOR, wrap(leftListener)));
        }
        if (leftText != null && rightText != null) {
            buttons.addView(SimpleDialogViews.vLine(c));
        }
        if (rightText != null) {
            buttons.addView(SimpleDialogViews.button(c, rightText, SimpleDialogViews.ACCENT_COLOR, wrap(rightListener)));
        }
        root.addView(buttons);
        setContentView(root);
        SimpleDialogViews.prepareWindow(getWindow());
    }

    private View.OnClickListener wrap(final View.OnClickListener l) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (l != null) {
                    l.onClick(v);
                } else {
                    dismiss();
                }
            }
        };
    }

    public static class Builder {
        private final Context context;
        private CharSequence content = "";
        private CharSequence leftText;
        private CharSequence rightText;
        private View.OnClickListener leftListener;
        private View.OnClickListener rightListener;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContent(CharSequence content) {
            this.content = content == null ? "" : content;
            return this;
        }

        public Builder setLeftButtonInterface(CharSequence text, View.OnClickListener listener) {
            this.leftText = text;
            this.leftListener = listener;
            return this;
        }

        public Builder setRightButtonInterface(CharSequence text, View.OnClickListener listener) {
            this.rightText = text;
            this.rightListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CommonMsgDialog create() {
            CommonMsgDialog d = new CommonMsgDialog(context);
            d.content = content;
            d.leftText = leftText;
            d.rightText = rightText;
            d.leftListener = leftListener;
            d.rightListener = rightListener;
            d.setCancelable(cancelable);
            d.setCanceledOnTouchOutside(cancelable);
            return d;
        }

        /** Creates and shows the dialog. */
        public CommonMsgDialog show() {
            CommonMsgDialog d = create();
            d.show();
            return d;
        }
    }
}
