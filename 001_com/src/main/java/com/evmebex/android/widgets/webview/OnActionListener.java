package com.evmebex.android.widgets.webview;

/** Actions of the gift dialog opened from a post's web view. */
public interface OnActionListener {

    /** The dialog was closed. */
    void onCancel();

    /** The user asked to receive the gift. */
    void onConfirm();

    /** The user long-pressed the gift code to copy it. */
    void onCopy();
}
