package com.evmebex.widgets;

/** Link-only movement method of the rich text views; see {@link ClickableMovementMethod}. */
public class LinkClickMovementMethod extends ClickableMovementMethod {

    private static LinkClickMovementMethod sInstance;

    public static LinkClickMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new LinkClickMovementMethod();
        }
        return sInstance;
    }
}
