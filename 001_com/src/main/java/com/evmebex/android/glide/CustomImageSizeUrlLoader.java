package com.evmebex.android.glide;

public class CustomImageSizeUrlLoader {
}
