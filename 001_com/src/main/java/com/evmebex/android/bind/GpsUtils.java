package com.evmebex.android.bind;

import android.text.InputType;
import android.widget.EditText;

/**
 * Sets up the phone number fields of the login screens.
 */
public class GpsUtils {

    /**
     * The field takes a phone number: the phone keyboard, one line.
     */
    public static void setupPhoneInput(EditText editText) {
        if (editText != null) {
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
            editText.setSingleLine(true);
        }
    }

    public static void setupEditText(EditText editText) {
        setupPhoneInput(editText);
    }
}
