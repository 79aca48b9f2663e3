package com.evmebex.android.widget;

import android.text.method.MovementMethod;

/** Hands out the shared link-only movement method ({@link LinkMovementClickMethod}). */
public final class LinkMovementProvider {

    private LinkMovementProvider() {
    }

    public static MovementMethod getInstance() {
        return LinkMovementClickMethod.getInstance();
    }
}
