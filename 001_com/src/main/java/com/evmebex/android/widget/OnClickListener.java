package com.evmebex.android.widget;

import android.view.View;

/** Click callback of this package's dialogs and web views; the same as View.OnClickListener. */
public interface OnClickListener extends View.OnClickListener {
}
