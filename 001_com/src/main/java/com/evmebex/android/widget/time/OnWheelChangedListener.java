package com.evmebex.android.widget.time;

public interface OnWheelChangedListener {
}
