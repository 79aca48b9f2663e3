package com.evmebex.android.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Phone number inputs and the soft keyboard.
 */
public class InputUtils {

    /**
     * Shows a phone number grouped as 3-4-4 while it is typed (see EditTextFormator).
     */
    public static void initPhoneInput(EditText editText) {
        if (editText != null) {
            EditTextFormator.formatPhoneEditText(editText);
        }
    }

    public static void initEditText(EditText editText) {
        initPhoneInput(editText);
    }

    public static void showSoftInput(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
