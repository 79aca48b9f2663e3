/*
 * A centered modal dialog with a title, one text field and cancel and commit buttons, sized to
 * three quarters of the screen width. The constructor builds the view once. onStart forces the
 * soft keyboard up, and every dismissal, from a button or elsewhere, first hides it. A button
 * click reports to the InputDialogListener, if one is set, and then closes the dialog, so callers
 * set the listener before showing it and read the result in the callback.
 */
package com.evmebex.android.replay.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;

public class CustomInputDialog extends Dialog implements View.OnClickListener {

    private TextView titleText;
    private Button cancelButton;
    private Button commitButton;

    private EditText inputText;
    /**
     * Optional. When null, button clicks still close the dialog but report nothing. It can also be
     * assigned through setListener.
     */
    public InputDialogListener listener;

    public CustomInputDialog(@NonNull Context context) {
        super(context, R.style.Theme_dialog);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applied on every start so the keyboard opens along with the field, which initView has
        // already focused.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void dismiss() {
        // Runs before super.dismiss so the field is still attached and its window token is valid
        // for the input method manager.
        hideKeyboard();
        super.dismiss();
    }

    private void initView() {
        setContentView(R.layout.dialog_play_account);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Integer math rounds the width down; a 1080 px wide screen gives 810 px.
        lp.width = DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext()) * 3 / 4;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        titleText = (TextView) findViewById(R.id.tv_title);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        commitButton = (Button) findViewById(R.id.btn_commit);

        inputText = (EditText) findViewById(R.id.et_name);

        cancelButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);

        inputText.requestFocus();
    }

    public void setTitleText(int titleId) {
        if (titleText != null) {
            CharSequence title = ResUtil.getString(AppMaster.getInstance().getAppContext(), titleId);
            titleText.setText(title);
        }
    }

    /**
     * Returns the field text with surrounding whitespace trimmed, or an empty string, never null;
     * a field holding only spaces yields "".
     */
    public String getInputText() {
        String text = "";
        if (inputText != null) {
            text = inputText.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                text = "";
            }
        }
        return text;
    }

    public void setInputText(String text) {
        // Null or empty text is ignored, so this cannot clear the field. Otherwise the cursor is
        // placed after the last character.
        if (!TextUtils.isEmpty(text) && inputText != null) {
            inputText.setText(text);
            inputText.setSelection(text.length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.btn_commit:
                if (listener != null) {
                    // Commit passes the trimmed text, which may be empty; checking it is left to
                    // the listener.
                    String text = getInputText();
                    listener.onCommit(text);
                }
                break;
        }
        // Both buttons close the dialog only after the callback, so the listener runs while the
        // dialog is still showing.
        dismiss();
    }

    private void hideKeyboard() {
        if (inputText != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
        }
    }

    public void setListener(InputDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Each button click delivers exactly one of these two callbacks.
     */
    public interface InputDialogListener {
        public void onCommit(String text);

        public void onCancel();
    }
}
