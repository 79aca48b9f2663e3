/*
 * Shows a gift-redeem dialog with a title, a code, a receive button and a close button, sized to
 * four fifths of the screen width. The constructor inflates the layout and binds the views at
 * once, so the text setters work before show. Close, receive and a long press on the code each
 * call the matching listener method, if one is set, and then dismiss. The two setListener
 * overloads write the same field, either a GiftActionListener directly or an adapter over the web
 * OnActionListener, and the last call wins.
 */
package com.evmebex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.common.R;

public class GiftReceiveDialog extends Dialog {

    private Context context;

    private RelativeLayout promptLayout;
    private TextView promptText;

    private ImageView closeButton;
    private TextView titleText;
    private TextView codeText;
    private TextView msgText;
    private TextView receiveButton;

    public GiftReceiveDialog(@NonNull Context context) {
        // Uses the shared common_dialog theme.
        this(context, R.style.common_dialog);
    }

    public GiftReceiveDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Division happens before multiplication. A width of 1080 gives 216 × 4 = 864, and 1082
        // also gives 864 because the remainder is dropped.
        lp.width = DeviceUtils.getScreenWidth(this.context) / 5 * 4;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setWindowAnimations(R.style.listDialogWindowAnim);
        window.setAttributes(lp);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_gift_receive, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // setContentView has already run, so the bound views exist as soon as the constructor
        // returns.
        bindViews(view);
    }

    private void bindViews(View view) {
        promptLayout = (RelativeLayout) view.findViewById(R.id.gift_prompt_layout);
        promptText = (TextView) view.findViewById(R.id.gift_prompt_text);
        closeButton = (ImageView) view.findViewById(R.id.fork_dialog_btn);
        titleText = (TextView) view.findViewById(R.id.gift_title_text);
        codeText = (TextView) view.findViewById(R.id.gift_code_text);
        msgText = (TextView) view.findViewById(R.id.gift_msg_text);
        receiveButton = (TextView) view.findViewById(R.id.gift_receive_btn);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the dialog still dismisses.
                if (null != listener) {
                    listener.onClose();
                }

                dismiss();
            }
        });

        receiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onReceive();
                }

                dismiss();
            }
        });

        codeText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if (null != listener) {
                    listener.onCodeLongClick();
                }

                dismiss();

                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    public void setTitleText(String text) {

        // Guards against a missing view in the inflated layout.
        if (null != titleText) {
            titleText.setText(text);
        }
    }

    /** The gift's name, shown as the title. */
    public void setGiftName(String name) {
        setTitleText(name);
    }

    /** The gift's redeem code. */
    public void setGiftKey(String key) {
        setCodeText(key);
    }

    public void setCodeText(String text) {

        if (null != codeText) {
            codeText.setText(text);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Both setListener overloads write this field, so whichever was called last is used.
     */
    private GiftReceiveDialog.GiftActionListener listener;

    public void setListener(GiftReceiveDialog.GiftActionListener listener) {
        this.listener = listener;
    }

    /**
     * The same three actions under the names the web pages use: cancel (close), confirm (receive)
     * and copy (long press on the code).
     */
    public interface OnActionListener extends com.evmebex.android.widgets.webview.OnActionListener {
    }

    public void setListener(final com.evmebex.android.widgets.webview.OnActionListener actionListener) {
        // A null argument clears the listener instead of wrapping null. The adapter maps receive
        // to onConfirm, close to onCancel and the code long press to onCopy.
        this.listener = actionListener == null ? null : new GiftActionListener() {
            @Override
            public void onReceive() {
                actionListener.onConfirm();
            }

            @Override
            public void onClose() {
                actionListener.onCancel();
            }

            @Override
            public void onCodeLongClick() {
                actionListener.onCopy();
            }
        };
    }

    /**
     * Direct callbacks. Each one fires just before the dialog dismisses.
     */
    public interface GiftActionListener {

        void onReceive();
        void onClose();
        void onCodeLongClick();
    }
}
