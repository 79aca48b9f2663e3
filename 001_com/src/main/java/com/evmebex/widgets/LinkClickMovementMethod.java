package com.evmebex.widgets;

public class LinkClickMovementMethod extends android.text.method.LinkMovementMethod {
}
