package com.evmebex.android.widget;

public interface OnClickListener {
}
