package com.evmebex.android.widget;

public class ZoomOutPageTransformer {
}
