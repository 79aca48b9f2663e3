package com.evmebex.android.widget.rich;

public class RichEditData {
}
