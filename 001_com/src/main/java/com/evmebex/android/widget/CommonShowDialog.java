package com.evmebex.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * A notice with a single button (for example "I see"). Build it with {@link Builder}.
 */
public class CommonShowDialog extends Dialog {

    private CharSequence content = "";
    private CharSequence buttonText;
    private View.OnClickListener buttonListener;

    public CommonShowDialog(Context context) {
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
        CharSequence text = buttonText != null ? buttonText : c.getString(android.R.string.ok);
        buttons.addView(SimpleDialogViews.button(c, text, SimpleDialogViews.ACCENT_COLOR, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        }));
        root.addView(buttons);
        setContentView(root);
        SimpleDialogViews.prepareWindow(getWindow());
    }

    public static class Builder {
        private final Context context;
        private CharSequence content = "";
        private CharSequence buttonText;
        private View.OnClickListener buttonListener;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContent(CharSequence content) {
            this.content = content == null ? "" : content;
            return this;
        }

        /** The single button; its listener decides whether to dismiss. */
        public Builder setRightButtonInterface(CharSequence text, View.OnClickListener listener) {
            this.buttonText = text;
            this.buttonListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CommonShowDialog create() {
            CommonShowDialog d = new CommonShowDialog(context);
            d.content = content;
            d.buttonText = buttonText;
            d.buttonListener = buttonListener;
            d.setCancelable(cancelable);
            d.setCanceledOnTouchOutside(cancelable);
            return d;
        }

        public CommonShowDialog show() {
            CommonShowDialog d = create();
            d.show();
            return d;
        }
    }
}
