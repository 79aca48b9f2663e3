package com.evmebex.android.lib.inputmethodholder;

/**
 * Told when the soft keyboard opens or closes over the screen.
 */
public interface OnInputMethodListener {

    void onShowKeyboard(boolean show);

    void onHideKeyboard(boolean hide);
}
